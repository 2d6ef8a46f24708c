/*
 * Builds the intents for sharing the app and for opening a store page. Both append a package name
 * to a URL from Constant, and both hand the intent straight to the given context's startActivity.
 */
package com.solviria.developeroptions;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.jami.tool.developeroptions.R;

public class Utils {

    /** Offers the app's name and its store link to any app that takes plain text. */
    public static void share(Context context) {
        // The share_text format gets two arguments: first the app name, then this link. The test
        // checks that EXTRA_TEXT contains exactly GP_URL followed by the package name.
        String link = Constant.GP_URL + context.getPackageName();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.share_text, context.getString(R.string.app_name), link));
        // createChooser wraps the send intent in EXTRA_INTENT, so the activity started is the
        // chooser and not the send intent.
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.share)));
    }

    /** Opens the package's store page, in a browser when no app takes the store link. */
    public static void goToMarket(Context context, String packageName) {
        // The Samsung store URL is used only when Constant.PLATFORM equals PLATFORM_SAMSUNG; every
        // other platform value gets MARKET_URL.
        String url = (Constant.PLATFORM == Constant.PLATFORM_SAMSUNG ? Constant.SAMSUNG_URL : Constant.MARKET_URL) + packageName;
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            // This second start is not guarded. If nothing takes the GP_URL link either,
            // ActivityNotFoundException leaves this method.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Constant.GP_URL + packageName)));
        }
    }
}
