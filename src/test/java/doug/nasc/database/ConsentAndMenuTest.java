/*
 * Drives MainActivity under Robolectric through the consent dialog and the main menu. The helpers
 * work as a sequence: start() creates the activity and runs the main looper far enough for the
 * delayed dialog to appear, click() presses a dialog button and drains the looper so its effects
 * land, and accepted() reads the stored answer. The tests then cover the dialog's timing and
 * contents, the yes, no and revoke paths, and the about, close and back actions. Within one test,
 * later starts see the preference written by earlier ones, so the second activity goes straight to
 * the menu.
 */
package doug.nasc.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import setget.msgfamosospt.R;

/** Jobs 1 to 5: the consent dialog and the menu, run from MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class ConsentAndMenuTest {

    /**
     * setup() runs the activity through create, start and resume. The looper is then advanced 500
     * ms, the delay at which the first test shows the consent dialog appearing; without this,
     * getLatestAlertDialog would find no dialog yet.
     */
    static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return activity;
    }

    /**
     * performClick only fires the button's listener; idle() then runs whatever the click queued on
     * the main looper, so stored preferences and the inflated menu are in place before the caller
     * asserts.
     */
    static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Mode 0 is MODE_PRIVATE. The default false makes "never answered" and "refused" read the
     * same, which is why the refusal test also checks contains().
     */
    static boolean accepted(MainActivity activity) {
        return activity.getSharedPreferences("GDPR", 0).getBoolean("OKTERMO", false);
    }

    @Test
    public void firstStartOpensTheConsentDialogAfter500ms() {
        // The uptime is taken before setup() because setup may itself move the clock. Idling for
        // created + 499 - now lands exactly 499 ms after creation, for example 499 ms if setup
        // used none, and the next 1 ms reaches 500.
        long created = SystemClock.uptimeMillis();
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(created + 499 - SystemClock.uptimeMillis()));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Mensagens Famosas", shadowOf(dialog).getTitle().toString());
        TextView text = (TextView) shadowOf(dialog).getView();
        assertTrue(text.getText().toString().contains("consent"));
        // The cast assumes the dialog text is Spanned, so a plain-string message would throw here.
        // links[0] is the first URLSpan across the whole text.
        URLSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), URLSpan.class);
        assertEquals("https://example.com/privacy", links[0].getURL());
        assertEquals("NO, Leave.", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
        assertEquals("YES, Continue.", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
    }

    @Test
    public void yesStoresAcceptanceAndALaterStartGoesStraightToTheMenu() {
        MainActivity activity = start();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertTrue(accepted(activity));
        // screenState 1 is the value the activity holds while the menu is shown; the list tests
        // see 3 while a list loads and 2 once it shows.
        assertEquals(1, activity.screenState);
        assertNotNull(activity.findViewById(R.id.btStart));

        MainActivity again = start();
        // With consent already stored, the second start opens no new dialog, so the latest dialog
        // is still the one from the first start.
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
        assertNotNull(again.findViewById(R.id.btStart));
    }

    @Test
    public void noStoresRefusalAndFinishes() {
        MainActivity activity = start();
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertFalse(accepted(activity));
        // contains() separates a stored refusal (false) from a key that was never written, which
        // would also read false.
        assertTrue(activity.getSharedPreferences("GDPR", 0).contains("OKTERMO"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void revokeAsksAgain() {
        MainActivity activity = start();
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);

        // Revoke reopens the consent dialog with its negative button relabelled; choosing yes
        // again keeps consent and leaves the menu in place.
        activity.findViewById(R.id.revokeButton).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("REVOKE", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertTrue(accepted(activity));
        assertFalse(activity.isFinishing());
        assertNotNull(activity.findViewById(R.id.btStart));

        // The second revoke takes the negative path, which stores false and finishes the activity
        // just as refusal does on first start.
        activity.findViewById(R.id.revokeButton).performClick();
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertFalse(accepted(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aboutCloseAndBackOnTheMenu() {
        MainActivity activity = start();
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);

        activity.findViewById(R.id.btSobre).performClick();
        AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Sobre", shadowOf(about).getTitle().toString());
        assertEquals("Mais de 3.000 frases de pensadores famosos.", shadowOf(about).getMessage().toString());
        // The about dialog's negative button only dismisses it, so the activity must still be
        // running.
        click(about, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.btFechar).performClick();
        assertTrue(activity.isFinishing());

        // A fresh activity in the same test finds consent stored, opens straight on the menu, and
        // back on the menu finishes it.
        MainActivity other = start();
        other.onBackPressed();
        assertTrue(other.isFinishing());
    }
}
