package com.mivorio.dev706873.app814191;

import android.app.Activity;
import android.content.Intent;

/**
 * Which activities the device has for setting a wallpaper.
 */
public final class WallpaperHelper {
    private WallpaperHelper() {}

    private static boolean canResolve(Intent intent) {
        return !MivorioApplication.getInstance().getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }

    /**
     * True when some activity takes ACTION_ATTACH_DATA for images.
     */
    public static boolean supportsAttachData() {
        return canResolve(new Intent(Intent.ACTION_ATTACH_DATA).setType("image/*"));
    }

    /**
     * True when some activity takes ACTION_SET_WALLPAPER.
     */
    public static boolean hasFallbackPicker() {
        return canResolve(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    /**
     * Opens the device's wallpaper picker.
     */
    public static void openFallbackPicker(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
