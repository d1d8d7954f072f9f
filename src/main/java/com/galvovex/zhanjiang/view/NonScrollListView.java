package com.galvovex.zhanjiang.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A list shown at its full height inside another scrolling list.
 */
public class NonScrollListView extends ListView {

    public NonScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with a huge size makes the list measure every row. The >> 2 keeps the value
        // clear of the two top bits, which hold the mode.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
