/*
 * Builds a bar with one wrap-sized rounded reply button, black fill and white 15dp text. The
 * button carries CommentListItemView.replyButtonId, so callers can find it and attach a click
 * handler.
 */
package app.comment.ui2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

public class ReplyButtonBar extends LinearLayout {
    @SuppressLint("ResourceType")
    public ReplyButtonBar(Context context) {
        super(context);

        Button button = new RoundedButton(context, 0xFF000000, Color.WHITE);
        button.setId(CommentListItemView.replyButtonId);
        button.setText("回复");
        button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0f);
        addView(button, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
