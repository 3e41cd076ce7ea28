/*
 * Serves rewarded-video and interstitial ads from the ad SDK for the game activity. It reports
 * each outcome to the ULModuleBaseAdv callbacks (showAdv, showClicked, showClose, showFailed,
 * showNextAdv) and as "eventULAccountTask" events. Requests arrive through the show methods or
 * through the two dispatcher events registered in addListener; each builds an SDK worker on the
 * main thread, attaches a listener and loads, and the listener presents the ad once it loads. An
 * interstitial request tries a news-feed ad in a full-screen overlay first, falls back to a
 * standard interstitial, then to the next network, and loading flags shared across requests turn
 * overlapping interstitial requests away. The splash hooks use a static flag to decide when to
 * remove the splash screen.
 */
package cn.norrovia.module.sdk;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.norrovia.core.ULLog;
import cn.norrovia.core.ULModuleBaseAdv;
import cn.norrovia.core.NorroViaManager;
import cn.norrovia.core.ULSplashActivity;
import cn.norrovia.core.myinterface.ULILifeCycle;
import cn.norrovia.core.myinterface.ULISplashLifeCycle;
import cn.norrovia.events.ULEvent;
import cn.norrovia.events.ULEventDispatcher;
import cn.norrovia.module.application.ApplicationULXiaomiAdv;
import cn.norrovia.utils.ULTool;

import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;
import com.miui.zeus.mimo.sdk.ad.AdWorkerFactory;
import com.miui.zeus.mimo.sdk.ad.IAdWorker;
import com.miui.zeus.mimo.sdk.ad.IRewardVideoAdWorker;
import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.miui.zeus.mimo.sdk.listener.MimoRewardVideoListener;
import com.xiaomi.ad.common.pojo.AdType;

public class ULXiaomiAdv extends ULModuleBaseAdv implements ULILifeCycle, ULISplashLifeCycle {

    private static final String TAG = "ULXiaomiAdv";

    /**
     * Static, so every instance shares it. Splash resume sets it true and splash pause sets it
     * false. A resume that finds it already true, meaning two resumes came with no pause between
     * them, removes the splash screen.
     */
    private static boolean mCanJump = false;
    //-----------------插屏相关-----------------//
    private RelativeLayout interstitialRelativeLayout = null;
    /**
     * Replaced on each showSingleNewsFeedAdv call that passes the loading guard; onAdLoaded reads
     * the ad view through this field.
     */
    private IAdWorker mSingleNewsFeedAdWorker;
    /**
     * Replaced on each request that passes the interstitialLoading guard; its onAdLoaded shows the
     * ad through this field.
     */
    private IAdWorker mInterstitialAdWorker;
    /**
     * True from a load call that returned until that worker's onAdLoaded or onAdFailed. While it
     * is true, new normal-interstitial requests go straight to showNextAdv.
     */
    private boolean interstitialLoading = false;
    /**
     * Same role for the news-feed worker; while true, new feed requests fall back to the normal
     * interstitial at once.
     */
    private boolean singleNewsFeedAdLoading = false;
    //-----------------视频相关-----------------//
    private boolean isVideoPlayComplete = false;
    /**
     * Set when the running video is clicked, which turns an unfinished play into a success at
     * dismiss. Cleared at the start of each request and in that dismiss branch.
     */
    private boolean isVideoClick;
    /**
     * Kept in a field so onDisposeModule can recycle the last worker created.
     */
    private IRewardVideoAdWorker rewardVideoAdWorker = null;

    /**
     * From onSplashResume it is entered only with mCanJump true, so on that path it always takes
     * the removeULSplash branch.
     */
    private static void calcCanJump(){
        if(mCanJump){
            ULSplashActivity.removeULSplash();
        }else{
            mCanJump = true;
        }
    }

    @Override
    public void initModuleAdv() {
        // Without this registration, the "eventShowXiaomiInterAdv" and "eventShowXiaomiVideoAdv"
        // events reach no handler in this class.
        addListener();
    }

