/*
 * Shows the logo layout for two seconds on a main-looper timer, then starts the activity class
 * named by config key s_sdk_game_activity and finishes itself.
 */
package cn.norrovia.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;

import cn.norrovia.utils.CPResourceUtil;
import cn.norrovia.utils.ULTool;

public class ULLogoActivity extends Activity {
    private static final String TAG = "ULLogoActivity";
    /**
     * In milliseconds; the logo test idles the main looper by exactly this long to reach the
     * launch.
     */
    private static final long LOGO_SHOW_TIME = 2000;
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ULLog.i(TAG, "onCreate");
        setContentView(CPResourceUtil.getLayoutId(this, "ul_logo_layout"));
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startGameActivity();
            }
        }, LOGO_SHOW_TIME);
    }

    //启动配置中的游戏主Activity
    private void startGameActivity() {
        Class<?> gameActivity;
        try {
            // If the key is absent or names an unknown class, Class.forName throws
            // ClassNotFoundException, so this activity finishes with nothing started.
            gameActivity = Class.forName(ULTool.GetJsonVal(ULConfig.getConfigJsonObject(), "s_sdk_game_activity", ""));
        } catch (ClassNotFoundException e) {
            ULLog.e(TAG, "startGameActivity:未找到游戏Activity");
            finish();
            return;
        }
        startActivity(new Intent(this, gameActivity));
        finish();
    }

    @Override
    protected void onDestroy() {
        // Drops the pending launch, so an activity destroyed within the two seconds does not start
        // the game afterwards.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
