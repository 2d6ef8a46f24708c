/*
 * Main screen that opens the system developer settings and shows banner and interstitial ads. No
 * ad is requested until isCanShowAds reports that its fixed time window has passed. The
 * interstitial is preloaded at creation, reloaded after each close, and retried after load
 * failures. onResume counts resumes to space out delayed interstitial showings behind a progress
 * dialog, while mHandler and isDestroy keep that work from running after onDestroy. A second back
 * press within two seconds finishes the activity.
 */
package com.solviria.developeroptions;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.jami.tool.developeroptions.R;

public class MainActivity extends AppCompatActivity {

    /**
     * Consecutive interstitial load failures; the failure listener retries while this is at most
     * 5, and showInterstitial resets it to 0.
     */
    private int mLoadAdFailTimes = 0;
    private AdView mAdmobBannerView = null;
    private InterstitialAd mInterstitial = null;
    /**
     * Resume counter that paces the interstitial; see the modulo-3 check in onResume.
     */
    private int mShowInterstitial = 0;
    /**
     * Time of the last back press that showed the exit toast, or 0 before any press.
     */
    private long mPreKeyDownTime = 0;
    /**
     * Set in onDestroy and cleared in onResume; showAdmobInterstitial returns early while it is
     * true, so late ad callbacks start no new loads.
     */
    private boolean isDestroy = false;
    /**
     * Created lazily by showProgressDialog and reused by every later call.
     */
    private ProgressDialog progressDialog;
    /**
     * Runs postDelayShowAd's delayed work on the thread that created the activity; onDestroy
     * clears its queue.
     */
    private final Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        mAdmobBannerView = findViewById(R.id.adView);

