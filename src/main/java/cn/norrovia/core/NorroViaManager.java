/*
 * Keeps the game's main activity and one list of ad modules, which the first init call builds and
 * initialises; every init call then opens the splash screen. getModules lets other classes walk
 * the modules in list order. Before init it returns an empty list, so callers need no null check.
 */
package cn.norrovia.core;

import android.app.Activity;
import android.content.Intent;

import cn.norrovia.module.sdk.ULXiaomiAdv;

import java.util.ArrayList;
import java.util.List;

public class NorroViaManager {
    private static final String TAG = "NorroViaManager";
    private static Activity gameActivity;
    //本包的模块,只创建一次
    private static List<ULModuleBaseAdv> modules = null;

    //游戏主Activity的onCreate中调用
    public static void init(Activity activity) {
        ULLog.i(TAG, "init");
        gameActivity = activity;
        // Only the first call builds the list. Later calls keep the same module instances and do
        // not run onInitModule or initModuleAdv again.
        if (modules == null) {
            modules = new ArrayList<>();
            modules.add(new ULXiaomiAdv());
            for (ULModuleBaseAdv module : modules) {
                module.onInitModule();
                module.initModuleAdv();
            }
        }
        activity.startActivity(new Intent(activity, ULSplashActivity.class));
    }

    //游戏主Activity的onDestroy中调用
    public static void dispose() {
        ULLog.i(TAG, "dispose");
        // Modules stay in the list after dispose, so a later init neither rebuilds nor
        // re-initialises them.
        for (ULModuleBaseAdv module : getModules()) {
            module.onDisposeModule();
        }
    }

    public static Activity getGameActivity() {
        return gameActivity;
    }

    static List<ULModuleBaseAdv> getModules() {
        return modules == null ? new ArrayList<ULModuleBaseAdv>() : modules;
    }
}
