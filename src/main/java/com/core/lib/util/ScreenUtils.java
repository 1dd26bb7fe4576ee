/*
 * Screen width in pixels, read through ResourceUtils, so ResourceUtils.init must have run.
 */
package com.core.lib.util;

public class ScreenUtils {

    public static int getScreenWidth() {
        return ResourceUtils.getContext().getResources().getDisplayMetrics().widthPixels;
    }
}
