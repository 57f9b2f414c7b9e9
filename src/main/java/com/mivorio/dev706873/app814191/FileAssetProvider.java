/*
 * Read-only content provider that serves files from the app's assets, naming each by the URI path.
 * onCreate caches the AssetManager that the open methods and query rely on. Both open methods map
 * the URI to an asset name and open it as a file descriptor, turning a missing path or a failed
 * open into FileNotFoundException. query returns a single metadata row, and every file is reported
 * as image/jpeg. Insert, update and delete change nothing, and openFile returns null.
 */
package com.mivorio.dev706873.app814191;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider
        extends ContentProvider
{
    private AssetManager assetManager;

    private static String createOpenError(Uri paramUri)
    {
        // The message is the unable_to_open_file string formatted with the URI.
        return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, paramUri);
    }

    /**
     * The path minus its leading slash, or null for a URI with no path.
     */
    private static String assetName(Uri uri)
    {
        String path = uri.getPath();
        return path == null || path.isEmpty() ? null : path.substring(1);
    }

    public int delete(Uri paramUri, String paramString, String[] paramArrayOfString)
    {
        return 0;
    }

    public String getType(Uri paramUri)
    {
        // Fixed whatever the URI, matching the mime_type column that query reports.
        return "image/jpeg";
    }

    public Uri insert(Uri paramUri, ContentValues paramContentValues)
    {
        return null;
    }

    public boolean onCreate()
    {
        this.assetManager = getContext().getAssets();
        return true;
    }

    public AssetFileDescriptor openAssetFile(Uri paramUri, String paramString)
            throws FileNotFoundException
    {
        // The path minus its leading slash is the asset name; for example, /img/a.jpg opens asset
        // img/a.jpg. A URI with no path names no asset.
        String assetName = assetName(paramUri);
        if (assetName == null) {
            throw new FileNotFoundException(createOpenError(paramUri));
        }
        try
        {
            // openFd works only for assets stored uncompressed in the package; otherwise it throws
            // and the caller gets FileNotFoundException. The mode argument is not consulted.
            return this.assetManager.openFd(assetName);
        }
        catch (IOException localIOException)
        {
            throw new FileNotFoundException(createOpenError(paramUri));
        }
    }

    public ParcelFileDescriptor openFile(Uri paramUri, String paramString)
    {
        return null;
    }

    public AssetFileDescriptor openTypedAssetFile(Uri paramUri, String paramString, Bundle paramBundle)
            throws FileNotFoundException
    {
        // Same mapping as openAssetFile; the requested MIME filter and the options are not
        // consulted.
        String assetName = assetName(paramUri);
        if (assetName == null) {
            throw new FileNotFoundException(createOpenError(paramUri));
        }
        try
        {
            return this.assetManager.openFd(assetName);
        }
        catch (IOException localIOException)
        {
            throw new FileNotFoundException(createOpenError(paramUri));
        }
    }

    public Cursor query(Uri paramUri, String[] paramArrayOfString1, String paramString1, String[] paramArrayOfString2, String paramString2)
    {
        String assetName = assetName(paramUri);
        long length = 0L;
        if (assetName != null)
        {
            try
            {
                // The descriptor is opened only to learn the length and is closed right away; a
                // failure to close is ignored because the length has already been read.
                AssetFileDescriptor localAssetFileDescriptor = this.assetManager.openFd(assetName);
                if (localAssetFileDescriptor != null)
                {
                    length = localAssetFileDescriptor.getLength();
                    try
                    {
                        localAssetFileDescriptor.close();
                    }
                    catch (IOException localIOException)
                    {
                    }
                }
            }
            catch (IOException localIOException)
            {
                length = 0L;
            }
        }
        // The size column is only reported when the asset length is known
        String[] columns;
        if (length == 0L) {
            // A failed open, a missing path or an empty asset all leave the length at 0, which
            // drops the _size column.
            columns = new String[] { "_display_name", "mime_type", "_data" };
        } else {
            columns = new String[] { "_display_name", "_size", "mime_type", "_data" };
        }
        MatrixCursor localMatrixCursor = new MatrixCursor(columns);
        if (length == 0L) {
            // Example: /img/a.jpg of 2048 bytes gives the row a.jpg, 2048, image/jpeg, a.jpg;
            // _data holds only the last path segment, not a readable file path.
            localMatrixCursor.addRow(new Object[] { paramUri.getLastPathSegment(), "image/jpeg", paramUri.getLastPathSegment() });
        } else {
            localMatrixCursor.addRow(new Object[] { paramUri.getLastPathSegment(), length, "image/jpeg", paramUri.getLastPathSegment() });
        }
        return localMatrixCursor;
    }

    public int update(Uri paramUri, ContentValues paramContentValues, String paramString, String[] paramArrayOfString)
    {
        return 0;
    }
}
