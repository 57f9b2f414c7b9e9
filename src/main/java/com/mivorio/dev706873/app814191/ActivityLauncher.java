package com.mivorio.dev706873.app814191;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts screens through the interstitial helper, which decides whether an ad shows first.
 */
public final class ActivityLauncher {
    private static final InterstitialHelperBase interstitialHelper = new InterstitialHelper();

    private ActivityLauncher() {}

    public static void start(final Activity activity, final Intent intent) {
        interstitialHelper.requestShow(new Runnable() {
            @Override
            public void run() {
                activity.startActivity(intent);
            }
        });
    }
}
