/*
 * Stand-in for the ads SDK's banner view (stubs/): a loaded banner shows as a plain solid bar.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    private final AdLoader loader;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loader = new AdLoader(context, "banner");
    }

    public void setAdListener(AdListener listener) {
        loader.listener = listener;
    }

    public void loadAd(AdRequest request) {
        loader.load(new Runnable() {
            public void run() {
                setBackgroundColor(Color.rgb(255, 193, 7));
            }
        });
    }

    /**
     * Empty here, unlike the SDK, where pause and resume stop and restart the banner's refresh.
     */
    public void resume() {
    }

    public void pause() {
    }

    public void destroy() {
        loader.listener = new AdListener() {
        };
    }
}
