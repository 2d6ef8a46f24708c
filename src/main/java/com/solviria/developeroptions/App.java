/*
 * Application subclass whose startup adds nothing beyond the framework default.
 */
package com.solviria.developeroptions;

import android.app.Application;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
