/*
 * Builds a share poster from the news item passed in the Intent: the title in a custom font, the
 * thumbnail scaled to the screen width, and a QR code of the share URL, all inside a ScrollView.
 * BaseActivity's hooks run in order. initData reads the extras, initView binds views and fixes the
 * picture width, and afterViewInit fills the content using that width. When a share grid item is
 * tapped and storage permission is granted, the whole scroll content is rendered to a bitmap and
 * written to a JPEG file. That file path becomes the share image handed to ShareHelper, and the
 * save option also passes the bitmap to ImageSaver.
 */
package com.drabetro.cloud.poster;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;

import com.drabetro.cloud.base.AppConfig;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.base.ShapeUtils;
import com.drabetro.cloud.entities.NewsDetailEntity;
import com.drabetro.cloud.entities.ShareModuleEntity;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.wondertek.cj_yun.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;

import app.util.ActivityStats;
import app.util.DisplayUtils;
import app.util.ImageSaver;
import app.util.QrCodeUtils;

import com.bumptech.glide.request.RequestListener;

import adapter.ShareModuleAdapter;

import android.graphics.drawable.Drawable;

import app.news.data.ShareHelper;

public class FiveNewPosterActitity extends BaseActivity implements AdapterView.OnItemClickListener {

    private ImageView closeView;
    private ImageView posterImageView;
    private LinearLayout.LayoutParams picLayoutParams;
    private RelativeLayout shareLayout;
    private GridView shareGridView;
    private ShareModuleAdapter shareAdapter;

    private TextView titleView;
    private ImageView picView;
    private ImageView qrcodeView;

    private NewsDetailEntity newsDetail;
    private String pageUrl;
    private ScrollView scrollView;
    private TextView centerDescView;
    private TextView zitiSmoreView;
    private TextView zitiView;
    private Bitmap posterBitmap;


