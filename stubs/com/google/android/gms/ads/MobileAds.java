/*
 * Stand-in for the ads SDK's MobileAds (stubs/), which can't be had here: it only logs the start.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {

    public static void initialize(Context context, String applicationId) {
        Log.i(AdLoader.TAG, "initialized for " + applicationId);
    }
}