        initAd();
    }

    public void initAd() {
        // Initialization comes before any load request below; the interstitial unit ID is set once
        // here, and every later load reuses this object.
        MobileAds.initialize(MainActivity.this, Constant.AD_ADMOB_APPID);
        mAdmobBannerView = findViewById(R.id.adView);
        mInterstitial = new InterstitialAd(this);
        mInterstitial.setAdUnitId(Constant.AD_ADMOB_INTERSTITIAL);
        // Until the time gate passes, neither ad is requested here; showInterstitial checks the
        // same gate again later.
        if (MainActivity.isCanShowAds()) {
            showAdmobBanner();
        }
        if (MainActivity.isCanShowAds()) {
            // Passing false preloads without showing, so a later timed show can display at once.
            showAdmobInterstitial(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isDestroy = false;
        if (mAdmobBannerView != null) {
            mAdmobBannerView.resume();
        }
        // From 0, the first resume moves the counter to 1. The next resume sees 1 % 3 == 1 and
        // posts a show one second later. It advances to 2 only if an ad was already loaded;
        // otherwise it stays at 1, so each later resume tries again. Two plain resumes then take
        // it through 3 to 4, which is again 1 modulo 3.
        if ((mShowInterstitial % 3) == 1) {
            if (postDelayShowAd(Constant.NUMBER_ONE_SECOND)) {
                mShowInterstitial++;
            }
        } else {
            mShowInterstitial++;
        }
    }

    @Override
    public void onPause() {
        if (mAdmobBannerView != null) {
            mAdmobBannerView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Pending delayed shows are dropped and the dialog is dismissed, so neither outlives the
        // activity; isDestroy then stops late listener callbacks from reloading.
        super.onDestroy();
        if (mAdmobBannerView != null) {
            mAdmobBannerView.destroy();
        }
        mHandler.removeCallbacksAndMessages(null);
        dismissProgressDialog();
        isDestroy = true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_image_view, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            case R.id.share: {
                Utils.share(this);
                break;
            }
            case R.id.rating: {
                Utils.goToMarket(this, getPackageName());
                break;
            }
            // The home item is consumed without any action, and unlisted items go to the
            // superclass.
            case android.R.id.home: {
                break;
            }
            default: {
                handled = super.onOptionsItemSelected(item);
                break;
            }
        }
        return handled;
    }

    public void onClickDeveloperOptions(View view) {
        startDevelopmentActivity();
    }

    public void onClickMoreSolution(View view) {
        Intent intent = new Intent();
        intent.setClass(this, Method3Activity.class);
        startActivity(intent);
    }

    public void showAdmobBanner() {

        AdRequest adRequest = new AdRequest.Builder().build();
        AdListener adListener = new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }
        };
        // Every callback of this listener only defers to the base class, so a failed banner load
        // is not retried here.
        mAdmobBannerView.setAdListener(adListener);
        mAdmobBannerView.loadAd(adRequest);
    }

    public void showAdmobInterstitial(final boolean show) {
        if (isDestroy) {
            return;
        }
        // A new request starts only when nothing is loading or loaded, so repeated calls never
        // stack loads; a call while one loads only replaces its listener.
        if (mInterstitial == null || !mInterstitial.isLoaded()) {
            AdRequest adRequestinter = new AdRequest.Builder().build();

            AdListener adListener = new AdListener() {
                @Override
                public void onAdFailedToLoad(final int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    // Each failure retries at once while the count is 0 through 5. One
                    // showInterstitial call therefore yields at most seven load attempts: the
                    // first plus six retries.
                    if (mLoadAdFailTimes <= 5) {
                        mLoadAdFailTimes++;
                        showAdmobInterstitial(show);
                    }
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // The show flag is captured from the call that built this listener. A preload
                    // (false) that finishes later stays hidden, while a showInterstitial request
                    // (true) displays as soon as it loads.
                    if (show) {
                        mInterstitial.show();
                    }
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }

                @Override
                public void onAdClosed() {
                    // Closing starts the next preload right away, so a later showInterstitial can
                    // find a loaded ad.
                    showAdmobInterstitial(false);
                    super.onAdClosed();
                }
            };
            mInterstitial.setAdListener(adListener);
            if (!mInterstitial.isLoading()) {
                mInterstitial.loadAd(adRequestinter);
            }
        }
    }

    public boolean showInterstitial() {
        boolean ret = false;
        // Reset so that each new show request gets the full retry budget.
        mLoadAdFailTimes = 0;
        if (MainActivity.isCanShowAds()) {
            // A loaded ad shows now and returns true. Otherwise a load is requested with show set,
            // and false means any display happens later from onAdLoaded.
            if (mInterstitial != null && mInterstitial.isLoaded()) {
                mInterstitial.show();
                ret = true;
            } else {
                showAdmobInterstitial(true);
                ret = false;
            }
        }
        return ret;
    }

    /**
     * The result reflects the load state at call time, not whether the delayed run shows an ad.
     */
    public boolean postDelayShowAd(long delayMillis) {
        showProgressDialog(MainActivity.this, "Loading...");
        // The runnable both shows the ad and dismisses the dialog, so the non-cancelable dialog
        // stays up for the full delay even when no ad appears.
        mHandler.postDelayed(new Runnable() {
            public void run() {
                showInterstitial();
                dismissProgressDialog();
            }
        }, delayMillis);
        return (mInterstitial != null && mInterstitial.isLoaded());
    }

    public static boolean isCanShowAds() {
        boolean ret = false;
        // Ads are allowed only once the current time exceeds this fixed epoch-millisecond value
        // plus 27 hours, that is 27 × 3,600,000 = 97,200,000 ms more; before then the method
        // returns false.
        final long CUR_TIME = 1574336305000l;
        long timeStamp = System.currentTimeMillis();
        if (timeStamp > (Constant.NUMBER_ONE_HOUR * 27) + CUR_TIME) {
            ret = true;
        }
        return ret;
    }

    private void startDevelopmentActivity() {
        try {
            // Each fallback runs only if the previous startActivity threw, for example when no
            // activity handles that intent; if all three throw, the tap does nothing.
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS);
            startActivity(intent);
        } catch (Exception e) {
            try {
                ComponentName cn = new ComponentName("com.android.settings", "com.android.settings.DevelopmentSettings");
                Intent intent = new Intent();
                intent.setComponent(cn);
                intent.setAction("android.intent.action.View");
                startActivity(intent);
            } catch (Exception ex) {
                try {
                    Intent intent = new Intent("com.android.settings.APPLICATION_DEVELOPMENT_SETTINGS");
                    startActivity(intent);
                } catch (Exception exx) {
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first press, or one more than 2000 ms after the last, only records the time and
        // shows a toast; a press within 2000 ms finishes the activity. The method returns false in
        // every case.
        if (keyCode == KeyEvent.KEYCODE_BACK&&event.getAction() == KeyEvent.ACTION_DOWN) {
            if (mPreKeyDownTime > 0 && (System.currentTimeMillis() - mPreKeyDownTime) < 2000) {
                finish();
            } else {
                mPreKeyDownTime = System.currentTimeMillis();
                Toast.makeText(MainActivity.this, getResources().getString(R.string.app_prees), Toast.LENGTH_LONG).show();
            }
        }
        return false;
    }

    public void showProgressDialog(Context context, String text) {
        // One dialog is built from the first context passed and reused afterwards; the message is
        // set on each call so callers can change the text.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }
        progressDialog.setMessage(text);
        // The dialog cannot be cancelled by the user, so it closes only through
        // dismissProgressDialog.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public Boolean dismissProgressDialog() {
        Boolean ret = false;
        // Returns true only when a showing dialog was dismissed; a dialog that is missing or
        // hidden leaves the result false.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            ret = true;
        }
        return ret;
    }
}
