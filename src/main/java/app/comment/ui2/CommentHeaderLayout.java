/*
 * Builds a header block of three text views in a relative layout: a bold nickname pinned top-left,
 * a bold time pinned top-right, and an underlined content line across the full width below the
 * nickname. Each child gets one of the public ids, so code holding this layout can find each text
 * view by id and fill it. The content's BELOW rule only resolves because the nickname view carries
 * nicknameId.
 */
package app.comment.ui2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class CommentHeaderLayout extends RelativeLayout {
    public static int nicknameId = 9011;
    public static int timeId = 9012;
    public static int contentId = 9013;

    @SuppressLint("ResourceType")
    public CommentHeaderLayout(Context context) {
        super(context);

        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView nicknameTextView = new TextView(context);
        nicknameTextView.setId(nicknameId);
        TextView timeTextView = new TextView(context);
        timeTextView.setId(timeId);
        // UnderlinedTextView draws a 1dp line in the given color along its own bottom edge, under
        // the text.
        TextView contentTextView = new UnderlinedTextView(context, 0x25808080, 1);
        contentTextView.setId(contentId);

        LayoutParams nicknameLayoutParams =
                new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // These setMargins values are raw pixels, not dp, so the 10 and 15 px gaps look smaller on
        // denser screens.
        nicknameLayoutParams.setMargins(10, 15, 0, 15);
        nicknameLayoutParams.addRule(ALIGN_PARENT_TOP);
        nicknameLayoutParams.addRule(ALIGN_PARENT_LEFT);
        nicknameTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0f);
        nicknameTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        nicknameTextView.getPaint().setFakeBoldText(true);
        addView(nicknameTextView, nicknameLayoutParams);

        LayoutParams timeLayoutParams =
                new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        timeLayoutParams.setMargins(0, 5, 20, 0);
        timeLayoutParams.addRule(ALIGN_PARENT_TOP);
        timeLayoutParams.addRule(ALIGN_PARENT_RIGHT);
        timeTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0f);
        timeTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        timeTextView.getPaint().setFakeBoldText(true);
        timeTextView.setTextColor(0x50808080);
        addView(timeTextView, timeLayoutParams);

        LayoutParams contentLayoutParams = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentLayoutParams.setMargins(10, 15, 10, 15);
        // RelativeLayout resolves this rule among siblings at measure time, so the nickname view
        // must keep nicknameId.
        contentLayoutParams.addRule(BELOW, nicknameId);
        // The 10px bottom padding keeps the text clear of the underline, which is drawn at the
        // view's bottom edge.
        contentTextView.setPadding(0, 0, 0, 10);
        contentTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        addView(contentTextView, contentLayoutParams);

        setBackgroundColor(0xFFF6F6F6);
    }
}
