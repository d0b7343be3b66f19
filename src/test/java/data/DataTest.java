/*
 * Checks the two data classes under Robolectric, with the test application as context: the shipped
 * database is copied once and read for categories and quotes, and favourites are added, found,
 * listed and removed. The quote tests depend on createDatabase having run first, since the helper
 * reads only the copy.
 */
package data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataTest {
    final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void theDatabaseIsCopiedOnceAndACopyAlreadyThereIsKept() throws IOException {
        DatabaseHelper helper = new DatabaseHelper(context);
        helper.createDatabase();
        assertEquals(4, helper.getCategories().size());

        File copy = context.getDatabasePath("quotes.db");
        // Overwrites the copy with plain bytes; a second copy from assets would replace them and
        // fail the check below.
        Files.write(copy.toPath(), "kept".getBytes(StandardCharsets.UTF_8));
        helper.createDatabase();
        assertEquals("kept", new String(Files.readAllBytes(copy.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void quotesComeInIdOrderAndACategoryWithoutQuotesHasNone() throws IOException {
        DatabaseHelper helper = new DatabaseHelper(context);
        helper.createDatabase();

        List<String> ids = new ArrayList<>();
        for (QuoteItem quote : helper.getQuotes("2", "Buonanotte")) {
            ids.add(quote.getId());
        }
        // Category 2 holds quotes 5, 6 and 7; the name passed in is only handed on to each item,
        // never read from the database.
        assertEquals(List.of("5", "6", "7"), ids);
        // An id with no quotes gives an empty list, not null.
        assertTrue(helper.getQuotes("99", "Nessuna").isEmpty());
    }

    @Test
    public void favouritesAreFoundAndRemovedByListIdAndListedInIdOrder() {
        FavoriteDatabase favorites = new FavoriteDatabase(context);
        // Inserted as 12 then 3; compared as text "12" would sort before "3", so getAll returning
        // "3" first shows the numeric sort.
        favorites.insert(new Quote("12", "Dodici", "4", "12"));
        favorites.insert(new Quote("3", "Tre", "1", "3"));

        assertEquals("Dodici", favorites.findByListId("12").get(0).getQuoteText());
        // By number, not as text, so that the quote pages find the tapped id among them.
        assertEquals("3", favorites.getAll().get(0).getId());

        // A Quote holding only the list id is enough, and only that row goes: one favourite is
        // left.
        favorites.delete(new Quote("12"));
        assertTrue(favorites.findByListId("12").isEmpty());
        assertEquals(1, favorites.getAll().size());
    }
}
