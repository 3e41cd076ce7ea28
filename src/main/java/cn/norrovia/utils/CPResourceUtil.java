/*
 * Looks up resource ids by name in the app's own package at run time, so code can reach layouts
 * and view ids without referencing R. A name that does not exist yields 0.
 */
package cn.norrovia.utils;

import android.content.Context;

public class CPResourceUtil {
    public static int getLayoutId(Context context, String name) {
        return getIdByName(context, "layout", name);
    }

    public static int getId(Context context, String name) {
        return getIdByName(context, "id", name);
    }

    private static int getIdByName(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
