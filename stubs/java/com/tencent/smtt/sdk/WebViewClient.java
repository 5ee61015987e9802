// Stand-in for the X5 browser SDK's WebViewClient (com.tencent.smtt.sdk, not rebuilt here): page
// events of the android.webkit.WebView inside the stand-in WebView.
package com.tencent.smtt.sdk;

import android.graphics.Bitmap;

public class WebViewClient {
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
    }

    public void onPageFinished(WebView webView, String url) {
    }
}
