/*
 * Exercises the quote screens reached from the menu, with consent stored before each test so
 * start() skips the dialog. Loading finishes off the main thread, so waitFor both advances the
 * main looper and sleeps in real time until the activity's fields show the expected state:
 * screenState goes from 3 while loading to 2 once a list shows, and back to 1 on the menu.
 * openList and pick move the activity to a screen and an author, and row and text read one list
 * row built by the activity's adapter. The expected counts and texts fix the quote data: two
 * Goethe quotes, five under "Outros", none under "Categorias" and 45 in all.
 */
package doug.nasc.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import setget.msgfamosospt.R;

/** Jobs 6 to 12: the quote lists, run from the menu with consent accepted. */
@RunWith(RobolectricTestRunner.class)
public class QuoteListTest {
    /**
     * First Goethe quote as its row shows it, quotes included; the share and copy text adds " -
     * Goethe".
     */
    static final String GOETHE_1 = "'O que quer que você possa fazer ou sonhe que possa, comece.'";

    @Before
    public void accept() {
        // commit() writes synchronously, so the preference is in place before the test's first
        // start() reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("GDPR", 0).edit().putBoolean("OKTERMO", true).commit();
    }

    /**
     * Checks the condition before each round, so an already true condition costs nothing. At most
     * 200 rounds of 50 ms virtual looper time plus 50 ms real sleep, about 10 s in all, let
     * background work finish and post its results; the final assertTrue fails the test if it never
     * did.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * The state is checked right after the click, before any idling, to prove the load has not
     * completed synchronously.
     */
    static MainActivity openList(int button) throws InterruptedException {
        MainActivity activity = ConsentAndMenuTest.start();
        activity.findViewById(button).performClick();
        assertEquals(3, activity.screenState);
        waitFor(() -> activity.screenState == 2);
        return activity;
    }

