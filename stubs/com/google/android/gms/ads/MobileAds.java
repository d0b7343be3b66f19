// Stand-in for the Google Mobile Ads SDK, which no registry here serves: no ad is ever served.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    /** Nothing to set up: the stand-in has no ad to fetch. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
    }
}
