/*
 * Builds a list header row with one bold 18dp title text view that fills the row. The title has a
 * 3dp underline, and both the text and the underline use the SDK's list_title color. The title
 * carries CommentListItemView.titleId, so code can find it with that id.
 */
package app.comment.ui2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sohu.cyan.android.sdk.api.CyanSdk;

public class ListTitleLayout extends LinearLayout {

    @SuppressLint("ResourceType")
    public ListTitleLayout(Context context) {
        super(context);

        // These params are typed for an AbsListView parent, so the header can sit inside a list.
        setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView titleTextView = new UnderlinedTextView(context, CyanSdk.config.ui.list_title, 3);
        titleTextView.setId(CommentListItemView.titleId);

        LayoutParams titleLayoutParams =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // These values are raw pixels: a 20px right margin, and 30px of padding above and below
        // the text.
        titleLayoutParams.setMargins(0, 0, 20, 0);
        titleTextView.setPadding(0, 30, 0, 30);
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0f);
        titleTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        titleTextView.getPaint().setFakeBoldText(true);
        titleTextView.setTextColor(CyanSdk.config.ui.list_title);
        titleTextView.setLayoutParams(titleLayoutParams);

        addView(titleTextView);
    }


}
