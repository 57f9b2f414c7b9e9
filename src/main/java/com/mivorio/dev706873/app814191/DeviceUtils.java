package com.mivorio.dev706873.app814191;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

/**
 * Display facts that ColumnGridLayoutManager chooses its column count from.
 */
public final class DeviceUtils {
    private DeviceUtils() {}

    /**
     * In landscape the column count adapts to the width.
     */
    public static boolean usesAdaptiveColumns(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * The display's shorter side in pixels: the portrait width that the column count is chosen for.
     */
    public static int getReferenceWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Math.min(metrics.widthPixels, metrics.heightPixels);
    }
}
