/*
 * Shows the merchant app's download address and hands that address to the system when the download
 * button is pressed, while the back button just closes the screen. A single constant feeds both
 * the displayed text and the opened link, so the two cannot differ.
 */
package com.app.happiness18;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

/**
 * 注册商家: merchants register in the merchant app; this screen points to its download.
 */
public class DownloadShopAppActivity extends AppCompatActivity {
    private static final String SHOP_APP_URL = "http://www.app-download.example/shop_p.apk";
    @Bind(R.id.ib_back)
    ImageButton ibBack;
    @Bind(R.id.tv_url)
    TextView tvUrl;
    @Bind(R.id.btn_download)
    Button btnDownload;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_shop_app);
        // Binding must follow setContentView because the views are looked up in the inflated
        // layout, and the fields are null until then.
        ButterKnife.bind(this);
        tvUrl.setText("下载幸福18商家版注册商家\n" + SHOP_APP_URL);
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        btnDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_VIEW with an http URI passes the address to whichever installed app
                // handles such links.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(SHOP_APP_URL)));
            }
        });
    }
}
