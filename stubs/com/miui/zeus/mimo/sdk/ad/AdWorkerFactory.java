// Stand-in for the Xiaomi ad SDK's workers (an ad service, not rebuilt here): no network. A load with
// an empty ad id fails through onAdFailed, any other id loads. A shown ad is a plain placeholder view
// with the word "广告" (tapping it is onAdClick) and a "关闭" control (onAdDismissed). A reward video
// starts when shown and completes after a fixed play time unless it is closed first.
package com.miui.zeus.mimo.sdk.ad;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.miui.zeus.mimo.sdk.listener.MimoRewardVideoListener;
import com.xiaomi.ad.common.pojo.AdType;

public class AdWorkerFactory {
    public static IRewardVideoAdWorker getRewardVideoAdWorker(Context context, String adId, AdType adType) {
        return new AdWorker(context, (ViewGroup) ((Activity) context).getWindow().getDecorView(), null, adId, adType);
    }

    public static IAdWorker getAdWorker(Context context, ViewGroup container, MimoAdListener listener, AdType adType) {
        return new AdWorker(context, container, listener, "", adType);
    }

    private static class AdWorker implements IAdWorker, IRewardVideoAdWorker {
        static final long VIDEO_PLAY_TIME = 15000;
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final Context context;
        private final ViewGroup container;
        private final AdType adType;
        private MimoAdListener listener;
        private String adId;
        private View adView;

        AdWorker(Context context, ViewGroup container, MimoAdListener listener, String adId, AdType adType) {
            this.context = context;
            this.container = container;
            this.listener = listener;
            this.adId = adId;
            this.adType = adType;
        }

        @Override
        public void setListener(MimoRewardVideoListener listener) {
            this.listener = listener;
        }

        @Override
        public void load() {
            load(adId);
        }

        @Override
        public void load(final String adId) {
            this.adId = adId;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (adId == null || adId.isEmpty()) {
                        listener.onAdFailed("no ad id");
                    } else {
                        listener.onAdLoaded(1);
                    }
                }
            });
        }

        @Override
        public void show() {
            int size = adType == AdType.AD_REWARDED_VIDEO ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
            container.addView(updateAdView(null, 0), new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
            if (adType == AdType.AD_REWARDED_VIDEO) {
                ((MimoRewardVideoListener) listener).onVideoStart();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ((MimoRewardVideoListener) listener).onVideoComplete();
                    }
                }, VIDEO_PLAY_TIME);
            }
        }

        @Override
        public View updateAdView(View convertView, int index) {
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER);
            layout.setBackgroundColor(Color.rgb(21, 101, 192));
            TextView ad = newText("广告", Color.rgb(21, 101, 192), Color.WHITE);
            ad.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAdClick();
                }
            });
            TextView close = newText("关闭", Color.rgb(238, 238, 238), Color.BLACK);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    recycle();
                    listener.onAdDismissed();
                }
            });
            layout.addView(ad);
            layout.addView(close);
            adView = layout;
            listener.onAdPresent();
            return layout;
        }

        private TextView newText(String text, int background, int textColor) {
            TextView view = new TextView(context);
            view.setText(text);
            view.setTextSize(24);
            view.setPadding(48, 24, 48, 24);
            view.setBackgroundColor(background);
            view.setTextColor(textColor);
            return view;
        }

        @Override
        public void recycle() {
            handler.removeCallbacksAndMessages(null);
            if (adView != null && adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            adView = null;
        }
    }
}
