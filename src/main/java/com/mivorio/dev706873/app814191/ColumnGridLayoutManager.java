/*
 * Grid layout manager that adapts its column count to the RecyclerView's width. setSpanCount
 * records a base count, and on attach computeSpanCount searches upward from it for the count whose
 * column width best matches a reference width from DeviceUtils. The result is applied through the
 * superclass, so the base is kept. If the view has no width yet, a one-shot layout listener
 * repeats the computation after layout. The view is held weakly and cleared on detach, so
 * computing while detached returns the base unchanged.
 */
package com.mivorio.dev706873.app814191;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class ColumnGridLayoutManager
        extends GridLayoutManager
{
    protected int spanCount;
    /**
     * Weak so the manager does not keep a RecyclerView alive; reset to an empty reference on
     * detach.
     */
    protected WeakReference<RecyclerView> recyclerRef = new WeakReference(null);

    public ColumnGridLayoutManager(Context context, int spanCount)
    {
        super(context, spanCount);
    }

    // Picks the column count (from baseCount up to baseCount + 8) whose column width is closest to the reference column width
    protected final int computeSpanCount(int baseCount)
    {
        RecyclerView localRecyclerView = this.recyclerRef.get();
        if (localRecyclerView == null) {
            return baseCount;
        }
        if (localRecyclerView.getWidth() == 0)
        {
            // The width is 0 before the first layout, so the base is used for now and
            // SpanCountUpdater recomputes once layout has run.
            localRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new SpanCountUpdater(localRecyclerView));
            return baseCount;
        }
        Context localContext = localRecyclerView.getContext();
        if (DeviceUtils.usesAdaptiveColumns(localContext))
        {
            int width = localRecyclerView.getWidth();
            // baseCount must be positive. The search starts at the base count, so the result is
            // never smaller than it.
            int targetColumnWidth = DeviceUtils.getReferenceWidth(localContext) / baseCount;
            int best = baseCount;
            int bestDiff = Integer.MAX_VALUE;
            int lastDiff = Integer.MAX_VALUE;
            // Example: width 1080, reference 720 and base 2 give a target of 360. Two columns give
            // 540 (diff 180), three give 360 (diff 0) and four give 270 (diff 90), which is worse
            // than the last, so 3 is returned. At most nine counts are tried.
            for (int offset = 0; offset < 9; offset++)
            {
                int columns = baseCount + offset;
                int diff = Math.abs(width / columns - targetColumnWidth);
                if (diff < bestDiff)
                {
                    best = columns;
                    bestDiff = diff;
                }
                else if (diff > lastDiff)
                {
                    return best;
                }
                lastDiff = diff;
            }
            return best;
        }
        return baseCount;
    }

    public void onAttachedToWindow(RecyclerView paramRecyclerView)
    {
        super.onAttachedToWindow(paramRecyclerView);
        this.recyclerRef = new WeakReference(paramRecyclerView);
        super.setSpanCount(computeSpanCount(this.spanCount));
    }

    public void onDetachedFromWindow(RecyclerView paramRecyclerView, RecyclerView.Recycler paramRecycler)
    {
        super.onDetachedFromWindow(paramRecyclerView, paramRecycler);
        this.recyclerRef = new WeakReference(null);
    }

    public void setSpanCount(int spanCount)
    {
        super.setSpanCount(spanCount);
        // Remembered as the base count that each recomputation starts from; computed counts
        // bypass it, so recomputing does not raise the base.
        this.spanCount = spanCount;
    }

    protected final class SpanCountUpdater
            implements ViewTreeObserver.OnGlobalLayoutListener
    {
        private RecyclerView recyclerView;

        public SpanCountUpdater(RecyclerView paramRecyclerView)
        {
            this.recyclerView = paramRecyclerView;
        }

        public final void onGlobalLayout()
        {
            RecyclerView localRecyclerView = this.recyclerView;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
            {
                // Removing the listener before recomputing makes it run only once; older platforms
                // offer only the older removal method.
                localRecyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
            else
            {
                localRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
            ColumnGridLayoutManager.super.setSpanCount(ColumnGridLayoutManager.this.computeSpanCount(ColumnGridLayoutManager.this.spanCount));
        }
    }
}
