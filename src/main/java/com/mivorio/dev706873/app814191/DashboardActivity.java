/*
 * Abstract base activity for dashboard screens, where subclasses choose whether to hide the action
 * bar and show a content ad. onCreate either hides the action bar or finds this activity's
 * position in the app's activity list, then may load the content ad and always reports the screen
 * creation to AdBannerHelper. The options menu adds a share action that starts a share intent;
 * other items go first to AppConfig and then to the superclass.
 */
package com.mivorio.dev706873.app814191;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;

public abstract class DashboardActivity
        extends MivorioRecyclerActivity
{
    private ImageView backgroundImage;
    /**
     * Position of this class in getActivityClassNames, or -1 when it is not listed or the action
     * bar is hidden.
     */
    int matchedIndex = -1;

    public void onBackPressed()
    {
        super.onBackPressed();
    }

    public void onCreate(Bundle paramBundle)
    {
        super.onCreate(paramBundle);
        if (shouldHideActionBar())
        {
            ActionBar localActionBar = getSupportActionBar();
            if (localActionBar != null) {
                localActionBar.hide();
            }
        }
        else if (this.matchedIndex == -1)
        {
            // Find the position of this activity among the app's activities
            String[] activityNames = getActivityClassNames();
            String className = getClass().getName();
            // Listed names are relative to the package, so each is prefixed before it is compared
            // with the fully qualified class name.
            String packagePrefix = getPackageName() + ".";
            int i = 0;
            for (;;)
            {
                if (i >= activityNames.length) {
                    break;
                }
                if (className.equals(packagePrefix + activityNames[i]))
                {
                    this.matchedIndex = i;
                    break;
                }
                i += 1;
            }
        }
        if (shouldShowContentAd()) {
            // When ads are shown, the layout must contain a LinearLayout with the id
            // contentAdLayout.
            AdBannerHelper.loadContentAd(this, (LinearLayout)findViewById(R.id.contentAdLayout));
        }
        AdBannerHelper.notifyScreenCreated();
    }

    public boolean onCreateOptionsMenu(Menu paramMenu)
    {
        MenuInflater localMenuInflater = getMenuInflater();
        if (localMenuInflater != null) {
            localMenuInflater.inflate(R.menu.dashboard_options_menu, paramMenu);
        }
        // Added in code after the inflated items; onOptionsItemSelected checks its id to start
        // sharing.
        MenuItem localMenuItem = paramMenu.add(0, R.id.share, 0, R.string.options_menu_share);
        if (localMenuItem != null)
        {
            // SHOW_AS_ACTION_ALWAYS keeps share in the bar.
            localMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            localMenuItem.setIcon(R.drawable.ic_share_black_24dp);
        }
        return super.onCreateOptionsMenu(paramMenu);
    }

    protected void onDestroy()
    {
        super.onDestroy();
        // Clears both the image and the background drawables and drops the reference, so the view
        // no longer holds them after the activity is destroyed.
        if (this.backgroundImage != null)
        {
            this.backgroundImage.setImageDrawable(null);
            this.backgroundImage.setBackgroundDrawable(null);
            this.backgroundImage = null;
        }
    }

    public boolean onOptionsItemSelected(MenuItem paramMenuItem)
    {
        if (paramMenuItem.getItemId() != R.id.share)
        {
            if (AppConfig.handleOptionsItem(this, paramMenuItem)) {
                return true;
            }
            if (super.onOptionsItemSelected(paramMenuItem)) {
                return true;
            }
        }
        else
        {
            startActivity(PlatformCheck.createShareIntent(this));
            return true;
        }
        return false;
    }

    protected void onPause()
    {
        super.onPause();
    }

    protected void onResume()
    {
        super.onResume();
    }

    protected void onStart()
    {
        super.onStart();
    }

    protected void onStop()
    {
        super.onStop();
    }

    protected abstract boolean shouldHideActionBar();

    protected abstract boolean shouldShowContentAd();
}
