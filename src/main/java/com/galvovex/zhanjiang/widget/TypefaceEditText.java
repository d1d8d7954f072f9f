package com.galvovex.zhanjiang.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.galvovex.zhanjiang.ReaderApplication;

/**
 * An input box in the app's typeface.
 */
public class TypefaceEditText extends EditText {

    public TypefaceEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (ReaderApplication.getInstace() != null) {
            setTypeface(ReaderApplication.getInstace().getTypeface());
        }
    }
}
