/*
 * Shows one news image full screen and reports its download progress. The image entry arrives in
 * the arguments under "imgEntity" and is loaded with Glide on every onResume: GIF URLs go into the
 * plain ImageView, other URLs into the zoomable PhotoView, and the unused view is hidden. Download
 * progress reaches progressListener, which writes a percentage into tvDetailProgress, and once a
 * load succeeds or fails the spinner and percentage are hidden. A tap on either image asks the
 * host ImageViewActivity to hide its button bar, so the fragment must be hosted by that activity.
 * When the gray theme is on, a zero-saturation color filter draws the image in grayscale.
 */
package com.galvovex.zhanjiang.newsdetail.fragments;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import app.util.LogUtils;
import com.galvovex.zhanjiang.R;
import com.galvovex.zhanjiang.ReaderApplication;
import com.galvovex.zhanjiang.ThemeData;
import com.galvovex.zhanjiang.base.AppConstants;
import com.galvovex.zhanjiang.base.BaseFragment;
import com.galvovex.zhanjiang.core.glide.GlideProgressManager;
import com.galvovex.zhanjiang.core.glide.ProgressListener;
import com.galvovex.zhanjiang.newsdetail.ImageViewActivity;
import com.galvovex.zhanjiang.newsdetail.bean.ImageViewDetailResponse;
import com.galvovex.zhanjiang.util.StringUtils;

