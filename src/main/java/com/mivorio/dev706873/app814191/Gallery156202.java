/*
 * Shows the photos bundled as app assets in a grid of square thumbnails, and offers each one for
 * viewing, setting as wallpaper or sharing. onCreate sizes the columns from the display and
 * attaches GalleryAdapter, whose holders report taps to openPhotoDetail and build the long-press
 * menu. That menu stores the action as the group id and the adapter position as the item id, and
 * onContextItemSelected decodes both. For wallpaper, the position is kept in pendingPosition
 * across the write-storage permission request, and applyWallpaper then exports the asset to public
 * storage and offers it to a "set as" chooser, or sets it directly through WallpaperManager. The
 * wallpaperPending flag links a direct set to the receiver, which shows a success toast only for
 * changes this activity started.
 */
package com.mivorio.dev706873.app814191;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The photo index activity.
 */
public class Gallery156202 extends MivorioActivity implements OnPhotoClickListener {
    // context menu groups
    private static final int ACTION_WALLPAPER = 1;
    /**
     * Context menu group ids; onContextItemSelected switches on them, and group 2 is handled there
     * as a case that does nothing.
     */
    private static final int ACTION_SHARE = 3;
    // request code for the storage permission
    private static final int PERMISSION_EXTERNAL_DOC = 2;

    // wallpaper functionality is off where the platform check says so
    private static boolean wallpaperEnabled = !PlatformCheck.isWallpaperDisabled();
    /**
     * Static so the static nested ThumbnailHolder can read it, like wallpaperEnabled; nothing in
     * this class assigns it again, so sharing stays enabled.
     */
    private static boolean shareEnabled = true;

    /**
     * Shared by all instances; only shouldLoadAd uses it.
     */
    private static MivorioActivity.AdHelper adHelper = new MivorioActivity.AdHelper();
    protected RecyclerView recyclerView;
    GalleryAdapter adapter;
    /**
     * -1 means the theme has not been read yet; onCreate fills it from AppConfig once.
     */
    int themeId = -1;
    /**
     * Set in onCreate from the display width; it is the span count of the GridLayoutManager.
     */
    private int columnCount = 0;
    /**
     * 1 selects the grid layout and its spacing decoration, and any other value selects a vertical
     * list.
     */
    private int layoutType = 1;
    /**
     * Request code read by the rationale dialog's OK handler, which runs later than the menu
     * selection that set it.
     */
    int pendingRequest;
    /**
     * Adapter position of the photo chosen for wallpaper, kept across the asynchronous permission
     * request so onRequestPermissionsResult can apply the same photo.
     */
    private int pendingPosition;
    /**
     * Side length in pixels of each square thumbnail, first a rough size and then recomputed to
     * fill the width exactly.
     */
    private int columnWidth = 0;
    private int selectedIndex = -1;
    /**
     * Either a GridLayoutManager or a LinearLayoutManager, depending on layoutType.
     */
    protected RecyclerView.LayoutManager layoutManager;

    /**
     * BroadcastReceiver used to listen for our "Wallpaper set" response and inform the user
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
    /**
     * Set while this activity is setting the wallpaper directly
     */
    private boolean wallpaperPending = false;

