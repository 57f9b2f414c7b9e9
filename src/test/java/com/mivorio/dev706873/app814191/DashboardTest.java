/*
 * Runs two DashboardActivity subclasses in Robolectric and checks the screen list and its column
 * count in portrait and landscape. It also checks the share and Up menu items, the hidden action
 * bar, and that the recycler's adapter is dropped on destroy. ShownDashboard and
 * HiddenBarDashboard differ only in whether the action bar hides and whether a content ad is
 * shown.
 */
package com.mivorio.dev706873.app814191;

import static com.mivorio.dev706873.app814191.TestScreens.chosen;
import static com.mivorio.dev706873.app814191.TestScreens.idle;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** DashboardActivity is a base for dashboard screens; these tests keep two small ones of their own. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    /**
     * Public and static so Robolectric can create them by reflection without an outer instance.
     */
    public static class ShownDashboard extends DashboardActivity {
        @Override protected boolean shouldHideActionBar() { return false; }
        @Override protected boolean shouldShowContentAd() { return true; }
    }

    public static class HiddenBarDashboard extends DashboardActivity {
        @Override protected boolean shouldHideActionBar() { return true; }
        @Override protected boolean shouldShowContentAd() { return false; }
    }

    /**
     * The cast holds because the dashboard's layout manager is a GridLayoutManager.
     */
    private static int spanCount(RecyclerView recycler) {
        return ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount();
    }

    @Test
    public void listsTheAppsScreensAndOpensOne() {
        ShownDashboard dashboard = Robolectric.setupActivity(ShownDashboard.class);
        idle();
        RecyclerView screens = dashboard.findViewById(R.id.recycler);
        // Two screens are listed, the first under its manifest label, Gallery, and the portrait
        // grid has 2 columns.
        assertEquals(2, screens.getChildCount());
        assertEquals("Gallery", ((TextView) screens.getChildAt(0)).getText().toString());
        assertEquals(2, spanCount(screens));
        assertTrue(dashboard.getSupportActionBar().isShowing());
        assertEquals(-1, dashboard.matchedIndex);

        screens.getChildAt(0).performClick();
        // The tap starts the screen named by the first entry, Gallery156202.
        assertEquals(Gallery156202.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shareItemSharesTheAppAndUpFinishes() {
        ShownDashboard dashboard = Robolectric.setupActivity(ShownDashboard.class);
        assertNotNull(shadowOf(dashboard).getOptionsMenu().findItem(R.id.share));
        assertTrue(shadowOf(dashboard).clickMenuItem(R.id.share));
        // The intent from chosen must be a send whose text holds the package name.
        Intent share = chosen(dashboard);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(dashboard.getPackageName()));

        // Up is handled and finishes the dashboard.
        assertTrue(shadowOf(dashboard).clickMenuItem(android.R.id.home));
        assertTrue(dashboard.isFinishing());
    }

    @Test
    public void actionBarHiddenWhereTheScreenAsks() {
        assertFalse(Robolectric.setupActivity(HiddenBarDashboard.class).getSupportActionBar().isShowing());
    }

    @Test
    @Config(qualifiers = "w1080dp-h720dp-land-mdpi")
    public void landscapeColumnsFollowTheWidth() {
        // At mdpi a dp is one pixel, so the display is 1080 by 720. The reference width, the
        // shorter side, is 720, and landscape makes the column count adaptive.
        ShownDashboard dashboard = Robolectric.setupActivity(ShownDashboard.class);
        idle();
        RecyclerView screens = dashboard.findViewById(R.id.recycler);
        // width 1080, reference 720, count 2: the comment's example gives 3
        assertEquals(3, spanCount(screens));
        // attached again, the list keeps its columns
        ViewGroup parent = (ViewGroup) screens.getParent();
        // Removing and re-adding the recycler detaches and re-attaches it; the column count must
        // stay 3 across that.
        parent.removeView(screens);
        parent.addView(screens);
        idle();
        assertEquals(3, spanCount(screens));
    }

    @Test
    public void recyclerDropsItsAdapterWhenTheScreenGoes() {
        ActivityController<ShownDashboard> controller = Robolectric.buildActivity(ShownDashboard.class).setup();
        RecyclerView screens = controller.get().findViewById(R.id.recycler);
        assertNotNull(screens.getAdapter());
        // Destroy must clear the recycler's adapter; the view reference taken before destroy is
        // still used to check it.
        controller.pause().stop().destroy();
        assertNull(screens.getAdapter());
    }
}
