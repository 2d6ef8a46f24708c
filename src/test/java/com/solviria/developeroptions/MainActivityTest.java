/*
 * Drives MainActivity under Robolectric and checks it only from outside: views, started intents,
 * toasts, dialogs, and the log lines the stub ads write under the Ads tag. Every test starts
 * through launch(), and the counts asserted right after it expect the stub ads' posted load
 * callbacks to have run already. answer() registers a fake target for an intent. Together with
 * checkActivities(true), this lets a test decide which intents resolve, and so which fallback the
 * activity takes. Started intents are read back in order with getNextStartedActivity, and each
 * call takes one.
 */
package com.solviria.developeroptions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.widget.TextView;

import com.jami.tool.developeroptions.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The Robolectric application; answer() and checkActivities act on its package manager and its
     * queue of started activities.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private ActivityController<MainActivity> launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Uses the same launcher intent a home screen would send.
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    private static long adEvents(String event) {
        // Matches whole messages. AdLoader logs its name, a space and the event, so banner plus
        // loaded gives "banner loaded", and "banner failed to load: no network" is a different
        // event.
        return ShadowLog.getLogsForTag("Ads").stream().filter(item -> item.msg.equals(event)).count();
    }

    private static boolean loadingShows() {
        // Null until any dialog has been created, so a run that never built one reads as not
        // showing.
        return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
    }

    private void answer(Intent intent) {
        // An implicit intent gets a made-up component, because the shadow package manager needs a
        // component to attach the filter to. Both implicit intents in the fallback test share it,
        // so it is added once and collects one filter per call.
        ComponentName component = intent.getComponent() != null ? intent.getComponent() : new ComponentName("com.example.other", "Answer");
        IntentFilter filter = new IntentFilter(intent.getAction());
        // Implicit startActivity resolution only matches filters in the default category.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // An intent with data only matches a filter that names its scheme, which the rate test's
        // VIEW link needs. An intent without data must not get a scheme, or it would stop
        // matching.
        if (intent.getScheme() != null) {
            filter.addDataScheme(intent.getScheme());
        }
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.addActivityIfNotPresent(component);
        pm.addIntentFilterForActivity(component, filter);
    }

    @Test
    public void launchShowsButtonsBannerAndMenu() {
        MainActivity activity = launch().get();
        assertTrue(app instanceof App);
        assertEquals("Open developer options", ((TextView) activity.findViewById(R.id.developer_options)).getText().toString());
        assertEquals("More solution", ((TextView) activity.findViewById(R.id.more_solution)).getText().toString());
        // isShown is true only if the view and all its ancestors are visible and attached.
        assertTrue(activity.findViewById(R.id.adView).isShown());
        // The activity's toolbar is appcompat's action_bar view, so the menu is read from it by
        // that id.
        Menu menu = ((Toolbar) activity.findViewById(android.support.v7.appcompat.R.id.action_bar)).getMenu();
        assertEquals("Share", menu.findItem(R.id.share).getTitle().toString());
        assertEquals("Rate", menu.findItem(R.id.rating).getTitle().toString());
    }

    @Test
    public void bannerLoadsAndShowsOnStart() {
        MainActivity activity = launch().get();
        assertEquals(1, adEvents("banner loaded"));
        // The stub AdView paints a solid colour only in its on-loaded step, so a ColorDrawable
        // background shows the banner load succeeded.
        assertTrue(activity.findViewById(R.id.adView).getBackground() instanceof ColorDrawable);
    }

    @Test
    public void interstitialShowsOnSecondResumeThenEveryThird() {
        ActivityController<MainActivity> controller = launch();
        assertEquals(1, adEvents("interstitial loaded"));
        // Launch counts as resume 1. Shows are expected on resumes 2 and 5: the second resume,
        // then every third one after it.
        for (int resume = 2; resume <= 5; resume++) {
            controller.pause().resume();
            assertEquals(resume == 2 || resume == 5, loadingShows());
            // Lets the one-second delay pass; after it the loading dialog is expected to be gone.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertFalse(loadingShows());
        }
        // Two shows, each using the stub ad up. The three loads are the launch load plus one
        // reload after each show.
        assertEquals(2, adEvents("interstitial opened"));
        assertEquals(3, adEvents("interstitial loaded"));
    }

    @Test
    public void destroyDuringTheAdDelayDismissesLoadingAndShowsNoAd() {
        // The pause and resume make resume 2, which starts the delay. Destroy comes before any
        // idling, so when the delay ends nothing may be shown.
        launch().pause().resume().pause().stop().destroy();
        assertFalse(loadingShows());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, adEvents("interstitial opened"));
    }

    @Test
    public void interstitialRetriesSixTimesWithoutNetwork() {
        // A null active network makes every stub load fail. It is set before launch, so even the
        // first load fails.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        launch();
        // Seven failures are the first load plus six retries. The banner's single failure means
        // the banner is not retried.
        assertEquals(7, adEvents("interstitial failed to load: no network"));
        assertEquals(1, adEvents("banner failed to load: no network"));
    }

    @Test
    public void developerOptionsFallsBackWhenNothingAnswers() {
        MainActivity activity = launch().get();
        // From here startActivity throws ActivityNotFoundException for any intent nothing answers,
        // so each answer() widens what can start.
        shadowOf(app).checkActivities(true);
        Intent older = new Intent("com.android.settings.APPLICATION_DEVELOPMENT_SETTINGS");
        answer(older);
        // Only the older action resolves, so it must be the one started.
        activity.findViewById(R.id.developer_options).performClick();
        assertEquals(older.getAction(), shadowOf(app).getNextStartedActivity().getAction());

        Intent explicit = new Intent("android.intent.action.View")
                .setComponent(new ComponentName("com.android.settings", "com.android.settings.DevelopmentSettings"));
        answer(explicit);
        // With the explicit component now answering too, it wins over the older action, so it is
        // tried earlier.
        activity.findViewById(R.id.developer_options).performClick();
        assertEquals(explicit.getComponent(), shadowOf(app).getNextStartedActivity().getComponent());

        answer(new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS));
        // The standard Settings action wins once it resolves. This gives the order: Settings
        // action, then explicit component, then older action.
        activity.findViewById(R.id.developer_options).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() throws InterruptedException {
        MainActivity activity = launch().get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        activity.dispatchKeyEvent(back);
        assertEquals(activity.getString(R.string.app_prees), ShadowToast.getTextOfLatestToast());
        // A real wall-clock wait, so this test takes at least two seconds. The next back press is
        // expected to count as a new first press, so two seconds or more is outside the window.
        Thread.sleep(2000);
        activity.dispatchKeyEvent(back);
        assertFalse(activity.isFinishing());
        // This third press comes right after the second, inside the window.
        activity.dispatchKeyEvent(back);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareSendsTheStoreLinkThroughAChooser() {
        MainActivity activity = launch().get();
        shadowOf(activity).clickMenuItem(R.id.share);
        // The chooser carries the send intent in EXTRA_INTENT, so it is read out from there.
        Intent send = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(Constant.GP_URL + app.getPackageName()));
    }

    @Test
    public void rateOpensTheStoreOrElseTheWebPage() {
        MainActivity activity = launch().get();
        shadowOf(activity).clickMenuItem(R.id.rating);
        // Without checkActivities the shadow records any started intent, so the first try is what
        // is seen. This expects Constant.PLATFORM not to be the Samsung value.
        assertEquals(Constant.MARKET_URL + app.getPackageName(), shadowOf(app).getNextStartedActivity().getDataString());

        shadowOf(app).checkActivities(true);
        // The assertion below expects the store link not to resolve now, so goToMarket falls back
        // to the GP_URL page.
        answer(new Intent(Intent.ACTION_VIEW, Uri.parse(Constant.GP_URL)));
        shadowOf(activity).clickMenuItem(R.id.rating);
        assertEquals(Constant.GP_URL + app.getPackageName(), shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void moreSolutionOpensTheStepsScreen() {
        MainActivity activity = launch().get();
        activity.findViewById(R.id.more_solution).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        // The started intent names the steps screen, and that very intent is then used to build
        // it.
        assertEquals(Method3Activity.class.getName(), intent.getComponent().getClassName());
        Method3Activity steps = Robolectric.buildActivity(Method3Activity.class, intent).setup().get();
        assertTrue(((TextView) steps.findViewById(R.id.steps)).getText().toString().contains("Build number seven times"));
    }
}
