/*
 * Keeps one process-wide JSON object parsed from the assets config file. loadConfig replaces it,
 * and getConfigJsonObject hands out the live object, so a caller that sets a key changes what
 * every later reader sees.
 */
package cn.norrovia.core;

import android.content.Context;

import com.eclipsesource.json.Json;
import com.eclipsesource.json.JsonObject;

import java.io.InputStreamReader;
import java.io.Reader;

public class ULConfig {
    private static final String TAG = "ULConfig";
    private static final String CONFIG_FILE = "ul_config.json";
    private static JsonObject configJsonObject = new JsonObject();

    //读取assets中的配置文件
    public static void loadConfig(Context context) {
        try (Reader reader = new InputStreamReader(context.getAssets().open(CONFIG_FILE), "UTF-8")) {
            configJsonObject = Json.parse(reader).asObject();
        } catch (Exception e) {
            ULLog.e(TAG, "loadConfig:读取配置文件失败:" + e);
        }
    }

    public static JsonObject getConfigJsonObject() {
        return configJsonObject;
    }
}
