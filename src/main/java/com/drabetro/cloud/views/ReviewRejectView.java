/*
 * Shows a review rejection reason and a clear icon, inflated from a layout. setReason hides the
 * view for a null reason, or shows the text and wires the icon. Tapping the icon hides the view
 * and sends a checkReject request with the current member id and the reason's id, so the icon only
 * acts once setReason has run.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.ReasonEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.wondertek.cj_yun.R;

public class ReviewRejectView extends FrameLayout {

    private TextView reasonText;
    private ImageView clearButton;
    /**
     * Kept from the constructor because the member id lookup and the request subscriber need a
     * context later.
     */
    private Context context;

    public ReviewRejectView(Context context) {
        this(context, null);
    }


    private void submitReject(ReasonEntity entity) {
        CTMediaCloudRequest.getInstance().checkReject(AccountUtils.getMemberId(context), entity.getId(), NewItem.class, new CmsSubscriber<NewItem>(context) {
            @Override
            public void onSuccess(NewItem item) {

            }

            @Override
            public void onFailure(String message) {

            }
        });
    }

    public ReviewRejectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        // Inflating with this frame as root attaches the layout's children here, so the
        // findViewById calls below can find them.
        FrameLayout.inflate(context, R.layout.review_rejection_view, this);
        reasonText = (TextView) findViewById(R.id.txt_reason);
        clearButton = (ImageView) findViewById(R.id.iv_clear);
    }

    public void setReason(final ReasonEntity reason) {
        if (reason == null) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        reasonText.setText(!TextUtils.isEmpty(reason.getReason()) ? reason.getReason() : "");
        // Each setReason call replaces the listener, so a tap always acts on the most recently set
        // reason.
        clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(View.GONE);
                submitReject(reason);
            }
        });
    }
}