    /**
     * Inner rather than static so it can read and clear the activity's wallpaperPending flag; a
     * wallpaper change from elsewhere finds the flag false and shows nothing, and clearing it
     * keeps later changes silent.
     */
    private final class WallpaperReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    private Uri exportPhoto(int position, boolean forWallpaper) {
        Uri destUri = null;
        String assetPath = getPhotoPath(position);
        if (assetPath != "") {
            Uri sourceUri = Uri.parse(assetPath);
            if (sourceUri != null) {
                File dest = null;
                // determine the destination path/filename

                // get the name
                String fileName = sourceUri.getLastPathSegment();

                // get the extension
                String fileExt = fileName.substring(fileName.lastIndexOf("."));

                // get the base name
                if (forWallpaper) {
                    // Wallpaper exports keep the asset's extension but take the base name
                    // "wallpaper", so an asset "sunset.png" is saved as wallpaper.png, or
                    // wallpaper1.png if that already exists.
                    if (fileName == null || "".equals(fileName)) {
                        fileName = "wallpaper";
                        fileExt = ".jpg";
                    } else {
                        fileExt = fileName.substring(fileName.lastIndexOf("."));
                        fileName = "wallpaper";
                    }
                } else {
                    // Other exports keep the asset's own file name.
                    if (fileName == null || "".equals(fileName)) {
                        fileName = "image";
                        fileExt = ".jpg";
                    }
                }

                // determine the pictures directory
                File downloads;
                // From API 8 the public pictures directory comes from the platform; older builds
                // put together the same location under the external storage root by hand.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    downloads = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Mosque Wallpaper");
                } else {
                    downloads = new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator + "Mosque Wallpaper");
                }

                // make the path if it needs to exist
                if (!downloads.exists()) {
                    downloads.mkdirs();
                }

                // determine the full destination path
                String destPath = downloads.getAbsolutePath();
                if (destPath != null) {
                    destPath = uniqueFileUri(destPath, fileName, fileExt);
                }
                if (destPath != null) {
                    destUri = Uri.parse(destPath);
                    if (destUri != null) {
                        dest = new File(destUri.getPath());
                    }
                }

