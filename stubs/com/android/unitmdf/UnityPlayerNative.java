// Stand-in for an outside native library that no registry here serves; SplashActivity calls it
// once its screen is up. It does nothing here.
package com.android.unitmdf;

import android.app.Activity;

public class UnityPlayerNative {
    public static void Init(Activity activity) {
    }
}
