package com.mivorio.dev706873.app814191;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes asset images in the background and keeps them in a memory cache.
 */
public final class ImageLoader {
    private static ImageLoader instance;

    private final Resources resources;
    private final AssetManager assetManager;
    private final LruCache<String, BitmapDrawable> cache;

    private ImageLoader(Context context) {
        resources = context.getApplicationContext().getResources();
        assetManager = resources.getAssets();
        // An eighth of the heap, counted in bytes.
        cache = new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 8)) {
            @Override
            protected int sizeOf(String key, BitmapDrawable value) {
                return value.getBitmap().getByteCount();
            }
        };
    }

    /**
     * The loader shared by the whole app.
     */
    public static synchronized ImageLoader getInstance(Context context) {
        if (instance == null) {
            instance = create(context);
        }
        return instance;
    }

    /**
     * A new loader with a cache of its own.
     */
    public static ImageLoader create(Context context) {
        return new ImageLoader(context);
    }

    /**
     * Returns the cached drawable, or null after starting the task, which sets it on its view.
     */
    public BitmapDrawable loadDrawable(String assetPath, ThumbnailTask task) {
        BitmapDrawable drawable = cache.get(assetPath);
        if (drawable == null) {
            task.execute(this);
        }
        return drawable;
    }

    /**
     * Decodes and caches an asset, sampled down by powers of two until it fits within
     * MaxTextureSize once that has been recorded. Returns null if the asset can't be decoded.
     */
    BitmapDrawable decode(String assetPath) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            decodeAsset(assetPath, options);
            options.inSampleSize = 1;
            while (exceeds(options.outWidth, options.inSampleSize, MaxTextureSize.width)
                    || exceeds(options.outHeight, options.inSampleSize, MaxTextureSize.height)) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            Bitmap bitmap = decodeAsset(assetPath, options);
            if (bitmap == null) {
                return null;
            }
            BitmapDrawable drawable = new BitmapDrawable(resources, bitmap);
            cache.put(assetPath, drawable);
            return drawable;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Whether a side, divided by the sample size and rounded up, is larger than a recorded limit;
     * a limit of 0 is not recorded yet.
     */
    private static boolean exceeds(int size, int sampleSize, int limit) {
        return limit > 0 && (size + sampleSize - 1) / sampleSize > limit;
    }

    private Bitmap decodeAsset(String assetPath, BitmapFactory.Options options) throws IOException {
        InputStream in = assetManager.open(assetPath);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }
}
