package com.drabetro.cloud.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.tiktok.component.TikTokView;
import com.wondertek.cj_yun.R;

import app.util.ShareTextUtils;

import com.bumptech.glide.Glide;

import cache.VideoCacheProxy;

import java.util.List;

/**
 * Rows must be created as TikTokHolder, because convert and the detach callback read its fields
 * directly.
 */
public class TikTokShortVideoAdapter extends BaseQuickAdapter<NewItem, TikTokShortVideoAdapter.TikTokHolder> {
    private Context context;

    public TikTokShortVideoAdapter(Context context, int layoutResId, List<NewItem> data) {
        super(layoutResId, data);
        this.context = context;
    }


    @Override
    protected void convert(TikTokHolder helper, NewItem item) {

        // Only is_digg == 1 counts as liked; any other value gets the not-liked icon and white
        // count text.
        if (item.getIs_digg() == 1) {
            Glide.with(context).load(R.drawable.tiktoklike).into(((ImageView) helper.getView(R.id.iv_like)));
        } else {
            Glide.with(context).load(R.drawable.tiktoklike_not).into(((ImageView) helper.getView(R.id.iv_like)));
        }
        if (item.getIs_digg() == 1) {
            ((TextView) helper.getView(R.id.txt_like_num)).setTextColor(context.getResources().getColor(R.color.color_156de1));
            // A liked item whose server count is still 0 shows 1, so a liked row never reads zero;
            // for example digg 0 shows "1", while digg 5 shows "5" and is not incremented.
            if (item.getDigg() == 0) {
                helper.setText(R.id.txt_like_num, "" + (item.getDigg() + 1));
            } else {
                helper.setText(R.id.txt_like_num, "" + item.getDigg());
            }
        } else {
            helper.setText(R.id.txt_like_num, "" + item.getDigg());
            ((TextView) helper.getView(R.id.txt_like_num)).setTextColor(context.getResources().getColor(R.color.color_ffffff));
        }
        helper.setText(R.id.txt_content, item.getTitle());
        List<String> copyright_tip = item.getCopyright_tip();

        // A null or empty tip list removes the origin line from layout, so the row collapses
        // instead of leaving a blank gap.
        if (copyright_tip == null || copyright_tip.size() == 0) {
            helper.setGone(R.id.tv_origin_desc, true);
        } else {
            helper.setVisible(R.id.tv_origin_desc, true);
            helper.setText(R.id.tv_origin_desc, ShareTextUtils.buildShareText(getContext(), copyright_tip));
        }

        helper.setText(R.id.txt_comment_num, item.getComments() + "");
        // TextUtils.isEmpty covers both null and "", and a null video is replaced by "", so the
        // videoUrl saved below is never null.
        if (!TextUtils.isEmpty(item.getVideo())) {
            VideoCacheProxy.getInstance(context).addPreloadTask(item.getVideo(), helper.getAdapterPosition());
        } else {
            item.setVideo("");
        }
        // Stored on the holder so the detach callback can find the item's video after the adapter
        // position is no longer valid.
        helper.adapterPosition = helper.getAdapterPosition();
        helper.videoUrl = item.getVideo();
        // The black placeholder covers the row until the thumbnail arrives, so a recycled row does
        // not show the previous item's picture.
        Glide.with(context).load(item.getThumb()).placeholder(android.R.color.black).into(helper.thumbView);

    }


    /**
     * Runs when a row scrolls out of the window, undoing the preload that convert registered for
     * it.
     */
    @Override
    public void onViewDetachedFromWindow(TikTokHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Uses the video URL saved at bind time, which stays valid even if the data list changed
        // since then.
        VideoCacheProxy.getInstance(holder.itemView.getContext()).removePreloadTask(holder.videoUrl);
    }

    public class TikTokHolder extends BaseViewHolder {
        public TikTokView tikTokView;
        public FrameLayout videoContainer;
        public ImageView thumbView;
        public int adapterPosition;
        String videoUrl;

        public TikTokHolder(View itemView) {
            super(itemView);
            // Tagging the item view with the holder lets code that only has the view get back to
            // its holder.
            itemView.setTag(this);
            videoContainer = itemView.findViewById(R.id.video_container);
            tikTokView = itemView.findViewById(R.id.tiktok_View);
            // The thumbnail is looked up inside tikTokView rather than itemView, so it must be
            // part of TikTokView's layout.
            thumbView = tikTokView.findViewById(R.id.iv_thumb);
        }
    }

}
