/*
 * Home screen that reads the categories once from the shipped quote database and shows them
 * through a CategoryAdapter, which the toolbar search narrows as the user types. A tap sends the
 * chosen category's id and name to QuotesListActivity, which loads that category's quotes. Each of
 * the other menu entries starts one more screen with no extras.
 */
package frasi.citazioni.buongiorno.buonanotte.italiano;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import app.quotes.adapter.CategoryAdapter;

import data.DatabaseHelper;
import data.QuoteItem;

import java.util.List;

/**
 * Home screen: lists the categories and opens the quotes of the tapped one. Its menu searches the
 * categories and leads to the favourites and to the font size and theme settings.
 */
public class MainActivity extends AppCompatActivity {

    ListView listView;
    Toolbar toolbar;

    DatabaseHelper database;
    List<QuoteItem> categories;
    CategoryAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature has to come before setContentView, or the framework throws; the
        // full-screen flag hides the status bar, and the toolbar below takes the action bar's
        // place.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.quoteslist_activity);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.app_name);
        toolbar.setTitleTextColor(Color.WHITE);
        // Made the action bar so that the menu from onCreateOptionsMenu, with its search item,
        // lands in this toolbar.
        setSupportActionBar(toolbar);

        listView = findViewById(R.id.lsv_catitem);

        database = new DatabaseHelper(this);
        // getCategories opens the copy in the app's database folder read-only, so createDatabase
        // must have run before this screen starts; rows come back in _id order.
        categories = database.getCategories();
        // Kept in a field so that the search listener can reach it after onCreate returns.
        adapter = new CategoryAdapter(MainActivity.this, R.layout.item_category, categories);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter filters this same list in place, so the position indexes what is shown.
                QuoteItem category = categories.get(position);

                Intent intent = new Intent(MainActivity.this, QuotesListActivity.class);
                // QuotesListActivity reads these two keys; the id is the category's _id as text,
                // e.g. "3" for Amore.
                intent.putExtra("id", category.getId());
                intent.putExtra("catname", category.getCategoryName());
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.home, menu);

        SearchView searchView = (SearchView) menu.findItem(R.id.search).getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves the submit to SearchView's own handling; by then the list
                // is already narrowed.
                return false;
            }

            // Filters as the user types; closing the search clears the text and shows all again.
            @Override
            public boolean onQueryTextChange(String newText) {
                // Typing "BUON" leaves Buongiorno and Buonanotte of the four categories, so the
                // match ignores case.
                adapter.filter(newText);
                return true;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Each entry starts one screen without extras and leaves this one beneath it.
            case R.id.favorites:
                startActivity(new Intent(MainActivity.this, FavoritesActivity.class));
                return true;
            case R.id.font_size:
                startActivity(new Intent(MainActivity.this, SettingActivity.class));
                return true;
            case R.id.theme:
                startActivity(new Intent(MainActivity.this, Theme_SettingActivity.class));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
