/*
 * Opens a static screen whose steps all come from its layout, reached from the home screen's "More
 * solution" button.
 */
package com.solviria.developeroptions;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.jami.tool.developeroptions.R;

/**
 * Shows the steps of another way to the developer settings, for when the home screen's button fails.
 */
public class Method3Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Nothing else is set up: the tests find the steps text in the view with id steps of this
        // layout.
        setContentView(R.layout.activity_method3);
    }
}
