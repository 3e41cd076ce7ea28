/*
 * Robolectric tests for ULPermissionActivity under both values of config key
 * s_sdk_common_permission_switch, plus ULLogoActivity's timed launch.
 * AppStart.answerPermissionRequest plays the system prompt. With "0" the activity asks once for
 * the four dangerous permissions, shows a toast on any denial and goes on to the logo. With "1" it
 * explains denials in a dialog, can send the user to the app's settings, checks again on return
 * and reaches the logo only when all four are granted.
 */
package cn.norrovia.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.widget.TextView;

import cn.calronia.gameapp.game17.AppStart;
import cn.calronia.gameapp.game17.GameActivity;
import cn.calronia.gameapp.game17.R;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ULPermissionActivityTest {
    private static final String PHONE = "android.permission.READ_PHONE_STATE";
    private static final String STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";
    //the manifest's dangerous permissions, in DANGEROUS_PERMISSIONS' order
    private static final String[] ASKED = {PHONE, "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.ACCESS_COARSE_LOCATION", STORAGE};
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The switch is set before the build because setup runs the activity through create and
     * resume, where it reads the switch.
     */
    private Activity launch(String permissionSwitch) {
        ULConfig.getConfigJsonObject().set("s_sdk_common_permission_switch", permissionSwitch);
        return Robolectric.buildActivity(ULPermissionActivity.class).setup().get();
    }

    //the system's prompt, answered with what the user has granted so far
    private String[] answer(Activity activity, String... granted) {
        // Fails unless the activity's next start is a permission request. Grants are applied
        // before the answer so they appear in the results, and the requested names are returned
        // for checking.
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.getAction());
        shadowOf(app).grantPermissions(granted);
        AppStart.answerPermissionRequest(activity, request);
        return request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
    }

    /**
     * The logo must be the next started activity, so no permission request may come before it, and
     * the activity must be finishing.
     */
    private static void assertStartsLogo(Activity activity) {
        assertEquals(ULLogoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /**
     * The most recent dialog, which must be showing.
     */
    private static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static void tap(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
    }

    @Test
    public void originalFlowAsksThenGoesOnToLogoWithToastOnDenial() {
        // PHONE is granted and the other three are denied: one denial brings the toast, and the
        // flow still goes on to the logo.
        Activity activity = launch("0");
        assertArrayEquals(ASKED, answer(activity, PHONE));
        assertEquals("为提升游戏体验,请重新设置权限", ShadowToast.getTextOfLatestToast());
        assertStartsLogo(activity);
    }

    @Test
    public void originalFlowBranches() {
        Activity cancelled = launch("0");
        // A cancelled result carries no arrays.
        shadowOf(cancelled).receiveResult(shadowOf(cancelled).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertEquals("an empty answer counts as denied", "为提升游戏体验,请重新设置权限", ShadowToast.getTextOfLatestToast());
        assertStartsLogo(cancelled);

        ShadowToast.reset();
        // Granting all four gives no toast.
        answer(launch("0"), ASKED);
        assertNull(ShadowToast.getTextOfLatestToast());

        // The grants from the launch before are still in place, so this launch starts the logo
        // with no request first.
        Activity granted = launch("0");
        assertStartsLogo(granted);
    }

    @Test
    public void newFlowExplainsDenialAsksAgainAndRemembersTheGrant() {
        Activity activity = launch("1");
        // A rationale flag on every permission leads to the dialog offering 继续 instead of 设置. The
        // body lists each group once in ASKED order, with location covering both location
        // permissions.
        for (String permission : ASKED) {
            shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        }
        // No grants, so all four are denied.
        answer(activity);
        Dialog dialog = dialog();
        assertEquals("游戏需要下列权限才能运行:\n电话\n位置信息\n存储空间\n", text(dialog, R.id.ul_permission_dialog_body));
        assertEquals("继续", text(dialog, R.id.ul_permission_dialog_positive));
        assertEquals("取消", text(dialog, R.id.ul_permission_dialog_negative));
        tap(dialog, R.id.ul_permission_dialog_positive);
        // After 继续 the same four are asked again, and granting them all leads to the logo.
        assertArrayEquals(ASKED, answer(activity, ASKED));
        assertStartsLogo(activity);

        // A fresh launch with everything granted goes straight to the logo.
        assertStartsLogo(launch("1"));
    }

    @Test
    public void newFlowGoesToSettingsAndRechecksOnReturn() {
        Activity activity = launch("1");
        // Only PHONE is granted and no rationale flags are set, so the dialog lists the missing
        // groups and offers 设置.
        answer(activity, PHONE);
        Dialog dialog = dialog();
        assertEquals("由于没有获得以下权限,游戏不能正常运行,请在设置中给予我们权限:\n位置信息\n存储空间\n", text(dialog, R.id.ul_permission_dialog_body));
        assertEquals("设置", text(dialog, R.id.ul_permission_dialog_positive));
        tap(dialog, R.id.ul_permission_dialog_positive);
        // 设置 opens the app details settings for this package.
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:cn.calronia.gameapp.game17", settings.getDataString());

        // The two location permissions are granted while in the settings. On return the activity
        // asks the system again, but only for STORAGE.
        shadowOf(app).grantPermissions(ASKED[1], ASKED[2]);
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);
        // No grants here, so STORAGE stays denied and the dialog comes back.
        assertArrayEquals(new String[]{STORAGE}, answer(activity));
        tap(dialog(), R.id.ul_permission_dialog_positive);
        settings = shadowOf(activity).getNextStartedActivity();
        shadowOf(app).grantPermissions(STORAGE);
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);
        // STORAGE is granted in the settings, so the check on return finds everything granted.
        assertStartsLogo(activity);

        assertStartsLogo(launch("1"));
    }

    @Test
    public void newFlowRelaunchAfterDenialGoesStraightToDialogUntilGrantedAndCancelCloses() {
        // The first launch is denied entirely.
        answer(launch("1"));
        Activity relaunched = launch("1");
        // After that denial the next launch shows the dialog directly, with no system request.
        assertNull("no new request", shadowOf(relaunched).getNextStartedActivity());
        // 取消 finishes the activity and starts nothing.
        tap(dialog(), R.id.ul_permission_dialog_negative);
        assertTrue(relaunched.isFinishing());
        assertNull(shadowOf(relaunched).getNextStartedActivity());

        // Once everything is granted, a launch goes straight to the logo.
        shadowOf(app).grantPermissions(ASKED);
        assertStartsLogo(launch("1"));
    }

    @Test
    public void logoStartsTheConfiguredGameActivityAfterItsTime() {
        // Relies on the config already naming GameActivity under s_sdk_game_activity.
        Activity logo = Robolectric.buildActivity(ULLogoActivity.class).setup().get();
        // Nothing starts before the two-second delay has passed.
        assertNull(shadowOf(logo).getNextStartedActivity());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(GameActivity.class.getName(), shadowOf(logo).getNextStartedActivity().getComponent().getClassName());
        assertTrue(logo.isFinishing());

        // This changes the shared config object, so any later reader in this process sees the
        // unknown class name.
        ULConfig.getConfigJsonObject().set("s_sdk_game_activity", "cn.calronia.gameapp.game17.Missing");
        Activity missing = Robolectric.buildActivity(ULLogoActivity.class).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // An unknown class starts nothing, yet the logo still finishes.
        assertNull(shadowOf(missing).getNextStartedActivity());
        assertTrue(missing.isFinishing());
    }
}
