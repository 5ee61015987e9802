/*
 * Hosts MeFragment in the fl_content container of the main layout.
 */
package com.app.happiness18;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.app.happiness18.fragment.MeFragment;

/**
 * The start: shows the profile tab.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // On recreation the fragment manager restores the existing fragment by itself, so adding
        // another one here would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, new MeFragment()).commit();
        }
    }
}
