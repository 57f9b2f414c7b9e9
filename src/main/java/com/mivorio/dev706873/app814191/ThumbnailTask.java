package com.mivorio.dev706873.app814191;

import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

/**
 * Decodes one asset image in the background through the ImageLoader it is executed with.
 */
public class ThumbnailTask extends AsyncTask<ImageLoader, Void, BitmapDrawable> {
    private final WeakReference<ImageView> imageViewRef;
    private final String assetPath;

    public ThumbnailTask(ImageView imageView, String assetPath) {
        this.imageViewRef = new WeakReference<>(imageView);
        this.assetPath = assetPath;
    }

    @Override
    protected BitmapDrawable doInBackground(ImageLoader... loaders) {
        return loaders[0].decode(assetPath);
    }

    /**
     * The view may have been bound to another path meanwhile; its tag names the path it shows.
     */
    @Override
    protected void onPostExecute(BitmapDrawable drawable) {
        ImageView imageView = imageViewRef.get();
        if (drawable != null && imageView != null && assetPath.equals(imageView.getTag())) {
            imageView.setImageDrawable(drawable);
        }
    }
}
