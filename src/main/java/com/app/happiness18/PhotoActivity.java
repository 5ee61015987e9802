/*
 * Loads the picture named by the "imageurl" extra into the screen's only image view using Glide.
 */
package com.app.happiness18;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

/**
 * Shows one goods picture, the "imageurl" extra, full screen.
 */
public class PhotoActivity extends AppCompatActivity {
    @Bind(R.id.iv_photo)
    ImageView ivPhoto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo);
        ButterKnife.bind(this);
        // Glide.with(this) ties the load to this activity's lifecycle, so the load is paused when
        // the screen stops and cleared when it is destroyed.
        Glide.with(this).load(getIntent().getStringExtra("imageurl")).into(ivPhoto);
    }
}
