/*
 * Stand-in for the ads SDK's full-screen ad (stubs/): show() opens a loaded ad and closes it at
 * once, as if the person closed it, and uses the ad up.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private final AdLoader loader;

    public InterstitialAd(Context context) {
        loader = new AdLoader(context, "interstitial");
    }

    /**
     * The id is ignored here. The SDK's InterstitialAd throws from loadAd when no ad unit id was
     * set.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        loader.listener = listener;
    }

    public void loadAd(AdRequest request) {
        loader.load(new Runnable() {
            public void run() {
            }
        });
    }

    public boolean isLoading() {
        return loader.loading;
    }

    public boolean isLoaded() {
        return loader.loaded;
    }

    public void show() {
        if (!loader.loaded) {
            loader.log("not shown: not loaded");
            return;
        }
        loader.loaded = false;
        loader.log("opened");
        loader.listener.onAdOpened();
        loader.log("closed");
        loader.listener.onAdClosed();
    }
}