    /**
     * Measures the full content height rather than the visible height, so the capture includes
     * parts scrolled off screen. For example, width 1080 and a 3000px child give a 1080x3000
     * ARGB_8888 bitmap of about 13 MB. It must run after layout, because a zero width or height
     * makes Bitmap.createBitmap throw.
     */
    public static Bitmap captureScrollView(ScrollView scrollView) {
        int h = 0;
        Bitmap bitmap = null;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
        }
        bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);
        return bitmap;
    }

    // 显示保存结果
    private void showSaveResult() {
        // Reports failure only when no bitmap was captured.
        if (null == posterBitmap) {
            ToastUtils.show(activity, R.string.save_fail);
            return;
        }
        ToastUtils.show(activity, R.string.save_success);
    }

    /**
     * Holds the path of the most recent successful save and keeps it across later saves.
     */
    String imagePath;

    // 保存海报
    private String saveBitmap(Bitmap bitmap, boolean isPlatformsave) {
        // The name has second resolution (14 digits from yyyyMMddHHmmss), so two saves within the
        // same second write to the same file.
        String generateUtilRootPath = AppConfig.IMAGE_FLODER_PATH;
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat myFmt = new SimpleDateFormat("yyyyMMddHHmmss");
        String currentTime = myFmt.format(date);

        // The result of mkdirs is not checked. If the folder is still missing, FileOutputStream
        // throws and the method returns null.
        new File(generateUtilRootPath).mkdirs();
        File file = new File(generateUtilRootPath, currentTime + ".JPEG");
        try {
            OutputStream fOut = null;
            fOut = new FileOutputStream(file);

            // Quality 100 keeps the poster text sharp. The stream is closed before ImageSaver
            // runs, so the file on disk is complete first.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            fOut.close();
            if (isPlatformsave) {
                ImageSaver.saveBitmap(this, bitmap);
            }
            imagePath = file.getAbsolutePath();
        } catch (Exception e) {
            // Any failure, including the ImageSaver call, yields null, which callers treat as no
            // file.
            return null;
        }
        return imagePath;
    }

    @Override
    protected void afterViewInit() {
        // 分享组件初始化
        int padding = activity.getResources().getDimensionPixelSize(R.dimen.DIMEN_4DP);
        shareLayout.setBackground(ShapeUtils.createRectangleGradientDrawable(new float[]{padding, padding, padding, padding, 0, 0, 0, 0}, Color.WHITE));
        //构造分享布局
        shareAdapter = new ShareModuleAdapter(activity);
        shareGridView.setAdapter(shareAdapter);

        // An empty title leaves the layout's own text in place.
        if (!TextUtils.isEmpty(newsDetail.getTitle())) {
            titleView.setText(newsDetail.getTitle());
        }
        // The QR code encodes the share URL as an 80dp square, using the dimension from the qrcode
        // module's resources.
        Bitmap qrCodeImg = QrCodeUtils.createQrCode(this, newsDetail.getShare_url(), getResources().getDimensionPixelSize(com.example.qrcode.R.dimen.DIMEN_80DP),
                getResources().getDimensionPixelSize(com.example.qrcode.R.dimen.DIMEN_80DP));
        qrcodeView.setImageBitmap(qrCodeImg);
        String thumb = newsDetail.getThumb();
        Glide.with(this).load(thumb).placeholder(R.drawable.post_dialog_default)
                .error(R.drawable.post_dialog_default).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // Keeps the image's aspect ratio at the width set in initView; width 1050 with an
                // 800x600 image gives 1050*600/800 = 787. The multiplication comes first so
                // integer division does not truncate the ratio to 0 or 1.
                picLayoutParams.height = picLayoutParams.width
                        * resource.getIntrinsicHeight()
                        / resource.getIntrinsicWidth();
                picView.setLayoutParams(picLayoutParams);
                picView.setImageDrawable(resource);
                // Returning false lets Glide still deliver the resource to picView.
                return false;
            }

            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // Returning false lets Glide show the error drawable.
                return false;
            }
        }).into(picView);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The entity is stored under its simple class name, and the rest of the screen assumes it
        // is present. Share type 2 is set before any share call reads it.
        newsDetail = (NewsDetailEntity) getIntent().getSerializableExtra(NewsDetailEntity.class.getSimpleName());
        pageUrl = getIntent().getStringExtra("url");
        newsDetail.setShareType(2);
    }

    @Override
    protected void initView() {
        closeView = (ImageView) findView(R.id.poster_close);
        posterImageView = (ImageView) findView(R.id.poster_image);
        shareLayout = (RelativeLayout) findView(R.id.poster_share_layout);
        shareGridView = (GridView) findView(R.id.poster_share_gridview);

        titleView = (TextView) findView(R.id.title_tv);
        picView = (ImageView) findView(R.id.pic_iv);
        qrcodeView = (ImageView) findView(R.id.qrcode_iv);
        centerDescView = (TextView) findView(R.id.tv_center_desc);
        zitiSmoreView = (TextView) findView(R.id.tv_ziti_smore);
        scrollView = (ScrollView) findView(R.id.scroll_view);
        zitiView = (TextView) findView(R.id.tv_ziti);
        // One asset font is used for the title, the other for the three description texts; a
        // missing asset makes createFromAsset throw.
        Typeface createFromAsset = Typeface.createFromAsset(getAssets(), "newfont/post_desc.ttf");
        Typeface createFromAsset1 = Typeface.createFromAsset(getAssets(), "newfont/FZCYSK_RBZJ.TTF");
        titleView.setTypeface(createFromAsset1);
        centerDescView.setTypeface(createFromAsset);
        zitiView.setTypeface(createFromAsset);
        zitiSmoreView.setTypeface(createFromAsset);
        closeView.setOnClickListener(this);
        shareGridView.setOnItemClickListener(this);
        //动态设置海报图片的高度
        picLayoutParams = (LinearLayout.LayoutParams) picView.getLayoutParams();
        // The screen width minus 30dp is the base that onResourceReady scales the height from.
        picLayoutParams.width = DisplayUtils.getScreenWidth(activity) - getResources().getDimensionPixelSize(R.dimen.DIMEN_30DP);
        picView.setLayoutParams(picLayoutParams);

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
        // When checkPerms returns false, nothing is captured or shared.
        if (checkPerms(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
            // The poster is captured again on every tap, so it reflects the current layout,
            // including the loaded picture.
            posterBitmap = captureScrollView(scrollView);
            // The save option keeps a gallery copy through ImageSaver and closes the screen
            // straight away, without a result toast.
            if (moduleEntity.type == 9) {
                ActivityStats.recordShare(activity, newsDetail.getContentid(), "6");
                saveBitmap(posterBitmap, true);
                finish();
                return;
            }
            try {
                String sharePath = saveBitmap(posterBitmap, false);
                if (sharePath != null) {
                    // The saved path is URL-decoded as UTF-8 before it is used as the share image.
                    sharePath = URLDecoder.decode(sharePath, "utf-8");
                }
            // If the save failed, the path is null, so nothing is shared and the screen stays
            // open.
            if (!TextUtils.isEmpty(sharePath)) {
                newsDetail.setShare_image(sharePath);
                // Each grid type maps to a platform name passed with mode 6. Types 4 and 5 both
                // record statistic "4".
                switch (moduleEntity.type) {
                    case 1:
                        ActivityStats.recordShare(activity, newsDetail.getContentid(), "1");
                        ShareHelper.shareByType(activity, newsDetail, 6,"Wechat");
                        break;
                    case 2:
                        ActivityStats.recordShare(activity, newsDetail.getContentid(), "2");
                        ShareHelper.shareByType(activity, newsDetail, 6,"WechatMoments");
                        break;
                    case 3:
                        ActivityStats.recordShare(activity, newsDetail.getContentid(), "3");
                        ShareHelper.shareByType(activity, newsDetail, 6,"SinaWeibo");
                        break;
                    case 4:
                        ActivityStats.recordShare(activity, newsDetail.getContentid(), "4");
                        ShareHelper.shareByType(activity, newsDetail, 6,"QQ");
                        break;
                    case 5:
                        ActivityStats.recordShare(activity, newsDetail.getContentid(), "4");
                        ShareHelper.shareByType(activity, newsDetail, 6,"QZone");
                        break;
                    case 9:
                        ActivityStats.recordShare(activity, newsDetail.getContentid(), "6");
                        showSaveResult();
                        break;
                }
                // Any non-empty path closes the screen, even for a type the switch does not
                // handle.
                finish();
            }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fivenewpost_activity;
    }

}
