/*
 * Shows a ready-made poster image from the "url" extra and lets the user share or save it.
 * initData makes that URL the news item's share image, so shares send the poster itself. initView
 * binds the close button and share grid, and afterViewInit styles the share panel and displays the
 * poster. Grid taps map to ShareHelper platform codes, and the save option loads the image again
 * at screen size and saves it through ImageSaver.
 */
package com.drabetro.cloud.poster;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.base.ShapeUtils;
import com.drabetro.cloud.entities.NewsDetailEntity;
import com.drabetro.cloud.entities.ShareModuleEntity;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.wondertek.cj_yun.R;

import app.util.ActivityStats;
import app.util.DisplayUtils;
import app.util.ImageLoaderUtils;
import app.util.ImageSaver;

import app.news.data.ShareHelper;

import adapter.ShareModuleAdapter;

/**
 * 生成海报
 */
public class PosterActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private ImageView closeView;
    private ImageView posterImageView;
    private RelativeLayout shareLayout;
    private GridView shareGridView;
    private ShareModuleAdapter shareAdapter;

    private NewsDetailEntity newsDetail;
    private String pageUrl;

    /**
     * Loads the poster asynchronously at screen size and saves it once the image is ready.
     */
    private void savePosterImage() {
        // The requested size is the screen's width and height, so the decoded bitmap can be
        // smaller than the source image.
        ImageLoader.getInstance().loadImage(pageUrl, new ImageSize(DisplayUtils.getScreenWidth(activity), DisplayUtils.getScreenHeight(activity)), ImageOptionsUtils.getPosterOptions(), new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                // A null bitmap is treated the same as a failed load.
                if (bitmap == null) {
                    ToastUtils.show(activity, R.string.save_fail);
                    return;
                }
                // A successful load gets no toast here.
                ImageSaver.saveBitmap(activity, bitmap);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                ToastUtils.show(activity, R.string.save_fail);
            }
        });
    }

    @Override
    protected void afterViewInit() {
        int padding = activity.getResources().getDimensionPixelSize(R.dimen.DIMEN_4DP);

        // The top corners are rounded by 4dp and the bottom ones are square, matching the
        // generated poster screen.
        shareLayout.setBackground(ShapeUtils.createRectangleGradientDrawable(new float[]{padding, padding, padding, padding, 0, 0, 0, 0}, Color.WHITE));
        shareAdapter = new ShareModuleAdapter(activity);
        shareGridView.setAdapter(shareAdapter);

        // A default background shows while the poster loads or if it fails.
        ImageLoaderUtils.displayImageWithOptions(pageUrl, posterImageView, ImageOptionsUtils.getOptions(R.drawable.loading_default_bg));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        newsDetail = (NewsDetailEntity) getIntent().getSerializableExtra(NewsDetailEntity.class.getSimpleName());
        pageUrl = getIntent().getStringExtra("url");
        // Share type 2 is set before any share call reads the entity.
        newsDetail.setShareType(2);
        //设置分享图的地址
        newsDetail.setShare_image(pageUrl);
    }

    @Override
    protected void initView() {
        closeView = (ImageView) findView(R.id.poster_close);
        posterImageView = (ImageView) findView(R.id.poster_image);
        shareLayout = (RelativeLayout) findView(R.id.poster_share_layout);
        shareGridView = (GridView) findView(R.id.poster_share_gridview);

        closeView.setOnClickListener(this);
        shareGridView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.poster_close:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ShareModuleEntity moduleEntity = shareAdapter.getItem(position);
        // Grid types map to platform codes 1→3, 2→5, 3→1, 4→2 and 5→4. Only the save option
        // records a statistic. Unhandled types do nothing, and no branch closes the screen.
        switch (moduleEntity.type) {
            case 1:
                ShareHelper.shareToPlatform(activity, newsDetail, 3);
                break;
            case 2:
                ShareHelper.shareToPlatform(activity, newsDetail, 5);
                break;
            case 3:
                ShareHelper.shareToPlatform(activity, newsDetail, 1);
                break;
            case 4:
                ShareHelper.shareToPlatform(activity, newsDetail, 2);
                break;
            case 5:
                ShareHelper.shareToPlatform(activity, newsDetail, 4);
                break;
            case 9:
                ActivityStats.recordShare(activity, newsDetail.getContentid(), "6");
                savePosterImage();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_generate_poster_action;
    }
}
