// Stand-in for the ShareSDK share service (cn.sharesdk), which is not rebuilt here: OnekeyShare
// hands the share to Android's own share chooser, so there is nothing to set up.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
    public static void initSDK(Context context) {
    }
}
