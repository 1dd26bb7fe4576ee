/*
 * Animates a view's alpha over the given milliseconds.
 */
package com.torvenix.common.util;

import android.view.View;

public class ViewFadeUtils {

    // a view faded out to 0 ends GONE
    public static void fade(final View view, final float alpha, long duration) {
        // withEndAction runs only when the animation ends normally, so a cancelled fade does not
        // change visibility.
        view.animate().alpha(alpha).setDuration(duration).withEndAction(new Runnable() {
            @Override
            public void run() {
                // Only an exact 0 target hides the view; 0.01 leaves it VISIBLE at that alpha.
                if (alpha == 0) {
                    view.setVisibility(View.GONE);
                }
            }
        });
    }
}
