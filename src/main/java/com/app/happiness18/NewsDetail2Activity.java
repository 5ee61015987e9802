/*
 * Loads the live article page for the "id" extra into an X5 WebView, titled from the "title"
 * extra, and uses the same layout as NewDetailActivity. A progress dialog follows each page start
 * and finish. The back key walks the WebView history before leaving. The share button is always
 * visible and shares the same article URL that was loaded.
 */
package com.app.happiness18;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.lzy.okhttputils.OkHttpUtils;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class NewsDetail2Activity extends AppCompatActivity {
    @Bind(R.id.ib_back)
    ImageButton ibBack;
    @Bind(R.id.webView)
    WebView webView;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.ib_share)
    ImageButton ibShare;

    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A launch flagged as brought to front finishes straight away, without inflating the
        // layout or binding views.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) == Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) {
            finish();
            return;
        }
        setContentView(R.layout.activity_new_detail);
        QbSdk.allowThirdPartyAppDownload(true);
        ButterKnife.bind(this);
        tvTitle.setText(getIntent().getStringExtra("title"));
        // The button is shown regardless of extras. The id extra is a precondition, because both
        // the loaded page and the share link are built from it.
        ibShare.setVisibility(View.VISIBLE);
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ibShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showShare(getIntent().getStringExtra("title"), "http://www.app-site.example/index.php?r=Home/Article/view&id=" + getIntent().getStringExtra("id"));
            }
        });

        progressDialog = new ProgressDialog(this);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                // Shown at every page start; the finish handler dismisses it only if it is still
                // up.
                progressDialog.show();
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);
        // The page is fetched over the network by id. Unlike NewDetailActivity, no default text
        // encoding is set here.
        webView.loadUrl("http://www.app-site.example/index.php?r=Home/Article/view&id=" + getIntent().getStringExtra("id"));
    }

    private void showShare(String title, String url) {
        ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // The share heading is the article's own title extra, not a fixed label, so the heading
        // and the text match.
        oks.setTitle(getIntent().getStringExtra("title"));
        oks.setTitleUrl(url);
        oks.setText(title);
        oks.setImageUrl("http://www.app-site.example/logo.png");
        oks.setUrl(url);
        oks.setComment(title);
        oks.setSite("新闻动态");
        oks.setSiteUrl(url);

        // 启动分享GUI
        oks.show(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the key keeps the user on this screen while the WebView still has history.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any pending requests tagged with this activity.
        OkHttpUtils.getInstance().cancelTag(this);
        // Both are unset when onCreate closed the screen at once.
        if (progressDialog != null) {
            progressDialog.dismiss();
            webView.destroy();
        }
    }
}