    @Override
    public void onConstructorAdv() {
        // Video and interstitial are absent from this list, and their show methods are the only
        // ones here with bodies.
        setDisableAdvPriority(advType.typeSplash, advType.typeBanner, advType.typeUrl,
                advType.typeIcon, advType.typeGift, advType.typeEmbedded);
    }

    /**
     * Empty; splash is in the disabled list passed to setDisableAdvPriority.
     */
    @Override
    public void showSplashAdv(final JsonValue json) {

    }

    @Override
    public void showVideoAdv(final JsonValue json) {
        // asObject throws if the payload is not a JSON object, and get returns null for a missing
        // "advId", so asString then throws. Either way nothing is dispatched.
        final JsonObject videoJson = json.asObject();
        final String advId = videoJson.get("advId").asString();
        final String advGroupId = ULModuleBaseAdv.getBaseAdvInfoGroupIdById(advId);
        final String advEventDesc = ULTool.GetJsonVal(videoJson, "tag", "");

        // Every task event in this class has nine elements: the leading value, module name, ad
        // kind, stage, a slot holding the failure message on "failed" and empty otherwise, then
        // group id, ad id, tag and an empty tail. This request event is sent before the init
        // check, so every request gets one even when the SDK is not ready.
        ULEventDispatcher.getInstance().dispatchEventWith(
                "eventULAccountTask", ULTool.getStrArray(String.valueOf(3),
                        "ULXiaomiAdv", "video", "branchAdvRequest", "",
                        advGroupId, advId,advEventDesc, ""));

        // Read once here and handed to showNextAdv on both failure paths.
        final boolean isStopDispatch = ULTool.GetJsonValBoolean(videoJson, "isStopDispatch",
                false);
        // The init flag is read when the request arrives, not when the posted runnable runs.
        if (ApplicationULXiaomiAdv.isAdvSdkInitSuccess) {
            // Cleared before posting, so a click on an earlier video does not count toward this
            // one.
            isVideoClick = false;
            // Worker creation and loading run later on the main thread, so this method returns
            // before any load starts and results arrive only through the listener.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // The id comes from the "s_sdk_adv_xiaomi_videoid" setting, passed through
                    // getRandomParamBySplit with an escaped pipe as separator; in a regex, a bare
                    // | means alternation.
                    String videoId = ULTool.getRandomParamBySplit(ULTool.getCopOrConfigString("s_sdk_adv_xiaomi_videoid", ""), "\\|");
                    try {
                        // Each request replaces the field. The listener below shows its own
                        // worker, so a request made while another loads does not take its place.
                        rewardVideoAdWorker = AdWorkerFactory.getRewardVideoAdWorker(NorroViaManager.getGameActivity(), videoId, AdType.AD_REWARDED_VIDEO);
                        final IRewardVideoAdWorker videoAdWorker = rewardVideoAdWorker;
                        rewardVideoAdWorker.setListener(new MimoRewardVideoListener() {
                            @Override
                            public void onVideoStart() {
                                ULLog.i(TAG, "showVideoAdv----onVideoStart");
                            }

                            @Override
                            public void onVideoPause() {
                                ULLog.i(TAG, "showVideoAdv----onVideoPause");
                            }

                            @Override
                            public void onVideoComplete() {
                                ULLog.i(TAG, "showVideoAdv----onVideoComplete");
                                // Only marks the play as finished; the reward outcome is decided
                                // in onAdDismissed.
                                isVideoPlayComplete = true;
                            }

                            @Override
                            public void onAdPresent() {
                                ULLog.i(TAG, "showVideoAdv----onAdPresent");
                                // Display is reported to the base class as soon as the SDK
                                // presents the video.
                                showAdv(advType.typeVideo, videoJson);
                            }

                            @Override
                            public void onAdClick() {
                                ULLog.i(TAG, "showVideoAdv----onAdClick");
                                isVideoClick = true;
                                // The click is reported at once, and the flag set above also
                                // changes the dismiss outcome.
                                showClicked(advType.typeVideo, videoJson);
                                ULEventDispatcher.getInstance().dispatchEventWith(
                                        "eventULAccountTask", ULTool.getStrArray(String.valueOf(3),
                                                "ULXiaomiAdv", "video", "clicked", "",
                                                advGroupId, advId,advEventDesc, ""));
                            }

                            @Override
                            public void onAdDismissed() {
                                ULLog.i(TAG, "showVideoAdv----onAdDismissed");
                                // The dismiss outcome has three cases. A completed play, and an
                                // incomplete play that was clicked, report close plus a "success"
                                // task event. An incomplete play without a click reports
                                // failure to the base class and sends both failure events.
                                if (isVideoPlayComplete) {
                                    showClose(advType.typeVideo, videoJson);
                                    ULEventDispatcher.getInstance().dispatchEventWith(
                                            "eventULAccountTask", ULTool.getStrArray(String.valueOf(3),
                                                    "ULXiaomiAdv", "video", "success", "",
                                                    advGroupId, advId,advEventDesc, ""));
                                } else {
                                    if(isVideoClick) {
                                        isVideoClick = false;
                                        showClose(advType.typeVideo, videoJson);
                                        ULEventDispatcher.getInstance().dispatchEventWith(
                                                "eventULAccountTask", ULTool.getStrArray(String.valueOf(3),
                                                        "ULXiaomiAdv", "video", "success", "",
                                                        advGroupId, advId,advEventDesc, ""));
                                    }else{
                                        ULLog.e(TAG, "showVideoAdv----onAdClose:视频未播放完就关闭");
                                        ULEventDispatcher.getInstance().dispatchEventWith(
                                                "eventULAccountTask", ULTool.getStrArray(String.valueOf(3),
                                                        "ULXiaomiAdv", "video", "failed", "adv not play completed",
                                                        advGroupId, advId,advEventDesc, ""));
                                        showFailed(advType.typeVideo, videoJson);
                                        ULEventDispatcher.getInstance().dispatchEventWith("eventShowQihooAdvCallBack", "adv not play completed");
                                    }
                                }
                                // Reset after every dismiss so the next video starts as
                                // unfinished. For example, a completed video followed by one
                                // closed early without a click gives "success" for the first and
                                // "failed" for the second.
                                isVideoPlayComplete = false;
                            }

                            @Override
                            public void onAdFailed(String s) {
                                ULLog.e(TAG, "showVideoAdv----onAdFailed:" + s);
                                // The request moves on to the next network. The SDK message then
                                // goes out on the callback event and as the reason of a "failed"
                                // task event.
                                showNextAdv(advType.typeVideo, videoJson, isStopDispatch);
                                ULEventDispatcher.getInstance().dispatchEventWith("eventShowXiaomiAdvCallBack", s);
                                ULEventDispatcher.getInstance().dispatchEventWith(
                                        "eventULAccountTask", ULTool.getStrArray(String.valueOf(3),
                                                "ULXiaomiAdv", "video", "failed", s,
                                                advGroupId, advId,advEventDesc, ""));
                            }

                            @Override
                            public void onAdLoaded(int i) {
                                ULLog.i(TAG, "showVideoAdv----onAdLoaded:" + i);
                                try {
                                    // A throw from show is only logged, and no failure callback or
                                    // fallback follows it.
                                    videoAdWorker.show();
                                } catch (Exception e) {
                                    ULLog.e(TAG, "Video Ad Load Exception : " + e);
                                }
                            }

                            @Override
                            public void onStimulateSuccess() {
                                // Logged only; the success event comes from onAdDismissed.
                                ULLog.i(TAG, "showVideoAdv----onStimulateSuccess");

                            }
                        });
                        // The listener is attached before load so that load callbacks reach it.
                        rewardVideoAdWorker.recycle();
                        rewardVideoAdWorker.load();
                    } catch (Exception e) {
                        // An exception while creating, wiring or loading the worker is only
                        // logged, and showNextAdv is not called on this path.
                        ULLog.e(TAG, "Video Ad Worker Exception : " + e);
                    }
                }
            });

        } else {
            // With the SDK not initialised, no worker is created and the request goes straight to
            // the next network with "adv init failed" on both events.
            showNextAdv(advType.typeVideo, json.asObject(), isStopDispatch);
            ULEventDispatcher.getInstance().dispatchEventWith("eventShowXiaomiAdvCallBack", "adv init failed");
            ULEventDispatcher.getInstance().dispatchEventWith(
                    "eventULAccountTask", ULTool.getStrArray(String.valueOf(3),
                            "ULXiaomiAdv", "video", "failed", "adv init failed",
                            advGroupId, advId,advEventDesc, ""));
        }
    }

    @Override
    public void showBannerAdv(final JsonValue json) {

    }

    @Override
    public void showInterstitialAdv(final JsonValue json) {
        final JsonObject interJson = json.asObject();
        final String advId = interJson.get("advId").asString();
        final String advGroupId = ULModuleBaseAdv.getBaseAdvInfoGroupIdById(advId);
        final String advEventDesc = ULTool.GetJsonVal(interJson, "tag", "");

        // Sent before the init check, so a request event goes out even when the SDK is not ready.
        ULEventDispatcher.getInstance().dispatchEventWith(
                "eventULAccountTask", ULTool.getStrArray(String.valueOf(3),
                        "ULXiaomiAdv", "interstitial", "branchAdvRequest", "",
                        advGroupId, advId,advEventDesc, ""));

        if (ApplicationULXiaomiAdv.isAdvSdkInitSuccess) {
            // Try the news feed ad first; fall back to the normal interstitial if it fails
            showSingleNewsFeedAdv(new showADFailedCallback() {
                @Override
                public void onFailed() {
                    // Example chain: the feed load fails, the feed worker's onAdFailed calls this,
                    // and the normal interstitial loads; if that fails too, its onAdFailed calls
                    // showNextAdv. This is also called at once when a feed load is already in
                    // flight.
                    showNormalInterstitialAdv(interJson);
                }
            }, interJson);
        } else {
            // Read only on this branch; showNormalInterstitialAdv reads the flag itself.
            boolean isStopDispatch = ULTool.GetJsonValBoolean(json.asObject(), "isStopDispatch", false);
            showNextAdv(advType.typeInterstitial, json.asObject(), isStopDispatch);
            ULEventDispatcher.getInstance().dispatchEventWith("eventShowXiaomiAdvCallBack", "adv init failed");
            ULEventDispatcher.getInstance().dispatchEventWith(
                    "eventULAccountTask", ULTool.getStrArray(String.valueOf(3),
                            "ULXiaomiAdv", "interstitial", "failed", "adv init failed",
                            advGroupId, advId,advEventDesc, ""));
        }
    }

    private void showSingleNewsFeedAdv(final showADFailedCallback callback, final JsonObject interJson) {
        // The guard, the overlay swap and the load start run in one runnable on the main thread,
        // so another request's runnable cannot interleave with them.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                final String advId = interJson.get("advId").asString();
                final String advGroupId = ULModuleBaseAdv.getBaseAdvInfoGroupIdById(advId);
                final String advEventDesc = ULTool.GetJsonVal(interJson, "tag", "");

                // While a feed ad still loads for an earlier request, this one falls back at once
                // rather than taking that request's worker and overlay.
                if (singleNewsFeedAdLoading) {
                    callback.onFailed();
                    return;
                }

                // Every call adds a new full-screen overlay to the activity content, in place of
                // the previous one once that is hidden. It is clickable, so touches do not reach
                // the game behind it. It stays invisible until an ad loads.
                if (interstitialRelativeLayout != null && interstitialRelativeLayout.getVisibility() != View.VISIBLE) {
                    ((ViewGroup) interstitialRelativeLayout.getParent()).removeView(interstitialRelativeLayout);
                }
                interstitialRelativeLayout = new RelativeLayout(NorroViaManager.getGameActivity());
                RelativeLayout.LayoutParams overlayLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                interstitialRelativeLayout.setClickable(true);
                // Alpha 77 of 255 makes the overlay black at about 30% opacity behind the ad.
                interstitialRelativeLayout.setBackgroundColor(Color.argb(77, 0, 0, 0));
                interstitialRelativeLayout.setVisibility(View.INVISIBLE);
                // The overlay stacks above the existing content. It stays attached after the ad
                // closes, and the next call removes it while it is hidden.
                NorroViaManager.getGameActivity().addContentView(interstitialRelativeLayout, overlayLayoutParams);
                try {
                    // The overlay is the container handed to the feed worker.
                    mSingleNewsFeedAdWorker = AdWorkerFactory.getAdWorker(NorroViaManager.getGameActivity(), interstitialRelativeLayout, new MimoAdListener() {
                        @Override
                        public void onAdPresent() {
                            ULLog.i(TAG, "showSingleNewsFeedAdv----onAdPresent:");
                            // On this path success is reported when the ad presents, whereas the
                            // video path waits for dismiss.
                            showAdv(advType.typeInterstitial, interJson);
                            ULEventDispatcher.getInstance().dispatchEventWith(
                                    "eventULAccountTask", ULTool.getStrArray(String.valueOf(3),
                                            "ULXiaomiAdv", "interstitial", "success", "",
                                            advGroupId, advId,advEventDesc, ""));
                        }

                        @Override
                        public void onStimulateSuccess() {
                            ULLog.i(TAG, "showSingleNewsFeedAdv----onStimulateSuccess:");
                        }

                        @Override
                        public void onAdLoaded(int size) {
                            ULLog.i(TAG, "showSingleNewsFeedAdv----onAdLoaded:");
                            // Cleared before the try, so a failure to build or add the ad view
                            // still lets later requests load.
                            singleNewsFeedAdLoading = false;
                            try {
                                interstitialRelativeLayout.setVisibility(View.VISIBLE);
                                RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                                rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
                                // The view returned by updateAdView(null, 0) is centred at its own
                                // size; the overlay was made visible just before.
                                interstitialRelativeLayout.addView(mSingleNewsFeedAdWorker.updateAdView(null, 0), rlp);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onAdFailed(String s) {
                            ULLog.e(TAG, "showSingleNewsFeedAdv----onAdFailed:" + s);
                            // A feed failure sends no "failed" task event. The prefixed message
                            // goes only to the callback event, and the request continues through
                            // the callback.
                            interstitialRelativeLayout.setVisibility(View.INVISIBLE);
                            singleNewsFeedAdLoading = false;
                            callback.onFailed();
                            ULEventDispatcher.getInstance().dispatchEventWith(
                                    "eventShowXiaomiAdvCallBack", "信息流:" + s);
                        }

                        @Override
                        public void onAdDismissed() {
                            ULLog.i(TAG, "showSingleNewsFeedAdv----onAdDismissed:");
                            // Leaves an empty, hidden overlay attached, which the next
                            // showSingleNewsFeedAdv call removes.
                            interstitialRelativeLayout.removeAllViews();
                            interstitialRelativeLayout.setVisibility(View.INVISIBLE);
                            showClose(advType.typeInterstitial, interJson);
                        }

                        @Override
                        public void onAdClick() {
                            ULLog.i(TAG, "showSingleNewsFeedAdv----onAdClick:");
                            // A click also empties and hides the overlay; it reports clicked but
                            // not close.
                            interstitialRelativeLayout.removeAllViews();
                            interstitialRelativeLayout.setVisibility(View.INVISIBLE);
                            showClicked(advType.typeInterstitial, interJson);
                            ULEventDispatcher.getInstance().dispatchEventWith(
                                    "eventULAccountTask", ULTool.getStrArray(String.valueOf(3),
                                            "ULXiaomiAdv", "interstitial", "clicked", "",
                                            advGroupId, advId,advEventDesc, ""));
                        }
                    }, AdType.AD_STANDARD_NEWSFEED);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A new load starts only when none is in flight. The flag is cleared in onAdLoaded
                // and onAdFailed.
                if (!singleNewsFeedAdLoading) {
                    try {
                        // The flag is set only after load returns, so a throw from recycle or load
                        // leaves it false and later requests can try again.
                        mSingleNewsFeedAdWorker.recycle();
                        String singleNewsFeedAdID = ULTool.getRandomParamBySplit(ULTool.getCopOrConfigString("s_sdk_adv_xiaomi_singleid", ""), "\\|");
                        mSingleNewsFeedAdWorker.load(singleNewsFeedAdID);
                        singleNewsFeedAdLoading = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    private void showNormalInterstitialAdv(final JsonObject interJson) {
        final String advId = interJson.get("advId").asString();
        final String advGroupId = ULModuleBaseAdv.getBaseAdvInfoGroupIdById(advId);
        final String advEventDesc = ULTool.GetJsonVal(interJson, "tag", "");

        // Read before posting and used both by the in-flight fallback and by onAdFailed.
        final boolean isStopDispatch = ULTool.GetJsonValBoolean(interJson, "isStopDispatch", false);

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // While a normal interstitial still loads for an earlier request, this one goes to
                // the next network rather than taking that request's worker.
                if (interstitialLoading) {
                    showNextAdv(advType.typeInterstitial, interJson, isStopDispatch);
                    return;
                }
                try {
                    // The window's decor view is the container here, so no overlay of this
                    // module's own is involved.
                    mInterstitialAdWorker = AdWorkerFactory.getAdWorker(NorroViaManager.getGameActivity(), (ViewGroup) NorroViaManager.getGameActivity().getWindow().getDecorView(), new MimoAdListener() {
                        @Override
                        public void onAdPresent() {
                            ULLog.i(TAG, "showNormalInterstitialAdv----onAdPresent:");
                            showAdv(advType.typeInterstitial, interJson);
                            ULEventDispatcher.getInstance().dispatchEventWith(
                                    "eventULAccountTask", ULTool.getStrArray(String.valueOf(3),
                                            "ULXiaomiAdv", "interstitial", "success", "",
                                            advGroupId, advId,advEventDesc, ""));
                        }

                        @Override
                        public void onStimulateSuccess() {

                        }

                        @Override
                        public void onAdLoaded(int size) {
                            ULLog.i(TAG, "showNormalInterstitialAdv----onAdLoaded:");
                            // Cleared before show, so a throw from show still leaves later
                            // requests free to load.
                            interstitialLoading = false;
                            try {
                                // Shown as soon as it loads; a throw is only printed.
                                mInterstitialAdWorker.show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onAdFailed(String s) {
                            ULLog.e(TAG, "showNormalInterstitialAdv----onAdFailed:" + s);
                            interstitialLoading = false;
                            // The request moves on to the next network, with the prefixed message
                            // on the callback event and the raw message in the "failed" task
                            // event.
                            showNextAdv(advType.typeInterstitial, interJson, isStopDispatch);
                            ULEventDispatcher.getInstance().dispatchEventWith(
                                    "eventShowXiaomiAdvCallBack", "普通插屏:" + s);
                            ULEventDispatcher.getInstance().dispatchEventWith(
                                    "eventULAccountTask", ULTool.getStrArray(String.valueOf(3),
                                            "ULXiaomiAdv", "interstitial", "failed", s,
                                            advGroupId, advId,advEventDesc, ""));
                        }

                        @Override
                        public void onAdDismissed() {
                            ULLog.i(TAG, "showNormalInterstitialAdv----onAdDismissed:");
                            // Only reports close; with the decor view as container there is no
                            // overlay to clear.
                            showClose(advType.typeInterstitial, interJson);
                        }

                        @Override
                        public void onAdClick() {
                            ULLog.i(TAG, "showNormalInterstitialAdv----onAdClick:");
                            // Unlike the feed ad, a click here hides nothing.
                            showClicked(advType.typeInterstitial, interJson);
                            ULEventDispatcher.getInstance().dispatchEventWith(
                                    "eventULAccountTask", ULTool.getStrArray(String.valueOf(3),
                                            "ULXiaomiAdv", "interstitial", "clicked", "",
                                            advGroupId, advId,advEventDesc, ""));
                        }
                    }, AdType.AD_INTERSTITIAL);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The same in-flight guard as the feed ad. The flag is cleared in onAdLoaded and
                // onAdFailed.
                if (!interstitialLoading) {
                    try {
                        String interstitialID = ULTool.getRandomParamBySplit(ULTool.getCopOrConfigString("s_sdk_adv_xiaomi_interid", ""), "\\|");
                        mInterstitialAdWorker.load(interstitialID);
                        // Set only after load returns, so a throw from load leaves the flag false.
                        interstitialLoading = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Embedded, gift, icon and URL ads are in the disabled list, and their show methods here are
     * empty.
     */
    @Override
    public void showEmbeddedAdv(JsonValue json) {

    }

    @Override
    public void showGiftAdv(JsonValue json) {

    }

    @Override
    public void showIconAdv(JsonValue json) {

    }

    @Override
    public void showUrlAdv(JsonValue json) {

    }

    /**
     * Empty, so no call here closes a shown ad; ads end through the SDK's dismiss and click
     * callbacks.
     */
    @Override
    public void closeAdv(JsonValue json) {

    }

    /**
     * The hooks from here to onAttachedToWindow do nothing, apart from the log line in
     * onInitModule.
     */
    @Override
    public void onCreate() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onInitModule() {
        ULLog.i(TAG, "onInitModule!");
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onAttachedToWindow() {

    }

    /**
     * Both listeners use priority -1 and stop immediate propagation, so once this handler runs,
     * later listeners for the same event do not receive it. event.data must be a JsonValue or the
     * cast throws.
     */
    private void addListener() {
        ULEventDispatcher.getInstance().addEventListener("eventShowXiaomiInterAdv", -1,
                new ULEvent.EventCallBack() {
                    @Override
                    public void callEvent(ULEvent event) {
                        event.stopImmediatePropagation();
                        showInterstitialAdv((JsonValue) event.data);
                    }
                });
        ULEventDispatcher.getInstance().addEventListener("eventShowXiaomiVideoAdv", -1,
                new ULEvent.EventCallBack() {
                    @Override
                    public void callEvent(ULEvent event) {
                        event.stopImmediatePropagation();
                        showVideoAdv((JsonValue) event.data);
                    }
                });
    }

    @Override
    public void onDisposeModule() {
        // Recycles the last reward-video worker if a request created one; an exception is logged
        // so it does not reach the caller.
        try{
            if (rewardVideoAdWorker != null) {
                rewardVideoAdWorker.recycle();
            }
        }catch (Exception e){
            ULLog.e(TAG, "Video Worker Recycle Exception:" + e);
        }
    }

    /**
     * Neither JSON entry point handles a call; both return null for any input.
     */
    @Override
    public String onJsonAPI(String paramInJson) {
        return null;
    }

    @Override
    public String onJsonRpcCall(String jsonRpcCallStr) {
        return null;
    }

    @Override
    public void onSplashCreate() {

    }

    @Override
    public void onSplashStart() {

    }

    @Override
    public void onSplashResume() {
        // Trace from the initial false: the first resume skips the call and sets true. A pause
        // sets false, and the next resume again only sets true. Two resumes in a row with no pause
        // make the second find true, and calcCanJump removes the splash.
        if(mCanJump){
            calcCanJump();
        }
        mCanJump = true;
    }

    @Override
    public void onSplashPause() {
        // Because of this, a resume that follows a pause only re-arms the flag.
        mCanJump = false;
    }

    @Override
    public void onSplashStop() {

    }

    @Override
    public void onSplashRestart() {

    }

    @Override
    public void onSplashDestroy() {

    }

    @Override
    public JsonObject onResultChannelInfo(final JsonObject baseChannelInfo) {
        // Returns null whatever channel info is passed in.
        return null;
    }

    /**
     * The three result hooks below have empty bodies.
     */
    @Override
    public void onShowSuccess(advType type) {

    }

    @Override
    public void onShowFailed(advType type) {

    }

    @Override
    public void onShowCancel(advType type) {

    }

    /**
     * Single-method hook that chains the feed ad to the normal interstitial. showSingleNewsFeedAdv
     * calls it either at once when a feed load is in flight or from the feed worker's onAdFailed.
     */
    interface showADFailedCallback {
        void onFailed();
    }

}
