// Stand-in for the X5 browser SDK (com.tencent.smtt.sdk), a renderer that is not rebuilt here:
// the app's pages show in Android's own android.webkit.WebView.
package com.tencent.smtt.sdk;

public class QbSdk {
    public static void allowThirdPartyAppDownload(boolean allow) {
    }
}
