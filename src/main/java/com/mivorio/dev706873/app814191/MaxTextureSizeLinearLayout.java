/*
 * Records the canvas's maximum bitmap width and height into MaxTextureSize on this layout's first
 * draw, then turns its own drawing off.
 */
package com.mivorio.dev706873.app814191;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MaxTextureSizeLinearLayout extends LinearLayout {
    @Override
    public void onDraw(Canvas c) {
        super.onDraw(c);

        //hardware stuff only valid from api14 and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && c.isHardwareAccelerated()) {
            //API level 14+
            MaxTextureSize.width = c.getMaximumBitmapWidth();
            MaxTextureSize.height = c.getMaximumBitmapHeight();
        }

        // Later passes skip onDraw, so the values are recorded at most once per view; a software
        // canvas or an API below 14 records nothing.
        setWillNotDraw(true);
    }

    public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A LinearLayout skips onDraw by default, so drawing is switched on to get the one
        // measuring pass.
        setWillNotDraw(false);
    }

    public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
    }
}
