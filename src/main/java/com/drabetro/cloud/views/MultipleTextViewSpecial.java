/*
 * Stacks text labels into wrapping horizontal rows inside a vertical LinearLayout. setTexts
 * inflates and measures each label and adds it to the current row. A new row starts whenever the
 * running row width reaches the screen width minus 35dp. Spacing values come from the
 * MultipleTextView styled attributes, with dimension resources as defaults. A click on a label
 * reports its text and index to whichever listener is set at that moment.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabetro.ctmediacloud.util.DeviceUtils;
import com.wondertek.cj_yun.R;

import java.util.List;

public class MultipleTextViewSpecial extends LinearLayout {
    private int horizontalSpacing;
    private int verticalSpacing;
    private int textSize;
    private int textColor;
    private int paddingStart;
    private int paddingEnd;
    private int paddingTop;
    private int paddingBottom;
    private ItemClickListener itemClickListener;

    public MultipleTextViewSpecial(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultipleTextViewSpecial(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    /**
     * 设置标签集合
     */
    public void setTexts(List<String> texts) {
        // A null or empty list leaves the current labels in place rather than clearing them.
        if (texts == null || texts.size() == 0) return;
        removeAllViews();
        LinearLayout lineView = null;
        int lineWidth = 0;
        int itemWidth;
        for (int i = 0; i < texts.size(); i++) {
            String text = texts.get(i);
            TextView tv = createItemView(text, i);
            itemWidth = measureItemWidth(tv);//标签宽度
            lineWidth += itemWidth;
            // Example with a 700 px limit and labels 300, 300 and 200 wide (spacing included): the
            // running width goes 300, then 600, then 800. Since 800 >= 700, the third label opens
            // a new row and lineWidth resets to 200. The first label always opens a row, so
            // lineView is non-null before addView. A label wider than the limit still gets a row
            // of its own.
            boolean isNewLine = exceedsScreenWidth(lineWidth) || i == 0;
            if (isNewLine) {
                lineView = new LinearLayout(getContext());
                LayoutParams lineParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                lineParams.setMargins(0, 0, 0, verticalSpacing);
                lineView.setLayoutParams(lineParams);
                lineView.setOrientation(LinearLayout.HORIZONTAL);
                addView(lineView);
                lineWidth = itemWidth;
            }
            lineView.addView(tv);
        }
    }


    public void setOnItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * 创建标签
     */
    private TextView createItemView(String text, final int index) {
        // Inflating with a null parent drops the XML root's layout params, so params are set in
        // code.
        final TextView tv = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.special_item_text_view, null);
        tv.setText(text);
        LayoutParams itemParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // This right margin matches the horizontalSpacing that measureItemWidth adds to each
        // width.
        itemParams.setMargins(0, 0, horizontalSpacing, 0);
        tv.setLayoutParams(itemParams);

        tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so setting it after setTexts still takes
                // effect.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(text, index);
                }
            }
        });
        return tv;
    }

    /**
     * 标签宽度
     */
    private int measureItemWidth(TextView view) {
        // An UNSPECIFIED spec lets the label take its natural width and height.
        int widthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, widthSpec);
        return view.getMeasuredWidth() + horizontalSpacing;
    }

    /**
     * 初始化
     */
    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        int defaultSpacing = getResources().getDimensionPixelSize(com.example.qrcode.R.dimen.DIMEN_10DP);
        int defaultTextSize = getResources().getDimensionPixelSize(R.dimen.DIMEN_14DP);
        int defaultHorizontalPadding = getResources().getDimensionPixelSize(R.dimen.DIMEN_15DP);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MultipleTextView);
        // Each value is read by its index in the styleable array and falls back to its default
        // when the attribute is absent.
        horizontalSpacing = typedArray.getDimensionPixelSize(0, defaultSpacing);
        verticalSpacing = typedArray.getDimensionPixelSize(8, defaultSpacing);
        textSize = typedArray.getDimensionPixelSize(7, defaultTextSize);
        textColor = typedArray.getColor(6, getResources().getColor(R.color.color_222222));
        paddingStart = typedArray.getDimensionPixelSize(3, defaultHorizontalPadding);
        paddingEnd = typedArray.getDimensionPixelSize(4, defaultHorizontalPadding);
        paddingTop = typedArray.getDimensionPixelSize(5, 0);
        paddingBottom = typedArray.getDimensionPixelSize(2, 0);
        // The TypedArray must be recycled after reading.
        typedArray.recycle();
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * 是否超出宽度
     */
    private boolean exceedsScreenWidth(int lineWidth) {
        // The limit uses the device screen width, not this view's measured width, so wrapping can
        // be decided before layout.
        int screenWidth = DeviceUtils.getScreenWidth(getContext());
        int offset = getResources().getDimensionPixelSize(R.dimen.DIMEN_35DP);
        return lineWidth >= (screenWidth - offset);
    }

    /**
     * 标签点击事件
     */
    public interface ItemClickListener {
        /**
         * 标签点击事件
         */
        void onItemClick(String text, int position);
    }
}
