package com.mivorio.dev706873.app814191;

import android.app.Activity;
import android.content.Context;
import android.view.MenuItem;

/**
 * App-wide settings shared by the screens.
 */
public final class AppConfig {
    private AppConfig() {}

    /**
     * Up finishes the screen; any other item is not handled here.
     */
    public static boolean handleOptionsItem(Activity activity, MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            activity.finish();
            return true;
        }
        return false;
    }

    public static int getThemeId(Context context) {
        return context.getApplicationInfo().theme;
    }
}