    /**
     * Every matching entry is selected in turn, so with duplicates the last one wins. If no entry
     * matches, the selection stays as it was and the wait fails after about 10 s. Waiting on both
     * the selected author and loading keeps an earlier author's list from being read.
     */
    static void pick(MainActivity activity, String author) throws InterruptedException {
        Spinner spinner = activity.findViewById(R.id.spinner1);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).equals(author)) spinner.setSelection(i);
        }
        waitFor(() -> activity.selectedAuthor.equals(author) && !activity.loading);
    }

    /**
     * Builds the row straight from the adapter with no recycled view and the real list as parent,
     * so rows can be checked without a layout pass.
     */
    static View row(MainActivity activity, int position) {
        return activity.adapter.getView(position, null, activity.listView);
    }

    /**
     * Throws ClassCastException if the id is not a TextView.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static MainActivity goethe() throws InterruptedException {
        MainActivity activity = openList(R.id.btStart);
        pick(activity, "Goethe");
        return activity;
    }

    @Test
    public void byAuthorListsThatAuthorsQuotes() throws InterruptedException {
        MainActivity activity = openList(R.id.btStart);
        assertEquals("POR AUTOR", ((TextView) activity.findViewById(R.id.titulo)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.spinner1).getVisibility());
        // The banner is added in code as the first child of the adMob container.
        assertTrue(((LinearLayout) activity.findViewById(R.id.adMob)).getChildAt(0) instanceof AdView);

        pick(activity, "Goethe");
        assertEquals(2, activity.quotes.size());
        // Rows prefix the text with its 1-based position and ") ", and the author line with "- ".
        assertEquals("1) " + GOETHE_1, text(row(activity, 0), R.id.name));
        assertEquals("- Goethe", text(row(activity, 0), R.id.autor));
        assertEquals("2) 'Quem não conhece línguas estrangeiras nada sabe da sua própria.'", text(row(activity, 1), R.id.name));

        pick(activity, "Outros");
        // "Outros" mixes several authors, and the rows keep the order listed here.
        String[] others = {"Aristóteles", "Aristóteles", "Fernando Pessoa", "Fernando Pessoa", "Sócrates"};
        assertEquals(others.length, activity.quotes.size());
        for (int i = 0; i < others.length; i++) assertEquals("- " + others[i], text(row(activity, i), R.id.autor));
        assertEquals("1) 'A esperança é o sonho do homem acordado.'", text(row(activity, 0), R.id.name));

        pick(activity, "Categorias");
        assertEquals(0, activity.quotes.size());
    }

    @Test
    public void randomShowsOneQuoteAndNextLoadsAnother() throws InterruptedException {
        MainActivity activity = openList(R.id.btStart2);
        assertEquals("ALEATÓRIA", ((TextView) activity.findViewById(R.id.titulo)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.hideLayout).getVisibility());
        // INVISIBLE, not GONE: the spinner still takes its space on the random screen.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.spinner1).getVisibility());
        waitFor(() -> activity.quotes.size() == 1 && !activity.loading);
        assertTrue(text(row(activity, 0), R.id.name).startsWith("'"));

        Quote first = activity.quotes.get(0);
        activity.findViewById(R.id.btProx).performClick();
        // Compared by reference, so a new Quote object passes even if the random draw repeats the
        // same text.
        waitFor(() -> activity.quotes.size() == 1 && activity.quotes.get(0) != first);
    }

    @Test
    public void favouriteIsStoredAndKeptAcrossStarts() throws InterruptedException {
        MainActivity activity = goethe();
        // Favourites are stored as the strings "1" and "0". The click writes in the background, so
        // the test waits on the database rather than on the box.
        CheckBox box = row(activity, 0).findViewById(R.id.rm_btn);
        assertFalse(box.isChecked());
        box.performClick();
        waitFor(() -> "1".equals(activity.database.getThoughtsByAuthor("Goethe")[0].favorite));
        assertTrue(box.isChecked());

        // A new activity in the same test reads the favourite back from the database, which shows
        // that it persists across starts.
        MainActivity again = goethe();
        assertEquals("1", again.quotes.get(0).favorite);
        CheckBox stored = row(again, 0).findViewById(R.id.rm_btn);
        assertTrue(stored.isChecked());
        stored.performClick();
        waitFor(() -> "0".equals(again.database.getThoughtsByAuthor("Goethe")[0].favorite));
        assertFalse(stored.isChecked());
    }

    @Test
    public void favsButtonSwitchesBetweenFavouritesAndTheAuthor() throws InterruptedException {
        MainActivity activity = goethe();
        Button favs = activity.findViewById(R.id.btn);
        favs.performClick();
        // A null progressDialog is taken as the sign that the favourites load has finished. With
        // nothing marked, the list is empty and the button turns red.
        waitFor(() -> activity.showingFavorites && activity.progressDialog == null);
        assertEquals(0, activity.quotes.size());
        assertEquals(Color.RED, favs.getCurrentTextColor());

        favs.performClick();
        waitFor(() -> !activity.showingFavorites && activity.quotes.size() == 2);
        assertEquals(Color.BLACK, favs.getCurrentTextColor());

        // Marking the second quote adds exactly one entry to database.favorites, so the favourites
        // view then shows only that quote.
        row(activity, 1).findViewById(R.id.rm_btn).performClick();
        waitFor(() -> activity.database.favorites.size() == 1);
        favs.performClick();
        waitFor(() -> activity.showingFavorites && activity.quotes.size() == 1);
        assertEquals("'Quem não conhece línguas estrangeiras nada sabe da sua própria.'", text(row(activity, 0), R.id.name));
    }

    @Test
    public void shareAndCopy() throws InterruptedException {
        MainActivity activity = goethe();
        String expected = GOETHE_1 + " - Goethe";
        row(activity, 0).findViewById(R.id.rm_share).performClick();
        // Sharing starts a chooser that wraps an ACTION_SEND intent carrying "quote - author".
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(expected, send.getStringExtra(Intent.EXTRA_TEXT));

        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        row(activity, 0).findViewById(R.id.rm_paste).performClick();
        assertEquals(expected, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Texto copiado para colar", ShadowToast.getTextOfLatestToast());

        // Clearing the clipboard first proves that the row click copies again, rather than leaving
        // the earlier copy in place. Its toast is in English, unlike the copy button's.
        clipboard.setText("");
        row(activity, 0).performClick();
        assertEquals(expected, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Text Copied to Paste", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backReturnsToTheMenuThroughTheInterstitialFirst() throws InterruptedException {
        MainActivity activity = openList(R.id.btStart);
        // The interstitial is loaded by the time the list shows. Its show() reports it closed at
        // once, which lets back finish the trip to the menu.
        assertTrue(activity.interstitialAd.isLoaded());
        activity.onBackPressed();
        // Back first enters state 3, the same intermediate state as opening a list, before it
        // reaches the menu.
        assertEquals(3, activity.screenState);
        waitFor(() -> activity.screenState == 1);
        assertFalse(activity.firstInterstitial);
        assertFalse(activity.interstitialAd.isLoaded());
        assertTrue(activity.findViewById(R.id.btStart) != null);
        // Leaving the list drops the activity's database reference.
        assertNull(activity.database);

        // A second round checks that back still reaches the menu once the first interstitial has
        // been used.
        activity.findViewById(R.id.btStart2).performClick();
        waitFor(() -> activity.screenState == 2);
        activity.onBackPressed();
        waitFor(() -> activity.screenState == 1);
    }

    @Test
    public void emptyAuthorListsEveryQuoteInIdOrder() throws InterruptedException {
        MainActivity activity = goethe();
        // Called directly on the main thread, and the assertions follow with no waiting, so this
        // path fills quotes synchronously. An empty author selects all 45 quotes in id order, so
        // both number and id equal the position plus one.
        activity.loadQuotes("", false);
        assertEquals(45, activity.quotes.size());
        for (int i = 0; i < 45; i++) {
            assertEquals(i + 1, activity.quotes.get(i).number);
            assertEquals(String.valueOf(i + 1), activity.quotes.get(i).id);
        }
        assertEquals("1) 'Quase todos os homens são capazes de suportar adversidades, mas se quiser pôr à prova o caráter de um homem, dê-lhe poder.'",
                text(row(activity, 0), R.id.name));
    }
}
