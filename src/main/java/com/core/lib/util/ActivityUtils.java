/*
 * Starts an activity for a result and passes the given bundle to it as extras.
 */
package com.core.lib.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class ActivityUtils {

    public static void startForResult(Activity activity, Class<? extends Activity> target, Bundle bundle, int requestCode) {
        // The answer comes back to the caller's onActivityResult with the same requestCode.
        activity.startActivityForResult(new Intent(activity, target).putExtras(bundle), requestCode);
    }
}
