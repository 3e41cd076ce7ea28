// Stand-in for the Xiaomi ad SDK's init (an ad service, not rebuilt here): it reaches no server;
// init succeeds when it is given an app id.
package com.miui.zeus.mimo.sdk;

import android.content.Context;

public class MimoSdk {
    public static boolean init(Context context, String appId) {
        return appId != null && !appId.isEmpty();
    }
}
