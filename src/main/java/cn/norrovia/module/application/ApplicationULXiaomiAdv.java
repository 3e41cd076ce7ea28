/*
 * Initialises the Mimo ad SDK with the app id from config key s_sdk_adv_xiaomi_appid and keeps the
 * boolean result in a public static flag for other code to read. ULConfig must be loaded first, as
 * ULApplication does.
 */
package cn.norrovia.module.application;

import android.content.Context;

import cn.norrovia.core.ULLog;
import cn.norrovia.utils.ULTool;

import com.miui.zeus.mimo.sdk.MimoSdk;

public class ApplicationULXiaomiAdv {
    private static final String TAG = "ApplicationULXiaomiAdv";
    public static boolean isAdvSdkInitSuccess = false;

    public static void init(Context context) {
        isAdvSdkInitSuccess = MimoSdk.init(context, ULTool.getCopOrConfigString("s_sdk_adv_xiaomi_appid", ""));
        ULLog.i(TAG, "init:isAdvSdkInitSuccess=" + isAdvSdkInitSuccess);
    }
}
