/*
 * Follows the quote screens from the app's launcher: a category's quote list, the quote pages it
 * opens, search in the list, copy and share, sending to a messaging app, and the favourite heart.
 * Static helpers open the first category, tap a row into its pages and read the pager's current
 * page, visible texts and heart icon; HomeTest reuses some of them. Each test builds its screens
 * through Screens from the next intent the app asked to start.
 */
package frasi.citazioni.buongiorno.buonanotte.italiano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import data.FavoriteDatabase;

@RunWith(RobolectricTestRunner.class)
public class QuotesTest {
    /**
     * The text at position 1 of the first category; the copy, share and favourite checks all
     * compare against it.
     */
    static final String SECOND_QUOTE = "Il caffè sveglia il corpo, un buongiorno sincero sveglia il cuore.";

    final Application app = RuntimeEnvironment.getApplication();

    /** The quote list of the first category, Buongiorno (quotes 1 to 4), reached from the app's start. */
    static Activity firstCategory() {
        HomeTest.click(Screens.launch(), 0);
        return Screens.next();
    }

    /**
     * The cast holds because each tap on a quote row starts QuotesDetailActivity.
     */
    static QuotesDetailActivity tap(Activity quoteList, int position) {
        HomeTest.click(quoteList, position);
        return (QuotesDetailActivity) Screens.next();
    }

