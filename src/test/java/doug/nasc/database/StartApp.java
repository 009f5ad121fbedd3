/*
 * Starts MainActivity, prints the consent dialog's title, text and button labels, presses yes, and
 * prints each menu button's label. It asserts nothing, so it fails only if a step throws, for
 * example on a cast.
 */
package doug.nasc.database;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import setget.msgfamosospt.R;

/**
 * Starts the app in its host, Robolectric, and prints what it shows: the consent dialog, then,
 * after "YES, Continue.", the menu. Run with: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        MainActivity activity = ConsentAndMenuTest.start();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("Dialog: " + shadowOf(dialog).getTitle());
        System.out.println(((TextView) shadowOf(dialog).getView()).getText());
        Button yes = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        System.out.println("[" + dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText() + "] [" + yes.getText() + "]");
        ConsentAndMenuTest.click(dialog, DialogInterface.BUTTON_POSITIVE);
        System.out.println("Menu:");
        // The menu is taken as the parent of btStart, and every child is cast to Button, so any
        // other kind of child would throw here.
        ViewGroup menu = (ViewGroup) activity.findViewById(R.id.btStart).getParent();
        for (int i = 0; i < menu.getChildCount(); i++) {
            System.out.println("[" + ((Button) menu.getChildAt(i)).getText() + "]");
        }
    }
}
