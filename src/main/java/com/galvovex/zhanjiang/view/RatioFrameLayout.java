/*
 * Sets its height from its width using a ratio from RatioUtils, chosen by a code; code 0 is the
 * default until setRatioCusCode picks another.
 */
package com.galvovex.zhanjiang.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.galvovex.zhanjiang.common.RatioUtils;

/**
 * A frame whose height follows its width in the shape set by setRatioCusCode.
 */
public class RatioFrameLayout extends FrameLayout {
    private float ratio = RatioUtils.getInstance().getRatio(0);

    public RatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRatioCusCode(int code) {
        ratio = RatioUtils.getInstance().getRatio(code);
        // requestLayout makes the new ratio take effect at the next measure.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // With a width of 0 the parent's height spec is kept as it is.
        if (width > 0) {
            // The ratio divides the width, so it acts as width over height; for example, a ratio
            // of 1.5 on a 300 px width gives an exact height of 200 px.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width / ratio), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
