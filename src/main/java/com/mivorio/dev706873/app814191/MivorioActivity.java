package com.mivorio.dev706873.app814191;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's screens.
 */
public abstract class MivorioActivity extends AppCompatActivity {
    private boolean layoutSet = false;

    /**
     * Decides whether an ad is loaded for an ad unit; "none" names no unit.
     */
    public static class AdHelper {
        public boolean shouldLoad(Activity activity, String adUnit) {
            return adUnit != null && !"none".equals(adUnit);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be in place before the window is created by super.onCreate.
        setTheme(getThemeStyle());
        super.onCreate(savedInstanceState);
        setTitle(getActivityTitle());
    }

    public String[] getActivityClassNames() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    protected String getActivityTitle() {
        return String.valueOf(getTitle());
    }

    protected String getActivityType() {
        return getClass().getSimpleName();
    }

    protected void setContentLayout() {
    }

    /**
     * Sets the content layout on the first call only.
     */
    protected void inflateLayoutIfNeeded() {
        if (!layoutSet) {
            setContentLayout();
            layoutSet = true;
        }
    }

    protected boolean shouldLoadAd() {
        return isAdEnabled();
    }

    public void loadContentAd() {
    }

    protected boolean isAdEnabled() {
        return false;
    }

    protected boolean isDetailScreen() {
        return false;
    }

    /**
     * Detail screens take the unpinned detail style, which they may map to another; other screens
     * take the application's theme.
     */
    protected int getThemeStyle() {
        if (isDetailScreen()) {
            return R.style.DetailOverrides_UnpinnedNoImage;
        }
        return AppConfig.getThemeId(this);
    }
}
