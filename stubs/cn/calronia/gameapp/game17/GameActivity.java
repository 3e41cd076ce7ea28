// Stand-in for the game, the host program that embeds the SDK (not part of this project): its
// main activity only joins the SDK in and out.
package cn.calronia.gameapp.game17;

import android.app.Activity;
import android.os.Bundle;

import cn.norrovia.core.NorroViaManager;

public class GameActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NorroViaManager.init(this);
    }

    @Override
    protected void onDestroy() {
        NorroViaManager.dispose();
        super.onDestroy();
    }
}
