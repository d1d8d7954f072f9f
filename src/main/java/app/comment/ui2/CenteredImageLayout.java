/*
 * Builds a black container that fills its area and holds one image view, centered horizontally and
 * vertically. Code holding the layout finds the image through the public imageId and sets its
 * content.
 */
package app.comment.ui2;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class CenteredImageLayout extends RelativeLayout {
    public static int imageId = 9016;

    public CenteredImageLayout(Context context) {
        super(context);

        ImageView imageView = new ImageView(context);
        imageView.setId(imageId);

        LayoutParams layoutParams =
                new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Both centering rules together keep the wrap-sized image in the middle at its natural
        // size.
        layoutParams.addRule(CENTER_VERTICAL);
        layoutParams.addRule(CENTER_HORIZONTAL);
        addView(imageView, layoutParams);

        setBackgroundColor(Color.BLACK);
    }
}