                // if so far so good, then make the copy
                if (dest != null) {
                    try {
                        AssetManager assetManager = getResources().getAssets();
                        // openFd works only for assets stored uncompressed in the APK; a
                        // compressed asset throws FileNotFoundException, an IOException, which the
                        // catch below handles like a failed copy.
                        AssetFileDescriptor source = assetManager.openFd(assetPath);

                        copyAsset(source, dest);

                        // The scan runs asynchronously, so applyWallpaper's MediaStore query can
                        // run before the new file is indexed and then takes its insert branch.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, destUri));
                    } catch (IOException ex) {
                        ex.printStackTrace();
                        // a partial copy is removed, so applyWallpaper finds no file to offer
                        dest.delete();
                    }
                }
            }
        }
        // Callers cannot tell a failed copy from this value alone; applyWallpaper checks that the
        // file exists before it registers it.
        return destUri;
    }

    private static String uniqueFileUri(String downloadsPath, String fileName, String fileExtension) {
        String finalBaseName, finalName;

        finalName = fileName + fileExtension;

        File destFile = new File(downloadsPath, finalName);
        int tryNum = 0;
        while (destFile.exists()) {
            tryNum++;

            finalName = fileName + tryNum + fileExtension;

            destFile = new File(downloadsPath, finalName);
        }
        finalBaseName = "file://" + downloadsPath + File.separator + finalName;
        return finalBaseName;
    }

    /**
     * Copies the asset through an 8 KB buffer into dest. Any IOException is logged and thrown
     * again to the caller, and the streams are closed in finally.
     */
    private static void copyAsset(AssetFileDescriptor source, File dest) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            byte[] buffer = new byte[8192];
            int read;

            in = new BufferedInputStream(source.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(dest));
            // read returns -1 at end of stream; writing only the count actually read keeps the
            // last partial buffer from adding stale bytes.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            throw ex;
        }
        finally {
            // Closing the buffered output flushes its remaining bytes, so a late write failure
            // appears here and is thrown again.
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
                throw ex;
            }
        }
    }

    /**
     * Maps an adapter position to a relative asset path through the photo_files array; an empty
     * entry gives "", which every caller treats as no photo. The thumbnails come from a different
     * array, so both arrays must list the photos in the same order.
     */
    private String getPhotoPath(int position) {
        String photoFilePath = "";
        String[] photoFiles = getResources().getStringArray(R.array.Gallery156202_photo_files);
        String photoFile = photoFiles[position];
        if (!"".equals(photoFile)) {
            // Same asset folder prefix that onBindViewHolder uses for thumbnails.
            photoFilePath = "Gallery156202/gallery_814191_706873_156202/" + photoFile;
        }
        return photoFilePath;
    }

    /**
     * Does nothing unless wallpaper is enabled. On newer platforms it exports the photo, gets a
     * MediaStore content Uri for the copy and offers it through an ACTION_ATTACH_DATA chooser; if
     * no activity can handle that, it uses the helper's fallback picker or sets the wallpaper
     * straight from the asset stream.
     */
    private void applyWallpaper(int position) {
        if (wallpaperEnabled) {
            // from API 9, or where the helper supports it, the exported image is handed to ACTION_ATTACH_DATA
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.supportsAttachData()) {
                if (wallpaperEnabled) {
                    String photoPath = getPhotoPath(position);
                    if (photoPath != "") {
                        // wallpaperEnabled is true here, so the copy is named like wallpaper.jpg.
                        Uri newFileUri = exportPhoto(position, wallpaperEnabled);
                        File newFile = new File(newFileUri.getPath());
                        String path = newFile.getAbsolutePath();
                        // Looks for an existing MediaStore row whose DATA column equals the
                        // exported file's absolute path, so a file already scanned is not inserted
                        // twice.
                        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ", new String[]{path}, null);
                        Uri uri = null;
                        if (cursor != null && cursor.moveToFirst()) {
                            int imageId = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                            // Builds the row's content Uri by adding its numeric id to the images
                            // collection Uri.
                            uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + imageId);
                        } else if (newFile.exists()) {
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Images.Media.DATA, path);
                            uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        }
                        if (cursor != null) {
                            cursor.close();
                        }
                        if (uri != null) {
                            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                            intent.setDataAndType(uri, "image/*");
                            intent.putExtra("mimeType", "image/*");
                            // The receiving app needs these grants to open the content Uri through
                            // this app's permission.
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            Intent gallery = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                            // The chooser is started as a new task.
                            gallery.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            try {
                                startActivity(gallery);
                            } catch (ActivityNotFoundException ex) {
                                // Reached only when no activity handles the chooser intent.
                                if (WallpaperHelper.hasFallbackPicker()) {
                                    WallpaperHelper.openFallbackPicker(this);
                                } else {
                                    // no activity for the chooser: set the wallpaper directly from the asset
                                    try {
                                        if (photoPath != "") {
                                            try {
                                                // Set before setStream so that the
                                                // ACTION_WALLPAPER_CHANGED broadcast it causes finds
                                                // the flag and shows the success toast.
                                                wallpaperPending = true;
                                                WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                                                AssetManager assetManager = getResources().getAssets();
                                                InputStream assetStream = assetManager.open(photoPath);
                                                try {
                                                    // setStream reads the image stream and replaces the
                                                    // system wallpaper; the asset stream is closed
                                                    // whether or not it succeeds.
                                                    wallpaperManager.setStream(assetStream);
                                                } finally {
                                                    assetStream.close();
                                                }
                                            } catch (IOException ioEx) {
                                                // Cleared on failure so a later, unrelated wallpaper
                                                // change does not show a success toast.
                                                wallpaperPending = false;
                                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    } catch (NullPointerException e) {
                                        // ignored
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // set the wallpaper directly from the asset
                String photoPath = getPhotoPath(position);
                // On older platforms without attach-data support, the wallpaper is set directly
                // from the asset with the same pending-flag handshake as the fallback above.
                if (photoPath != "") {
                    try {
                        wallpaperPending = true;
                        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                        AssetManager assetManager = getResources().getAssets();
                        InputStream assetStream = assetManager.open(photoPath);
                        try {
                            wallpaperManager.setStream(assetStream);
                        } finally {
                            assetStream.close();
                        }
                    } catch (IOException ex) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /**
     * Supplies one thumbnail cell per entry of the index files array, loading each image through
     * the shared ImageLoader and passing taps and long presses to the listener.
     */
    public static final class GalleryAdapter extends RecyclerView.Adapter {
        private final LayoutInflater inflater;
        private ImageLoader imageLoader = null;

        private OnPhotoClickListener clickListener;

        String[] photoFiles;
        /**
         * This array lists the thumbnail files; its length is the item count, and its positions
         * must match the array that getPhotoPath reads.
         */
        int indexFilesArray = R.array.Gallery156202_photo_index_files;
        Resources resources;

        private int thumbSize;

        public GalleryAdapter(final Context context, int thumbSize, OnPhotoClickListener listener) {
            super();
            inflater = LayoutInflater.from(context);
            // A single ImageLoader instance obtained from the context.
            imageLoader = ImageLoader.getInstance(context);
            resources = context.getResources();
            photoFiles = resources.getStringArray(indexFilesArray);
            this.thumbSize = thumbSize;
            clickListener = listener;
        }

        @Override
        public int getItemCount() {
            // Fixed for the adapter's lifetime because the array is read once in the constructor.
            return photoFiles.length;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflate a grid entry
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.index_grid_entry, parent, false);
            // Every holder gets the same thumbnail size and listener that were given to the
            // adapter.
            return new ThumbnailHolder(itemView, thumbSize, clickListener);

        }

        /**
         * Static, so it reaches the activity only through the listener and through the static
         * wallpaperEnabled and shareEnabled flags.
         */
        public static final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {

            /**
             * Reference to the thumbnail image
             */
            ImageView thumbnail = null;

            // receives clicks on this view
            private OnPhotoClickListener clickListener;

            public ThumbnailHolder(View itemView, int thumbSize, OnPhotoClickListener listener) {
                super(itemView);
                clickListener = listener;
                // Attach a click listener to the entire grid cell
                itemView.setOnClickListener(this);

                // The context menu is registered only when at least one action is available; since
                // shareEnabled is always true here, every cell gets it.
                if (wallpaperEnabled || shareEnabled) {
                    itemView.setOnCreateContextMenuListener(this);
                }

                thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    LinearLayout.LayoutParams params;
                    // Square cell sized to the column width that onCreate computed.
                    params = new LinearLayout.LayoutParams(thumbSize, thumbSize);
                    thumbnail.setLayoutParams(params);
                }
            }

            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // The position is read when the click happens, so it is still right after
                    // items move.
                    final int position = getAdapterPosition();
                    clickListener.openPhotoDetail(position);
                }
            }

            @Override
            public void onCreateContextMenu(ContextMenu contextMenu, View v, ContextMenu.ContextMenuInfo contextMenuInfo) {
                // The menu items carry this position as their item id and the action as their
                // group id; a holder with no adapter position gives RecyclerView.NO_POSITION,
                // which onContextItemSelected hands on unhandled.
                int position = getAdapterPosition();
                // set the context menu title
                contextMenu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled) {
                    contextMenu.add(ACTION_WALLPAPER, position, 0, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    contextMenu.add(ACTION_SHARE, position, 0, R.string.photo_context_menu_share);
                }
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ThumbnailHolder thumbHolder = (ThumbnailHolder) holder;
            if (thumbHolder != null && thumbHolder.thumbnail != null) {
                // Built from the index array, not from the array getPhotoPath uses.
                String mediaPath = "Gallery156202/gallery_814191_706873_156202/" + photoFiles[position];
                ThumbnailTask thumbnailTask = new ThumbnailTask(
                        thumbHolder.thumbnail, mediaPath);
                // associate this view with its image path
                thumbHolder.thumbnail.setTag(mediaPath);
                // A drawable returned right away is shown at once and the tag is cleared;
                // otherwise thumbnailTask goes to the loader and the tag still records which path
                // this view is waiting for.
                BitmapDrawable drawable = imageLoader.loadDrawable(mediaPath, thumbnailTask);
                if (drawable != null) {
                    thumbHolder.thumbnail.setImageDrawable(drawable);
                    thumbHolder.thumbnail.setTag(null);
                }
            }
        }
    }

    @Override
    protected final boolean shouldLoadAd() {
        // Asks the shared helper with the fixed key "none".
        return adHelper.shouldLoad(this, "none");
    }

    @Override
    protected final String getActivityType() {
        return "Photo Index";
    }

    @Override
    protected final void setContentLayout() {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    public final String[] getActivityClassNames() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Gallery156202_activity_title);
    }

    @Override
    protected final boolean isAdEnabled() {
        // Ads are switched off for this activity.
        return false;
    }

    @Override
    public final void openPhotoDetail(final int selectedPosition) {
        // open detail view
        try {
            // The detail activity is looked up by name when it runs; if the class is missing, the
            // tap does nothing.
            Class<?> cls = Class.forName("com.mivorio.dev706873.app814191.Gallery156202_Content");
            Intent showContent = new Intent(Gallery156202.this, cls);
            // clear any activities above an existing content activity
            showContent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The detail activity gets the tapped adapter position under the key index_position.
            showContent.putExtra("index_position", selectedPosition);

            ActivityLauncher.start(Gallery156202.this, showContent);
        } catch (ClassNotFoundException ignored) {
        }
    }


    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Decodes what onCreateContextMenu stored: the group id is the action and the item id is
        // the photo's adapter position.
        final int actionType = item.getGroupId();
        int index = item.getItemId();
        // A NO_POSITION item id comes from a context menu built while the holder had no adapter
        // position, so it is left to the superclass.
        if (index != RecyclerView.NO_POSITION) {
            // If wallpaper is disabled, the wallpaper case has no break and falls into case 2,
            // which breaks, so the item counts as handled with no effect.
            switch (actionType) {
                case ACTION_WALLPAPER:
                    if (wallpaperEnabled) {
                        // Both the dialog path and the direct request use PERMISSION_EXTERNAL_DOC,
                        // so onRequestPermissionsResult finds the same code either way.
                        pendingRequest = PERMISSION_EXTERNAL_DOC;
                        pendingPosition = index;
                        // check the permission required to save the file for ACTION_ATTACH_DATA
                        if (android.support.v4.content.ContextCompat.checkSelfPermission(this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                // We want to request write access to put the file somewhere for ACTION_ATTACH_DATA
                                String message = getString(R.string.file_save_permission_request);
                                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Cancel only closes the dialog; only OK goes on to the
                                        // system permission prompt.
                                        if (which != DialogInterface.BUTTON_POSITIVE) {
                                            return;
                                        }
                                        ActivityCompat.requestPermissions(Gallery156202.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, pendingRequest);
                                    }
                                };
                                // show the permission rationale
                                new android.support.v7.app.AlertDialog.Builder(this)
                                        .setMessage(message)
                                        .setPositiveButton(android.R.string.ok, listener)
                                        .setNegativeButton(android.R.string.cancel, listener)
                                        .create()
                                        .show();
                            } else {
                                // request the permission directly
                                ActivityCompat.requestPermissions(this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        PERMISSION_EXTERNAL_DOC);
                            }
                        } else {
                            // do the normal behavior
                            applyWallpaper(pendingPosition);
                        }
                        break;
                    }
                // Group 2 is accepted and does nothing.
                case 2:
                    break;
                case ACTION_SHARE:
                    if (shareEnabled) {
                        // The shared stream is a content Uri under the app's asset provider
                        // authority, followed by the asset path, so no file has to be exported
                        // first; the type is always image/jpeg. An empty asset path leaves
                        // intentSend null and nothing is started.
                        Intent intentSend = null;
                        if (shareEnabled) {
                            intentSend = new Intent(android.content.Intent.ACTION_SEND);
                            intentSend.setType("image/jpeg");
                            String photoPath = getPhotoPath(index);
                            if (photoPath != "") {
                                intentSend.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev706873.app814191.provider.FileAssetProvider/" + photoPath));
                                intentSend = Intent.createChooser(intentSend, getString(R.string.share_using));
                            } else {
                                intentSend = null;
                            }
                        }
                        if (intentSend != null) {
                            startActivity(intentSend);
                            break;
                        }
                    }
                    break;
                default:
                    // Groups not known here are passed to the superclass.
                    return super.onContextItemSelected(item);
            }
            // Each known group, whether it acted or not, reports the item as handled.
            return true;
        }

        // Items built without a valid position are left to the superclass.
        return super.onContextItemSelected(item);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            // A cancelled request gives empty result arrays, so the length check keeps the code
            // from reading grantResults[0] out of range; a denial does nothing.
            case PERMISSION_EXTERNAL_DOC: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // permission was granted, proceed to set the wallpaper
                    applyWallpaper(pendingPosition);
                }
                break;
            }
            default: {
                // Other request codes belong to the superclass.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * onCreate lifecycle
     *
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The superclass is set up before the receiver is registered and the layout is used.
        super.onCreate(savedInstanceState);

        // register the BroadcastReceiver to listen for a response to Wallpaper set
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered here and unregistered in onDestroy; this pairing must stay, since
        // unregistering a receiver that was never registered throws IllegalArgumentException.
        registerReceiver(wallpaperReceiver, intentFilter);
        // Reads the theme only if it is still unset.
        if (themeId == -1) {
            themeId = AppConfig.getThemeId(this);
        }
        inflateLayoutIfNeeded();
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        if (recyclerView != null) {
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            // Takes a third of the shorter side as a first width. On a 1000x1920 display: min(333,
            // 640) = 333 and 1000 / 333 = 3, but 3 < 3.003, so the count rises to 4 and the width
            // becomes 1000 / 4 = 250. On 1080x1920 the count stays 3 at 360 px.
            columnWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            columnCount = display.getWidth() / columnWidth;
            if (columnCount < (double) display.getWidth() / (double) columnWidth)
                columnCount++;
            // Dividing the width again by the rounded-up count makes the columns fill the display
            // width, apart from any integer remainder.
            columnWidth = display.getWidth() / columnCount;
            // item size does not depend on the adapter content
            recyclerView.setHasFixedSize(true);

            // grid or list layout
            switch (layoutType) {
                case 1:
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;

                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }

            recyclerView.setLayoutManager(layoutManager);
            // The thumbnail size is the column width, and the activity itself receives tap events.
            adapter = new GalleryAdapter(this, columnWidth, this);
            if (layoutType == 1) {
                // Only the grid layout gets the spacing decoration.
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
            }
            recyclerView.setAdapter(adapter);
        }

        LinearLayout adLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
        // Loads the banner into the content ad container; loadContentAd does the same when the
        // superclass asks for it.
        AdBannerHelper.loadBanner(this, adLayout);
    }

    @Override
    public final void loadContentAd() {
        // The superclass runs first, then the banner is loaded into the same container as in
        // onCreate.
        super.loadContentAd();
        LinearLayout adLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
        AdBannerHelper.loadBanner(this, adLayout);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds no items of its own.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        // Unregisters the receiver that onCreate registered.
        super.onDestroy();
        // unregister wallpaperReceiver
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Item handling is left wholly to the superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        // Only delegates to the superclass.
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Only delegates to the superclass.
        super.onResume();
    }

    @Override
    protected void onStart() {
        // Only delegates to the superclass.
        super.onStart(); // Always call the superclass method first
    }

    @Override
    protected void onStop() {
        // Only delegates to the superclass.
        super.onStop();  // Always call the superclass method first
    }


}
