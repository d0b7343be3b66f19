/*
 * Drives the app from its launcher under Robolectric and checks the home screen's part: the
 * category rows, opening a category, search, the favourites list and both settings screens. Small
 * static helpers build a row view and click a list position; QuotesTest reuses them. Screens
 * supplies each activity the app asked to start, so every step goes through the real intents.
 */
package frasi.citazioni.buongiorno.buonanotte.italiano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    static View row(Activity screen, int position) {
        ListView list = screen.findViewById(R.id.lsv_catitem);
        // getView with no view to recycle builds a fresh row straight from the adapter, so no
        // layout pass of the list is needed.
        return list.getAdapter().getView(position, null, list);
    }

    static String categoryName(Activity screen, int position) {
        return ((TextView) row(screen, position).findViewById(R.id.textViewcat)).getText().toString();
    }

    static void click(Activity screen, int position) {
        ListView list = screen.findViewById(R.id.lsv_catitem);
        // The position doubles as the row id; the listeners shown read only the position.
        list.performItemClick(row(screen, position), position, position);
    }

    @Test
    public void categoriesShowAndATapOpensThatCategorysQuotes() {
        Activity main = Screens.launch();
        ListView list = main.findViewById(R.id.lsv_catitem);
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("Amore", categoryName(main, 2));

        // Amore sits at position 2; its id "3" and name travel as extras, and its quote list then
        // shows four rows.
        click(main, 2);
        Activity quotes = Screens.next();
        assertEquals("3", quotes.getIntent().getStringExtra("id"));
        assertEquals("Amore", quotes.getIntent().getStringExtra("catname"));
        assertEquals(4, ((ListView) quotes.findViewById(R.id.lsv_catitem)).getAdapter().getCount());
    }

    @Test
    public void searchNarrowsTheCategoriesAndATapOpensTheOneShown() {
        Activity main = Screens.launch();
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.search).getActionView();

        // "BUON" in capitals still matches two categories; the tap then follows the narrowed list.
        search.setQuery("BUON", true);
        assertEquals(2, ((ListView) main.findViewById(R.id.lsv_catitem)).getAdapter().getCount());
        assertEquals("Buonanotte", categoryName(main, 1));
        click(main, 1);
        assertEquals("Buonanotte", Screens.next().getIntent().getStringExtra("catname"));

        // Clearing the query without submitting brings back all four rows.
        search.setQuery("", false);
        assertEquals(4, ((ListView) main.findViewById(R.id.lsv_catitem)).getAdapter().getCount());
    }

    @Test
    public void favouritesListShowsAFavouriteAddedOnAQuotePageAndOpensIt() {
        Activity main = Screens.launch();
        click(main, 0);
        Activity quoteList = Screens.next();
        // Marks the second quote of the first category as favourite from its quote page, before
        // the favourites screen exists, so that screen reads it when it starts.
        shadowOf(QuotesTest.tap(quoteList, 1)).clickMenuItem(R.id.fav);

        shadowOf(main).clickMenuItem(R.id.favorites);
        // Built through a controller rather than Screens so the test can pause and resume this
        // same activity later.
        ActivityController<FavoritesActivity> favorites =
                Robolectric.buildActivity(FavoritesActivity.class, Screens.nextIntent()).setup();
        Activity screen = favorites.get();
        assertEquals(1, ((ListView) screen.findViewById(R.id.lsv_catitem)).getAdapter().getCount());
        assertEquals(QuotesTest.SECOND_QUOTE,
                ((TextView) row(screen, 0).findViewById(R.id.text_quote)).getText().toString());

        click(screen, 0);
        QuotesDetailActivity detail = (QuotesDetailActivity) Screens.next();
        assertTrue(QuotesTest.pageTexts(detail).contains(QuotesTest.SECOND_QUOTE));
        // The heart on a page already among the favourites removes it.
        shadowOf(detail).clickMenuItem(R.id.fav);

        // Resuming runs onResume, which reads the favourites again and now finds none.
        favorites.pause().resume();
        assertEquals(0, ((ListView) screen.findViewById(R.id.lsv_catitem)).getAdapter().getCount());
    }

    @Test
    public void fontSizeChosenInSettingsReachesTheRowsAndBackReturnsHome() {
        Activity main = Screens.launch();
        shadowOf(main).clickMenuItem(R.id.font_size);
        SettingActivity settings = (SettingActivity) Screens.next();

        settings.findViewById(R.id.st_ll_fontSize).performClick();
        // Item 4 of the size dialog is 24, shown as the label FontSize-24.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4);
        assertEquals("FontSize-24", ((TextView) settings.findViewById(R.id.tv_viewFontSize)).getText().toString());

        settings.onBackPressed();
        assertTrue(settings.isFinishing());
        Activity home = Screens.next();
        assertEquals(MainActivity.class, home.getClass());
        // The whole flag set is compared, so CLEAR_TOP must be the only flag on the intent back
        // home.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getIntent().getFlags());
        TextView name = row(home, 0).findViewById(R.id.textViewcat);
        // getTextSize returns pixels; comparing with 24 takes one pixel per sp on the test's
        // screen.
        assertEquals(24f, name.getTextSize(), 0.01f);
    }

    @Test
    public void themeChosenInSettingsReachesTheRowsAndToolbarAndUpReturnsHome() {
        Activity main = Screens.launch();
        shadowOf(main).clickMenuItem(R.id.theme);
        Theme_SettingActivity settings = (Theme_SettingActivity) Screens.next();

        settings.findViewById(R.id.st_ll_night).performClick();
        // Item 5 chooses ForestGreen_Theme; opening settings again from its own intent shows that
        // the choice outlives that instance and reaches the toolbar.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(5);
        assertEquals("ForestGreen_Theme", ((TextView) settings.findViewById(R.id.tv_viewnight)).getText().toString());
        Activity reopened = Screens.open(settings.getIntent());
        assertEquals(R.drawable.theme_forestgreen,
                shadowOf(reopened.findViewById(R.id.toolbar).getBackground()).getCreatedFromResId());

        // The up arrow opens the home screen anew, and its rows then draw the chosen theme's
        // background.
        shadowOf(settings).clickMenuItem(android.R.id.home);
        Activity home = Screens.next();
        assertEquals(MainActivity.class, home.getClass());
        assertEquals(R.drawable.theme_forestgreen,
                shadowOf(row(home, 0).findViewById(R.id.lay_cat).getBackground()).getCreatedFromResId());
    }
}
