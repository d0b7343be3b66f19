// Stand-in for an outside library that no registry here serves; SplashActivity calls it before
// its window is set up. It does nothing here.
package hm.mod.update;

import android.app.Activity;

public class up {
    public static void process(Activity activity) {
    }
}
