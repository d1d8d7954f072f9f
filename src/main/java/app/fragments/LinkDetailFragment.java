/*
 * Shows the detail of a linked news item inside a child WebViewFragment. initData reads the
 * NewItem from the arguments; afterViewInit may send a statistics call, then either fetches the
 * detail from the server or builds a NewsDetailEntity locally from the item. Both paths end in
 * showDetail, which packs the entity and item into arguments for a new WebViewFragment placed in
 * the link frame. The loading view shows progress, empty and failed states and its retry reruns
 * the fetch; onDestroy reloads the web view and cancels the pending request.
 */
package app.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.AppConfig;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsDetailEntity;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.LocationUtils;
import com.cmstopcloud.librarys.utils.StringUtils;
import com.wondertek.cj_yun.R;

/**
 * 连接新闻内容页面
 */
public class LinkDetailFragment extends BaseFragment {

    /**
     * Read from the "newItem" argument; afterViewInit and the retry handler use it without a null
     * check, so that argument is required.
     */
    private NewItem item;

    /**
     * Holds the last CMS call so onDestroy can cancel it; stays null when no request was started.
     */
    private OpenCmsClient request;
    private LoadingView loadingView;
    private WebViewFragment contentFragment;

    private void requestDetail() {
        loadingView.startLoading();
        // App id 3 fetches link content with the areas from LocationUtils, app id 10 fetches
        // special content with the member id; any other id sends no request.
        switch (item.getAppid()) {
            case 3:
                request = CTMediaCloudRequest.getInstance().requestLinkContentData(item.getContentid(),
                        item.getSiteid(),LocationUtils.getInstance().getAreas(), NewsDetailEntity.class, new CmsSubscriber<NewsDetailEntity>(currentActivity) {

                            @Override
                            public void onSuccess(NewsDetailEntity entity) {
                                onRequestSuccess(entity);
                            }

                            @Override
                            public void onFailure(String message) {
                                onRequestFailed(message);
                            }

                        });
                break;
            case 10:
                request = CTMediaCloudRequest.getInstance().requestSpecialContentData(item.getContentid(),
                        item.getSiteid(), AccountUtils.getMemberId(currentActivity),
                        NewsDetailEntity.class, new CmsSubscriber<NewsDetailEntity>(currentActivity) {

                            @Override
                            public void onSuccess(NewsDetailEntity entity) {
                                onRequestSuccess(entity);
                            }

                            @Override
                            public void onFailure(String message) {
                                onRequestFailed(message);
                            }

                        });
                break;
            default:
                break;
        }
    }

    private void showDetail(NewsDetailEntity entity) {
        if (entity != null) {
            loadingView.stopLoading();
            contentFragment = new WebViewFragment();
            Bundle data = new Bundle();
            // Only app id 3 marks the web view as link content.
            if (item.getAppid() == 3) {
                data.putBoolean("isLinkContent", true);
            }
            data.putString("url", entity.getUrl());
            data.putSerializable("entity", entity);
            data.putString("siteid", item.getSiteid());
            data.putInt("appid", item.getAppid());
            data.putSerializable("newItem", item);
            data.putString("pageSource", item.getPageSource());
            contentFragment.setArguments(data);
            // replace swaps out any content fragment already in the link frame, so a later
            // successful retry does not stack a second one.
            getChildFragmentManager().beginTransaction().replace(R.id.link_frame, contentFragment).commit();
            // A poster id of 0 means no poster is requested.
            if (item.getPoster_id() != 0) {
                ActivityUtils.getPoster(currentActivity, item.getPoster_id(), false);
            }
        } else {
            loadingView.showEmpty();
        }
    }

    @Override
    protected void afterViewInit() {
        // Statistics are sent only for a non-empty content id other than "0" and an app id other
        // than 10.
        if (!"0".equals(item.getContentid()) && !TextUtils.isEmpty(item.getContentid())  && item.getAppid() != 10) {
            CTMediaCloudRequest.getInstance().requestTj(item.getContentid(), item.getAppid(), AppConfig.TJs[3]);
        }
        // The server is asked only when the content id is real and the app id is not 8, 12 or 13;
        // otherwise the entity is built from the item's own fields, for example an app id 8 item
        // goes this local way even with a valid content id.
        if (!"0".equals(item.getContentid()) && item.getAppid() != 8 && item.getAppid() != 12 && item.getAppid() != 13 && !TextUtils.isEmpty(item.getContentid())) {
            requestDetail();
        } else {
            NewsDetailEntity entity = new NewsDetailEntity();
            entity.setUrl(item.getUrl());
            entity.setTitle(item.getTitle());
            entity.setContentid(item.getContentid());
            entity.setSharesiteId(item.getSiteid());
            if (item.getAppid() == 8) {
                // For app id 8 the share URL swaps the client flag, e.g. "page?client=1" becomes
                // "page?client=0"; a null URL stays null.
                entity.setShare_url(item.getUrl() == null ? null : item.getUrl().replace("?client=1", "?client=0"));

            } else {
                entity.setShare_url(item.getUrl());
            }
            entity.setShare_image(item.getThumb());
            entity.setSummary(item.getSummary());
            entity.setPoster_id(item.getPoster_id());
            showDetail(entity);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        item = (NewItem) getArguments().getSerializable("newItem");
        if (item != null && !StringUtils.isEmpty(item.getContentid())) {

        }
    }

    @Override
    protected void initView(View view) {
        loadingView = (LoadingView) findView(R.id.loading_view);
        loadingView.setOnTouchListener(this);
        loadingView.setFailedClickListener(new LoadingView.OnFailedClickListener() {
            @Override
            public void onFailedClick() {
                // Retries are ignored while a load is running, and, as in afterViewInit, a content
                // id of "0" or app id 8 never fetches.
                if (!loadingView.isLoading()) {
                    if (!item.getContentid().equals("0") && item.getAppid() != 8) {
                        requestDetail();
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.link_detail_fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Reloads the child web view only when the fragment was shown and its web view exists.
        if (contentFragment != null && contentFragment.getWebView() != null) {
            contentFragment.reloadWebView();
        }
        cancelApiRequest(request);
    }

    public void onRequestFailed(String errcode) {
        loadingView.showFailed();
    }

    public void onRequestSuccess(NewsDetailEntity entity) {
        // The server entity gets the item's thumbnail before display.
        entity.setThumb(item.getThumb());
        showDetail(entity);
    }
}
