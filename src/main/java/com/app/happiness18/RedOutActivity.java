/*
 * Switches between two list fragments using a pair of tab labels. Both labels and the initial call
 * go through showTab, which recolours the labels and swaps in a new fragment.
 */
package com.app.happiness18;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.happiness18.fragment.RedPackageNoFragment;
import com.app.happiness18.fragment.RedPackageYesFragment;

/**
 * 工资发放: paid (已发放) and unpaid (未发放) wages, one fragment per tab.
 */
public class RedOutActivity extends AppCompatActivity {
    @Bind(R.id.ib_back)
    ImageButton ibBack;
    @Bind(R.id.tv_yes)
    TextView tvYes;
    @Bind(R.id.tv_no)
    TextView tvNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_out);
        ButterKnife.bind(this);
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTab(true);
            }
        });
        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTab(false);
            }
        });
        // Runs on every creation, including after rotation, so the paid tab replaces any restored
        // fragment.
        showTab(true);
    }

    private void showTab(boolean paid) {
        // The chosen tab's label gets the first colour and the other label gets the second, so
        // exactly one label stays marked after every call.
        tvYes.setTextColor(paid ? 0xFFD93A4E : 0xFF333333);
        tvNo.setTextColor(paid ? 0xFF333333 : 0xFFD93A4E);
        Fragment fragment = paid ? new RedPackageYesFragment() : new RedPackageNoFragment();
        // Each tap builds a new fragment and adds no back stack entry, so tapping the current tab
        // again replaces it with a fresh instance, and back leaves the activity.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, fragment).commit();
    }
}
