/*
 * Drives the app as a user would. It applies -Dconfig.* properties to the config, initialises the
 * ad SDK, prints every ad result, and then, for each launch, opens the launcher activity and steps
 * until the screen stays quiet before closing the whole stack. The activities list is the
 * simulated back stack with its top at the end. step handles at most one happening per call, and
 * run advances the clock only when nothing happened. The taps, denials and answers state carries
 * across launches in one run.
 */
package cn.calronia.gameapp.game17;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.norrovia.core.ULConfig;
import cn.norrovia.events.ULEvent;
import cn.norrovia.events.ULEventDispatcher;
import cn.norrovia.module.application.ApplicationULXiaomiAdv;

import com.eclipsesource.json.Json;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start (not a test): mvn -B test -Dtest=AppStart [options, see README]. Launches the app
 * in Robolectric from its launcher intent, answers the system as a user would, follows each activity
 * that the app starts and prints what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The simulated back stack; the last controller is the top activity. close can remove any
     * entry, not only the top.
     */
    private final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
    /**
     * Words to tap, one for each new dialog, taken from the front and consumed across all
     * launches.
     */
    private final List<String> taps = words("taps", "");
    /**
     * Steps after the ad request: "wait" advances the clock 20 s, and any other word is tapped on
     * the top screen.
     */
    private final List<String> advTaps = words("advTaps", "wait,关闭");
    /**
     * Denial counts per permission in system prompts, kept across launches.
     */
    private final Map<String, Integer> denials = new HashMap<>();
    /**
     * null grants every answer, a number N denies the first N answers, and any other value denies
     * them all.
     */
    private final String deny = System.getProperty("deny");
    /**
     * Counts system prompts and settings visits alike, so -Ddeny=N covers both.
     */
    private int answers = 0;
    /**
     * The last toast text and dialog reported, so each is printed and answered once.
     */
    private String lastToast = null;
    private Dialog lastDialog = null;

    /**
     * Example: -Dtaps=继续,取消 gives [继续, 取消]. An empty value gives an empty list rather than [""],
     * and the copy is mutable so remove works.
     */
    private static List<String> words(String key, String defaultValue) {
        String value = System.getProperty(key, defaultValue);
        return new ArrayList<>(value.isEmpty() ? List.of() : Arrays.asList(value.split(",")));
    }

    @Test
    public void start() throws Exception {
        // Example: -Dconfig.s_sdk_game_activity=X sets key s_sdk_game_activity to "X";
        // substring(7) drops the "config." prefix, and every value goes in as a string.
        for (String key : System.getProperties().stringPropertyNames()) {
            if (key.startsWith("config.")) {
                ULConfig.getConfigJsonObject().set(key.substring(7), System.getProperty(key));
            }
        }
        // Runs after the config.* overrides, so s_sdk_adv_xiaomi_appid can come from the command
        // line.
        ApplicationULXiaomiAdv.init(app);
        // Priority 0; prints each ad result as the game would receive it.
        ULEventDispatcher.getInstance().addEventListener("eventAdvResult", 0, new ULEvent.EventCallBack() {
            @Override
            public void callEvent(ULEvent event) {
                System.out.println("[game] eventAdvResult " + event.data);
            }
        });
        // Every launch runs in the same process, so static state such as NorroViaManager's modules
        // and the ULConfig object carries over.
        int launches = Integer.getInteger("launches", 1);
        for (int i = 1; i <= launches; i++) {
            System.out.println("== launch " + i + " ==");
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            open(launch);
            run();
            // Closed from the top down, so each activity underneath is printed again as it comes
            // back on top, then closed too.
            while (!activities.isEmpty()) {
                close(activities.get(activities.size() - 1));
            }
        }
    }

    private void run() throws Exception {
        String advEvent = System.getProperty("adv");
        // Stops after 20 idle rounds in a row, 10 s of quiet simulated time; any handled step
        // resets the count.
        for (int idle = 0; idle < 20; ) {
            if (step()) {
                idle = 0;
            } else if (advEvent != null && top() instanceof GameActivity) {
                // An event name containing "Video" asks for advId video_reward; any other name
                // asks for inter_pass.
                String advId = advEvent.contains("Video") ? "video_reward" : "inter_pass";
                System.out.println("[game] " + advEvent + " {advId: " + advId + "}");
                ULEventDispatcher.getInstance().dispatchEventWith(advEvent, Json.object().add("advId", advId).add("tag", "start"));
                advEvent = null;
                // Runs what the request posted to the main looper before the screen is printed.
                shadowOf(Looper.getMainLooper()).idle();
                print("screen", top(), top().getWindow().getDecorView());
                for (String tap : advTaps) {
                    if (tap.equals("wait")) {
                        System.out.println("[user] waits 20 s");
                        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
                    } else if (!tap(top().getWindow().getDecorView(), tap)) {
                        break;
                    }
                    shadowOf(Looper.getMainLooper()).idle();
                }
                print("screen", top(), top().getWindow().getDecorView());
            } else {
                // Nothing happened, so the clock moves half a second and delayed posts such as the
                // logo and splash timers can fire.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                idle++;
            }
        }
        // top() is null once every activity has been closed.
        System.out.println("[end] on screen: " + (top() == null ? "nothing, the app is closed" : top().getClass().getSimpleName()));
    }

    //one thing that happened on screen, answered as the user; false when nothing happened
    private boolean step() throws Exception {
        // Printed only when the text differs from the last toast, so the same text shown twice in
        // a row prints once.
        if (ShadowToast.getTextOfLatestToast() != null && !ShadowToast.getTextOfLatestToast().equals(lastToast)) {
            lastToast = ShadowToast.getTextOfLatestToast();
            System.out.println("[toast] " + lastToast);
        }
        // Iterates over a copy because open and close change the list; each branch returns, so one
        // happening is handled per call.
        for (ActivityController<? extends Activity> controller : new ArrayList<>(activities)) {
            Activity activity = controller.get();
            ShadowActivity shadow = shadowOf(activity);
            // getNextStartedActivity consumes the intent, so each start is seen once.
            Intent started = shadow.getNextStartedActivity();
            // A permission request is answered here and opens no activity.
            if (started != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(started.getAction())) {
                String[] permissions = started.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
                System.out.println("[system] asks for " + String.join(", ", permissions));
                boolean denied = answer(permissions, false);
                for (String permission : permissions) {
                    //after the first denial the system gives a rationale; after a second, it asks no more
                    shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(permission, denied && denials.merge(permission, 1, Integer::sum) == 1);
                }
                // Sent after the grants, so checkSelfPermission reports the user's choice.
                answerPermissionRequest(activity, started);
                return true;
            }
            if (started != null && Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(started.getAction())) {
                System.out.println("[system] opens the app's settings: " + started.getData());
                // In the settings the user answers for every permission the manifest requests, not
                // only those last asked for.
                String[] permissions = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
                answer(permissions, true);
                System.out.println("[user] comes back from the settings");
                // The app gets a cancelled result and has to check the permissions again itself.
                shadow.receiveResult(started, Activity.RESULT_CANCELED, null);
                return true;
            }
            // Any other explicit intent opens the named activity on top of the stack. An implicit
            // intent without a component is consumed and nothing else happens.
            if (started != null && started.getComponent() != null) {
                open(started);
                return true;
            }
            // A finishing activity is torn down on a step after its finish call.
            if (activity.isFinishing()) {
                close(controller);
                return true;
            }
        }
        // Only the latest dialog is checked. It is printed once and tapped while words remain; if
        // the word is missing or none remain, the step counts as idle.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog != lastDialog) {
            lastDialog = dialog;
            print("dialog", top(), dialog.getWindow().getDecorView());
            if (!taps.isEmpty()) {
                return tap(dialog.getWindow().getDecorView(), taps.remove(0));
            }
        }
        return false;
    }

    /** Answers the activity's permission request as the system does: each permission as the user has set it. */
    public static void answerPermissionRequest(Activity activity, Intent request) {
        String[] permissions = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        int[] results = new int[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            // Reads the current grant state, so any grants must be applied before this call; each
            // entry is PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1).
            results[i] = activity.checkSelfPermission(permissions[i]);
        }
        Intent answer = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, permissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
        // Hands the names and results back to the activity that made the request.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, answer);
    }

    //the user's answer: deny (all answers, or the first N with -Ddeny=N) or grant
    private boolean answer(String[] permissions, boolean inSettings) {
        // Example: -Ddeny=2 denies answers 0 and 1 and grants from the third on; -Ddeny=all denies
        // every answer.
        boolean denied = deny != null && (!deny.matches("\\d+") || answers < Integer.parseInt(deny));
        answers++;
        System.out.println("[user] " + (denied ? "denies" : "grants") + (inSettings ? " in the settings" : ""));
        // A denial revokes nothing, so permissions granted earlier stay granted.
        if (!denied) {
            shadowOf(app).grantPermissions(permissions);
        }
        return denied;
    }

    /**
     * Class.forName throws for an unknown class name, and the exception ends the run.
     */
    private void open(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        if (top() != null) {
            // The screen underneath loses focus, as it would when a new activity covers it.
            top().onWindowFocusChanged(false);
        }
        activities.add(controller);
        // setup drives the activity through create, start, post-create, resume and visible before
        // its screen is printed.
        controller.setup();
        print("screen", controller.get(), controller.get().getWindow().getDecorView());
    }

    private void close(ActivityController<? extends Activity> controller) {
        // Taken before removal, because top() changes once the controller leaves the list.
        boolean wasTop = controller.get() == top();
        activities.remove(controller);
        System.out.println("[closed] " + controller.get().getClass().getSimpleName());
        controller.pause().stop().destroy();
        // The new top is printed only if the closed activity was on top and the new top is not
        // itself finishing.
        if (wasTop && top() != null && !top().isFinishing()) {
            print("screen", top(), top().getWindow().getDecorView());
        }
    }

    private Activity top() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1).get();
    }

    private static void print(String kind, Activity activity, View root) {
        List<String> shown = new ArrayList<>();
        collect(root, shown);
        System.out.println("[" + kind + "] " + activity.getClass().getSimpleName() + ": " + (shown.isEmpty() ? "(no text)" : String.join(" | ", shown)));
    }

    /**
     * Depth first over shown views; hidden subtrees are skipped entirely. A colour background
     * below full alpha is marked as a dimmed overlay, and each non-empty text is trimmed with line
     * breaks shown as " / ", so "电话\n位置" becomes "电话 / 位置".
     */
    private static void collect(View view, List<String> shown) {
        if (!view.isShown()) {
            return;
        }
        if (view.getBackground() instanceof ColorDrawable && ((ColorDrawable) view.getBackground()).getAlpha() < 255) {
            shown.add("(dimmed overlay)");
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            shown.add(((TextView) view).getText().toString().trim().replace("\n", " / "));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), shown);
            }
        }
    }

    /**
     * Returns false without output when no shown view has that text; otherwise returns
     * performClick's result, which is true when a click listener ran.
     */
    public static boolean tap(View root, String word) {
        View view = find(root, word);
        if (view == null) {
            return false;
        }
        System.out.println("[user] taps " + word);
        return view.performClick();
    }

    /** The shown view whose text is the word, or null. */
    public static View find(View root, String word) {
        // The text must match exactly; the search is depth first and the first match in child
        // order wins. Hidden groups are still searched, but only shown views are returned.
        if (root instanceof TextView && word.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), word);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
