/*
 * Lists a category's quotes from the database and opens the detail pager when one is tapped,
 * showing an interstitial on every fourth tap. onCreate reads the category from the intent, builds
 * the list and starts the ads. onResume reloads the quotes and rebuilds four parallel arrays of
 * ids, texts, category ids and list ids. The tap handler sends those arrays to
 * QuotesDetailActivity. A search box in the options menu filters the adapter with the lowercased
 * query when it is submitted.
 */
package frasi.citazioni.buongiorno.buonanotte.italiano;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import app.quotes.adapter.QuoteAdapter;

import com.database.util.ApplicationContextHolder;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import data.DatabaseHelper;
import data.QuoteItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class QuotesListActivity extends AppCompatActivity {

    ListView listView;
    Toolbar toolbar;

    /**
     * Parallel arrays copied from quotes in onResume: index i of each belongs to quotes.get(i).
     * They are what the detail screen pages through.
     */
    String[] quoteIds;
    String[] quoteDetails;
    String[] quoteCatIds;
    String[] quoteListIds;

    /**
     * Lists that the arrays are grown from. Each onResume replaces them with empty ones.
     */
    ArrayList<String> idList;
    ArrayList<String> detailList;
    ArrayList<String> catIdList;
    ArrayList<String> listIdList;

    DatabaseHelper database;
    List<QuoteItem> quotes;
    QuoteAdapter adapter;

    String categoryId, categoryName, tableName;
    QuoteItem selectedQuote;

    ApplicationContextHolder contextHolder;

    private AdView bannerAdView;
    private InterstitialAd interstitialAd;

    /**
     * clickCount counts list taps from 1 to 4 and decides in onItemClick when the interstitial is
     * shown.
     */
    int unusedCounter=0, clickCount=1;

    /**
     * Keeps one loaded interstitial in interstitialAd. A dismissal or a failed show clears it and
     * loads another. A failed load leaves it null until the next call.
     */
    public void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this, getString(R.string.admob_inter_menu), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ad) {
                        interstitialAd = ad;
                        interstitialAd.setFullScreenContentCallback(
                                new FullScreenContentCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        interstitialAd = null;
                                        loadInterstitialAd();
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        // The spent ad can't be shown again: load the next one.
                                        interstitialAd = null;
                                        loadInterstitialAd();
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                    }
                                });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        interstitialAd = null;
                    }
                });
    }

    /**
     * Shows the ad only if one has finished loading. Otherwise the tap just logs and carries on.
     */
    void showInterstitialAd() {
        if (interstitialAd != null) {
            interstitialAd.show(QuotesListActivity.this);
        } else {
            Log.d("TAG", "The interstitial ad wasn't ready yet.");
        }
    }


    @SuppressLint("MissingPermission")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.quoteslist_activity);

        contextHolder = ApplicationContextHolder.getInstance();

        Intent categoryIntent = getIntent();
        // The category id and name are passed to getQuotes, and the name also titles the toolbar.
        categoryId = categoryIntent.getStringExtra("id");
        categoryName = categoryIntent.getStringExtra("catname");
        tableName = categoryIntent.getStringExtra("tablename");

        toolbar = findViewById(R.id.toolbar);

        toolbar.setTitle(categoryName);

        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        listView = findViewById(R.id.lsv_catitem);

        idList = new ArrayList<>();
        detailList = new ArrayList<>();
        catIdList = new ArrayList<>();
        listIdList = new ArrayList<>();

        // Zero-length placeholders. onResume runs after onCreate and before the user can tap the
        // list, and it fills these with the quote data.
        quoteIds = new String[idList.size()];
        quoteDetails = new String[detailList.size()];
        quoteCatIds = new String[catIdList.size()];
        quoteListIds = new String[listIdList.size()];

        database = new DatabaseHelper(this);
        // Shows the list for the first layout. onResume replaces this adapter.
        quotes = database.getQuotes(categoryId, categoryName);
        adapter = new QuoteAdapter(QuotesListActivity.this, R.layout.item_quoteslist, quotes);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                selectedQuote = quotes.get(position);

                // The id is parsed as an int and sent as POSITION, and the detail screen looks for
                // the array entry equal to its decimal text. Ids must therefore be decimal
                // integers, or parseInt throws.
                int quoteId = Integer.parseInt(selectedQuote.getId());

                Intent intent = new Intent(QuotesListActivity.this, QuotesDetailActivity.class);

                intent.putExtra("POSITION", quoteId);

                // All four arrays go along, so the detail pager can page through the whole
                // category and not just the tapped quote.
                intent.putExtra("QID", quoteIds);
                intent.putExtra("QDETAIL", quoteDetails);
                intent.putExtra("QCATID", quoteCatIds);
                intent.putExtra("QLID", quoteListIds);

                startActivity(intent);


                // The count starts at 1, and taps 1 to 3 raise it to 4. The fourth tap shows the
                // ad and resets the count, so ads come on taps 4, 8, 12 and so on.
                if (clickCount == 4) {

                    showInterstitialAd();
                    clickCount=1;


                } else {
                    clickCount= clickCount + 1;
                }

            }
        });

        // SDK start-up runs without waiting for completion, and the banner and interstitial
        // requests follow straight away.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        bannerAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAdView.loadAd(adRequest);

        BaseAdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(getString(R.string.admob_banner));




        loadInterstitialAd();


    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.listhome, menu);

        final SearchView searchView = (SearchView) menu.findItem(R.id.search).getActionView();

        final MenuItem searchItem = menu.findItem(R.id.search);

        // When the search field loses focus, this collapses it and clears its text without
        // submitting the query.
        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    searchItem.collapseActionView();
                    searchView.setQuery("", false);
                }
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                String text = query.toLowerCase(Locale.getDefault());
                if (adapter != null)
                    adapter.filter(text);

                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    // Handle item selection
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause(){
        super.onPause();

        Log.d("Dario", "Contador esta em " + clickCount + " onPause List" );

        Intent intent = new Intent(QuotesListActivity.this, MainActivity.class);
        intent.putExtra("contador", clickCount);

    }


    @Override
    public void onResume() {
        // Reloading on each resume picks up any database changes made while another screen was in
        // front.
        super.onResume();

        // Refresh the quote list
        quotes = database.getQuotes(categoryId, categoryName);
        adapter = new QuoteAdapter(QuotesListActivity.this, R.layout.item_quoteslist, quotes);

        listView.setAdapter(adapter);

        // Refresh our array lists for quote data
        idList = new ArrayList<>();
        detailList = new ArrayList<>();
        catIdList = new ArrayList<>();
        listIdList = new ArrayList<>();

        quoteIds = new String[idList.size()];
        quoteDetails = new String[detailList.size()];
        quoteCatIds = new String[catIdList.size()];
        quoteListIds = new String[listIdList.size()];

        // Store data into array list
        for (int i = 0; i < quotes.size(); i++) {
            // Each toArray call gets an array one shorter than the list, so it allocates a new
            // array of the list's size. With three quotes the arrays grow to lengths 1, 2 and 3
            // and end up holding all three.
            QuoteItem item = quotes.get(i);

            idList.add(item.getId());
            quoteIds = idList.toArray(quoteIds);

            detailList.add(item.getDetail());
            quoteDetails = detailList.toArray(quoteDetails);

            catIdList.add(item.getCatId());
            quoteCatIds = catIdList.toArray(quoteCatIds);

            listIdList.add(item.getListId());
            quoteListIds = listIdList.toArray(quoteListIds);

        }
    }

}