import java.text.NumberFormat;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageViewerFragment extends BaseFragment {

    @Bind(R.id.img_detail_imageview)
    PhotoView imgDetailImageview;
    @Bind(R.id.img_detail_imageview_gif)
    ImageView imgDetailImageviewGif;

    @Bind(R.id.content_init_progressbar)
    MaterialProgressBar contentInitProgressbar;
    @Bind(R.id.tv_detail_progress)
    TextView tvDetailProgress;
    private ImageViewDetailResponse.ImagesEntity imageEntity;

    /**
     * The application context is cast to ThemeData, so the Application object must implement it;
     * only its themeGray value is read here.
     */
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;

    /**
     * Turns byte counts reported for a download into a percentage string for tvDetailProgress.
     */
    ProgressListener progressListener = new ProgressListener() {
        @Override
        public void onProgress(long bytesRead, long expectedLength, boolean done) {
            String percent = "";
            // Worked case: 512 of 2048 bytes gives 0.25, which the percent format with no fraction
            // digits renders as 25% in an English locale. An expectedLength of 0 gives Infinity or
            // NaN rather than an exception, because this is double division.
            double num = (double) bytesRead / (double) expectedLength;
            NumberFormat nt = NumberFormat.getPercentInstance();
            nt.setMinimumFractionDigits(0);
            percent += nt.format(num);
            final String finalPercent = percent;
            if(tvDetailProgress != null) {
                // The text is set through post so it runs on the view's UI thread, since the
                // callback may arrive on a loader thread. The field is checked again inside
                // because the view may have been unbound in between.
                tvDetailProgress.post(new Runnable() {
                    @Override
                    public void run() {
                        if(tvDetailProgress != null) {
                            tvDetailProgress.setText(finalPercent);
                        }
                    }
                });
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the listener here stops progress from being delivered to this fragment after it
        // is destroyed.
        GlideProgressManager.removeListener(progressListener);
    }

    @Override
    protected void initViewsAndEvents() {
        // The cast requires the host activity to be ImageViewActivity; any tap on the photo hides
        // its button bar.
        imgDetailImageview.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float v, float v1) {
                ((ImageViewActivity) mActivity).setButtonBarInvisible();
            }
        });
    }

    @Override
    protected void getBundleExtras(Bundle arguments) {
        if (arguments != null) {
            // The entity must be stored as Serializable under "imgEntity". With no arguments
            // imageEntity stays null, but onResume reads it unconditionally, so callers must
            // supply it.
            imageEntity = (ImageViewDetailResponse.ImagesEntity) arguments.getSerializable("imgEntity");
        }
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.image_view_fragment;
    }

    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    protected void initTheme() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to the fragment restarts the load. An empty URL
        // leaves both views and the spinner as the layout set them.
        String imageUrl = imageEntity.getImageUrl();
        LogUtils.info(AppConstants.LOG_TAG, AppConstants.LOG_TAG + "-0-url-" + imageUrl);
        if (!StringUtils.isEmpty(imageUrl)) {
            // gif图片用普通ImageView显示
            if (imageUrl.endsWith(".gif") || imageUrl.endsWith("GIF")) {
                LogUtils.info(AppConstants.LOG_TAG, AppConstants.LOG_TAG + "-1-url-" + imageUrl);
                imgDetailImageviewGif.setVisibility(View.VISIBLE);
                imgDetailImageview.setVisibility(View.GONE);
                imgDetailImageview.setVisibility(View.VISIBLE);
                // Saturation 0 removes all color, so when themeGray equals 1 the GIF is drawn in
                // grayscale.
                if (themeData.themeGray == 1) {
                    ColorMatrix matrix1 = new ColorMatrix();
                    matrix1.setSaturation(0.0F);
                    ColorMatrixColorFilter cf = new ColorMatrixColorFilter(matrix1);
                    imgDetailImageviewGif.setColorFilter(cf);
                }
                // Both callbacks return false, so after the progress views are hidden Glide still
                // delivers the drawable or the error to the ImageView target. RESOURCE disk
                // caching stores the decoded result rather than the source bytes.
                RequestBuilder<Drawable> requestBuilder = Glide.with(this).load(imageUrl)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                contentInitProgressbar.setVisibility(View.GONE);
                                tvDetailProgress.setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                contentInitProgressbar.setVisibility(View.GONE);
                                tvDetailProgress.setVisibility(View.GONE);
                                return false;
                            }
                        })
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                requestBuilder.into(imgDetailImageviewGif);
                imgDetailImageviewGif.setOnClickListener(new View.OnClickListener() {
                                                             @Override
                                                             public void onClick(View view) {
                                                                 ((ImageViewActivity) mActivity).setButtonBarInvisible();
                                                             }
                                                         }
                );
            } else {
                imgDetailImageviewGif.setVisibility(View.GONE);

                imgDetailImageview.setVisibility(View.VISIBLE);

                // URLs containing the image host's name get processing parameters appended that
                // request a width-limited resize; for the non-GIF variant they also request WebP
                // format.
                if (imageUrl.contains("imagehost.example")) {
                    if (imageUrl != null && (imageUrl.endsWith(".gif") || imageUrl.endsWith(".GIF")))
                        imageUrl = imageUrl + "?x-oss-process=image/resize,m_lfit,w_720,limit_1/auto-orient,0";
                    else
                        imageUrl = imageUrl + "?x-oss-process=image/resize,m_lfit,w_720,limit_1/auto-orient,0/format,webp";
                }
                LogUtils.info(AppConstants.LOG_TAG, AppConstants.LOG_TAG + "-1-url-" + imageUrl);
                if (themeData.themeGray == 1) {
                    ColorMatrix matrix1 = new ColorMatrix();
                    matrix1.setSaturation(0.0F);
                    ColorMatrixColorFilter cf = new ColorMatrixColorFilter(matrix1);
                    imgDetailImageview.setColorFilter(cf);
                }
                // A custom target is used so the drawable is set by hand and the spinner and
                // percentage are hidden in the same step; a failed load hides them too.
                Glide.with(this).load(imageUrl)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                                imgDetailImageview.setImageDrawable(drawable);
                                contentInitProgressbar.setVisibility(View.GONE);
                                tvDetailProgress.setVisibility(View.GONE);
                            }

                            @Override
                            public void onLoadFailed(Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                                contentInitProgressbar.setVisibility(View.GONE);
                                tvDetailProgress.setVisibility(View.GONE);
                            }
                        });
            }
        }
    }
}
