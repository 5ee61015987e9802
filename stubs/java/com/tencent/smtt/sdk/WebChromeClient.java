// Stand-in for the X5 browser SDK's WebChromeClient (com.tencent.smtt.sdk, not rebuilt here).
package com.tencent.smtt.sdk;

public class WebChromeClient {
}
