/*
 * A Button whose background is a ShapeDrawable built on a custom shape, which fills a rounded
 * rectangle in the color given at construction. The inner shape reads the button's fillColor and
 * context each time it draws.
 */
package app.comment.ui2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;
import android.widget.Button;

import util.DimenUtil;

public class RoundedButton extends Button {
    private int fillColor;

    private class RoundedBackgroundShape extends Shape {
        @Override
        public void draw(Canvas canvas, Paint paint) {
            int lineW = DimenUtil.dpToPx(getContext(), 1.0F);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(fillColor);
            paint.setStrokeWidth(lineW);
            // The rectangle is inset by one 1dp line width on every side, and its corners use a
            // 2dp radius. For example, a 100x40 px canvas with a 2px line width gives the rect (2,
            // 2, 98, 38).
            Rect rect = new Rect(lineW, lineW, canvas.getWidth() - lineW,
                    canvas.getHeight() - lineW);
            canvas.drawRoundRect(new RectF(rect), DimenUtil.dpToPx(getContext(), 2.0F),
                    DimenUtil.dpToPx(getContext(), 2.0F), paint);
        }
    }

    public RoundedButton(Context context, int fillColor, int textColor) {
        super(context);

        this.fillColor = fillColor;

        RoundedBackgroundShape shape = new RoundedBackgroundShape();
        ShapeDrawable drawable = new ShapeDrawable(shape);
        setBackgroundDrawable(drawable);
        setTextColor(textColor);
    }
}
