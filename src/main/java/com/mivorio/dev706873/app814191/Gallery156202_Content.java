/*
 * Shows a swipeable gallery of photos bundled as assets, with one PhotoViewerFragment for each
 * entry of the photo file, title and caption string arrays, and offers share, set-as-wallpaper and
 * caption toggle actions from the options and context menus. onCreate attaches a PhotoPagerAdapter
 * to the PhotoViewPager and jumps to the index_position extra. It also registers a
 * wallpaper-changed receiver, which onDestroy unregisters. Setting a wallpaper first checks the
 * storage permission, then copies the asset into public Pictures storage, finds or inserts its
 * MediaStore row and offers an attach-data chooser, with WallpaperManager.setStream as a fallback.
 * Caption visibility lives in captionsShown, survives recreation under the CaptionState key, and
 * reaches live pages through the adapter's weak references.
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
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery156202_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {

    /**
     * Shows the success toast only for a wallpaper change this screen started, as marked by
     * wallpaperPending, and clears the flag so later changes made elsewhere stay silent.
     */
    class WallpaperChangedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }


    /**
     * Tracks the fragment attached at each position by weak reference, so the caption toggle can
     * reach cached pages without keeping destroyed ones alive.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Keyed by page position; an entry can remain after destroyItem, but its referent is
         * cleared, so get() then returns null.
         */
        Map<Integer, WeakReference<Fragment>> fragmentRefs;

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
            this.fragmentRefs = new HashMap<>();
        }

        public final void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            // Clearing rather than removing leaves an entry whose get() yields null, which the
            // caption loop in onOptionsItemSelected skips.
            WeakReference<Fragment> fragRef = this.fragmentRefs.get(position);
            if (fragRef != null) {
                fragRef.clear();
            }
        }

        /**
         * getItem reads the title and caption arrays at the same index, so both need at least this
         * many entries.
         */
        public final int getCount() {
            return Gallery156202_Content.this.getResources().getStringArray(R.array.Gallery156202_photo_files).length;
        }

        public final Fragment getItem(int n) {
            Resources res = Gallery156202_Content.this.getResources();
            if (res != null) {
                String[] imagePaths = res.getStringArray(R.array.Gallery156202_photo_files);
                String[] titles = res.getStringArray(R.array.Gallery156202_photo_titles);
                String[] captions = res.getStringArray(R.array.Gallery156202_photo_captions);
                if (!(imagePaths == null || titles == null || captions == null)) {
                    // The asset path is prefix plus the array entry; the fragment gets the
                    // captionsShown value current at creation and the shared imageLoader.
                    return PhotoViewerFragment.newInstance(prefix + imagePaths[n], titles[n], captions[n], Gallery156202_Content.this.captionsShown, Gallery156202_Content.this.imageLoader);
                }
            }
            return null;
        }

        /**
         * Called by the pager and by setFragmentCaptions; the superclass hands back the already
         * attached fragment for a position when there is one, and each call replaces the weak
         * reference kept for that position.
         */
        public final Object instantiateItem(ViewGroup container, int position) {
            Object obj = super.instantiateItem(container, position);
            if (obj != null) {
                // The cast holds because getItem only ever builds PhotoViewerFragment instances.
                PhotoViewerFragment fragment = (PhotoViewerFragment) obj;
                WeakReference<Fragment> fragRef = this.fragmentRefs.get(position);
                if (fragRef != null) {
                    fragRef.clear();
                }
                this.fragmentRefs.put(position, new WeakReference(fragment));
            }
            return obj;
        }
    }

    /**
     * The {@link android.support.v4.view.PagerAdapter} that provides a
     * fragment for each photo. It is a
     * {@link android.support.v4.app.FragmentStatePagerAdapter} derivative, which
     * destroys and re-creates fragments as needed, saving and restoring their
     * state in the process.
     */
    PhotoPagerAdapter pagerAdapter;

    /**
     * The {@link android.support.v4.view.ViewPager} that will display the object
     * collection.
     */
    PhotoViewPager viewPager;

    int currentIndex = -1;

    /**
     * Set to 2 in requestWallpaperPermission, the value onRequestPermissionsResult matches.
     */
    private int permissionRequestCode;

    /**
     * When true, onCreate jumps to the index_position extra of the launching intent.
     */
    private boolean scrollToExtraIndex = true;
    /**
     * The wallpaper action is disabled wherever PlatformCheck reports it disabled.
     */
    private boolean wallpaperEnabled = !PlatformCheck.isWallpaperDisabled();
    /**
     * Gates the share entries in both menus as well as createShareIntent.
     */
    private boolean shareEnabled = true;
    /**
     * Decides whether the captions toggle stays in the options menu, and gives captionsShown its
     * initial value.
     */
    private boolean captionsEnabled = true;


    private final BroadcastReceiver wallpaperChangedReceiver = new WallpaperChangedReceiver();
    /**
     * Raised just before a wallpaper is applied through WallpaperManager; lowered on failure or
     * when the change broadcast arrives.
     */
    private boolean wallpaperPending = false;
    /**
     * Field initializers run in order, so this copies captionsEnabled after it is set; the saved
     * CaptionState may overwrite it later.
     */
    private boolean captionsShown = captionsEnabled;
    /**
     * Asset folder joined to each photo file entry to build asset paths and share URIs.
     */
    private static final String prefix = "Gallery156202/gallery_814191_706873_156202/";
    /**
     * Static, so helper state is shared by every instance of this screen.
     */
    private static MivorioActivity.AdHelper adHelper = new MivorioActivity.AdHelper();
    /**
     * Created in onCreate before the adapter is attached, so every fragment built by getItem
     * receives a non-null loader.
     */
    private ImageLoader imageLoader = null;

    @Override
    protected boolean isDetailScreen() {
        return true;
    }

    @Override
    public String[] getActivityClassNames() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected String getActivityType() {
        return "Photo";
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.Gallery156202_activity_title);
    }

    @Override
    protected boolean shouldLoadAd() {
        // Delegates to the static adHelper, so the decision can draw on state kept across
        // instances of this screen.
        return adHelper.shouldLoad(this, "none");
    }

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.photo_main);
    }

    @Override
    protected int getThemeStyle() {
        // Maps each unpinned detail style to its pinned counterpart, so
        // DetailOverrides_UnpinnedNoImage becomes DetailOverrides_PinnedNoImage; any other style
        // passes through unchanged.
        int theme = super.getThemeStyle();
        if (theme == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            return R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (theme == R.style.DetailOverrides_UnpinnedNoImage) {
            return R.style.DetailOverrides_PinnedNoImage;
        } else {
            return theme;
        }
    }

    @Override
    public void loadContentAd() {
        super.loadContentAd();
        // Adds the content-location banner in contentAdLayout after the base work; onCreate also
        // loads this banner directly.
        AdBannerHelper.loadBanner(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdConfig.Location.CONTENT);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Applies the current caption state to the page at position and the page after it, without
     * animation. A position + 1 past the last page is ignored by setFragmentCaptions.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // During a drag, position is the left page, so this pair covers both pages that are partly
        // on screen.
        setFragmentCaptions(position, captionsShown, false);
        setFragmentCaptions(position + 1, captionsShown, false);
    }

    @Override
    public void onPageSelected(int position) {
        // Clears the pager's active item before reapplying the caption state to the page.
        viewPager.activeItem = null;
        setFragmentCaptions(position, captionsShown, false);
    }

    private void setFragmentCaptions(int index, boolean show, boolean animate) {
        // Out-of-range indexes are ignored, which lets callers pass -1 or position + 1 at the last
        // page without checks.
        if (index >= 0 && index < pagerAdapter.getCount()) {
            // Reuses the attached fragment if one exists, and otherwise creates it, so a page the
            // pager has not built yet can still be reached.
            PhotoViewerFragment frag = (PhotoViewerFragment) pagerAdapter.instantiateItem(viewPager, index);
            if (frag != null) {
                frag.showCaption(show, animate);
            }
        }
    }

    /**
     * Saves the image from the asset manager to the gallery folder
     * @return image uri
     */
    private Uri saveImageToGallery(int position, boolean forWallpaper) {
        // An empty path means the position is out of range or its entry is blank, and the method
        // then returns null.
        String imagePath = getPhotoAssetPath(position);
        File fullFilePath = null;

        //get uri from path for filename and extension
        if (imagePath != "") {
            Uri dataUri = Uri.parse(imagePath);
            if (dataUri != null) {
                //set filename and extension
                String fileName = dataUri.getLastPathSegment();
                // The extension keeps its dot, so "rose.png" gives ".png".
                String extension = fileName.substring(fileName.lastIndexOf("."));
                // For a wallpaper the base name is "wallpaper" in both branches, so repeated saves
                // become wallpaper.png, wallpaper1.png and so on through uniqueFileUri.
                if (forWallpaper) {
                    if (fileName != null && !"".equals(fileName)) {
                        extension = fileName.substring(fileName.lastIndexOf("."));
                        fileName = "wallpaper";
                    } else {
                        fileName = "wallpaper";
                        extension = ".jpg";
                    }
                } else if (fileName == null || "".equals(fileName)) {
                    fileName = "image";
                    extension = ".jpg";
                }

                //get destination directory
                File savePath;
                // Uses the public Pictures directory API where it exists, and otherwise builds the
                // Pictures path under the external storage root by hand; both end in the same
                // fixed subfolder.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    savePath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Mosque Wallpaper");
                } else {
                    savePath = new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator + "Mosque Wallpaper");
                }
                // If the folder cannot be created, opening the output file in copyStream throws,
                // and the catch below handles that.
                if (!savePath.exists()) {
                    savePath.mkdirs();
                }
                String completePath = savePath.getAbsolutePath();
                if (completePath != null) {
                    completePath = uniqueFileUri(completePath, fileName, extension);
                }
                Uri imageUri;
                if (completePath != null) {
                    imageUri = Uri.parse(completePath);
                    if (imageUri != null) {
                        fullFilePath = new File(imageUri.getPath());
                    }
                } else {
                    imageUri = null;
                }

                //copy asset to file
                if (fullFilePath != null) {
                    try {
                        // openFd works only for assets stored uncompressed in the package; a
                        // compressed asset makes it throw IOException.
                        AssetFileDescriptor afd = getResources().getAssets().openFd(imagePath);

                        //copy asset to file
                        copyStream(afd, fullFilePath);
                        // The media scan runs asynchronously, which is why setWallpaper inserts a
                        // MediaStore row itself when its query finds none.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, imageUri));
                    } catch (IOException e) {
                        // A copy failure is logged and the partial file removed, so setWallpaper
                        // finds no file to offer.
                        e.printStackTrace();
                        fullFilePath.delete();
                    }
                }

                // Returned whether or not the copy succeeded, so callers check that the file
                // exists before using it.
                return imageUri;
            }
        }

        return null;
    }

    /**
     * Finds a file name in the directory that is not taken yet, appending a counter if needed.
     * @return a file uri string suitable for broadcast
     */
    private static String uniqueFileUri(String completePath, String fileName, String extension) {
        int i = 0;
        String newFileName = fileName + extension;
        File newFile = new File(completePath, newFileName);
        while (newFile.exists()) {
            i++;
            newFileName = fileName + i + extension;
            newFile = new File(completePath, newFileName);
        }
        return "file://" + completePath + File.separator + newFileName;
    }

    /**
     * Copies the asset behind the descriptor into the destination file.
     * @throws IOException
     */
    private static void copyStream(AssetFileDescriptor afd, File dst)
            throws IOException {
        // Copies in 8 KB chunks until read returns -1, then the finally block closes the input and
        // then the output; a close failure is rethrown and replaces any exception already in
        // flight.
        BufferedInputStream in = null;
        BufferedOutputStream out = null;
        try {
            byte[] buf = new byte[8192];
            in = new BufferedInputStream(afd.createInputStream());
            int len;
            out = new BufferedOutputStream(new FileOutputStream(dst));
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
        } catch (IOException e) {
            // Logged and rethrown, so saveImageToGallery can delete the partial file.
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Generates a share intent from context menu 'position' or option menu 'currentItem'
     * @return an intent suitable for startActivity
     */
    private Intent createShareIntent(int position) {
        // Returns null when sharing is off or the position has no asset, and an ACTION_SEND
        // chooser otherwise.
        Intent share = null;

        if (shareEnabled) {
            if (shareEnabled) {
                share = new Intent(Intent.ACTION_SEND);
                // The type is image/jpeg for every photo, whatever its file extension.
                share.setType("image/jpeg");

                String imagePath = getPhotoAssetPath(position);
                if (imagePath != "") {
                    // The stream is a content URI under the app's file asset provider authority
                    // with the asset path appended, so the receiving app opens the image through
                    // that authority.
                    share.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev706873.app814191.provider.FileAssetProvider/" + imagePath));
                } else {
                    share = null;
                }
            }

            if (share != null) {
                share = Intent.createChooser(share, getString(R.string.share_using));
            }
        }

        return share;
    }

    /**
     * Returns the selected image file
     * @return Image file path
     */
    private String getPhotoAssetPath(int position) {
        // Returns "" for an out-of-range position or a blank entry, otherwise prefix plus the
        // entry; callers treat "" as no photo.
        String assetPath = "";

        //get image uri
        String[] imagePaths = getResources().getStringArray(R.array.Gallery156202_photo_files);
        if (position >= 0 && position < imagePaths.length && !"".equals(imagePaths[position])) {
            assetPath = prefix + imagePaths[position];
        }

        return assetPath;
    }

    /**
     * Attempts to set the wallpaper from the current image
     */
    private void setWallpaper(int position) {
        // Takes one of two routes: before Gingerbread, when WallpaperHelper reports no attach-data
        // support, the asset stream goes straight to WallpaperManager; otherwise the image is
        // saved to public storage and offered to other apps through an ACTION_ATTACH_DATA chooser.
        if (wallpaperEnabled) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.supportsAttachData()) {
                String assetPath = getPhotoAssetPath(position);
                if (assetPath != "") {
                    try {
                        // Raised before setStream so that the following wallpaper-changed
                        // broadcast shows the success toast.
                        wallpaperPending = true;
                        InputStream stream = getResources().getAssets().open(assetPath);
                        try {
                            WallpaperManager.getInstance(this).setStream(stream);
                        } finally {
                            stream.close();
                        }
                    } catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            } else if (wallpaperEnabled) {
                //get image path
                String imagePath = getPhotoAssetPath(position);
                if (imagePath != "") {
                    //get image uri
                    boolean forWallpaper = this.wallpaperEnabled;
                    // forWallpaper is true here because this branch runs only with
                    // wallpaperEnabled set, so the copy is saved under the wallpaper base name.
                    Uri imageUri = saveImageToGallery(position, forWallpaper);

                    //launch set as wallpaper action
                    String path = new File(imageUri.getPath()).getAbsolutePath();
                    Uri contentUri = null;
                    // Looks for an existing MediaStore row whose DATA equals the saved path; an id
                    // of 42 gives EXTERNAL_CONTENT_URI/42.
                    Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] {
                            MediaStore.Images.Media._ID }, MediaStore.Images.Media.DATA + "=? ",
                            new String[] { path }, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                        contentUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                    } else {
                        // If the scanner has not indexed the file yet, a row holding only its path
                        // is inserted to get a content URI; if the file is missing, no chooser is
                        // shown.
                        File imageFile = new File(path);
                        if (imageFile.exists()) {
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Images.Media.DATA, path);
                            contentUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        }
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                    if (contentUri != null) {
                        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                        intent.setDataAndType(contentUri, "image/*");
                        intent.putExtra("mimeType", "image/*");
                        // The grant flags let the chosen app read and write the content URI, and
                        // NEW_TASK starts the chooser in its own task.
                        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        try {
                            startActivity(chooser);
                        } catch (ActivityNotFoundException ex) {
                            // When no app handles the attach action, WallpaperHelper's picker is
                            // tried first, then a direct setStream of the asset as in the
                            // pre-Gingerbread branch.
                            if (WallpaperHelper.hasFallbackPicker()) {
                                WallpaperHelper.openFallbackPicker(this);
                            } else {
                                try {
                                    if (imagePath != "") {
                                        try {
                                            wallpaperPending = true;
                                            InputStream stream = getResources().getAssets().open(imagePath);
                                            try {
                                                WallpaperManager.getInstance(this).setStream(stream);
                                            } finally {
                                                stream.close();
                                            }
                                        } catch (IOException e) {
                                            wallpaperPending = false;
                                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                } catch (NullPointerException e) {
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private void requestWallpaperPermission() {
        //check if permission is required and available
        permissionRequestCode = 2;
        // With write permission already granted, the wallpaper is set at once; otherwise a
        // rationale dialog may come first, and only its OK button sends the request.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (android.support.v4.app.ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                String message = getString(R.string.file_save_permission_request);
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE: {
                                android.support.v4.app.ActivityCompat.requestPermissions(Gallery156202_Content.this, new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE }, permissionRequestCode);
                                break;
                            }
                        }
                    }
                };
                new AlertDialog.Builder(this)
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok, listener)
                        .setNegativeButton(android.R.string.cancel, listener)
                        .create().show();
            } else {
                // The literal 2 equals permissionRequestCode, so the result reaches the same case.
                android.support.v4.app.ActivityCompat.requestPermissions(this, new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE }, 2);
            }
        } else {
            setWallpaper(viewPager.getCurrentItem());
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Items are told apart by the group ids used in onCreateContextMenu: 1 is wallpaper and 3
        // is share, while group 2 is consumed with no action.
        int position = viewPager.getCurrentItem();
        if (position != -1) {
            switch (item.getGroupId()) {
                case 1: {
                    if (wallpaperEnabled) {
                        requestWallpaperPermission();
                    }
                    return true;
                }
                case 2: {
                    return true;
                }
                case 3: {
                    if (shareEnabled) {
                        Intent shareIntent = createShareIntent(position);
                        if (shareIntent != null) {
                            startActivity(shareIntent);
                        }
                    }
                    return true;
                } default: {
                    return super.onContextItemSelected(item);
                }
            }
        } else {
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2: {
                // Only a grant of the first requested permission continues, and it acts on the
                // page shown now, which may differ from the page when the request began.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setWallpaper(viewPager.getCurrentItem());
                }
                break;
            }
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        inflateLayoutIfNeeded();

        // Restores caption state, defaulting to shown; onRestoreInstanceState reads the same key
        // again later.
        if (savedInstanceState != null) {
            captionsShown = savedInstanceState.getBoolean("CaptionState", true);
        }

        imageLoader = ImageLoader.create(this);

        //register wallpaper change receiver
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Stays registered until onDestroy, so the success toast can still appear while this
        // screen is in the background.
        registerReceiver(wallpaperChangedReceiver, filter);


        // Create an adapter that when requested, will return a fragment representing an object in
        // the collection.
        //
        // ViewPager and its adapters use support library fragments, so we must use
        // getSupportFragmentManager.
        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());

        // Set up the ViewPager, attaching the adapter and setting up a listener for when the
        // user swipes between sections.
        viewPager = (PhotoViewPager) findViewById(R.id.pager);
        // 16dp is converted to pixels by display density, so a density of 2.0 gives a 32 px
        // margin.
        viewPager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()));
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);

        //scroll to the position passed in the launching intent
        if (scrollToExtraIndex) {
            int index = -1;

            Intent intent = getIntent();
            Bundle bundle = intent.getExtras();

            if (bundle != null) {
                // -1 means no index was passed, which leaves the pager on its first page.
                index = bundle.getInt("index_position", -1);
            }

            if (index != -1) {
                // Jumps without animation; ViewPager clamps an index past the last page.
                viewPager.setCurrentItem(index, false);
            }
        }

        AdBannerHelper.loadBanner(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdConfig.Location.CONTENT);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (wallpaperEnabled) {
            // These group ids are what onContextItemSelected switches on.
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (shareEnabled) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);

        //remove hidden items if necessary
        if (menu != null) {
            // Removes the caption and wallpaper items when those features are off, so
            // onOptionsItemSelected never receives them.
            if (!this.captionsEnabled) {
                menu.removeItem(R.id.captions);
            }
            if (!this.wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }

        //add shareable menu item if enabled
        if (shareEnabled) {
            // Share is added in code under R.id.share, always shown as an action with the share
            // icon.
            MenuItem item = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if (item != null) {
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                item.setIcon(R.drawable.ic_share_black_24dp);
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(wallpaperChangedReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent = null;
        switch (item.getItemId()) {
            case R.id.set_as_wallpaper: {
                requestWallpaperPermission();
                return true;
            }
            case R.id.share: {
                intent = createShareIntent(viewPager.getCurrentItem());
                startActivity(intent);
                return true;
            }
            case R.id.captions: {
                // Flips the shared flag, animates the change on the visible page and applies it at
                // once to every other page the adapter still references; pages built later read
                // captionsShown in getItem.
                captionsShown = !captionsShown;

                //set current
                int current = viewPager.getCurrentItem();
                setFragmentCaptions(current, captionsShown, true);

                //update any that may be cached
                for (int i = 0; i < pagerAdapter.getCount(); i++) {
                    Fragment fragment = null;
                    WeakReference<Fragment> fragRef = this.pagerAdapter.fragmentRefs.get(i);
                    if (fragRef != null) {
                        fragment = fragRef.get();
                    }
                    PhotoViewerFragment frag = (PhotoViewerFragment) fragment;
                    // The current page is skipped because it was already updated with animation
                    // above.
                    if (i != current && frag != null) {
                        frag.showCaption(captionsShown, false);
                    }
                }
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Reads the same key as onCreate, with the same default of shown.
            captionsShown = savedInstanceState.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (outState != null) {
            // Read back in onCreate and onRestoreInstanceState.
            outState.putBoolean("CaptionState", captionsShown);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
