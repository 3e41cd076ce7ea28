/*
 * Splash screen opened by NorroViaManager.init. It records itself in a static field so
 * removeULSplash can close it from elsewhere, and it closes itself after three seconds. Each of
 * its lifecycle callbacks is passed on to the modules that implement ULISplashLifeCycle. That list
 * is filtered afresh on every callback and keeps NorroViaManager's order, so before init nothing
 * is forwarded.
 */
package cn.norrovia.core;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;

import cn.norrovia.core.myinterface.ULISplashLifeCycle;
import cn.norrovia.utils.CPResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class ULSplashActivity extends Activity {
    private static final String TAG = "ULSplashActivity";
    //本包没有模块展示开屏广告,到时自行移除
    private static final long SPLASH_SHOW_TIME = 3000;
    /**
     * The current splash instance or null; removeULSplash and the same instance's onDestroy clear
     * it.
     */
    private static ULSplashActivity splashActivity = null;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Has no effect when no splash is recorded, so a second call, such as the timer firing after a
     * module already closed the splash, does nothing.
     */
    public static void removeULSplash() {
        ULLog.i(TAG, "removeULSplash");
        if (splashActivity != null) {
            splashActivity.finish();
            splashActivity = null;
        }
    }

    private static List<ULISplashLifeCycle> getSplashModules() {
        List<ULISplashLifeCycle> splashModules = new ArrayList<>();
        for (ULModuleBaseAdv module : NorroViaManager.getModules()) {
            if (module instanceof ULISplashLifeCycle) {
                splashModules.add((ULISplashLifeCycle) module);
            }
        }
        return splashModules;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(CPResourceUtil.getLayoutId(this, "ul_splash_layout"));
        // Set before modules get onSplashCreate, so a module can already close the splash from
        // inside that callback.
        splashActivity = this;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                removeULSplash();
            }
        }, SPLASH_SHOW_TIME);
        for (ULISplashLifeCycle module : getSplashModules()) {
            module.onSplashCreate();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        for (ULISplashLifeCycle module : getSplashModules()) {
            module.onSplashStart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        for (ULISplashLifeCycle module : getSplashModules()) {
            module.onSplashResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        for (ULISplashLifeCycle module : getSplashModules()) {
            module.onSplashPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        for (ULISplashLifeCycle module : getSplashModules()) {
            module.onSplashStop();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        for (ULISplashLifeCycle module : getSplashModules()) {
            module.onSplashRestart();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the timer; otherwise it would call removeULSplash later and finish whatever
        // newer splash the static field then points at.
        handler.removeCallbacksAndMessages(null);
        // Cleared only if the field still points here, so a newer splash created before this one
        // is destroyed stays recorded.
        if (splashActivity == this) {
            splashActivity = null;
        }
        super.onDestroy();
        for (ULISplashLifeCycle module : getSplashModules()) {
            module.onSplashDestroy();
        }
    }
}
