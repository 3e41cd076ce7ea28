// Stand-in for the Xiaomi ad SDK's ad worker (an ad service, not rebuilt here).
package com.miui.zeus.mimo.sdk.ad;

import android.view.View;

public interface IAdWorker {
    void load(String adId);

    void show();

    View updateAdView(View convertView, int index);

    void recycle();
}
