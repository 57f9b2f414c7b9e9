/*
 * Sizes an ImageView from its drawable's aspect ratio, using flags and ratios read once from XML
 * attributes in the constructor. onMeasure first takes the space offered by the measure specs
 * minus padding. It may then cap that space at a fraction of a chosen ancestor's size, and finally
 * builds exact specs from the drawable's intrinsic size for the chosen fit mode. With no fit flag,
 * no drawable, or a drawable without a positive intrinsic size on the side the mode divides by,
 * measuring falls back to ImageView's own logic.
 */
package com.mivorio.dev706873.app814191;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

public class AspectRatioImageView
        extends ImageView
{
    private final boolean matchHeightRatio;
    private final boolean matchWidthRatio;
    /**
     * Fractions of the ratioParent ancestor's height and width, used as caps on the space; both
     * default to 1.0, and the ancestor search runs only when at least one of them differs from
     * 1.0.
     */
    private final double heightRatio;
    private final int ratioParentId;
    private final double widthRatio;

    public AspectRatioImageView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioImageView, defStyleAttr, 0);
        // aspectFit is a flag set: bit 1 fits the width, bit 2 fits the height, and both
        // together fit the whole drawable inside the space. The default 0 means neither.
        this.matchWidthRatio = (attributes.getInt(R.styleable.AspectRatioImageView_aspectFit, 0) & 1) == 1;
        this.matchHeightRatio = (attributes.getInt(R.styleable.AspectRatioImageView_aspectFit, 0) & 0x2) == 2;
        // NO_ID means no ancestor, and the cap below is then skipped.
        this.ratioParentId = attributes.getResourceId(R.styleable.AspectRatioImageView_ratioParent, View.NO_ID);
        this.widthRatio = attributes.getFloat(R.styleable.AspectRatioImageView_widthRatio, 1.0F);
        this.heightRatio = attributes.getFloat(R.styleable.AspectRatioImageView_heightRatio, 1.0F);
        // recycle hands the shared array back for reuse, so every attribute must be read before
        // this call.
        attributes.recycle();
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int horizontalPadding = getPaddingLeft() + getPaddingRight();
        int verticalPadding = getPaddingTop() + getPaddingBottom();
        // The spec size is taken whatever its mode; padding is removed here and added back when
        // the exact specs are built below.
        double availableWidth = View.MeasureSpec.getSize(widthMeasureSpec) - horizontalPadding;
        double availableHeight = View.MeasureSpec.getSize(heightMeasureSpec) - verticalPadding;
        // Limit the available space to a fraction of the size of the given ancestor view
        if (this.ratioParentId != View.NO_ID)
        {
            if ((this.widthRatio != 1.0D) || (this.heightRatio != 1.0D))
            {
                // Walks up the parent chain until a view with the configured id is found; if none
                // matches, the loop ends at the top and the space stays uncapped.
                ViewParent parent = getParent();
                for (;;)
                {
                    View ancestor = (View)parent;
                    if (ancestor == null) {
                        break;
                    }
                    if (ancestor.getId() == this.ratioParentId)
                    {
                        ViewGroup.LayoutParams layoutParams = ancestor.getLayoutParams();
                        if (layoutParams != null)
                        {
                            int ancestorWidth;
                            // A positive layout width is a fixed size in pixels, while
                            // MATCH_PARENT and WRAP_CONTENT are negative, so the ancestor's last
                            // measured width is used instead. For example, an ancestor 1000 px
                            // wide with widthRatio 0.5 and 20 px of padding gives a cap of 480,
                            // which replaces an available width of 700.
                            if (layoutParams.width > 0) {
                                ancestorWidth = layoutParams.width;
                            } else {
                                ancestorWidth = ancestor.getMeasuredWidth();
                            }
                            double widthCap = ancestorWidth * this.widthRatio - horizontalPadding;
                            double heightCap;
                            if (layoutParams.height > 0) {
                                heightCap = layoutParams.height * this.heightRatio - verticalPadding;
                            } else {
                                heightCap = ancestor.getMeasuredHeight() * this.heightRatio - verticalPadding;
                            }
                            // A cap that is not positive, as from an ancestor not yet measured, is
                            // ignored, and a cap can only shrink the space, never grow it.
                            if ((widthCap > 0.0D) && (availableWidth > widthCap)) {
                                availableWidth = widthCap;
                            }
                            if ((heightCap > 0.0D) && (availableHeight > heightCap)) {
                                availableHeight = heightCap;
                            }
                        }
                        break;
                    }
                    parent = ancestor.getParent();
                }
            }
        }
        Drawable drawable = getDrawable();
        if (drawable != null)
        {
            if ((this.matchWidthRatio) && (this.matchHeightRatio))
            {
                double drawableWidth = drawable.getIntrinsicWidth();
                double drawableHeight = drawable.getIntrinsicHeight();
                if ((drawableWidth <= 0.0D) || (drawableHeight <= 0.0D))
                {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                    return;
                }
                // The smaller scale keeps both sides inside the space: 400 x 300 available for a
                // 200 x 100 drawable gives scales 2 and 3, so 2 is used and the view becomes 400 x
                // 200 plus padding. Math.abs keeps the scale positive when padding exceeds the
                // offered size.
                double scale = Math.min(Math.abs(availableWidth / drawableWidth), Math.abs(availableHeight / drawableHeight));
                // Adding 0.5 before truncating rounds to the nearest pixel.
                super.onMeasure(View.MeasureSpec.makeMeasureSpec((int)(drawableWidth * scale + 0.5D) + horizontalPadding, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec((int)(drawableHeight * scale + 0.5D) + verticalPadding, View.MeasureSpec.EXACTLY));
                return;
            }
            if (this.matchWidthRatio)
            {
                double drawableWidth = drawable.getIntrinsicWidth();
                if (drawableWidth <= 0.0D)
                {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                    return;
                }
                // The width spec passes through unchanged and only the height is forced: an
                // available width of 300 with a 200 x 100 drawable gives a height of 150 plus
                // vertical padding.
                double height = availableWidth * drawable.getIntrinsicHeight() / drawableWidth;
                super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec((int)(height + 0.5D) + verticalPadding, View.MeasureSpec.EXACTLY));
                return;
            }
            if (this.matchHeightRatio)
            {
                double drawableHeight = drawable.getIntrinsicHeight();
                if (drawableHeight <= 0.0D)
                {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                    return;
                }
                // Mirror of the width case: the height spec passes through unchanged and the width
                // is scaled from the available height.
                double width = availableHeight * drawable.getIntrinsicWidth() / drawableHeight;
                super.onMeasure(View.MeasureSpec.makeMeasureSpec((int)(width + 0.5D) + horizontalPadding, View.MeasureSpec.EXACTLY), heightMeasureSpec);
                return;
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
