/*
 * RecyclerView that removes its adapter whenever it is detached from the window, passing true so
 * existing item views are removed and recycled; after it is attached again, an adapter must be set
 * before items show.
 */
package com.mivorio.dev706873.app814191;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class DetachingRecyclerView
        extends RecyclerView
{
    public DetachingRecyclerView(Context paramContext)
    {
        super(paramContext);
    }

    public DetachingRecyclerView(Context paramContext, AttributeSet paramAttributeSet)
    {
        super(paramContext, paramAttributeSet);
    }

    public DetachingRecyclerView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
    {
        super(paramContext, paramAttributeSet, paramInt);
    }

    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        swapAdapter(null, true);
    }
}
