/*
 * Checks the dangerous runtime permissions that the app's manifest declares, asks for any still
 * missing, and then hands over to the logo activity. A config switch picks one of two flows. The
 * original flow makes one system request and continues whatever the answer. The new flow stores
 * denied permissions in the SharedPreferences file "saveDeniedPermission" and, on the next launch,
 * shows its own dialog instead of a fresh check. That dialog either re-requests the permissions or
 * opens the system settings page, and onActivityResult rechecks them on return. The usual order is
 * getCurrentPermissions, then checkPermissions, then onRequestPermissionsResult, then
 * showPermissionDialog, then settings, then onActivityResult.
 */
package cn.norrovia.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cn.norrovia.utils.CPResourceUtil;
import cn.norrovia.utils.ULTool;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The activity ends in one of two ways: startLogoActivity hands over to the logo screen, or the
 * dialog's cancel button finishes it without going on.
 */
public class ULPermissionActivity extends Activity {
    private static final String TAG = "ULPermissionActivity";
    /**
     * Used for the first request and for every re-request from the dialog or after settings;
     * onRequestPermissionsResult does not look at requestCode, so all results go through the same
     * handling.
     */
    private static final int PERMISSIONS_REQUEST_CODE = 1001;
    /**
     * Sent with the settings intent; onActivityResult only rechecks permissions when this code
     * comes back.
     */
    private static final int SETTING_ACTIVITY_REQUEST_CODE = 1002;


    /**
     * Dialog header used while at least one listed permission can still be asked for in-app.
     */
    private static final String COMMON_BODY_BEFORE_SETTING                             = "游戏需要下列权限才能运行:";
    /**
     * Dialog header used when none of the listed permissions shows a rationale; it is paired with
     * a button that opens settings.
     */
    private static final String COMMON_BODY_AFTER_SETTING                              = "由于没有获得以下权限,游戏不能正常运行,请在设置中给予我们权限:";
    /**
     * Set to this in onCreate and used as the context for every check, request and dialog below.
     */
    private Activity mActivity;

    /**
     * Candidate list: getCurrentPermissions keeps only the entries that the manifest also
     * declares, in this array's order. The blocks match the groups in initData, so a permission
     * added here needs a group there, or the dialog will not name it.
     */
    private String[] DANGEROUS_PERMISSIONS = {
            "android.permission.CAMERA",

            "android.permission.WRITE_CONTACTS",
            "android.permission.GET_ACCOUNTS",
            "android.permission.READ_CONTACTS",

            "android.permission.READ_CALL_LOG",
            "android.permission.READ_PHONE_STATE",
            "android.permission.CALL_PHONE",
            "android.permission.WRITE_CALL_LOG",
            "android.permission.USE_SIP",
            "android.permission.PROCESS_OUTGOING_CALLS",

            "com.android.voicemail.permission.ADD_VOICEMAIL",

            "android.permission.READ_CALENDAR",
            "android.permission.WRITE_CALENDAR",

            "android.permission.BODY_SENSORS",

            "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.ACCESS_COARSE_LOCATION",

            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE",

            "android.permission.RECORD_AUDIO",

            "android.permission.READ_SMS",
            "android.permission.RECEIVE_WAP_PUSH",
            "android.permission.RECEIVE_MMS",
            "android.permission.RECEIVE_SMS",
            "android.permission.SEND_SMS",
    };

    //存储在manifest文件中的敏感权限及敏感权限描述
    private ArrayList<String> targetPermissionList = new ArrayList<>();
    /**
     * Filled by initData in the new flow only; maps a display group name to its permissions, so
     * the dialog shows group names rather than raw permission strings.
     */
    private HashMap<String, String[]> permissionsDisMap = new HashMap<String, String[]>();
    /**
     * Holds the config switch as a string; onCreate and onRequestPermissionsResult both branch on
     * "1", so they take matching paths.
     */
    private String isUseNewVersionPermission = "0";
    /**
     * Holds at most one dialog: showPermissionDialog dismisses any earlier one before it builds
     * the next, and onActivityResult clears it on return from settings.
     */
    private AlertDialog alertDialog = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any content is set, because requestWindowFeature has to be called before
        // setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ULLog.i(TAG,"onCreate");
        mActivity = this;

        // Any value other than "1" keeps the original flow.
        isUseNewVersionPermission = ULTool.GetJsonVal(ULConfig.getConfigJsonObject(), "s_sdk_common_permission_switch", "0");

