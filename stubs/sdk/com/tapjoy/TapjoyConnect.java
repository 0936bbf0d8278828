package com.tapjoy;

import android.content.Context;

/**
 * Stand-in for the Tapjoy offer service, which is not rebuilt here: it only records that the app
 * connected, and with which ids.
 */
public class TapjoyConnect {
    static String appId, secretKey;
    static Context context;

    public static void requestTapjoyConnect(Context context, String appId, String secretKey) {
        TapjoyConnect.context = context;
        TapjoyConnect.appId = appId;
        TapjoyConnect.secretKey = secretKey;
    }
}
