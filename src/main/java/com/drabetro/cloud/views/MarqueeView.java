/*
 * Draws a single line of text and, once started, moves it left by scrollSpeed pixels per frame
 * until its end is in view, then calls the completion listener once. onMeasure caches the text
 * width, baseline and view width that onDraw compares against. Each unfinished frame calls
 * invalidate to request the next one, so redraws drive the animation. reset rewinds and stops the
 * scroll. start only sets running, so scrolling continues from the current scrollX.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

/**
 * 跑马灯
 */
public class MarqueeView extends View {

    private final float defaultTextSize = 18f;
    private Paint paint;
    private String text;
    private float scrollX;
    private float textWidth;
    private float baseY;
    private float scrollSpeed = 1f;
    private int contentWidth;
    private boolean finished;
    private MarqueeCompleteListener completeListener;
    private boolean running = false;

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MarqueeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The constructor runs this before any setText, so text starts as null and becomes "".
        if (TextUtils.isEmpty(text)) {
            text = "";
        }
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(spToPx(defaultTextSize));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        textWidth = paint.measureText(text);//文本实际宽度
        // The baseline sits one ascent below the top padding. For example, paddingTop 10 and
        // ascent -40 put it at 50.
        baseY = getPaddingTop() + Math.abs(paint.ascent());//baseY
        contentWidth = measureWidth(widthMeasureSpec);//内容宽度
        int contentHeight = measureHeight(heightMeasureSpec);//内容高度
        setMeasuredDimension(contentWidth, contentHeight);
    }

    /**
     * 计算高度
     */
    private int measureHeight(int heightMeasureSpec) {
        int height = 0;
        int specMode = MeasureSpec.getMode(heightMeasureSpec);
        int specSize = MeasureSpec.getSize(heightMeasureSpec);
        switch (specMode) {
            case MeasureSpec.EXACTLY:
                height = specSize;
                break;
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
            default:
                // The natural height is text size plus vertical padding, clipped to the parent's
                // limit under AT_MOST.
                height = (int) paint.getTextSize() + getPaddingTop() + getPaddingBottom();
                if (specMode == MeasureSpec.AT_MOST) {
                    height = Math.min(height, specSize);
                }
                break;
        }
        return height;
    }

    /**
     * 计算宽度
     */
    private int measureWidth(int widthMeasureSpec) {
        int width = 0;
        int specMode = MeasureSpec.getMode(widthMeasureSpec);
        int specSize = MeasureSpec.getSize(widthMeasureSpec);
        switch (specMode) {
            case MeasureSpec.EXACTLY:
                width = specSize;
                break;
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
            default:
                // The natural width is the full text width plus horizontal padding, so with the
                // parent's limit the view can be narrower than the text.
                width = (int) textWidth + getPaddingStart() + getPaddingEnd();
                if (specMode == MeasureSpec.AT_MOST) {
                    width = Math.min(width, specSize);
                }
                break;
        }
        return width;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The text is drawn on every pass, even when stopped, so a reset view shows it at rest at
        // the start padding.
        canvas.drawText(text, scrollX, baseY, paint);
        if (!running) return;
        if (finished) return;
        // Text that already fits needs no scrolling, so the first running frame finishes at once.
        if (textWidth <= contentWidth) {
            finished = true;
            if (completeListener != null) completeListener.onComplete();
            return;
        }
        //当前帧的位置
        scrollX -= scrollSpeed;
        // Example with textWidth 500, contentWidth 300, speed 1 and scrollX starting at 0: the
        // marquee finishes once |scrollX| reaches 200, after 200 frames.
        if (textWidth - Math.abs(scrollX) <= contentWidth) {
            finished = true;
            if (completeListener != null) completeListener.onComplete();
        } else {
            // At speed 0, scrollX never changes, so the view keeps redrawing without finishing.
            invalidate();
        }
    }

    /**
     * 开始
     */
    public void start() {
        // start does not rewind, so after a finish, reset must be called before scrolling again.
        running = true;
        invalidate();
    }

    /**
     * 复位
     */
    public void reset() {
        scrollX = 0 + getPaddingStart();
        finished = false;
        running = false;
        invalidate();
    }

    public void setOnMarqueeCompleteListener(MarqueeCompleteListener completeListener) {
        this.completeListener = completeListener;
    }

    /**
     * 跑马灯完成动画监听器
     */
    public interface MarqueeCompleteListener {
        /**
         * 回调方法
         */
        void onComplete();
    }

    /**
     * 设置文本
     */
    public void setText(String text) {
        this.text = text;
        if (TextUtils.isEmpty(text)) {
            this.text = "";
        }
        // New text restarts from the start padding but leaves running unchanged, so an already
        // started view scrolls the new text immediately. requestLayout re-measures textWidth.
        scrollX = 0 + getPaddingStart();
        finished = false;
        requestLayout();
        invalidate();
    }

    /**
     * 设置文字颜色
     */
    public void setTextColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    /**
     * 设置文字尺寸(sp)
     */
    public void setTextSize(float size) {
        if (size <= 0) {
            // Zero or negative sizes fall back to 18sp.
            size = defaultTextSize;
        }
        paint.setTextSize(spToPx(size));
        requestLayout();
        invalidate();
    }

    /**
     * 设置滚动速度
     */
    public void setTextSpeed(float speed) {
        // Negative speeds clamp to 0, which stops movement.
        if (speed < 0) speed = 0;
        this.scrollSpeed = speed;
        invalidate();
    }

    /**
     * sp转px
     */
    private float spToPx(float sp) {
        final float scale = getContext().getResources().getDisplayMetrics().scaledDensity;
        // The added 0.5 rounds up for any later truncation, but the result is returned as a float.
        return sp * scale + 0.5f;
    }
}