        if ("1".equals(isUseNewVersionPermission)) {
            //使用游戏新版权限弹窗
            //数据处理
            initData();
            //版本检测
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //android6.0以上
                // 判断之前是否申请过
                SharedPreferences preferences = getSharedPreferences("saveDeniedPermission", MODE_PRIVATE);
                // Null means no result has been stored yet, which this flow treats as a fresh
                // install; an empty set means the last stored result had nothing denied.
                Set<String> deniedPermission = preferences.getStringSet("deniedAfterRequestPermission", null);
                if (deniedPermission != null) {//判断是否为空
                    // An empty stored set goes straight to the logo activity without re-checking
                    // the current grant state.
                    if (deniedPermission.isEmpty()) {//拿到本地被拒绝权限,且数量为0
                        //直接进入游戏
                        startLogoActivity(mActivity);
                    } else {
                        // The set from getStringSet must not be modified, so it is copied into a
                        // new list before use. Only permissions still denied now are copied, as the
                        // user may have granted some in the settings since.
                        ArrayList<String> saveDeniedPermissionList = new ArrayList<>();
                        for (String perStr : deniedPermission) {
                            if (ContextCompat.checkSelfPermission(mActivity, perStr) != PackageManager.PERMISSION_GRANTED) {
                                saveDeniedPermissionList.add(perStr);
                            }
                        }

                        // Example: stored {CAMERA, RECORD_AUDIO} with CAMERA granted since leaves
                        // [RECORD_AUDIO], so the dialog names only the microphone group.
                        if (saveDeniedPermissionList.isEmpty()) {
                            //被拒绝权限均已被给予,直接进入游戏
                            startLogoActivity(mActivity);
                        } else {
                            //如果用户本地存储有被拒绝权限,则弹框重新申请或前往设置
                            showPermissionDialog(saveDeniedPermissionList);
                        }
                    }
                } else {
                    //没有本地权限被拒绝的记录,那么先获取当前应该申请的权限
                    getCurrentPermissions();
                    //检测是否需要动态申请权限
                    // 没有进行过申请（全新安装游戏），弹出申请框
                    checkPermissions();
                }
            } else {
                // Below Android 6.0 permissions are granted at install time, so there is nothing
                // to ask at runtime.
                startLogoActivity(mActivity);
            }
        } else {
            //使用原有方式权限
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //获取当前应该申请的权限
                getCurrentPermissions();
                //检测是否需要动态申请权限
                checkPermissions();
            } else {
                startLogoActivity(mActivity);
            }
        }
    }

    /**
     * Each group's array holds the same strings as the matching block of DANGEROUS_PERMISSIONS; a
     * permission found in no group is simply left out of the dialog text.
     */
    private void initData() {
        permissionsDisMap.put("相机", new String[]{"android.permission.CAMERA"});
        permissionsDisMap.put("联系人", new String[]{"android.permission.WRITE_CONTACTS", "android.permission.GET_ACCOUNTS", "android.permission.READ_CONTACTS"});
        permissionsDisMap.put("电话", new String[]{"android.permission.READ_CALL_LOG", "android.permission.READ_PHONE_STATE", "android.permission.CALL_PHONE", "android.permission.WRITE_CALL_LOG", "android.permission.USE_SIP", "android.permission.PROCESS_OUTGOING_CALLS"});
        permissionsDisMap.put("语音邮件", new String[]{"com.android.voicemail.permission.ADD_VOICEMAIL"});
        permissionsDisMap.put("日历", new String[]{"android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR"});
        permissionsDisMap.put("传感器", new String[]{"android.permission.BODY_SENSORS"});
        permissionsDisMap.put("位置信息", new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"});
        permissionsDisMap.put("存储空间", new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"});
        permissionsDisMap.put("麦克风", new String[]{"android.permission.RECORD_AUDIO"});
        permissionsDisMap.put("短信", new String[]{
                "android.permission.READ_SMS",
                "android.permission.RECEIVE_WAP_PUSH",
                "android.permission.RECEIVE_MMS",
                "android.permission.RECEIVE_SMS",
                "android.permission.SEND_SMS"});
    }

    /**
     * Relies on getCurrentPermissions having filled targetPermissionList first; the list is empty
     * when the manifest declares none of the candidates, and then the game starts at once.
     */
    private void checkPermissions() {
        //被申请的权限中，未被允许的权限列表
        if (targetPermissionList.size() == 0) {
            //不需要申请权限
            ULLog.i(TAG, "checkPermissions:没有需要动态获取的权限");
            startLogoActivity(mActivity);
        } else {
            // Only permissions not yet granted are requested, so a launch after a full grant ends
            // here with an empty list.
            ArrayList<String> deniedBeforeRequestPermissionList = new ArrayList<>();
            for (String permission : targetPermissionList) {
                if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                    deniedBeforeRequestPermissionList.add(permission);
                }
            }
            if (deniedBeforeRequestPermissionList.size() == 0) {
                ULLog.i(TAG, "checkPermissions:没有未被允许的权限");
                startLogoActivity(mActivity);
            } else {
                //重新申请前，先存储本地申请前被拒绝权限信息
                saveDeniedPermissionBySP("deniedBeforeRequestPermission", deniedBeforeRequestPermissionList);

                // The "before" set was saved just above, before the request, because
                // onActivityResult rechecks exactly that set after a settings visit. The system
                // prompt runs asynchronously, and its answer arrives in
                // onRequestPermissionsResult.
                String[] deniedPermissionArray = new String[deniedBeforeRequestPermissionList.size()];
                deniedBeforeRequestPermissionList.toArray(deniedPermissionArray);
                ActivityCompat.requestPermissions(mActivity, deniedPermissionArray, PERMISSIONS_REQUEST_CODE);
            }
        }
    }

    //获取当前需要判断的权限
    public void getCurrentPermissions() {
        // requestedPermissions holds the uses-permission entries of this app's own manifest,
        // looked up through its package name.
        PackageManager packManager = getPackageManager();
        PackageInfo packInfo;
        String[] manifestPermissons;
        try {
            ApplicationInfo applicationInfo = packManager.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            String packageName = applicationInfo.packageName;
            packInfo = packManager.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
            manifestPermissons = packInfo.requestedPermissions;
        } catch (PackageManager.NameNotFoundException e) {
            // If the lookup fails, the game starts without any check and targetPermissionList
            // stays empty.
            ULLog.e(TAG, "getCurrentPermissions:获取manifest申明权限异常");
            startLogoActivity(mActivity);
            return;
        }
        //判断SDK敏感权限列表内申请的权限中是否存在于获取的manifestPermisson队列中
        for (int i = 0; i < DANGEROUS_PERMISSIONS.length; i++) {
            // The inner break stops at the first equal manifest entry, so each candidate is added
            // at most once, in candidate order. Example: manifest {INTERNET, RECORD_AUDIO, CAMERA}
            // gives [CAMERA, RECORD_AUDIO].
            for (int j = 0; j < manifestPermissons.length; j++) {
                if (DANGEROUS_PERMISSIONS[i].equals(manifestPermissons[j])) {
                    targetPermissionList.add(manifestPermissons[j]);
                    break;
                }
            }
        }
    }

    private void startLogoActivity(Activity activity) {
        Class<?> startActivity;
        try {
            // The logo activity is looked up by name at runtime; if the lookup fails, this
            // activity only finishes and no further screen is shown.
            startActivity = Class.forName("cn.norrovia.core.ULLogoActivity");
        } catch (ClassNotFoundException e) {
            ULLog.e(TAG, "startLogoActivity:未找到logoActivity");
            activity.finish();
            return;
        }

        Intent intent = new Intent();
        intent.setClass(activity, startActivity);
        activity.startActivity(intent);
        // Finishing takes this screen off the back stack, so Back from the logo screen does not
        // return here.
        activity.finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Takes the same branch that onCreate took, since both read isUseNewVersionPermission.
        if ("1".equals(isUseNewVersionPermission)) {
            //新版权限结果处理
            ArrayList<String> requestResultPermissionList = new ArrayList<>();
            // Empty arrays mean the request was cancelled, e.g. while an earlier one is still shown;
            // that one is answered later, so nothing is decided or stored here.
            if (grantResults.length == 0) {
                return;
            }
            // Results are index-aligned with permissions. Example: [CAMERA, RECORD_AUDIO] with
            // [GRANTED, DENIED] collects [RECORD_AUDIO].
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    //没有获得权限
                    requestResultPermissionList.add(permissions[i]);
                }
            }
            //requestResultPermissionList 动态申请后的权限结果,存储到本地
            saveDeniedPermissionBySP("deniedAfterRequestPermission", requestResultPermissionList);
            // The list is stored even when it is empty, because an empty stored set lets the next
            // onCreate skip straight to the game.
            if (requestResultPermissionList.size() == 0) {
                //全部通过
                ULLog.i(TAG, "动态申请后所有权限都被给予");
                startLogoActivity(mActivity);
            } else {
                //动态申请后存在未被允许的权限
                showPermissionDialog(requestResultPermissionList);
            }
        } else {
            //原有方式处理权限
            //判断是否全部给予权限
            if (hasAllPermission(grantResults)) {
                ULLog.i(TAG, "权限获取成功");
            } else {
                ULTool.showToast(this, "", "为提升游戏体验,请重新设置权限");
            }
            // In the original flow the game starts whatever the user chose; a denial only produces
            // a toast.
            startLogoActivity(this);
        }
    }

    //是否全部被允许
    private static boolean hasAllPermission(int[] grantResults) {
        // Starts as false, so an empty results array counts as not all granted; the loop stops at
        // the first result that is not granted. Example: [0, -1] returns false and [0, 0] returns
        // true.
        boolean hasAllPermission = false;
        for (int result : grantResults) {
            if (result == PackageManager.PERMISSION_GRANTED) {
                hasAllPermission = true;
            } else {
                hasAllPermission = false;
                break;
            }
        }
        return hasAllPermission;
    }

    /**
     * Names the permission groups of the given list in a dialog, then either re-requests the whole
     * list or opens settings, depending on the rationale state.
     */
    private void showPermissionDialog(final ArrayList<String> requestPermissionList) {
        final ArrayList<String> rationalePermissionList = new ArrayList<>();
        for (String permission : requestPermissionList) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permission)) {
                //请求权限没有被用户拒绝，包括无询问标记和未询问
                rationalePermissionList.add(permission);
            }
        }
        String commonBody = COMMON_BODY_BEFORE_SETTING;
        String positiveBtn = "继续";
        String negativeBtn = "取消";

        // Only when no listed permission shows a rationale does the dialog switch to the settings
        // wording and button. Example: denied [CAMERA, READ_SMS] with only CAMERA showing a
        // rationale gives 1 of 2, so the button re-requests both.
        if (rationalePermissionList.size() == requestPermissionList.size()) {
            positiveBtn = "设置";
            commonBody = COMMON_BODY_AFTER_SETTING;
        }

        StringBuilder builder = new StringBuilder();
        builder.append(commonBody + '\n');
        ArrayList<String> desList = new ArrayList<>();

        // Group names follow the order of requestPermissionList, not the HashMap's order, and each
        // name appears once even when several of its permissions are denied.
        for (String permission : requestPermissionList) {
            for (Map.Entry<String, String[]> entry : permissionsDisMap.entrySet()) {
                String[] permissionArray = entry.getValue();
                List<String> list = Arrays.asList(permissionArray);
                if (list.contains(permission)) {
                    if (!desList.contains(entry.getKey())) {
                        desList.add(entry.getKey());
                    }
                    break;
                }
            }
        }

        if (!desList.isEmpty()) {
            for (String des : desList) {
                builder.append(des + "\n");
            }
        }
        String dialogBody = builder.toString();

        // 展示权限提示
        if (alertDialog != null) {
            // The earlier dialog is dismissed first, so only one stays on screen when results
            // arrive again.
            alertDialog.dismiss();
            alertDialog = null;
        }
        alertDialog = new AlertDialog.Builder(mActivity)
                .create();
        // Not cancelable, so Back and taps outside do not close it; only the two buttons leave it.
        alertDialog.setCancelable(false);
        alertDialog.show();
        Window window = alertDialog.getWindow();
        // The custom layout replaces the window content after show; its views are then found by
        // resource names resolved at runtime.
        window.setContentView(CPResourceUtil.getLayoutId(mActivity, "ul_permission_dialog_layout"));
        TextView dialogBodyView = window.findViewById(CPResourceUtil.getId(mActivity, "ul_permission_dialog_body"));
        dialogBodyView.setText(dialogBody);
        TextView dialogPositiveView = window.findViewById(CPResourceUtil.getId(mActivity, "ul_permission_dialog_positive"));
        dialogPositiveView.setText(positiveBtn);
        dialogPositiveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reference is cleared before acting, so a later showPermissionDialog or
                // onActivityResult finds no stale dialog.
                alertDialog.dismiss();
                alertDialog = null;
                // 前往设置或再次申请权限
                if (rationalePermissionList.size() == requestPermissionList.size()) {
                    gotoAppDetailIntent(mActivity);
                } else {
                    String[] array = new String[requestPermissionList.size()];
                    requestPermissionList.toArray(array);
                    // The answer comes back through onRequestPermissionsResult, which may show
                    // this dialog again.
                    ActivityCompat.requestPermissions(mActivity, array, PERMISSIONS_REQUEST_CODE);
                }
            }
        });
        TextView dialogNegativeView = window.findViewById(CPResourceUtil.getId(mActivity, "ul_permission_dialog_negative"));
        dialogNegativeView.setText(negativeBtn);
        dialogNegativeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel finishes without starting the logo activity, so the game does not go on.
                alertDialog.dismiss();
                alertDialog = null;
                // 取消按钮
                mActivity.finish();
            }
        });
    }

    //保存到SP
    private void saveDeniedPermissionBySP(String key, ArrayList<String> deniedRequestPermissionList) {
        // Same file that onCreate and onActivityResult read. Each call replaces the whole set
        // under the key, and apply writes it asynchronously.
        SharedPreferences saveDeniedPermission = getSharedPreferences("saveDeniedPermission", MODE_PRIVATE);
        SharedPreferences.Editor editor = saveDeniedPermission.edit();
        HashSet<String> deniedRequestPermissionSet = new HashSet<String>();
        for (String permission : deniedRequestPermissionList) {
            deniedRequestPermissionSet.add(permission);
        }
        editor.putStringSet(key, deniedRequestPermissionSet);
        editor.apply();
    }

    //前往应用程序的详情界面
    private void gotoAppDetailIntent(Activity activity) {
        Intent intent = new Intent();
        // Opens the system app-details page for this package; on return only the request code is
        // checked, not resultCode.
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        activity.startActivityForResult(intent, SETTING_ACTIVITY_REQUEST_CODE);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ULLog.i(TAG, "onActivityResult:");
        // Clears any dialog still held before this return path decides what to show next.
        if (alertDialog != null) {
            alertDialog.dismiss();
            alertDialog = null;
        }
        if (requestCode == SETTING_ACTIVITY_REQUEST_CODE) {
            //从SP中取出被拒绝权限，再次判断权限状态:
            SharedPreferences preferences = getSharedPreferences("saveDeniedPermission", MODE_PRIVATE);
            // Rechecks the set that checkPermissions saved before its last system request, that
            // is, everything missing then, rather than only what was denied last.
            Set<String> deniedBeforeRequestPermissionSet = preferences.getStringSet("deniedBeforeRequestPermission", null);
            if (deniedBeforeRequestPermissionSet != null) {
                if (deniedBeforeRequestPermissionSet.isEmpty()) {
                    ULLog.e(TAG, "onActivityResult:存储到本地权限为null");
                    startLogoActivity(mActivity);
                } else {
                    ArrayList<String> saveDeniedPermissionList = new ArrayList<>();
                    for (String perStr : deniedBeforeRequestPermissionSet) {
                        saveDeniedPermissionList.add(perStr);
                    }
                    //这里只取被拒绝权限当中未获得的
                    ArrayList<String> requestSettingPermissionList = new ArrayList<>();
                    // Example: saved {CAMERA, READ_SMS} and the user enabled CAMERA in settings,
                    // so the list becomes [READ_SMS], which is then stored and requested again.
                    for (String permission : saveDeniedPermissionList) {
                        if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                            requestSettingPermissionList.add(permission);
                        }
                    }
                    // Storing what remains lets a relaunch pick up from it in onCreate.
                    saveDeniedPermissionBySP("deniedAfterRequestPermission", requestSettingPermissionList);

                    if (requestSettingPermissionList.isEmpty()) {
                        //设置页面，所有在游戏开始前被拒绝权限均已被给予，直接进入游戏
                        ULLog.i(TAG, "onActivityResult:用户在设置页面中给予了所需所有权限");
                        startLogoActivity(mActivity);
                    } else {
                        String[] deniedPermissionArray = new String[requestSettingPermissionList.size()];
                        requestSettingPermissionList.toArray(deniedPermissionArray);
                        // Asks again directly, without the custom dialog; the answer goes through
                        // onRequestPermissionsResult.
                        ActivityCompat.requestPermissions(mActivity, deniedPermissionArray, PERMISSIONS_REQUEST_CODE);
                        //直接再次申请权限，就交给deniedBeforeRequestPermission中未获得的权限,向DeniedAfterRequestPermission中存储
                        //下次判断
                    }
                }
            } else {
                //如果出现异常，直接进入游戏
                ULLog.e(TAG, "onActivityResult:获取存储到本地权限失败");
                // Null means no set was ever saved by checkPermissions, so nothing is rechecked.
                startLogoActivity(mActivity);
            }
        }
    }

    /**
     * These lifecycle overrides only call through to the superclass and add no behaviour.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
