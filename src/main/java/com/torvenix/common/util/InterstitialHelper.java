package com.torvenix.common.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.core.lib.util.ResourceUtils;

// the first launch after install shows no interstitial advert; later launches request one
public class InterstitialHelper {
    private static final String KEY_SKIPPED = "interstitial_skipped";

    public static boolean shouldSkipAd() {
        return !prefs().getBoolean(KEY_SKIPPED, false);
    }

    public static void markSkipped() {
        prefs().edit().putBoolean(KEY_SKIPPED, true).apply();
    }

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(ResourceUtils.getContext());
    }
}
