/*
 * Queries the app's asset content provider through the ContentResolver, using photo URIs built
 * from PROVIDER and PHOTO_DIR. For a present asset, the query row, the MIME type and both kinds of
 * file descriptor must agree with the asset's byte length. For a missing one, the row still names
 * the file but has no size column, and opening fails.
 */
package com.mivorio.dev706873.app814191;

import static com.mivorio.dev706873.app814191.TestScreens.PHOTO_DIR;
import static com.mivorio.dev706873.app814191.TestScreens.PROVIDER;
import static org.junit.Assert.*;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import java.io.FileNotFoundException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileAssetProviderTest {
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    @Test
    public void servesAssetsToOtherApps() throws Exception {
        Uri uri = Uri.parse(PROVIDER + PHOTO_DIR + "photo_03.jpg");
        // The expected length comes from the asset's own bytes, as read by TestScreens.photoBytes.
        long length = TestScreens.photoBytes("photo_03.jpg").length;
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("photo_03.jpg", cursor.getString(cursor.getColumnIndexOrThrow("_display_name")));
            assertEquals(length, cursor.getLong(cursor.getColumnIndexOrThrow("_size")));
            assertEquals("image/jpeg", cursor.getString(cursor.getColumnIndexOrThrow("mime_type")));
            // _data holds the bare file name, not a path.
            assertEquals("photo_03.jpg", cursor.getString(cursor.getColumnIndexOrThrow("_data")));
        }
        assertEquals("image/jpeg", resolver.getType(uri));
        try (AssetFileDescriptor file = resolver.openAssetFileDescriptor(uri, "r")) {
            assertEquals(length, file.getLength());
        }
        try (AssetFileDescriptor file = resolver.openTypedAssetFileDescriptor(uri, "image/*", null)) {
            assertEquals(length, file.getLength());
        }
    }

    @Test
    public void missingAssetHasNoSizeAndCannotBeOpened() {
        Uri missing = Uri.parse(PROVIDER + PHOTO_DIR + "missing.jpg");
        try (Cursor cursor = resolver.query(missing, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            // getColumnIndex gives -1 because _size is left out of the row's columns, not set to
            // null.
            assertEquals(-1, cursor.getColumnIndex("_size"));
            assertEquals("missing.jpg", cursor.getString(cursor.getColumnIndexOrThrow("_display_name")));
        }
        FileNotFoundException opened = assertThrows(FileNotFoundException.class, () -> resolver.openAssetFileDescriptor(missing, "r"));
        // The message is checked exactly: Unable to open, followed by the URI.
        assertEquals("Unable to open " + missing, opened.getMessage());
        assertThrows(FileNotFoundException.class, () -> resolver.openTypedAssetFileDescriptor(missing, "image/*", null));
    }
}
