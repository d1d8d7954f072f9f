/*
 * A white LinearLayout that draws a 1dp light-gray line along one edge, chosen by the edge code
 * passed to the constructor. Codes other than 3 and 0 draw no line.
 */
package app.comment.ui2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.LinearLayout;

import util.DimenUtil;

public class DividerLinearLayout extends LinearLayout {
    Paint borderPaint = new Paint();
    private int edgePosition;

    public DividerLinearLayout(Context context, int edgePosition) {
        super(context);

        this.edgePosition = edgePosition;

        // Setting a background also lets this ViewGroup run onDraw, which the line depends on.
        setBackgroundColor(Color.WHITE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int outlineWidth = DimenUtil.dpToPx(getContext(), 1.0f);

        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(outlineWidth);
        // Each channel parses from hex ED to 237.
        borderPaint.setColor(Color.rgb(Integer.parseInt("ED", 16), Integer.parseInt("ED", 16), Integer.parseInt("ED", 16)));

        // The base drawing comes first, so the line is painted over the background.
        super.onDraw(canvas);

        // 3 draws the bottom edge, 0 the top edge
        switch (edgePosition) {
            case 3:
                canvas.drawLine(0, getHeight(), getWidth() - 1, getHeight(), borderPaint);
                break;

            case 0:
                canvas.drawLine(0, 0, getWidth() - 1, 0, borderPaint);
                break;
        }
    }
}
