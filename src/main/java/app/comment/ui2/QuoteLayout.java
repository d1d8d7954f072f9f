/*
 * Builds a quote block on a white background: an underlined content text view across the full
 * width, with a small gray time label overlaid at its bottom-right corner. The public ids let code
 * find the content and time views to fill them.
 */
package app.comment.ui2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import util.DimenUtil;

public class QuoteLayout extends RelativeLayout {
    public static int timeId = 9011;
    public static int authorId = 9012;
    public static int contentId = 9013;

    @SuppressLint("ResourceType")
    public QuoteLayout(Context context) {
        super(context);

        setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView timeTextView = new TextView(context);
        timeTextView.setId(timeId);
        TextView nicknameTextView = new TextView(context);
        nicknameTextView.setId(authorId);
        // A 1dp underline in the given color is drawn along the content view's bottom edge.
        TextView contentTextView = new UnderlinedTextView(context, 0x25808080, 1);
        contentTextView.setId(contentId);

        LayoutParams contentLayoutParams = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The 20dp bottom padding leaves an empty band under the text. The time label sits in that
        // band, because it is aligned to the content's bottom rather than placed below it.
        contentTextView.setPadding(DimenUtil.dpToPx(context, 10.0F), DimenUtil.dpToPx(context, 8.0F), 0, DimenUtil.dpToPx(context, 20.0F));
        // The content is added before the time, so RelativeLayout draws the time on top of it.
        addView(contentTextView, contentLayoutParams);

        LayoutParams timeLayoutParams = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        timeLayoutParams.setMargins(0, 0, DimenUtil.dpToPx(context, 5.0F), DimenUtil.dpToPx(context, 5.0F));
        timeLayoutParams.addRule(ALIGN_PARENT_RIGHT);
        // The time is right-aligned with the parent and bottom-aligned with the content, inset 5dp
        // from both edges. The content view must keep contentId for this rule to resolve.
        timeLayoutParams.addRule(ALIGN_BOTTOM, contentId);
        timeTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.0f);
        timeTextView.setTextColor(Color.GRAY);
        addView(timeTextView, timeLayoutParams);

        setBackgroundColor(Color.WHITE);
    }
}
