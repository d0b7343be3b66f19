/*
 * Shows the saved favourites and opens a tapped one on the quote pages. The list is read from
 * FavoriteDatabase in onResume, so it is rebuilt every time the screen comes back to the front.
 * The click listener turns that same list into the parallel arrays and the id that the quote pages
 * read.
 */
package frasi.citazioni.buongiorno.buonanotte.italiano;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.quotes.adapter.ListQuoteAdapter;

import data.FavoriteDatabase;
import data.Quote;

import java.util.List;

/**
 * Lists the favourite quotes and opens the tapped one on the quote pages, with the same extras
 * that QuotesListActivity passes, so it can be removed there.
 */
public class FavoritesActivity extends AppCompatActivity {

    ListView listView;
    FavoriteDatabase favoriteDb;
    /**
     * Null until the first onResume, which the framework always runs before a tap can reach the
     * list.
     */
    List<Quote> favorites;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quoteslist_activity);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.favorites);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        listView = findViewById(R.id.lsv_catitem);
        favoriteDb = new FavoriteDatabase(this);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Index i of each of the four arrays holds the same quote, in getAll's id order,
                // so the pages can move through every favourite, not only the tapped one.
                String[] quoteIds = new String[favorites.size()];
                String[] quoteDetails = new String[favorites.size()];
                String[] quoteCatIds = new String[favorites.size()];
                String[] quoteListIds = new String[favorites.size()];
                for (int i = 0; i < favorites.size(); i++) {
                    Quote quote = favorites.get(i);
                    quoteIds[i] = quote.getId();
                    quoteDetails[i] = quote.getQuoteText();
                    quoteCatIds[i] = quote.getCatId();
                    quoteListIds[i] = quote.getListId();
                }

                Intent detail = new Intent(FavoritesActivity.this, QuotesDetailActivity.class);
                // POSITION carries the tapped quote's id, not its place in the list; the quote
                // pages look that id up among QID, so with QID {"3", "12"} a tap on id 12 opens
                // page 1. Integer.parseInt needs the id to be digits, which the INTEGER id column
                // gives back.
                detail.putExtra("POSITION", Integer.parseInt(favorites.get(position).getId()));
                detail.putExtra("QID", quoteIds);
                detail.putExtra("QDETAIL", quoteDetails);
                detail.putExtra("QCATID", quoteCatIds);
                detail.putExtra("QLID", quoteListIds);
                startActivity(detail);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reads again, so that a favourite removed on the quote pages is gone on return.
        favorites = favoriteDb.getAll();
        listView.setAdapter(new ListQuoteAdapter(FavoritesActivity.this, R.layout.item_quoteslist, favorites));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow acts as back, returning to the screen that opened this one.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
