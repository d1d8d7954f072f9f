package com.galvovex.zhanjiang.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The news screens' list view.
 */
public class ListViewOfNews extends ListView {

    public ListViewOfNews(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
