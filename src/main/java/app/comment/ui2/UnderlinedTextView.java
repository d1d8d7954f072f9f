/*
 * A TextView that draws a straight line along its bottom edge, beneath its text, in a color and dp
 * width chosen at construction.
 */
package app.comment.ui2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.TextView;

import util.DimenUtil;

public class UnderlinedTextView extends TextView {
    private int lineColor;
    private int lineWidth;

    public UnderlinedTextView(Context context, int lineColor, int lineWidth) {
        super(context);

        this.lineColor = lineColor;
        this.lineWidth = lineWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint = new Paint();
        paint.setStrokeWidth(DimenUtil.dpToPx(getContext(), lineWidth));
        paint.setColor(lineColor);

        // The line is drawn before super.onDraw, so the text paints over it. The stroke is
        // centered on y = getHeight().
        canvas.drawLine(0f, this.getHeight(), this.getWidth(), this.getHeight(), paint);

        super.onDraw(canvas);
    }
}
