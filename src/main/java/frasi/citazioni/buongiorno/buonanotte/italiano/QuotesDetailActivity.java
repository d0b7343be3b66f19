/*
 * Shows a category's quotes one per page in a swipeable pager and lets the user favourite, copy or
 * share the visible one. onCreate reads four parallel string arrays from the launching intent,
 * builds the pager over them and opens it on the page whose id matches the POSITION extra.
 * updateFavoriteIcon, the page-scroll listener and the add and remove methods keep the favourite
 * icon in the options menu in step with the database. Each of them looks a quote up by its list
 * id. The copy, share and send handlers read the visible page index from the pager at click time.
 * onResume loads the banner and an interstitial ad.
 */
package frasi.citazioni.buongiorno.buonanotte.italiano;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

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

import data.FavoriteDatabase;
import data.Quote;

import java.util.List;

public class QuotesDetailActivity extends AppCompatActivity {

    /**
     * Index of the visible page. Each click handler refreshes it from the pager just before using
     * it.
     */
    int currentPosition;
    int lastPosition;
    ImageView copyButton;
    ImageView shareButton;
    ImageView whatsappButton;
    Toolbar toolbar;
    /**
     * Scratch copies of one quote's fields. The adapter, the click handlers and the favourite
     * methods all overwrite them, so they hold whatever the last writer put there.
     */
    String currentId;
    String currentText;
    String currentCatId;
    String currentListId;
    ViewPager quotesPager;

    /**
     * Parallel arrays from the launching intent: index i in each describes the same quote.
     * quoteIds sets the page count, so the other three must be at least as long.
     */
    String[] quoteIds;
    String[] quoteTexts;
    String[] quoteCatIds;
    String[] quoteListIds;

    ApplicationContextHolder contextHolder;

    /**
     * Options menu saved by onCreateOptionsMenu. The favourite methods change the icon of its
     * first item, so they need this set first.
     */
    private Menu menu;
    public FavoriteDatabase favoriteDb;

    private AdView adView;
    private InterstitialAd interstitialAd;

    int adCounter=1;



    /**
     * Copies the four fields at pos into the current fields, stores them as a new favourite,
     * confirms with a toast and switches menu item 0 to the filled icon.
     */
    public void addFavorite(int pos) {
        currentId = quoteIds[pos];
        currentText = quoteTexts[pos];
        currentCatId = quoteCatIds[pos];
        currentListId = quoteListIds[pos];

        favoriteDb.insert(new Quote(currentId, currentText, currentCatId, currentListId));

        Toast storeToast = Toast.makeText(getApplicationContext(), getString(R.string.adicionado), Toast.LENGTH_SHORT);
        // Centres the toast, then pushes it 252 pixels down from the middle.
        storeToast.setGravity(Gravity.CENTER, 0, 252);
        storeToast.show();

        menu.getItem(0).setIcon(getResources().getDrawable(R.drawable.fav_hover));
    }


    /**
     * Looks up favourites by the visible page's list id. No result gives the plain icon, and a
     * first result with the same list id gives the filled one. Any other result leaves the icon as
     * it was.
     */
    public void updateFavoriteIcon(){

        int position = quotesPager.getCurrentItem();

        String listId = quoteListIds[position];
        List<Quote> favourites = favoriteDb.findByListId(listId);

        if (favourites.size() == 0) {
            menu.getItem(0).setIcon(getResources().getDrawable(R.drawable.fav));
        } else if (favourites.get(0).getListId().equals(listId)) { // Check if current quote is favourite quote
            menu.getItem(0).setIcon(getResources().getDrawable(R.drawable.fav_hover));
        }
    }

    /**
     * Deletes by a Quote built from the list id alone, so the list id is the key for removal. The
     * toast and plain icon mirror addFavorite.
     */
    public void removeFavorite(int pos) {
        currentListId = quoteListIds[pos];
        favoriteDb.delete(new Quote(currentListId));

        Toast deleteToast = Toast.makeText(getApplicationContext(), getString(R.string.removido), Toast.LENGTH_SHORT);
        deleteToast.setGravity(Gravity.CENTER, 0, 250);
        deleteToast.show();

        menu.getItem(0).setIcon(getResources().getDrawable(R.drawable.fav));
    }

