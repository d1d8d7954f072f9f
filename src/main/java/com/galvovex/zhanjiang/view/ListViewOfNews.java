/*
 * A plain ListView with nothing added; it offers only the constructor used when inflating from a
 * layout.
 */
package com.galvovex.zhanjiang.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The older screens' news list view.
 */
public class ListViewOfNews extends ListView {

    public ListViewOfNews(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
