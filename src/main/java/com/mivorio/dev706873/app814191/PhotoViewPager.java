package com.mivorio.dev706873.app814191;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * The detail screen's pager.
 */
public class PhotoViewPager extends ViewPager {
    /**
     * The page view being acted on; cleared when another page is selected.
     */
    View activeItem;

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
