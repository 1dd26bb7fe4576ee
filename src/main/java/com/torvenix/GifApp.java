/*
 * Hands the application context to ResourceUtils when the process starts, before any activity is
 * created.
 */
package com.torvenix;

import android.app.Application;

import com.core.lib.util.ResourceUtils;

public class GifApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ResourceUtils.init(this);
    }
}
