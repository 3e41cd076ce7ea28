/*
 * Drives the Xiaomi ad module only through dispatcher events, on a GameActivity whose onCreate
 * calls NorroViaManager.init, with the Mimo worker classes. Three listeners write what the game
 * would hear into one list, in arrival order. These are the eventAdvResult JSON as "advId advType
 * result", the eventULAccountTask string arrays and the eventShowXiaomiAdvCallBack data. Each
 * helper clears that list, then sends requests or taps a view by its text, then runs due
 * main-looper work so that the workers' posted load results arrive before the asserts. The tests
 * cover reward video, the interstitial's feed-then-normal fallback, failure reports, overlapping
 * requests and disposal.
 */
package cn.norrovia.module.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;

import cn.calronia.gameapp.game17.AppStart;
import cn.calronia.gameapp.game17.GameActivity;
import cn.norrovia.core.ULConfig;
import cn.norrovia.events.ULEvent;
import cn.norrovia.events.ULEventDispatcher;
import cn.norrovia.module.application.ApplicationULXiaomiAdv;

import com.eclipsesource.json.Json;
import com.eclipsesource.json.JsonObject;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ULXiaomiAdvTest {
    //what the game hears: each eventAdvResult, task event and SDK callback, in order
    private final List<String> heard = new ArrayList<>();
    /**
     * Kept as a controller so that disposeRecyclesTheVideoWorker can drive pause, stop and
     * destroy, which reaches NorroViaManager.dispose through GameActivity.onDestroy.
     */
    private ActivityController<GameActivity> game;

    @Before
    public void startGame() {
        ULEventDispatcher.getInstance().addEventListener("eventAdvResult", 0, new ULEvent.EventCallBack() {
            @Override
            public void callEvent(ULEvent event) {
                JsonObject json = (JsonObject) event.data;
                // A missing key reads as "", so an absent field shows up as a gap in the line
                // rather than as "null".
                heard.add(json.getString("advId", "") + " " + json.getString("advType", "") + " " + json.getString("result", ""));
            }
        });
        ULEventDispatcher.getInstance().addEventListener("eventULAccountTask", 0, new ULEvent.EventCallBack() {
            @Override
            public void callEvent(ULEvent event) {
                // Arrays.toString joins the elements with ", ", so an empty field appears as ", ,"
                // in the expected lines.
                heard.add("task " + Arrays.toString((String[]) event.data));
            }
        });
        ULEventDispatcher.getInstance().addEventListener("eventShowXiaomiAdvCallBack", 0, new ULEvent.EventCallBack() {
            @Override
            public void callEvent(ULEvent event) {
                heard.add("callback " + event.data);
            }
        });
        // setup() runs onCreate after the three listeners are registered.
        game = Robolectric.buildActivity(GameActivity.class).setup();
    }

    //the game asks once for each ad id, before any of them has loaded
    private List<String> ask(String event, String... advIds) {
        heard.clear();
        for (String advId : advIds) {
            // Each request carries its advId and the tag "level1", which comes back as the eighth
            // task field.
            ULEventDispatcher.getInstance().dispatchEventWith(event, Json.object().add("advId", advId).add("tag", "level1"));
        }
        // idle() runs only tasks due now: the workers' load callbacks, posted with no delay, run
        // here, but the video's 15000 ms completion does not.
        shadowOf(Looper.getMainLooper()).idle();
        return heard;
    }

    private List<String> tap(String word) {
        heard.clear();
        // The assert fails, with the word as its message, when no view with that word was tapped.
        assertTrue(word, AppStart.tap(game.get().getWindow().getDecorView(), word));
        shadowOf(Looper.getMainLooper()).idle();
        return heard;
    }

    private View adView() {
        // Gives null once no "广告" view is left under the decor view, which the tests use to check
        // that an ad was removed.
        return AppStart.find(game.get().getWindow().getDecorView(), "广告");
    }

    @Test
    public void videoPlaysThroughToClosed() {
        assertEquals(Arrays.asList(
                "task [3, ULXiaomiAdv, video, branchAdvRequest, , group_video, video_reward, level1, ]",
                "video_reward typeVideo show"), ask("eventShowXiaomiVideoAdv", "video_reward"));
        // 15 s equals the worker's VIDEO_PLAY_TIME, so the delayed onVideoComplete runs, and only
        // after that does closing count as success.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertEquals(Arrays.asList("video_reward typeVideo closed",
                "task [3, ULXiaomiAdv, video, success, , group_video, video_reward, level1, ]"), tap("关闭"));
        assertEquals(null, adView());
    }

    @Test
    public void videoClosedEarlyFailsUnlessClicked() {
        ask("eventShowXiaomiVideoAdv", "video_reward");
        // An early close reports the failed task before the failed result, the reverse of the
        // success order.
        assertEquals(Arrays.asList(
                "task [3, ULXiaomiAdv, video, failed, adv not play completed, group_video, video_reward, level1, ]",
                "video_reward typeVideo failed"), tap("关闭"));

        // With "no_group" the task's group field is empty, and a click before the close makes the
        // close a success without waiting for the play time.
        ask("eventShowXiaomiVideoAdv", "no_group");
        assertEquals(Arrays.asList("no_group typeVideo clicked",
                "task [3, ULXiaomiAdv, video, clicked, , , no_group, level1, ]"), tap("广告"));
        assertEquals(Arrays.asList("no_group typeVideo closed",
                "task [3, ULXiaomiAdv, video, success, , , no_group, level1, ]"), tap("关闭"));
    }

    @Test
    public void videoFailuresGoToTheNextNetwork() {
        // With an empty video id the worker's load ends in onAdFailed("no ad id"), which the game
        // hears as a failed result, a callback and a failed task.
        ULConfig.getConfigJsonObject().set("s_sdk_adv_xiaomi_videoid", "");
        assertEquals(Arrays.asList("task [3, ULXiaomiAdv, video, branchAdvRequest, , group_video, video_reward, level1, ]",
                "video_reward typeVideo failed", "callback no ad id",
                "task [3, ULXiaomiAdv, video, failed, no ad id, group_video, video_reward, level1, ]"),
                ask("eventShowXiaomiVideoAdv", "video_reward"));

        ULConfig.getConfigJsonObject().set("s_sdk_adv_xiaomi_appid", "");
        // Running the application init again with an empty app id makes MimoSdk.init return false,
        // so the next requests report "adv init failed".
        ApplicationULXiaomiAdv.init(RuntimeEnvironment.getApplication());
        assertEquals(Arrays.asList("task [3, ULXiaomiAdv, video, branchAdvRequest, , group_video, video_reward, level1, ]",
                "video_reward typeVideo failed", "callback adv init failed",
                "task [3, ULXiaomiAdv, video, failed, adv init failed, group_video, video_reward, level1, ]"),
                ask("eventShowXiaomiVideoAdv", "video_reward"));
        // get(1) skips the branchAdvRequest task line; the interstitial fails as well once init
        // has failed.
        assertEquals("inter_pass typeInterstitial failed", ask("eventShowXiaomiInterAdv", "inter_pass").get(1));
    }

    @Test
    public void interstitialShowsTheFeedAdInADimmedOverlay() {
        assertEquals(Arrays.asList(
                "task [3, ULXiaomiAdv, interstitial, branchAdvRequest, , group_inter, inter_pass, level1, ]",
                "inter_pass typeInterstitial show",
                "task [3, ULXiaomiAdv, interstitial, success, , group_inter, inter_pass, level1, ]"),
                ask("eventShowXiaomiInterAdv", "inter_pass"));
        // adView() finds the "广告" text, whose parent is the ad layout and whose grandparent is the
        // overlay that holds it.
        View overlay = (View) adView().getParent().getParent();
        assertTrue(overlay.isShown());
        // An alpha of 77 out of 255 makes a black overlay at about 30% opacity.
        assertEquals(Color.argb(77, 0, 0, 0), ((ColorDrawable) overlay.getBackground()).getColor());
        assertEquals(Arrays.asList("inter_pass typeInterstitial closed"), tap("关闭"));
        assertFalse(overlay.isShown());
    }

    @Test
    public void interstitialFallsBackToNormalThenToTheNextNetwork() {
        ULConfig.getConfigJsonObject().set("s_sdk_adv_xiaomi_singleid", "");
        // subList(1, 4) skips the branchAdvRequest line; the feed ad fails on its empty id, and
        // the normal interstitial still shows.
        assertEquals(Arrays.asList("callback 信息流:no ad id", "inter_pass typeInterstitial show",
                "task [3, ULXiaomiAdv, interstitial, success, , group_inter, inter_pass, level1, ]"),
                ask("eventShowXiaomiInterAdv", "inter_pass").subList(1, 4));
        // The normal interstitial's layout goes straight onto the decor view, with no dimmed
        // overlay around it.
        assertEquals(game.get().getWindow().getDecorView(), adView().getParent().getParent());
        assertEquals(Arrays.asList("inter_pass typeInterstitial closed"), tap("关闭"));

        ULConfig.getConfigJsonObject().set("s_sdk_adv_xiaomi_interid", "");
        // With both ids empty, the failed result comes between the feed and normal callbacks, and
        // the failed task comes last.
        assertEquals(Arrays.asList("callback 信息流:no ad id", "inter_pass typeInterstitial failed", "callback 普通插屏:no ad id",
                "task [3, ULXiaomiAdv, interstitial, failed, no ad id, group_inter, inter_pass, level1, ]"),
                ask("eventShowXiaomiInterAdv", "inter_pass").subList(1, 5));
    }

    @Test
    public void askedAgainWhileLoadingEachRequestGetsItsOwnResult() {
        // Both requests are sent before the looper idles, so the second one arrives while the
        // first is still loading.
        assertEquals(Arrays.asList("video_reward typeVideo show", "video_again typeVideo show"),
                results(ask("eventShowXiaomiVideoAdv", "video_reward", "video_again")));
        assertEquals("the feed ad is busy, so the second one falls back to the normal interstitial",
                Arrays.asList("inter_pass typeInterstitial show", "inter_again typeInterstitial show"),
                results(ask("eventShowXiaomiInterAdv", "inter_pass", "inter_again")));

        // With no feed id both requests need the normal interstitial, and the expected results put
        // the first request's failure ahead of the second one's show.
        ULConfig.getConfigJsonObject().set("s_sdk_adv_xiaomi_singleid", "");
        assertEquals("the normal interstitial is busy, so the first one goes to the next network",
                Arrays.asList("inter_pass typeInterstitial failed", "inter_again typeInterstitial show"),
                results(ask("eventShowXiaomiInterAdv", "inter_pass", "inter_again")));
    }

    private static List<String> results(List<String> heard) {
        // Keeps only eventAdvResult lines, since only their advType ("typeVideo",
        // "typeInterstitial") contains " type"; task and callback lines are dropped.
        return heard.stream().filter(line -> line.contains(" type")).collect(Collectors.toList());
    }

    @Test
    public void disposeRecyclesTheVideoWorker() {
        ask("eventShowXiaomiVideoAdv", "video_reward");
        assertTrue(adView().isShown());
        // destroy() runs GameActivity.onDestroy and so NorroViaManager.dispose, after which the
        // video's ad layout must be gone from the decor view.
        game.pause().stop().destroy();
        assertEquals(null, adView());
    }
}
