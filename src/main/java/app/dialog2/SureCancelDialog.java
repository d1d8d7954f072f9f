/*
 * Confirmation dialog built from the sure_cancel_dialog layout. Its init inflates the layout,
 * keeps references to the text views and the known-layout container, and sets them as the content.
 * Callers fill in text and click handling through the getters.
 */
package app.dialog2;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wondertek.cj_yun.R;

public class SureCancelDialog extends CustomDialog
{
    private TextView cancelText;
    private TextView confirmText;
    private TextView contentText;
    private LinearLayout knownLayout;
    private TextView knownText;

    public SureCancelDialog(Activity paramActivity)
    {
        super(paramActivity);
        init();
    }

    @Override
    protected void init()
    {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.sure_cancel_dialog, null);
        knownLayout = (LinearLayout)view.findViewById(R.id.ll_cancel_known);
        knownText = (TextView)view.findViewById(R.id.txt_known);
        cancelText = (TextView)view.findViewById(R.id.txt_cancel);
        contentText = (TextView)view.findViewById(R.id.txt_content);
        confirmText = (TextView)view.findViewById(R.id.txt_confirm);
        // Lets the user select and copy the message text.
        contentText.setTextIsSelectable(true);
        setContentView(view);
    }

    public TextView getCancelText()
    {
        return cancelText;
    }

    public TextView getConfirmText()
    {
        return confirmText;
    }

    public TextView getContentText()
    {
        return contentText;
    }

    public LinearLayout getKnownLayout()
    {
        return knownLayout;
    }

    public TextView getKnownText()
    {
        return knownText;
    }
}
