/*
 * Builds and fills notification rows for a list that uses RecyclerViewWithHeaderFooter.
 * createNotificationViewHolder inflates the row layout and wraps it in a NotificationHolder, and
 * bindNotification casts the given holder back to that type and hands it one item. The holder
 * finds its views and paints the row background once, in its constructor, so each bind only sets
 * three text values.
 */
package poa.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drabetro.cloud.base.ShapeUtils;
import com.drabetro.cloud.consult.entity.ConsultNewsItem;
import com.cmstopcloud.librarys.utils.BgTool;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.wondertek.cj_yun.R;

import consult.ConsultRouter;

/**
 * 消息通知列表
 */
public class NotificationItems {

    /**
     * The cast works only for holders made by createNotificationViewHolder; a holder of any other
     * class throws ClassCastException.
     */
    public static void bindNotification(RecyclerViewWithHeaderFooter.BaseViewHolder holder, ConsultNewsItem entity) {
        ((NotificationHolder) holder).bind(entity);
    }

    public static RecyclerViewWithHeaderFooter.BaseViewHolder createNotificationViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row its layout params from the
        // parent without adding it; the recycler attaches it later.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.poa_my_notification_item_view, parent, false);
        return new NotificationHolder(parent.getContext(), view);
    }

    public static class NotificationHolder extends RecyclerViewWithHeaderFooter.BaseViewHolder {
        private TextView timeView, titleView, statusView;
        private Context context;

        public NotificationHolder(Context context, View view) {
            super(view);
            this.context = context;
            timeView = view.findViewById(androidx.core.R.id.time);
            // The row background is a white rectangle whose corner radius is the 4dp dimension.
            view.findViewById(R.id.ll_bg).setBackground(ShapeUtils.createRectangleGradientDrawable(
                    context.getResources().getDimension(R.dimen.DIMEN_4DP), Color.WHITE));
            titleView = view.findViewById(R.id.news_item_title);
            statusView = view.findViewById(R.id.status_text);
            BgTool.setTextBgIcon(context, (TextView) view.findViewById(androidx.core.R.id.icon), R.string.text_icon_scroll_right);
        }

        public void bind(ConsultNewsItem entity) {
            timeView.setText(entity.getPublished());
            titleView.setText(entity.getTitle());
            // The status_s format string is filled with the label that ConsultRouter maps from the
            // item's status code.
            statusView.setText(String.format(context.getString(R.string.status_s),
                    ConsultRouter.getStatusText(context, entity.getStatus())));
        }
    }
}
