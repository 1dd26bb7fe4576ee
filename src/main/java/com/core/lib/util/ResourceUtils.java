/*
 * Keeps one process-wide Context so code without one can read strings, string arrays and the
 * display density. init must run first, or each getter that uses the context throws
 * NullPointerException.
 */
package com.core.lib.util;

import android.content.Context;

public class ResourceUtils {
    private static Context context;

    public static void init(Context context) {
        ResourceUtils.context = context;
    }

    public static Context getContext() {
        return context;
    }

    public static String getString(int resId, Object... formatArgs) {
        return context.getString(resId, formatArgs);
    }

    public static String[] getStringArray(int resId) {
        return context.getResources().getStringArray(resId);
    }

    public static int dp2px(float dp) {
        // Rounds to the nearest pixel, e.g. 10 dp at density 2.625 is 26.25, giving 26.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
