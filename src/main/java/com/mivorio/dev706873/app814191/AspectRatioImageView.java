package com.mivorio.dev706873.app814191;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

/**
 * Sizes one or both dimensions from the drawable's intrinsic aspect ratio, optionally capped to a
 * fraction of a chosen ancestor's size.
 */
public class AspectRatioImageView
        extends ImageView
{
    private final boolean matchHeightRatio;
    private final boolean matchWidthRatio;
    private final double heightRatio;
    private final int ratioParentId;
    private final double widthRatio;

    public AspectRatioImageView(Context paramContext, AttributeSet paramAttributeSet)
    {
        this(paramContext, paramAttributeSet, 0);
    }

    public AspectRatioImageView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
    {
        super(paramContext, paramAttributeSet, paramInt);
        TypedArray localTypedArray = paramContext.obtainStyledAttributes(paramAttributeSet, AppResources.StyleableAttrs.AspectRatioImageView, paramInt, 0);
        boolean bool2 = false;
        boolean bool1;
        // Attribute 0 is a flag set: bit 1 fits the width, bit 2 fits the height, and both
        // together fit the whole drawable inside the space. The default 0 means neither.
        if ((localTypedArray.getInt(0, 0) & 1) == 1) {
            bool1 = true;
        } else {
            bool1 = false;
        }
        this.matchWidthRatio = bool1;
        bool1 = bool2;
        if ((localTypedArray.getInt(0, 0) & 0x2) == 2) {
            bool1 = true;
        }
        this.matchHeightRatio = bool1;
        // -1 means no ancestor, and the cap below is then skipped.
        this.ratioParentId = localTypedArray.getResourceId(2, -1);
        this.widthRatio = localTypedArray.getFloat(3, 1.0F);
        this.heightRatio = localTypedArray.getFloat(1, 1.0F);
        localTypedArray.recycle();
    }

    protected void onMeasure(int paramInt1, int paramInt2)
    {
        int j = View.MeasureSpec.getMode(paramInt1);
        j = View.MeasureSpec.getMode(paramInt2);
        j = View.MeasureSpec.getSize(paramInt1);
        j = View.MeasureSpec.getSize(paramInt2);
        int m = getPaddingLeft() + getPaddingRight();
        int n = getPaddingTop() + getPaddingBottom();
        // Available content box with padding excluded; the specs passed on add the padding back.
        double d3 = View.MeasureSpec.getSize(paramInt1) - m;
        double d1 = View.MeasureSpec.getSize(paramInt2) - n;
        double d2;
        // Limit the available space to a fraction of the size of the given ancestor view
        if (this.ratioParentId != -1)
        {
            // With both ratios at their default 1.0, no cap is applied even if an ancestor id is
            // set.
            if ((this.widthRatio != 1.0D) || (this.heightRatio != 1.0D))
            {
                ViewParent localObject1 = getParent();
                for (;;)
                {
                    View localView = (View)localObject1;
                    if (localView == null) {
                        break;
                    }
                    if (localView.getId() == this.ratioParentId)
                    {
                        ViewGroup.LayoutParams localLayoutParams = localView.getLayoutParams();
                        if (localLayoutParams != null)
                        {
                            // A positive layout size is an explicit dimension; for match or wrap
                            // values the ancestor's last measured size is used instead.
                            if (localLayoutParams.width > 0) {
                                j = localLayoutParams.width;
                            } else {
                                j = localView.getMeasuredWidth();
                            }
                            // Example: ancestor width 1000, widthRatio 0.5 and horizontal padding
                            // 20 give a cap of 480.
                            d2 = j * this.widthRatio - m;
                            double d4;
                            if (localLayoutParams.height > 0) {
                                d4 = localLayoutParams.height * this.heightRatio - n;
                            } else {
                                d4 = localView.getMeasuredHeight() * this.heightRatio - n;
                            }
                            // The cap only shrinks the space, and a non-positive cap is ignored.
                            if ((d2 > 0.0D) && (d3 > d2)) {
                                d3 = d2;
                            }
                            if ((d4 > 0.0D) && (d1 > d4)) {
                                d1 = d4;
                            }
                        }
                        break;
                    }
                    localObject1 = localView.getParent();
                }
            }
        }
        Object localObject2 = getDrawable();
        if (localObject2 != null)
        {
            if ((this.matchWidthRatio) && (this.matchHeightRatio))
            {
                double d4 = ((Drawable)localObject2).getIntrinsicWidth();
                double d5 = ((Drawable)localObject2).getIntrinsicHeight();
                // A drawable without an intrinsic size reports zero or less, so normal measuring
                // is used rather than dividing by it.
                if ((d4 <= 0.0D) || (d5 <= 0.0D))
                {
                    super.onMeasure(paramInt1, paramInt2);
                    return;
                }
                // One scale fits both sides: space 400x300 for a 200x100 drawable gives min(2, 3)
                // = 2, so 400x200.
                d2 = Math.min(Math.abs(d3 / d4), Math.abs(d1 / d5));
                // 1073741824 is MeasureSpec.EXACTLY; adding 0.5 before truncating rounds to the
                // nearest pixel.
                super.onMeasure(View.MeasureSpec.makeMeasureSpec((int)(d4 * d2 + 0.5D) + m, 1073741824), View.MeasureSpec.makeMeasureSpec((int)(d5 * d2 + 0.5D) + n, 1073741824));
                return;
            }
            if (this.matchWidthRatio)
            {
                d2 = ((Drawable)localObject2).getIntrinsicWidth();
                if (d2 <= 0.0D)
                {
                    super.onMeasure(paramInt1, paramInt2);
                    return;
                }
                // Height follows width: width 300 for a 600x400 drawable gives height 200.
                d2 = d3 * ((Drawable)localObject2).getIntrinsicHeight() / d2;
                super.onMeasure(paramInt1, View.MeasureSpec.makeMeasureSpec((int)(d2 + 0.5D) + n, 1073741824));
                return;
            }
            if (this.matchHeightRatio)
            {
                d2 = ((Drawable)localObject2).getIntrinsicHeight();
                if (d2 <= 0.0D)
                {
                    super.onMeasure(paramInt1, paramInt2);
                    return;
                }
                d3 = d1 * ((Drawable)localObject2).getIntrinsicWidth() / d2;
                super.onMeasure(View.MeasureSpec.makeMeasureSpec((int)(d3 + 0.5D) + m, 1073741824), paramInt2);
                return;
            }
            super.onMeasure(paramInt1, paramInt2);
            return;
        }
        super.onMeasure(paramInt1, paramInt2);
    }
}
