/*
 * On process start, loads the assets config before the ad SDK init, because that init reads its
 * app id from the config.
 */
package cn.norrovia.core;

import android.app.Application;

import cn.norrovia.module.application.ApplicationULXiaomiAdv;

public class ULApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        ULConfig.loadConfig(this);
        ApplicationULXiaomiAdv.init(this);
    }
}
