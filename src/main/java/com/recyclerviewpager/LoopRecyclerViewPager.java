package com.recyclerviewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView used as a looping pager; app.adapter.LoopPagerAdapter asks it how many real items
 * turn looping on.
 */
public class LoopRecyclerViewPager extends RecyclerView {

    public LoopRecyclerViewPager(Context context) {
        super(context);
    }

    /**
     * The RecyclerView constructors, so the view can be made in code or from a layout.
     */
    public LoopRecyclerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoopRecyclerViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Looping needs at least two real pages: with one, the mirrored ends would only repeat it.
     */
    public int getMinLoopStartCount() {
        return 2;
    }
}
