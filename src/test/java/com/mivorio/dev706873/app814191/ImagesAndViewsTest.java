/*
 * Checks three parts of the image path under Robolectric. The first is the static MaxTextureSize
 * record, which a hardware-accelerated draw fills in. The second is ImageLoader: it decodes a
 * photo asset through a ThumbnailTask, caches it, and gives it to an ImageView only while the
 * view's tag still names that path. The third is how AspectRatioImageView measures itself.
 * Background work runs on the calling thread, and its result reaches a view only once idle()
 * drains the main looper, so each loading test calls idle() before it reads a view.
 */
package com.mivorio.dev706873.app814191;

import static com.mivorio.dev706873.app814191.TestScreens.PHOTO_DIR;
import static com.mivorio.dev706873.app814191.TestScreens.idle;
import static org.junit.Assert.*;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class ImagesAndViewsTest {
    private static final String PHOTO = PHOTO_DIR + "photo_01.jpg";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Makes AsyncTask work run synchronously on the calling thread, so a decode has finished
        // when loadDrawable returns and only its posted result waits for idle().
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void forgetMaxTextureSize() {
        // MaxTextureSize keeps its size in static fields, so a size one test sets would otherwise
        // carry into the next test; resetting to zero undoes it.
        MaxTextureSize.width = 0;
        MaxTextureSize.height = 0;
    }

    @Test
    public void firstHardwareDrawRecordsMaxTextureSize() {
        View layout = LayoutInflater.from(app).inflate(R.layout.photo_main, null);
        // The anonymous Canvas claims hardware acceleration and reports a 300 x 200 bitmap limit,
        // which drawing the inflated layout copies into MaxTextureSize.
        layout.draw(new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)) {
            @Override public boolean isHardwareAccelerated() { return true; }
            @Override public int getMaximumBitmapWidth() { return 300; }
            @Override public int getMaximumBitmapHeight() { return 200; }
        });
        assertEquals(300, MaxTextureSize.width);
        assertEquals(200, MaxTextureSize.height);
        assertTrue(layout.willNotDraw());
    }

    @Test
    public void loaderDecodesWithinMaxTextureSizeAndCaches() {
        MaxTextureSize.width = 300;
        MaxTextureSize.height = 200;
        ImageLoader loader = ImageLoader.create(app);
        ImageView view = new ImageView(app);
        view.setTag(PHOTO);
        // The first request misses the cache, so loadDrawable returns null and hands the decode to
        // the task; the tag equal to PHOTO lets the result land on this view.
        assertNull(loader.loadDrawable(PHOTO, new ThumbnailTask(view, PHOTO)));
        idle();
        // 640 x 480 halved until both sides fit: 160 x 120
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        assertEquals(160, bitmap.getWidth());
        assertEquals(120, bitmap.getHeight());
        // A second request for the same path, even with a fresh view, returns the cached drawable
        // instance at once instead of null.
        assertSame(view.getDrawable(), loader.loadDrawable(PHOTO, new ThumbnailTask(new ImageView(app), PHOTO)));
    }

    @Test
    public void decodedPhotoSkipsViewNowShowingAnotherPath() {
        ImageView view = new ImageView(app);
        view.setTag("another.jpg");
        // The view's tag names a different path, so the decoded bitmap must not be set on it.
        ImageLoader.create(app).loadDrawable(PHOTO, new ThumbnailTask(view, PHOTO));
        idle();
        assertNull(view.getDrawable());
    }

    @Test
    public void aspectRatioImageViewFollowsOneSideAndCapsToAnAncestor() {
        BitmapDrawable wide = new BitmapDrawable(app.getResources(), Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888));
        AspectRatioImageView widthLed = new AspectRatioImageView(app,
                Robolectric.buildAttributeSet().addAttribute(R.attr.aspectFit, "width").build());
        widthLed.setImageDrawable(wide);
        // Width leads: the width is exactly 300 and the drawable is 600 x 400, so height = 300 *
        // 400 / 600 = 200, inside the 1000 at-most bound.
        widthLed.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
        assertEquals(200, widthLed.getMeasuredHeight());

        // both sides fit inside half of the ancestor's 1000 x 1000
        FrameLayout ancestor = new FrameLayout(app);
        ancestor.setId(R.id.pager);
        // The ancestor gets no measure or layout pass here; its 1000 x 1000 comes only from these
        // layout params, and the view finds it through the pager id named in ratioParent.
        ancestor.setLayoutParams(new FrameLayout.LayoutParams(1000, 1000));
        AspectRatioImageView capped = new AspectRatioImageView(app, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.aspectFit, "width|height").addAttribute(R.attr.ratioParent, "@id/pager")
                .addAttribute(R.attr.widthRatio, "0.5").addAttribute(R.attr.heightRatio, "0.5").build());
        capped.setImageDrawable(wide);
        ancestor.addView(capped);
        // The cap is 0.5 x 1000 = 500 on each side; fitting the 600 x 400 image to 500 wide gives
        // 500 * 400 / 600 = 333.3, measured as 333, which also stays under the 500 height cap.
        capped.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        assertEquals(500, capped.getMeasuredWidth());
        assertEquals(333, capped.getMeasuredHeight());
    }
}
