/*
 * Drives SplashActivity under Robolectric and checks which activity it starts in three cases. With
 * a network, the ad load answers no ad and MainActivity opens exactly once. After back and
 * destroy, nothing opens. Offline, MainActivity opens during create. Posted callbacks run only
 * when a test calls idle or idleFor on the main looper.
 */
package frasi.citazioni.buongiorno.buonanotte.italiano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void onlineTheAdStandInAnswersNoAdAndMainOpensOnce() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The ad load answers through a posted callback, so the looper must be idled before
        // MainActivity has started.
        shadowOf(Looper.getMainLooper()).idle();

        Intent main = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Online, the bar is left VISIBLE, unlike the offline case, which expects GONE.
        assertEquals(View.VISIBLE, splash.progressBar.getVisibility());
        // The 14 second fallback was stopped, so it opens no second MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void backBeforeTheAdAnswersOpensNothingLater() {
        // Only create runs, so the ad answer is still queued when back is pressed.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).create();
        splash.get().onBackPressed();
        splash.destroy();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        // Fifteen seconds runs past both the queued ad answer and the 14 second fallback.
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    public void offlineMainOpensAtOnceWithoutAnAd() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the device is made offline.
        shadowOf(cm).setActiveNetworkInfo(null);

        // The looper is not idled here, so MainActivity must already be started during create.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();

        Intent main = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(View.GONE, splash.progressBar.getVisibility());
    }
}
