/*
 * Ads stand-in (stubs/): a load answers later on the main thread, loaded when the device has an
 * active network, else failed. No network call, no real ad. Events are logged under TAG.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

class AdLoader {

    static final String TAG = "Ads";

    private final Context context;
    private final String name;
    AdListener listener = new AdListener() {
    };
    boolean loading;
    boolean loaded;

    AdLoader(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    void load(final Runnable onLoaded) {
        loading = true;
        log("loading");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                loading = false;
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo network = cm.getActiveNetworkInfo();
                // Success here depends only on connectivity. The real SDK asks an ad server, so
                // its loads can fail even with a network.
                if (network == null || !network.isConnected()) {
                    log("failed to load: no network");
                    listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
                } else {
                    loaded = true;
                    log("loaded");
                    onLoaded.run();
                    listener.onAdLoaded();
                }
            }
        });
    }

    void log(String event) {
        Log.i(TAG, name + " " + event);
    }
}
