/*
 * Static helpers: typed reads from minimal-json objects with defaults, a short toast, a
 * varargs-to-array pass-through, a random pick from a split string, and string lookups in the
 * ULConfig object.
 */
package cn.norrovia.utils;

import android.content.Context;
import android.widget.Toast;

import cn.norrovia.core.ULConfig;

import com.eclipsesource.json.JsonObject;

import java.util.Random;

public class ULTool {
    private static final Random RANDOM = new Random();

    public static String GetJsonVal(JsonObject json, String key, String defaultValue) {
        // Returns defaultValue only when the key is absent; a present value that is not a string
        // makes getString throw.
        return json.getString(key, defaultValue);
    }

    public static boolean GetJsonValBoolean(JsonObject json, String key, boolean defaultValue) {
        return json.getBoolean(key, defaultValue);
    }

    public static void showToast(Context context, String title, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static String[] getStrArray(String... strings) {
        return strings;
    }

    //按分隔符拆分后随机取一个
    public static String getRandomParamBySplit(String param, String regex) {
        // regex is a regular expression, so a separator like | must be escaped. Example: "a|b|c"
        // with "\\|" yields a, b or c with equal chance.
        String[] params = param.split(regex);
        return params[RANDOM.nextInt(params.length)];
    }

    //取配置文件中的值
    public static String getCopOrConfigString(String key, String defaultValue) {
        return GetJsonVal(ULConfig.getConfigJsonObject(), key, defaultValue);
    }
}
