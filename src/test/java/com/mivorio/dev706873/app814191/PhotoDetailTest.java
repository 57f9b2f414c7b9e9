/*
 * Drives the detail activity Gallery156202_Content through Robolectric. It opens at an index
 * position and shows a pager of photo pages with a title and caption. The tests toggle captions
 * across pages and through recreation, and set a photo as wallpaper or share it from the options
 * menu or the long-press context menu. Background decodes run inline and idle() delivers them,
 * while PathIndexingMediaStore replaces the media provider for every test. The helpers read the
 * activity's viewPager and pagerAdapter fields, so pages are looked up by adapter position.
 */
package com.mivorio.dev706873.app814191;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static com.mivorio.dev706873.app814191.TestScreens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.ContextMenu;
import android.view.View;
import android.widget.TextView;
import java.io.File;
import java.nio.file.Files;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class PhotoDetailTest {
    /**
     * Kept so the captions test can recreate this same activity and read the new instance from it.
     */
    private ActivityController<Gallery156202_Content> controller;

    @Before
    public void setUp() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        PathIndexingMediaStore.install();
    }

    /** Opens the detail screen as the index does. */
    private Gallery156202_Content open(int position) {
        // Positions are zero-based: position 1 shows photo_02.jpg, as the share test checks.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery156202_Content.class).putExtra("index_position", position);
        // setup() takes the activity through create, start, resume and visible, which gives the
        // pager a size; idle() then lets the decoded photos reach their pages.
        controller = Robolectric.buildActivity(Gallery156202_Content.class, intent).setup();
        idle();
        return controller.get();
    }

    private static View page(Gallery156202_Content activity, int position) {
        // Reads the fragment the adapter recorded for that position through its reference and
        // returns the fragment's root view. The page must already exist, which is why the captions
        // test moves the pager to 2 before reading that page.
        return activity.pagerAdapter.fragmentRefs.get(position).get().getView();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static int captionVisibility(Gallery156202_Content activity, int position) {
        return page(activity, position).findViewById(R.id.captionLayout).getVisibility();
    }

    @Test
    public void opensAtThatPhotoWithTitleCaptionAndPinnedStyle() {
        Gallery156202_Content activity = open(2);
        assertEquals(2, activity.viewPager.getCurrentItem());
        View page = page(activity, 2);
        assertEquals("Blue", text(page, R.id.title));
        assertEquals("A placeholder photo in blue.", text(page, R.id.caption));
        assertEquals(View.VISIBLE, captionVisibility(activity, 2));
        // the 640 x 480 photo fits the page's width, keeping its shape
        View photo = page.findViewById(R.id.photo);
        assertEquals(page.getWidth(), photo.getWidth());
        // A 640 x 480 photo scaled to the page width keeps its 4:3 shape, so height = width * 3 /
        // 4; on a 480-pixel page that is 360.
        assertEquals(page.getWidth() * 3 / 4, photo.getHeight());
        // getPageMargin returns pixels, so 16 is compared as a raw pixel count.
        assertEquals(16, activity.viewPager.getPageMargin());

        // the detail screen pins its unpinned style: the content stays below the action bar
        assertEquals(R.style.DetailOverrides_PinnedNoImage, (int) shadowOf(activity).callGetThemeResId());
    }

    @Test
    public void captionsItemTogglesCaptionsOnEveryPageAndSurvivesRecreation() {
        Gallery156202_Content activity = open(0);
        shadowOf(activity).clickMenuItem(R.id.captions);
        // Pages 0 and 1 already exist here, the shown page and the neighbour the pager keeps, so
        // one click hides the captions on both.
        assertEquals(View.GONE, captionVisibility(activity, 0));
        assertEquals(View.GONE, captionVisibility(activity, 1));

        // a page made after the toggle takes the state, and shows its own title
        activity.viewPager.setCurrentItem(2, false);
        idle();
        assertEquals("Blue", text(page(activity, 2), R.id.title));
        assertEquals(View.GONE, captionVisibility(activity, 2));

        shadowOf(activity).clickMenuItem(R.id.captions);
        assertEquals(View.VISIBLE, captionVisibility(activity, 2));
        assertEquals(View.VISIBLE, captionVisibility(activity, 1));

        // That makes three clicks in all: hidden, shown, hidden. The recreated activity must
        // therefore come back with captions hidden and the pager still on page 2, and a fourth
        // click shows them again.
        shadowOf(activity).clickMenuItem(R.id.captions);
        activity = controller.recreate().get();
        idle();
        assertEquals(2, activity.viewPager.getCurrentItem());
        assertEquals(View.GONE, captionVisibility(activity, 2));
        shadowOf(activity).clickMenuItem(R.id.captions);
        assertEquals(View.VISIBLE, captionVisibility(activity, 2));
    }

    @Test
    public void setAsWallpaperAndShareActOnTheCurrentPhoto() throws Exception {
        // Granting storage first lets set-as-wallpaper go ahead at once, with no rationale dialog
        // and no permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        Gallery156202_Content activity = open(1);

        shadowOf(activity).clickMenuItem(R.id.set_as_wallpaper);
        assertEquals(Intent.ACTION_ATTACH_DATA, chosen(activity).getAction());
        // The saved wallpaper is a byte-for-byte copy of the current photo's asset.
        assertArrayEquals(photoBytes("photo_02.jpg"), Files.readAllBytes(new File(wallpaperDir(), "wallpaper.jpg").toPath()));

        // Shares go through FileAssetProvider with the asset path appended, not through a file
        // URI.
        Uri shared = Uri.parse(PROVIDER + PHOTO_DIR + "photo_02.jpg");
        shadowOf(activity).clickMenuItem(R.id.share);
        assertEquals(shared, chosen(activity).getParcelableExtra(Intent.EXTRA_STREAM));

        // the same from a long press on the photo
        ContextMenu menu = longPress(page(activity, 1).findViewById(R.id.photo));
        assertTrue(activity.onContextItemSelected(menu.getItem(0)));
        assertEquals(Intent.ACTION_ATTACH_DATA, chosen(activity).getAction());
        // wallpaper.jpg already exists from the menu step, so the second save takes the next name,
        // wallpaper1.jpg.
        assertTrue(new File(wallpaperDir(), "wallpaper1.jpg").exists());
        assertTrue(activity.onContextItemSelected(menu.getItem(1)));
        // chosen() takes the next started intent off the queue, so each call here reads the
        // choosers in the order they were started.
        Intent send = chosen(activity);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(shared, send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void setAsWallpaperAsksForStoragePermissionAfterRationale() {
        Gallery156202_Content activity = open(0);
        // The permission is not granted in this test, and with the rationale flag set, the first
        // click shows an explanation dialog instead of requesting.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, true);
        shadowOf(activity).clickMenuItem(R.id.set_as_wallpaper);
        assertNull(shadowOf(activity).getLastRequestedPermission());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // 2 is the request code the activity uses for this request; the result delivered below
        // carries the same code.
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);

        shadowOf(activity.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        // Robolectric only records a permission request, so the test grants the permission and
        // delivers the result itself. The activity then carries on with the wallpaper it was asked
        // to set.
        activity.onRequestPermissionsResult(2, new String[] {WRITE_EXTERNAL_STORAGE}, new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(Intent.ACTION_ATTACH_DATA, chosen(activity).getAction());
        assertTrue(new File(wallpaperDir(), "wallpaper.jpg").exists());
    }
}