    static List<String> pageTexts(QuotesDetailActivity detail) {
        // A ViewPager keeps only the pages near the current one as children, by default one on
        // either side, so callers check that a text is among them, not at a given index.
        ViewGroup pager = detail.findViewById(R.id.quotes_viewepager);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            texts.add(((TextView) pager.getChildAt(i).findViewById(R.id.textView_quotes)).getText().toString());
        }
        return texts;
    }

    static int currentPage(QuotesDetailActivity detail) {
        return ((ViewPager) detail.findViewById(R.id.quotes_viewepager)).getCurrentItem();
    }

    static int favoriteIcon(QuotesDetailActivity detail) {
        // The heart is the first toolbar menu item; its icon's resource id tells whether fav or
        // fav_hover is showing.
        MenuItem heart = ((Toolbar) detail.findViewById(R.id.toolbar)).getMenu().getItem(0);
        return shadowOf(heart.getIcon()).getCreatedFromResId();
    }

    Intent nextStarted() {
        return Screens.nextIntent();
    }

    @Test
    public void theCategorysQuotesShowAndEveryTapOpensThatQuotePastTheInterstitial() {
        Activity quoteList = firstCategory();
        assertEquals(4, ((ListView) quoteList.findViewById(R.id.lsv_catitem)).getAdapter().getCount());

        // The fourth tap asks the ad stand-in for an interstitial; the list goes on working.
        for (int tap = 0; tap < 6; tap++) {
            // Six taps cover positions 0, 1, 2, 3, 0, 1, so rows are tapped again after the
            // fourth; each must open on its own page.
            int position = tap % 4;
            QuotesDetailActivity detail = tap(quoteList, position);
            assertEquals(position, currentPage(detail));
        }
        QuotesDetailActivity detail = tap(quoteList, 1);
        assertTrue(pageTexts(detail).contains(SECOND_QUOTE));

        // An id whose digits stand inside an earlier id ("14" holds "4") still opens its own page.
        Intent pages = new Intent(detail.getIntent()).putExtra("QID", new String[]{"14", "2", "3", "4"});
        // POSITION 4 must land on index 3, the exact "4"; matching by contained digits would stop
        // at index 0 on "14".
        assertEquals(3, currentPage((QuotesDetailActivity) Screens.open(pages.putExtra("POSITION", 4))));
    }

    @Test
    public void searchOnSubmitNarrowsTheQuotesAndATapOpensTheOneShown() {
        Activity quoteList = firstCategory();
        ListView list = quoteList.findViewById(R.id.lsv_catitem);
        Toolbar toolbar = quoteList.findViewById(R.id.toolbar);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.search).getActionView();

        // Submitting runs the search: a phrase that no quote holds leaves no rows.
        search.setQuery("nessuna parola così", true);
        assertEquals(0, list.getAdapter().getCount());

        // Capitals with an accent still match one quote, so the match ignores case, the È
        // included.
        search.setQuery("CAFFÈ", true);
        assertEquals(1, list.getAdapter().getCount());
        // The one row left opens page 1, so the pages hold more than the narrowed rows and start
        // at the quote's place in the whole category.
        assertEquals(1, currentPage(tap(quoteList, 0)));
    }

    @Test
    public void copyAndShareFromButtonsAndMenuCarryThePagesText() {
        QuotesDetailActivity detail = tap(firstCategory(), 1);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);

        detail.findViewById(R.id.image_copiar).performClick();
        assertEquals(SECOND_QUOTE, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(app.getString(R.string.copiado), ShadowToast.getTextOfLatestToast());
        // Emptying the clipboard first shows that the menu copy below writes the text itself.
        clipboard.setText("");
        shadowOf(detail).clickMenuItem(R.id.copy);
        assertEquals(SECOND_QUOTE, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        detail.findViewById(R.id.image_redes).performClick();
        assertSharedThroughChooser(nextStarted());
        shadowOf(detail).clickMenuItem(R.id.share);
        assertSharedThroughChooser(nextStarted());
    }

    /**
     * A chooser carries the real send intent in EXTRA_INTENT; its EXTRA_TEXT must be the page's
     * quote.
     */
    static void assertSharedThroughChooser(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(SECOND_QUOTE, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void whatsAppGetsThePageWhenInstalledElseTheChooserDoes() {
        QuotesDetailActivity detail = tap(firstCategory(), 1);

        detail.findViewById(R.id.image_whats).performClick();
        // With no such app installed, the button falls back to the chooser.
        assertSharedThroughChooser(nextStarted());

        ComponentName whatsApp = new ComponentName("com.whatsapp", "com.whatsapp.Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // Registers an activity of the messaging app's package with a main launcher filter, which
        // the button then treats as installed.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(whatsApp);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(whatsApp, launcher);

        detail.findViewById(R.id.image_whats).performClick();
        Intent send = nextStarted();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The send intent names that package, so it goes straight to the app with no chooser.
        assertEquals("com.whatsapp", send.getPackage());
        assertEquals(SECOND_QUOTE, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void theHeartAddsAndRemovesTheFavouriteWhichLastsAndTheIconFollowsThePage() throws Exception {
        QuotesDetailActivity detail = tap(firstCategory(), 0);
        // The first quote starts without a favourite, shown by the plain fav icon.
        assertEquals(R.drawable.fav, favoriteIcon(detail));

        shadowOf(detail).clickMenuItem(R.id.fav);
        assertEquals(app.getString(R.string.adicionado), ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.fav_hover, favoriteIcon(detail));

        // A new instance from the same intent reads the favourite back from the database, so the
        // mark outlasts the screen.
        QuotesDetailActivity again = (QuotesDetailActivity) Screens.open(detail.getIntent());
        assertEquals(R.drawable.fav_hover, favoriteIcon(again));
        ViewPager pager = again.findViewById(R.id.quotes_viewepager);
        // Page 1 holds a quote that is no favourite, so the icon turns back to fav; it follows the
        // page shown.
        pager.setCurrentItem(1);
        assertEquals(R.drawable.fav, favoriteIcon(again));
        pager.setCurrentItem(0);
        assertEquals(R.drawable.fav_hover, favoriteIcon(again));

        shadowOf(again).clickMenuItem(R.id.fav);
        assertEquals(app.getString(R.string.removido), ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.fav, favoriteIcon(again));
        // Read through a fresh FavoriteDatabase, the favourites are empty after the removal.
        assertTrue(new FavoriteDatabase(app).getAll().isEmpty());
    }
}
