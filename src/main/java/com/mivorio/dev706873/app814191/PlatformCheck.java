package com.mivorio.dev706873.app814191;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * What the device lets the app do.
 */
public final class PlatformCheck {
    private PlatformCheck() {}

    /**
     * True where this device does not let the app set a wallpaper.
     */
    public static boolean isWallpaperDisabled() {
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(MivorioApplication.getInstance());
        return (Build.VERSION.SDK_INT >= 23 && !wallpaperManager.isWallpaperSupported())
                || (Build.VERSION.SDK_INT >= 24 && !wallpaperManager.isSetWallpaperAllowed());
    }

    /**
     * A chooser sharing a link to this app.
     */
    public static Intent createShareIntent(Context context) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
        share.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.share_app_text, context.getPackageName()));
        return Intent.createChooser(share, context.getString(R.string.share_using));
    }
}
