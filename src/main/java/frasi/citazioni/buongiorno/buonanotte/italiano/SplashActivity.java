/*
 * Splash screen that prepares the database, then opens MainActivity at once when offline, or
 * requests an interstitial ad and waits for it. While the ad loads a 14-second CountDownTimer runs
 * as a fallback; a load failure, the ad closing, a failure to show, or the timer ending each lead
 * to startMain. The ad is shown only while the window has focus, and the music stream is muted
 * just before and unmuted when the ad closes or fails to show. MainActivity starts in a cleared
 * task, so the splash does not stay behind it.
 */
package frasi.citazioni.buongiorno.buonanotte.italiano;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.android.unitmdf.UnityPlayerNative;

import data.DatabaseHelper;

import hm.mod.update.up;

import java.io.IOException;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class SplashActivity extends Activity {
    /**
     * Null when no timer is pending; stopTimer relies on this, so calling it again does nothing.
     */
    CountDownTimer timer;
    /**
     * Set when an ad loads and cleared once it has been shown or has failed to load; showAd checks
     * it before showing.
     */
    private InterstitialAd interstitialAd;
    private boolean adShowing = false;

    /**
     * The request is asynchronous: this method returns right after starting the timer and showing
     * the progress bar, and the callbacks below decide later which path opens the main screen.
     */
    private void loadInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, getString(R.string.admob_inter), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        // Handle the error
                        Log.d("Dario", adError.getMessage());
                        Log.d("Dario", "Inter Falhou");
                        // A late answer after the user has left the splash opens nothing.
                        if (isDestroyed()) {
                            return;
                        }
                        // The timer is stopped before startMain so its onFinish cannot open the
                        // main screen a second time.
                        interstitialAd = null;
                        stopTimer();
                        startMain();
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                        Log.d("Dario", "Inter Carregado");
                        // Muting happens before showAd so the ad starts silent, and only when
                        // showAd will show it: the dismissal and failure callbacks unmute.
                        if (hasWindowFocus()) {
                            muteAudio();
                        }
                        // Without window focus showAd does nothing and the timer keeps running, so
                        // the main screen opens when it ends, 14 seconds after the request.
                        showAd();
                        // Dismissal and show failure both undo the mute and open the main screen;
                        // a successful show only drops the reference, so showAd cannot show the
                        // same ad twice.
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                unmuteAudio();
                                Log.d("Dario", "Inter Fechado");
                                stopTimer();
                                startMain();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                Log.d("Dario", "The ad failed to show.");
                                unmuteAudio();
                                stopTimer();
                                startMain();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                interstitialAd = null;
                                Log.d("Dario", "The ad was shown.");
                            }
                        });
                    }
                });
        // Started right after the request and before any answer, so the 14 seconds include loading
        // time.
        startTimer();

        Log.d("Dario", "IniciarSplash Solicitado");
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Mutes STREAM_MUSIC for the whole device, not only this app, so each mute needs the unmute in
     * the ad's dismissal or failure callback.
     */
    private void muteAudio() {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
    }

    private void unmuteAudio() {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
    }
    public void showAd() {
        Log.d("Dario", "AdsEstaVisivel");

        // Only show the ad while the window has focus.
        if (hasWindowFocus()) {
            // From here on the timer can no longer open the main screen; only the ad callbacks do.
            stopTimer();
            hideItems();
            if (interstitialAd != null) {
                interstitialAd.show(SplashActivity.this);
            } else {
                Log.d("Dario", "The interstitial ad wasn't ready yet.");
            }
        }
    }

    ProgressBar progressBar;
    ImageView backgroundImage;
    /**
     * progressBar and backgroundImage must already be found in onCreate, or this throws.
     */
    public void hideItems() {
        Log.d("Dario", "EsconderItens");
        progressBar.setVisibility(View.GONE);
        backgroundImage.setVisibility(View.GONE);
    }

    /**
     * NEW_TASK with CLEAR_TASK removes the splash and anything else in the task, so Back from the
     * main screen does not return here.
     */
    public void startMain() {
        Log.d("Dario", "IniciarMain");

        // Start the main activity here
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    public void stopTimer() {
        Log.d("Dario", "Contador Parado");
        // Stop the timer
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Offline it builds the same intent as startMain directly; online the main screen is opened
     * later by an ad callback or the timer.
     */
    public void checkInternet() {
        Log.d("Dario", "Verificando Internet...");

        if (isOnline()) {
            Log.d("Dario", "Internet ON -> Iniciar Splash");

            loadInterstitial();

        } else {
            Log.d("Dario", "Internet OFF -> Parar Contador");
            // On this path no timer has been started yet, so timer is null and this call does
            // nothing.
            stopTimer();
            Log.d("Dario", "Internet OFF -> Contador Parado -> Iniciando Main");
            // Start the main activity here
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            Log.d("Dario", "Internet OFF -> Main Iniciada");
        }
    }


    /**
     * Asks the decor view and answers false when the window or decor view is missing, so the mute
     * and showAd are skipped before the window exists.
     */
    @Override
    public boolean hasWindowFocus() {
        Window window = getWindow();
        if (window != null) {
            View decorView = window.getDecorView();
            if (decorView != null) {
                return decorView.hasWindowFocus();
            }
        }
        return false;
    }

    public void startTimer() {
        Log.d("Dario", "Contador de 14 Seg. Iniciado");
        // Fallback: open the main screen after 14 seconds
        timer = new CountDownTimer(14000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // Hides the splash views because no ad path has run hideItems on this route.
                hideItems();
                startMain();
            }
        };

        timer.start();
    }


    /**
     * True only when an active network exists and is connected; getActiveNetworkInfo returns null
     * when there is no active network.
     */
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected()) {
            return true;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and before any window setup.
        up.process(this);

        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        // An IOException is only printed, so startup goes on either way.
        DatabaseHelper databaseHelper = new DatabaseHelper(this);
        try {
            databaseHelper.createDatabase();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Found before checkInternet because loadInterstitial uses progressBar straight away and
        // hideItems uses both views later.
        progressBar = findViewById(R.id.loading);
        backgroundImage = findViewById(R.id.background);
        checkInternet();
        UnityPlayerNative.Init(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopTimer();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }
}
