/*
 * Gathers what the screen tests share, used through static imports. It names where the photo
 * assets live and the provider prefix that shared photos get. It provides small steps for draining
 * the main looper, opening a view's context menu, unwrapping a chooser's intent, locating the
 * wallpaper folder and reading a photo's bytes. It also holds a minimal media provider that
 * indexes file paths in memory.
 */
package com.mivorio.dev706873.app814191;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.ContextMenu;
import android.view.View;
import com.android.internal.view.menu.ContextMenuBuilder;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

/** Shared steps of the screen tests. */
final class TestScreens {
    /**
     * A photo's asset path is this folder plus its file name.
     */
    static final String PHOTO_DIR = "Gallery156202/gallery_814191_706873_156202/";
    /**
     * A shared photo's URI is this prefix followed by the photo's asset path.
     */
    static final String PROVIDER = "content://com.mivorio.dev706873.app814191.provider.FileAssetProvider/";

    private TestScreens() {}

    static void idle() {
        // Runs every task due on the main looper, including results that background work has
        // posted to it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The context menu that a long press on the view opens. */
    static ContextMenu longPress(View view) {
        // ContextMenuBuilder is the framework's internal menu class; createContextMenu fills it
        // through whatever registered the view for a context menu, as a real long press would.
        ContextMenuBuilder menu = new ContextMenuBuilder(view.getContext());
        view.createContextMenu(menu);
        return menu;
    }

    /** The intent inside the chooser that the activity started last. */
    static Intent chosen(Activity activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // Fails the test unless the started intent is a chooser, before unwrapping the intent it
        // carries.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    static File wallpaperDir() {
        // This folder name must match the one the app saves wallpapers under, or the file checks
        // look in the wrong place.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Mosque Wallpaper");
    }

    /**
     * Test double of the device's MediaStore as the app's code was written for, before scoped
     * storage: a file path is indexed on insert and found by its path. Robolectric's own fake
     * refuses any _data value.
     */
    static final class PathIndexingMediaStore extends ContentProvider {
        /**
         * A path's row id is its list index plus one, so in insertion order the ids are 1, 2, 3
         * and so on.
         */
        private final List<String> paths = new ArrayList<>();

        static void install() {
            // Registered under the "media" authority, so MediaStore URIs used through the test's
            // content resolver reach this provider.
            ShadowContentResolver.registerProviderInternal("media", new PathIndexingMediaStore());
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[] {"_id"});
            // Only the first selection argument is read, and it is taken as the path. indexOf
            // gives -1 for an unknown path, so the id is 0 and the cursor is empty; a path
            // inserted twice still answers with its first id.
            int id = paths.indexOf(selectionArgs[0]) + 1;
            if (id > 0) {
                cursor.addRow(new Object[] {id});
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            paths.add(values.getAsString("_data"));
            // The new id is the list size after adding, so the first insert returns uri/1, the
            // same id query computes for that path.
            return ContentUris.withAppendedId(uri, paths.size());
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    static byte[] photoBytes(String name) throws IOException {
        // Reads the asset whole so that tests can compare saved files byte for byte;
        // InputStream.readAllBytes needs Java 9 or later.
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(PHOTO_DIR + name)) {
            return in.readAllBytes();
        }
    }
}
