/*
 * Launches the Gallery156202 index screen in Robolectric and checks its thumbnail grid, the tap
 * into the detail screen, and the long-press menu's Set as wallpaper and Share items. The
 * wallpaper tests cover the storage permission request and its rationale dialog, and the export to
 * the wallpaper directory with a media scan. They also cover the set-as chooser, and setting the
 * wallpaper directly when no set-as activity exists. Each test starts from a fresh activity built
 * in launch.
 */
package com.mivorio.dev706873.app814191;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static com.mivorio.dev706873.app814191.TestScreens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.ViewGroup;
import android.widget.ImageView;
import java.io.File;
import java.nio.file.Files;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GalleryIndexTest {
    private Gallery156202 activity;
    private RecyclerView grid;

    @Before
    public void launch() {
        // AsyncTask work runs inline on the calling thread instead of on a pool, so thumbnail
        // decoding happens during launch.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Installed before launch; the exported file is later expected under MediaStore images id
        // 1.
        PathIndexingMediaStore.install();
        activity = Robolectric.buildActivity(Gallery156202.class).setup().get();
        idle();
        grid = activity.findViewById(R.id.recycler);
    }

    @Test
    public void launcherShowsTitleAndGridOfThumbnails() {
        assertEquals("Gallery", activity.getTitle().toString());
        assertEquals(3, grid.getChildCount());
        // a 320 x 470 display: cells no wider than a third of 320, rounded up to 4 columns of 80
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        for (int i = 0; i < 3; i++) {
            ImageView thumbnail = grid.getChildAt(i).findViewById(R.id.thumbnail);
            assertNotNull(thumbnail.getDrawable());
            // Each thumbnail is 80 px wide: 320 split into the 4 columns.
            assertEquals(80, thumbnail.getLayoutParams().width);
        }
        Rect spacing = new Rect();
        grid.getLayoutManager().calculateItemDecorationsForChild(grid.getChildAt(1), spacing);
        // Every side gets half the spacing, here 2 px, so neighbouring cells sit 4 px apart.
        assertEquals(new Rect(2, 2, 2, 2), spacing);
        // No content ad is added to this screen's ad layout.
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.contentAdLayout)).getChildCount());
    }

    @Test
    public void tappingThumbnailOpensDetailAtThatPhoto() {
        grid.getChildAt(1).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Gallery156202_Content.class.getName(), started.getComponent().getClassName());
        // The detail screen opens at the tapped position, passed as index_position.
        assertEquals(1, started.getIntExtra("index_position", -1));
    }

    @Test
    public void setAsWallpaperExportsPhotoAndOffersSetAs() throws Exception {
        // Granting the permission first skips the request, so the export runs right away.
        shadowOf(activity.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        ContextMenu menu = longPress(grid.getChildAt(0));
        assertEquals("Set as wallpaper", menu.getItem(0).getTitle().toString());
        assertTrue(activity.onContextItemSelected(menu.getItem(0)));

        File exported = new File(wallpaperDir(), "wallpaper.jpg");
        // Cell 0 exports photo_01.jpg byte for byte as wallpaper.jpg.
        assertArrayEquals(photoBytes("photo_01.jpg"), Files.readAllBytes(exported.toPath()));
        Intent scan = shadowOf(activity).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        // The media scanner is asked to scan the exported file's path.
        assertEquals(exported.getPath(), scan.getData().getPath());
        Intent setAs = chosen(activity);
        assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
        assertEquals("image/*", setAs.getType());
        // The set-as intent points at the MediaStore images entry for the file, id 1, not at the
        // file path.
        assertEquals(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), setAs.getData());

        // a second export leaves the first in place
        activity.onContextItemSelected(menu.getItem(0));
        // The second export takes the name wallpaper1.jpg, so the first file stays.
        assertTrue(new File(wallpaperDir(), "wallpaper1.jpg").exists());
    }

    @Test
    public void setAsWallpaperAsksForStoragePermissionFirst() {
        ContextMenu menu = longPress(grid.getChildAt(2));
        activity.onContextItemSelected(menu.getItem(0));
        // Without the permission, only a request is made and nothing is exported yet.
        assertArrayEquals(new String[] {WRITE_EXTERNAL_STORAGE}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertFalse(new File(wallpaperDir(), "wallpaper.jpg").exists());

        // granted: the photo at the pressed position is exported
        shadowOf(activity.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        // Request code 2 is the code the screen uses for storage, as the rationale test also
        // checks. The grant then exports the photo at the pressed position and opens the set-as
        // chooser.
        activity.onRequestPermissionsResult(2, new String[] {WRITE_EXTERNAL_STORAGE}, new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(Intent.ACTION_ATTACH_DATA, chosen(activity).getAction());
        assertTrue(new File(wallpaperDir(), "wallpaper.jpg").exists());
    }

    @Test
    public void rationaleDialogRequestsPermissionOnlyOnOk() {
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, true);
        ContextMenu menu = longPress(grid.getChildAt(0));
        activity.onContextItemSelected(menu.getItem(0));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // With a rationale due, a dialog shows first and no request is made yet.
        assertNull(shadowOf(activity).getLastRequestedPermission());

        // Cancel closes the dialog without a request.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertNull(shadowOf(activity).getLastRequestedPermission());

        activity.onContextItemSelected(menu.getItem(0));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // OK requests the permission with code 2.
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    @Test
    public void withNoSetAsActivityWallpaperIsSetDirectlyAndChangeToasted() {
        shadowOf(activity.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        // checkActivities(true) lets only registered activities resolve, so no set-as activity is
        // found and the photo goes straight to WallpaperManager.
        shadowOf(activity.getApplication()).checkActivities(true);
        activity.onContextItemSelected(longPress(grid.getChildAt(2)).getItem(0));
        assertNotNull(shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM));

        activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        idle();
        // The first wallpaper change after the photo is set is toasted.
        assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
        // a later change made elsewhere is not toasted
        activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        idle();
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void shareSendsThePhotoThroughTheProvider() {
        ContextMenu menu = longPress(grid.getChildAt(1));
        assertEquals("Share", menu.getItem(1).getTitle().toString());
        assertTrue(activity.onContextItemSelected(menu.getItem(1)));
        Intent send = chosen(activity);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        // Share sends photo_02.jpg, the photo of cell 1, as a JPEG stream through the provider URI
        // rather than a file.
        assertEquals(Uri.parse(PROVIDER + PHOTO_DIR + "photo_02.jpg"), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