    /**
     * Turns each array index into one page view. ViewPager asks for pages as they come near the
     * screen and hands them back through destroyItem.
     */
    private class QuotePagerAdapter extends PagerAdapter {
        private LayoutInflater inflater;

        QuotePagerAdapter() {
            inflater = getLayoutInflater();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // The page count comes from quoteIds alone, and the other arrays are read with the
            // same positions.
            return quoteIds.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View pageLayout = inflater.inflate(R.layout.quotesdetail_activity, container, false);

            TextView quoteView = pageLayout
                    .findViewById(R.id.textView_quotes);

            // ViewPager also builds the pages next to the visible one. After this the fields
            // describe the last page built, which may not be the one on screen, so the handlers
            // re-read getCurrentItem instead.
            currentId = quoteIds[position];
            currentText = quoteTexts[position];
            currentCatId = quoteCatIds[position];
            currentListId = quoteListIds[position];

            // fromHtml parses any markup in the stored text, and toString keeps only the
            // characters, dropping the styling.
            quoteView.setText(Html.fromHtml(currentText).toString());

            container.addView(pageLayout, 0);

            // The page view itself is the key object that isViewFromObject compares against and
            // destroyItem removes.
            return pageLayout;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }
    }


    /**
     * True when the package manager has a launch intent for the named package, meaning it is
     * installed with a launcher entry.
     */
    protected boolean isWhatsAppInstalled() {

        PackageManager pm = getPackageManager();
        Intent whatsappIntent = pm.getLaunchIntentForPackage("com.whatsapp");

        if (whatsappIntent != null) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Loads one interstitial and keeps it in interstitialAd. After a dismissal the callback clears
     * it and calls this method again, so a fresh ad is waiting. A failed load leaves the field
     * null.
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
                                        // Called when fullscreen content failed to show.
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView adds content, so this order is
        // required.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.quotesviewpager_activity);

         toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        // Blank title, so the toolbar shows only its up arrow and menu items.
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        contextHolder = ApplicationContextHolder.getInstance();

        quotesPager = findViewById(R.id.quotes_viewepager);
        whatsappButton = findViewById(R.id.image_whats);
        shareButton = findViewById(R.id.image_redes);
        copyButton = findViewById(R.id.image_copiar);


        favoriteDb = new FavoriteDatabase(this);

        Intent intent = getIntent();
        // POSITION is a quote id, not a pager index. It is 0 when absent, and then it can match
        // only a quote whose id is "0".
        int quoteId = intent.getIntExtra("POSITION", 0);
        quoteIds = intent.getStringArrayExtra("QID");
        quoteTexts = intent.getStringArrayExtra("QDETAIL");
        quoteCatIds = intent.getStringArrayExtra("QCATID");
        quoteListIds = intent.getStringArrayExtra("QLID");

        // Index of the final page, for example 9 for ten quotes.
        lastPosition = quoteIds.length - 1;

        QuotePagerAdapter adapter = new QuotePagerAdapter();
        quotesPager.setAdapter(adapter);


        int selectedIndex = 0;
        boolean found = false;

        // Picks the first index whose id equals the decimal text of POSITION, and found keeps that
        // first hit. With no match the pager stays on page 0.
        for (int i = 0; i < quoteIds.length; i++) {
            if (quoteIds[i].equals(String.valueOf(quoteId)) && !found) {
                selectedIndex = i;
                found = true;
            }
        }

        // For example, with ids {"5","9","12"} and POSITION 9, the loop sets selectedIndex to 1
        // and the pager opens on the second page.
        if (found)
            quotesPager.setCurrentItem(selectedIndex);

        // Keeps the favourite icon in step while swiping. The lookup runs on each scroll-state
        // change, including when the pager settles on a page.
        quotesPager
                .setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                    public void onPageScrollStateChanged(int state) {

                            // Reads the pager directly, because this callback receives only the
                            // scroll state.
                            int position = quotesPager.getCurrentItem();

                        currentListId = quoteListIds[position];
                        List<Quote> favourites = favoriteDb.findByListId(currentListId);

                        if (favourites.size() == 0) {
                            menu.getItem(0).setIcon(QuotesDetailActivity.this.getResources().getDrawable(R.drawable.fav));
                        } else if (favourites.get(0).getListId().equals(currentListId))
                            menu.getItem(0).setIcon(QuotesDetailActivity.this.getResources().getDrawable(R.drawable.fav_hover));
                    }

                    public void onPageScrolled(int position,
                                               float positionOffset, int positionOffsetPixels) {
                    }

                    // Page selection only logs. The icon refresh happens in
                    // onPageScrollStateChanged above.
                    public void onPageSelected(int position) {

                        Log.d("Dario", "Mudou");

                    }
                });


        whatsappButton.setOnClickListener(new View.OnClickListener() {

            // Sends the visible quote as plain text straight to the named app when
            // isWhatsAppInstalled finds it. Otherwise it goes through the system chooser, so any
            // app that accepts text can receive it.
            public void onClick(View view) {
                currentPosition = quotesPager.getCurrentItem();
                currentText = quoteTexts[currentPosition];

                if (isWhatsAppInstalled()) {

                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, currentText + String.valueOf(""));
                    sendIntent.setType("text/plain");
                    // setPackage routes the send to that one app and skips the chooser.
                    sendIntent.setPackage("com.whatsapp");
                    startActivity(sendIntent);

                } else {

                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, currentText + String.valueOf(""));
                    sendIntent.setType("text/plain");
                    // A null title gives the chooser its default heading.
                    startActivity(Intent.createChooser(sendIntent, null));
                }
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                currentPosition = quotesPager.getCurrentItem();
                currentText = quoteTexts[currentPosition];
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, currentText + String.valueOf(""));
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent, null));
            }
        });

        copyButton.setOnClickListener(new View.OnClickListener() {

            // Copies the visible quote as plain text under an empty clip label and confirms with a
            // toast.
            public void onClick(View view) {

                currentPosition = quotesPager.getCurrentItem();
                currentText = quoteTexts[currentPosition];

                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("", "" + currentText);
                clipboard.setPrimaryClip(clip);

                Toast copyToast = Toast.makeText(QuotesDetailActivity.this, getString(R.string.copiado), Toast.LENGTH_SHORT);
                copyToast.setGravity(Gravity.CENTER, 0, 250);
                copyToast.show();
            }
        });

    }

    /**
     * The menu must be stored before updateFavoriteIcon runs, because that method changes the
     * first item of this.menu.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.main, menu);

        this.menu = menu;

        updateFavoriteIcon();


        return super.onCreateOptionsMenu(menu);
    }

    // Handle item selection
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Toggles the favourite for the visible page. With no stored entry it adds one; with a
            // first entry whose list id matches it removes it.
            case R.id.fav:

                currentPosition = quotesPager.getCurrentItem();
                currentListId = quoteListIds[currentPosition];
                List<Quote> favourites = favoriteDb.findByListId(currentListId);

                if (favourites.size() == 0) {
                    addFavorite(currentPosition);
                } else if (favourites.get(0).getListId().equals(currentListId)) {
                    removeFavorite(currentPosition);
                }

                return true;

            // Follows the same copy steps as the copyButton listener.
            case R.id.copy:
                currentPosition = quotesPager.getCurrentItem();
                currentText = quoteTexts[currentPosition];

                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("", "" + currentText);
                clipboard.setPrimaryClip(clip);
                Toast copyToast = Toast.makeText(QuotesDetailActivity.this, getString(R.string.copiado), Toast.LENGTH_SHORT);
                copyToast.setGravity(Gravity.CENTER, 0, 250);
                copyToast.show();

                return true;

            // Shares through the chooser, as shareButton does.
            case R.id.share:
                currentPosition = quotesPager.getCurrentItem();
                currentText = quoteTexts[currentPosition];
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, currentText + String.valueOf(""));
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent, null));

                return true;

            // The toolbar up arrow behaves like the back key.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Runs on every return to this screen. It initializes the ads SDK, requests a banner for the
     * layout's adView and starts an interstitial load.
     */
    @Override
    public void onResume() {
        super.onResume();

        // The completion listener is empty, and the loads below are issued without waiting for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        BaseAdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(getString(R.string.admob_banner));

        loadInterstitialAd();



    }

}
