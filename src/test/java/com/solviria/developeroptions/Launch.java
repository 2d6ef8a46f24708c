/*
 * Starts the app as a home screen would: it asks the package manager for the launch intent and
 * builds whichever activity that intent names. It then prints the window's whole view tree, one
 * line per view. Each line gives the view's class name, its quoted text if it is a TextView, and
 * its background colour if that is a plain colour.
 */
package com.solviria.developeroptions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start here (README): does what a launcher does and prints what the screen shows.
 * Not named *Test, so the plain test run leaves it out; run it with -Dtest=Launch.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class is read from the launch intent's component, not hard-coded, so a change of
        // launcher activity is followed. asSubclass throws ClassCastException if that class is not
        // an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start, postCreate, resume and visible, so the printed tree is the
        // resumed screen.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        System.out.println(app.getClass().getSimpleName() + " started " + type.getSimpleName());
        print(activity.getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        // Colours print as ARGB hex without zero padding. For example, the stub banner's
        // Color.rgb(255, 193, 7) has full alpha and prints as #ffffc107.
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        String color = view.getBackground() instanceof ColorDrawable
                ? " #" + Integer.toHexString(((ColorDrawable) view.getBackground()).getColor()) : "";
        System.out.println(indent + view.getClass().getSimpleName() + text + color);
        // Titles are read from the Menu, not from child views, so items with no view of their own,
        // such as overflow items, are listed too.
        if (view instanceof Toolbar) {
            Menu menu = ((Toolbar) view).getMenu();
            for (int i = 0; i < menu.size(); i++) {
                System.out.println(indent + "  menu item \"" + menu.getItem(i).getTitle() + "\"");
            }
        }
        // Depth-first: each level adds two spaces of indent, and children print in child-index
        // order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
