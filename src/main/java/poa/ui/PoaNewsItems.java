/*
 * Creates and binds account news rows in two styles, chosen by the item's thumbnail ratio: a
 * gallery row with three picture views and a row with one picture on the right. getItemStyle gives
 * the view type, createNewsViewHolder inflates the matching layout, and bindNewsItem casts the
 * holder back to the matching class, so all three must agree that 0 means gallery and any other
 * value means right picture. openNewsDetail marks an item read and starts its detail screen.
 */
package poa.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.db.local.NewsReadUtil;
import com.drabetro.cloud.politicalofficialaccount.activity.POANewsDetailActivity;
import com.drabetro.cloud.politicalofficialaccount.entity.POAInfoItemEntity;
import com.drabetro.cloud.politicalofficialaccount.view.POAListAttentionView;
import com.drabetro.cloud.politicalofficialaccount.view.POANewsItemBottomView;
import com.drabetro.cloud.views.FiveNewsItemCenterView;
import com.drabetro.cloud.views.FiveNewsItemTopView;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.wondertek.cj_yun.R;

/**
 * 新闻项（含专辑/图集）
 * */
public class PoaNewsItems {

    public static void bindNewsItem(RecyclerViewWithHeaderFooter recyclerView, RecyclerViewWithHeaderFooter.BaseViewHolder holder, POAInfoItemEntity entity) {
        // The holder must have been created for the same style as this entity, or the cast throws
        // ClassCastException.
        if (getItemStyle(entity) != 0) {
            ((RightPicNewsHolder) holder).bind(recyclerView, entity);
        } else {
            ((GalleryNewsHolder) holder).bind(recyclerView, entity);
        }
    }

    public static int getItemStyle(POAInfoItemEntity entity) {
        // Any non-zero ratio, positive or negative, gives style 1; only exactly 0 gives the
        // gallery style.
        if (entity.getThumb_ratio() != 0) {
            return 1;
        }
        return 0;
    }

    public static RecyclerViewWithHeaderFooter.BaseViewHolder createNewsViewHolder(ViewGroup parent, int viewType) {
        // Every non-zero view type inflates the right-picture layout, which matches getItemStyle
        // returning only 0 or 1.
        if (viewType != 0) {/*right image*/
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.poa_view_news_item_right, parent, false);
            return new RightPicNewsHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.poa_news_item_sytle_gallery_pic, parent, false);
            return new GalleryNewsHolder(view);
        }
    }

    public static void openNewsDetail(Context context, POAInfoItemEntity entity, View view) {
        // The read mark is keyed by the content id prefixed with "POA"; for example, id 123 is
        // stored as "POA123".
        NewsReadUtil.markReadedById(context, view, "POA" + entity.getContentid());
        Intent intent = new Intent(context, POANewsDetailActivity.class);
        intent.putExtra("contentid", entity.getContentid());
        intent.putExtra("pageSource", entity.getPageSource());
        context.startActivity(intent);
        // The transition animation (mode 0) is set right after startActivity.
        AnimationUtil.setActivityAnimation(context, 0);
    }

    public static class GalleryNewsHolder extends RecyclerViewWithHeaderFooter.BaseViewHolder {
        private FiveNewsItemTopView topView;
        private FiveNewsItemCenterView gallery1View, gallery2View, gallery3View;
        private POANewsItemBottomView bottomView;
        private POAListAttentionView attentionView;

        public GalleryNewsHolder(View view) {
            super(view);
            topView = view.findViewById(R.id.poa_news_item_top);
            gallery1View = view.findViewById(R.id.poa_news_item_gallery1);
            gallery2View = view.findViewById(R.id.poa_news_item_gallery2);
            gallery3View = view.findViewById(R.id.poa_news_item_gallery3);
            bottomView = view.findViewById(R.id.poa_news_item_bottom);
            attentionView = view.findViewById(R.id.poa_attention_view);
        }

        public void bind(RecyclerViewWithHeaderFooter recyclerView, POAInfoItemEntity entity) {
            topView.bindData(entity);
            gallery1View.bindData(recyclerView, entity, this);
            gallery2View.bindData(recyclerView, entity, this);
            gallery3View.bindData(recyclerView, entity, this);
            bottomView.bindData(recyclerView, entity, this);
            attentionView.bindData(entity);
        }
    }

    public static class RightPicNewsHolder extends RecyclerViewWithHeaderFooter.BaseViewHolder {
        private FiveNewsItemTopView topView;
        private FiveNewsItemCenterView rightPicView;
        private POANewsItemBottomView bottomView;
        private POAListAttentionView attentionView;

        public RightPicNewsHolder(View view) {
            super(view);
            topView = view.findViewById(R.id.poa_news_item_top);
            rightPicView = view.findViewById(R.id.poa_news_item_right_pic);
            bottomView = view.findViewById(R.id.poa_news_item_bottom);
            attentionView = view.findViewById(R.id.poa_attention_view);
        }

        public void bind(final RecyclerViewWithHeaderFooter recyclerView, final POAInfoItemEntity entity) {
            topView.bindData(entity);
            rightPicView.bindData(recyclerView, entity, this);
            bottomView.bindData(recyclerView, entity, this);
            attentionView.bindData(entity);
            // This params object is changed in place. Because holders are recycled, each branch
            // clears rules left by an earlier bind by setting them to 0 before adding its own.
            final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bottomView.getLayoutParams();
            // With no thumbnail, the bottom bar sits under the title with a 25dp top margin and no
            // side or bottom anchoring.
            if (TextUtils.isEmpty(entity.getThumb())) {
                params.topMargin = bottomView.getContext().getResources().getDimensionPixelSize(R.dimen.DIMEN_25DP);
                params.addRule(RelativeLayout.LEFT_OF, 0);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
                params.addRule(RelativeLayout.BELOW, R.id.poa_news_item_top);
            } else {
                // Posted so that the title's line count is read after the pending layout pass;
                // before that pass the count is not yet known.
                topView.post(new Runnable() {
                    @Override
                    public void run() {
                        // With one or two title lines, the bottom bar sits left of the picture and
                        // against the parent's bottom. With three or more, it goes below the
                        // picture with a 5dp margin.
                        if (topView.getLineCount() < 3) {
                            params.addRule(RelativeLayout.BELOW, 0);
                            params.addRule(RelativeLayout.LEFT_OF, R.id.poa_news_item_right_pic);
                            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        } else {
                            params.addRule(RelativeLayout.LEFT_OF, 0);
                            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
                            params.topMargin = bottomView.getContext().getResources().getDimensionPixelSize(R.dimen.DIMEN_5DP);
                            params.addRule(RelativeLayout.BELOW, R.id.poa_news_item_right_pic);
                        }
                        bottomView.setLayoutParams(params);
                    }
                });
            }
            // This applies the no-thumbnail rules at once. When there is a thumbnail, the params
            // are applied again by the posted runnable once the rules are final.
            bottomView.setLayoutParams(params);
        }
    }
}
