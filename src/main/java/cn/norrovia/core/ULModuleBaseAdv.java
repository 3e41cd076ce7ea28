/*
 * Base class for ad-network modules. Subclasses implement the lifecycle hooks and one show hook
 * per ad type, and the base turns show outcomes into eventAdvResult events on the shared
 * dispatcher. When a module cannot serve a request, showNextAdv hands it down NorroViaManager's
 * module list, skipping modules that opted out of that type, and reports failure when none is
 * left. The constructor calls onConstructorAdv before subclass field initialisers run, so that
 * hook must not rely on subclass fields.
 */
package cn.norrovia.core;

import cn.norrovia.events.ULEventDispatcher;
import cn.norrovia.utils.ULTool;

import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;

import java.util.EnumSet;
import java.util.List;

public abstract class ULModuleBaseAdv {
    private static final String TAG = "ULModuleBaseAdv";

    public enum advType {
        typeSplash, typeBanner, typeInterstitial, typeVideo, typeEmbedded, typeGift, typeIcon, typeUrl
    }

    //不参与优先级分配的广告类型
    private final EnumSet<advType> disableAdvTypes = EnumSet.noneOf(advType.class);

    public ULModuleBaseAdv() {
        onConstructorAdv();
    }

    /**
     * Adding a type twice has no extra effect, and a call with no arguments changes nothing.
     */
    public void setDisableAdvPriority(advType... types) {
        for (advType type : types) {
            disableAdvTypes.add(type);
        }
    }

    //配置中广告位的分组id,没有则为""
    public static String getBaseAdvInfoGroupIdById(String advId) {
        // Example: with config {"s_sdk_base_adv_info":{"inter_pass":{"groupId":"g1"}}}, advId
        // inter_pass gives "g1"; an unknown id, or a config without that section, gives "".
        JsonValue advInfo = ULConfig.getConfigJsonObject().get("s_sdk_base_adv_info");
        JsonValue adv = advInfo == null ? null : advInfo.asObject().get(advId);
        return adv == null ? "" : ULTool.GetJsonVal(adv.asObject(), "groupId", "");
    }

    public void showAdv(advType type, JsonObject json) {
        dispatchAdvResult(type, json, "show");
    }

    public void showClicked(advType type, JsonObject json) {
        dispatchAdvResult(type, json, "clicked");
    }

    public void showClose(advType type, JsonObject json) {
        dispatchAdvResult(type, json, "closed");
    }

    public void showFailed(advType type, JsonObject json) {
        dispatchAdvResult(type, json, "failed");
    }

    //交给列表中下一个未屏蔽该类型的模块,没有或isStopDispatch时返回失败
    public void showNextAdv(advType type, JsonObject json, boolean isStopDispatch) {
        if (!isStopDispatch) {
            List<ULModuleBaseAdv> modules = NorroViaManager.getModules();
            for (int i = modules.indexOf(this) + 1; i < modules.size(); i++) {
                ULModuleBaseAdv module = modules.get(i);
                if (!module.disableAdvTypes.contains(type)) {
                    ULLog.i(TAG, "showNextAdv:" + type + "->" + module.getClass().getSimpleName());
                    module.showAdvByType(type, json);
                    return;
                }
            }
        }
        showFailed(type, json);
    }

    private void showAdvByType(advType type, JsonObject json) {
        // Routes by type to the matching abstract show hook; every enum constant has a case.
        switch (type) {
            case typeSplash: showSplashAdv(json); break;
            case typeBanner: showBannerAdv(json); break;
            case typeInterstitial: showInterstitialAdv(json); break;
            case typeVideo: showVideoAdv(json); break;
            case typeEmbedded: showEmbeddedAdv(json); break;
            case typeGift: showGiftAdv(json); break;
            case typeIcon: showIconAdv(json); break;
            case typeUrl: showUrlAdv(json); break;
        }
    }

    //广告结果通知游戏: 请求的json加上广告类型和结果
    private void dispatchAdvResult(advType type, JsonObject json, String result) {
        // A new object is built, so the caller's object itself is not modified. The keys advType
        // and result overwrite any same-named keys copied from it. Example: {"advId":"inter_pass"}
        // shown as an interstitial becomes
        // {"advId":"inter_pass","advType":"typeInterstitial","result":"show"}.
        JsonObject resultJson = new JsonObject().merge(json).set("advType", type.name()).set("result", result);
        ULLog.i(TAG, "eventAdvResult:" + resultJson);
        // Listeners receive this synchronously, in priority order, before the method returns.
        ULEventDispatcher.getInstance().dispatchEventWith("eventAdvResult", resultJson);
    }

    public abstract void onConstructorAdv();

    public abstract void onInitModule();

    public abstract void initModuleAdv();

    public abstract void onDisposeModule();

    public abstract void showSplashAdv(JsonValue json);

    public abstract void showVideoAdv(JsonValue json);

    public abstract void showBannerAdv(JsonValue json);

    public abstract void showInterstitialAdv(JsonValue json);

    public abstract void showEmbeddedAdv(JsonValue json);

    public abstract void showGiftAdv(JsonValue json);

    public abstract void showIconAdv(JsonValue json);

    public abstract void showUrlAdv(JsonValue json);

    public abstract void closeAdv(JsonValue json);

    public abstract String onJsonAPI(String paramInJson);

    public abstract String onJsonRpcCall(String jsonRpcCallStr);

    public abstract JsonObject onResultChannelInfo(JsonObject baseChannelInfo);

    public abstract void onShowSuccess(advType type);

    public abstract void onShowFailed(advType type);

    public abstract void onShowCancel(advType type);
}
