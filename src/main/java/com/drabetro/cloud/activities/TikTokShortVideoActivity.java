/*
 * Shows a swipeable full-screen feed of short videos in a ViewPager2 and plays them with one
 * VideoView that playVideoAt moves into whichever page becomes current. initData takes the item
 * list from the launching Intent and raises each item's like and comment counts from local records
 * before initView binds the adapter over that list. Page-change callbacks start and stop cache
 * preloading and call playVideoAt, which finds the bound holder for the target page, sets a
 * caching proxy URL and attaches that page's overlay to the controller. Load-more fetches further
 * items by offset when isHorizontalVideo is set and by page number otherwise; refresh reloads from
 * page 1 only in the second mode. The position field holds the playing page across these
 * callbacks.
 */
package com.drabetro.cloud.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drabetro.cloud.adapters.TikTokShortVideoAdapter;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.AppData;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.base.WakeLockManager;
import com.drabetro.cloud.entities.MenuChildEntity;
import com.drabetro.cloud.entities.MenuListEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsDetailEntity;
import com.drabetro.cloud.entities.SplashStartEntity;
import com.drabetro.cloud.entities.ZanData;
import com.drabetro.cloud.tiktok.controller.TikTokController;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.cmstopcloud.librarys.utils.XmlUtils;
import com.dueeeke.videoplayer.player.VideoView;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.wondertek.cj_yun.R;
import com.zt.player.IjkVideoPlayerManager;

import app.db.local.AppDao;
import app.db.local.DatabaseManager;
import app.news.data.ShareHelper;
import app.news.data.ZanChecker;
import app.util.ActivityStats;

import refreshlistener.RefreshLoadMoreListener;

import player.PlayerReleaser;

import cache.VideoCacheProxy;

import render.RenderViewFactory;

import refreshapi.RefreshLayoutHandle;

import java.util.ArrayList;
import java.util.List;

public class TikTokShortVideoActivity extends BaseActivity implements RefreshLoadMoreListener {
    /**
     * Index of the page now playing. It starts from the "pos" extra and changes only when
     * playVideoAt finds a holder for a page, so onPageSelected and the cache calls compare against
     * the page actually playing.
     */
    private int position;

    private VideoCacheProxy videoCache;
    /**
     * One player reused for every page; playVideoAt releases it and inserts it into the container
     * of the page about to play.
     */
    protected VideoView videoView;
    private TikTokController controller;
    private WakeLockManager wakeLockManager;

    private ViewPager2 viewPager;
    private TikTokShortVideoAdapter adapter;
    private RecyclerView recyclerView;

    private SmartRefreshLayout refreshLayout;

    /**
     * Replaced in initData by the "list" extra; the adapter is built over this list.
     */
    private List<NewItem> items = new ArrayList<>();
    /**
     * Next page number to request when not in horizontal mode; it starts from the "page" extra and
     * is reset to 1 by a refresh.
     */
    private int page = 1;
    private int pageSize = 20;
    private boolean isHorizontalVideo = false;
    /**
     * Recomputed from the clicked item's is_digg on every child click, so it never carries over
     * between items.
     */
    private boolean liked = false;
    /**
     * Taken from the server's nextpage flag after each page load; once false, load-more sends no
     * further page requests.
     */
    private boolean hasNextPage = true;
    private int menuId = 0;

    /**
     * 点赞信息
     */
    boolean zanSent;

    private MenuChildEntity menuEntity;

    private String listId;

    /**
     * Horizontal-mode paging: offset is the number of items already loaded and total is the
     * server's item count, both replaced from each offset response.
     */
    private int total = 0;
    private int offset = 0;
    /**
     * Set in initData to the splash config's domain URL followed by "/p/"; it stays empty when any
     * part of that config is missing.
     */
    private String pageBaseUrl = "";

    @Override
    protected int getLayoutId() {
        return R.layout.aty_tiktok_video;
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Reads the launch extras and, for each item, merges locally stored like and comment state
     * into the server's values before the adapter is built.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        if (getIntent() != null) {
            items = (List<NewItem>) getIntent().getSerializableExtra("list");

            for (int i = 0; i < items.size(); i++) {
                // Like key is the member id joined with the content id; the comment key is the
                // same pair prefixed with "comment".
                String zanKeyId = AccountUtils.getMemberId(this) + items.get(i).getContentid();
                String commentKey = "comment" + AccountUtils.getMemberId(this) + items.get(i).getContentid();
                XmlUtils.getInstance(this).getKeyBooleanValue(zanKeyId, false);
                // When "isrefish" is true, a locally recorded like sets is_digg without raising
                // the count; onDestroy resets this flag to false.
                boolean isfish = XmlUtils.getInstance(this).getKeyBooleanValue("isrefish", false);

                AppDao zanDao = new AppDao<ZanData>(this);
                if (!TextUtils.isEmpty(items.get(i).getContentid())) {
                    // A content id of "0" together with a URL means the item is matched by URL;
                    // otherwise it is matched by content id and site id.
                    if (!TextUtils.isEmpty(items.get(i).getUrl()) && ("0".equals(items.get(i).getContentid()) || TextUtils.isEmpty(items.get(i).getContentid()))) {
                        zanSent = ZanChecker.isZannedByUrl(this, zanDao, items.get(i).getUrl());
                    } else {
                        zanSent = ZanChecker.isZannedByContent(this, zanDao, items.get(i).getContentid(), items.get(i).getSiteid());
                    }
                }
                // Applies only when the server reports not liked but a local record says liked:
                // e.g. digg 10 becomes 11 and is_digg becomes 1.
                if (items.get(i).getIs_digg() == 0 && zanSent && items.get(i).getIs_digg() != 1) {
                    if (isfish) {
                        items.get(i).setDigg(items.get(i).getDigg());
                    } else {
                        items.get(i).setDigg(items.get(i).getDigg() + 1);
                    }
                    items.get(i).setIs_digg(1);
                }


                // Comments counted locally under commentKey are added to the server count, e.g. 4
                // from the server plus 2 local gives 6.
                int commentnum = XmlUtils.getInstance(activity).getKeyIntValue(commentKey, 0);
                if (commentnum > 0) {
                    int num = items.get(i).getComments();
                    items.get(i).setComments(num + commentnum);
                }
            }
            menuEntity = (MenuChildEntity) getIntent().getSerializableExtra("entity");
            isHorizontalVideo = getIntent().getBooleanExtra("isHorVideo", false);
            position = getIntent().getIntExtra("pos", 0);
            page = getIntent().getIntExtra("page", 1);
            menuId = getIntent().getIntExtra("menuId", 0);
            listId = getIntent().getStringExtra("list_id");
            // A missing "list_id" becomes an empty string before it is sent with offset requests.
            listId = listId == null ? "" : listId;
            total = getIntent().getIntExtra("total", 0);
            // offset starts at the number of items already shown, so the first horizontal
            // load-more asks for the item after them, e.g. offset 20 for a 20-item list.
            if (items != null && items.size() > 0) {
                offset = items.size();
            }

        }

        SplashStartEntity startEntity = AppData.getInstance().getSplashStartEntity(activity);
        if (startEntity.getConfig() != null && startEntity.getConfig().getDomain() != null && startEntity.getConfig().getDomain().getUrl() != null) {
            String domain = startEntity.getConfig().getDomain().getUrl();
            pageBaseUrl = domain + "/p/";
        }

        // The wake lock is acquired in onResume and released in onPause.
        wakeLockManager = new WakeLockManager(this);
    }

    @Override
    protected void initView() {
        // Lays content under a transparent status bar with light status icons for the full-screen
        // video.
        ImmersionBar.with(this).fitsSystemWindows(false).statusBarColor(com.example.qrcode.R.color.transparent).statusBarDarkFont(false, 0.0F).init();
        videoCache = VideoCacheProxy.getInstance(this);


        refreshLayout = (SmartRefreshLayout) findView(R.id.smart_refresh_layout);
        // This activity serves as both listeners; auto load-more is off, so loading starts only
        // when the user pulls up.
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setEnableAutoLoadMore(false);
        viewPager = (ViewPager2) findView(R.id.vp2);
        // Keeps up to five pages on each side bound, so the RecyclerView children that playVideoAt
        // scans include neighbours of the current page.
        viewPager.setOffscreenPageLimit(5);
        viewPager.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);


        videoView = new VideoView(this);
        videoView.setScreenScaleType(VideoView.SCREEN_SCALE_DEFAULT);
        controller = new TikTokController(this);
        videoView.setRenderViewFactory(RenderViewFactory.create());
        videoView.setVideoController(controller);
        // Looping makes each video restart at its end until the user swipes away.
        videoView.setLooping(true);

        //adapter
        adapter = new TikTokShortVideoAdapter(this, R.layout.item_tiktok_video, items);
        // Taps on these views reach handleChildClick through the item-child listener set below.
        adapter.addChildClickViewIds(R.id.iv_back, R.id.ll_like, R.id.ll_comment_left, R.id.ll_share, R.id.ll_comment);
        viewPager.setAdapter(adapter);
        //initial position
        viewPager.setCurrentItem(position, false);

        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            // backward is the direction of the latest swipe and prevPage the page current when the
            // drag began; both feed the cache calls.
            private boolean backward;
            private int prevPage;

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                    prevPage = viewPager.getCurrentItem();
                }
                // Cache work around the playing page (the activity's position field) pauses while
                // the pager moves and restarts once it settles.
                if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    videoCache.startCache(position, backward);
                } else {
                    videoCache.stopCache(position, backward);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                if (position == prevPage) return;
                // A swipe from page 3 toward page 2 reports position 2, below prevPage 3, so
                // backward becomes true.
                backward = position < prevPage;
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Skips pages already playing, such as the start page selected by setCurrentItem.
                if (position == TikTokShortVideoActivity.this.position) return;
                // Posted so the newly selected page's view is attached before playVideoAt searches
                // the RecyclerView children for it.
                viewPager.post(() -> selectPage(position));
            }

            private void selectPage(int position) {
                playVideoAt(position);
            }
        });


        // ViewPager2's first child is its internal RecyclerView, whose children and tags
        // playVideoAt reads.
        recyclerView = (RecyclerView) viewPager.getChildAt(0);
        recyclerView.setAdapter(adapter);


        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            handleChildClick(adapter, view, position);
        });
    }

    @Override
    protected void afterViewInit() {
        playAfterLayout();
    }

    /**
     * Acts on the tapped item from the adapter's data, not from the items field, so newly loaded
     * items are handled too.
     */
    private void handleChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        final NewItem item = (NewItem) this.adapter.getData().get(position);
        if (item.getIs_digg() == 1) {
            liked = true;
        } else {
            liked = false;
        }
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_like:
                // A like can be sent once; a liked item ignores further taps and there is no
                // unlike.
                if (liked) return;
                liked = true;
                // The model is updated before the request so that a rebound row shows the new
                // state.
                item.setIs_digg(1);
                item.setDigg(item.getDigg() + 1);
                String contentId = item.getContentid();
                String url = item.getUrl();
                String userId = AccountUtils.getMemberId(this);
                String siteId = item.getSiteid();
                likeContent(contentId, url, userId, siteId);
                // Updates the bound views in place, without notifying the adapter, so the page and
                // its playing video are not rebound.
                ImageView iv_like = ((ImageView) this.adapter.getViewByPosition(position, R.id.iv_like));
                iv_like.setImageResource(R.drawable.tiktoklike);
                TextView txt_like = (TextView) this.adapter.getViewByPosition(position, R.id.txt_like_num);
                // The shown count is the item's digg, now raised by one, e.g. 10 becomes "11", so a
                // row bound again shows the same.
                txt_like.setText(item.getDigg() + "");
                txt_like.setTextColor(getResources().getColor(R.color.color_156de1));
                break;
            case R.id.ll_comment_left:
                // Both comment screens open for a result, with request code 501 for the comment
                // floor and 500 for a reply.
                if (ActivityUtils.isCanComment(this)) {
                    int appId = item.getAppid();
                    Intent commentLeftIntent = ActivityUtils.getCommentFloorIntent(this);
                    commentLeftIntent.putExtra("app_id", appId);
                    commentLeftIntent.putExtra("topicSourceId", item.getContentid());
                    commentLeftIntent.putExtra("share_site_id", item.getSiteid());
                    startActivityForResult(commentLeftIntent, 501);
                    AnimationUtil.setActivityAnimation(this, 0);
                } else {
                    ToastUtils.show(this, getString(R.string.notcomment));
                }
                break;
            case R.id.ll_comment:
                if (ActivityUtils.isCanComment(this)) {
                    int appId = item.getAppid();
                    Intent replyIntent = new Intent(this, ReplyCommentActivity.class);
                    replyIntent.putExtra("content_id", item.getContentid());
                    replyIntent.putExtra("app_id", appId);
                    replyIntent.putExtra("share_site_id", item.getSiteid());
                    startActivityForResult(replyIntent, 500);
                    overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
                } else {
                    ToastUtils.show(this, getString(R.string.notcomment));
                }
                break;
            case R.id.ll_share:
                // Builds a share entity from the item; the item title serves as both page title
                // and share title.
                NewsDetailEntity detailEntity = new NewsDetailEntity();
                detailEntity.setTitle(item.getTitle());
                detailEntity.setShare_title(item.getTitle());
                detailEntity.setShare_url(item.getShare_url());
                detailEntity.appId = item.getAppid();
                detailEntity.setShare_image(item.getThumb());
                detailEntity.setThumb(item.getThumb());
                detailEntity.setContentid(item.getContentid());
                detailEntity.setSummary(item.getSummary());

                ShareHelper.showShareDialog(activity, detailEntity);
                break;
            default:
                break;
        }
    }

    /**
     * Plays the start page once the pager has been laid out and its holders exist; the listener
     * then removes itself so later layouts do not restart playback.
     */
    private void playAfterLayout() {
        viewPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                playVideoAt(TikTokShortVideoActivity.this.position);
                viewPager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * Searches only attached children for a holder whose adapterPosition matches; if none is
     * attached, nothing plays and position keeps its old value.
     */
    private void playVideoAt(int position) {
        for (int i = 0, n = recyclerView.getChildCount(); i < n; ++i) {
            View itemView = recyclerView.getChildAt(i);
            TikTokShortVideoAdapter.TikTokHolder holder = (TikTokShortVideoAdapter.TikTokHolder) itemView.getTag();
            if (holder.adapterPosition != position) continue;

            // The player is released before its URL changes so the previous stream stops first.
            videoView.release();

            PlayerReleaser.release(videoView);
            NewItem item = adapter.getData().get(position);
            // Playback goes through the cache proxy, so preloaded data can be reused.
            String proxyUrl = videoCache.getProxyUrl(item.getVideo());
            videoView.setUrl(proxyUrl);

            // Adds the target page's overlay to the controller; index 0 puts the video beneath the
            // container's other children.
            controller.addControlComponent(holder.tikTokView, true);
            int index = 0;
            holder.videoContainer.addView(videoView, index);
            videoView.start();

            // 浏览一次内容 更新一次章码
            ActivityUtils.getIntegarl(activity, "SYS_READ");
            // Set only after playback starts, so later page and cache callbacks compare against
            // this page.
            this.position = position;
            break;
        }
    }


    /**
     * Sends the like to the server; on success it stores a ZanData record in the local database,
     * shows a toast and reports the like to statistics.
     */
    private void likeContent(final String contentId, final String url, String userId, String siteId) {
        CTMediaCloudRequest.getInstance().requestZan(contentId, userId, NewItem.class, new CmsSubscriber<NewItem>(this) {

            @Override
            public void onSuccess(NewItem data) {
                ZanData zanData = new ZanData(contentId, url, siteId);
                AppDao<ZanData> mDao = new AppDao<>(TikTokShortVideoActivity.this);
                DatabaseManager.getInstance(TikTokShortVideoActivity.this).update(mDao, zanData);
                ToastUtils.show(TikTokShortVideoActivity.this, getResources().getString(R.string.zan_success));
                /**
                 * 点赞统计
                 */
                ActivityStats.onContentLiked(activity, contentId);
            }

            @Override
            public void onFailure(String msg) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        wakeLockManager.acquireWakeLock();
    }

    @Override
    protected void onPause() {
        super.onPause();
        wakeLockManager.releaseWakeLock();
    }

    /**
     * Playback pauses when the screen is hidden and resumes when it becomes visible again.
     */
    @Override
    protected void onStop() {
        super.onStop();
        videoView.pause();
    }

    @Override
    protected void onStart() {
        super.onStart();
        videoView.resume();
    }

    /**
     * Frees the player manager, cache and player, and clears "isrefish" so the next launch adds
     * local likes to counts again.
     */
    @Override
    protected void onDestroy() {
        IjkVideoPlayerManager.getInstance().destory();
        videoCache.release();
        videoView.release();
        XmlUtils.getInstance(this).saveKey("isrefish", false);
        super.onDestroy();
    }

    /**
     * Called right after a request is sent, so the spinner closes before the response arrives.
     */
    private void stopRefreshing() {
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    /**
     * Only the page-number mode reloads from page 1; in horizontal mode a refresh just closes the
     * spinner.
     */
    @Override
    public void onRefresh(RefreshLayoutHandle refreshLayout) {
        if (!isHorizontalVideo) {
            page = 1;
            loadVideoPage();
        }
        stopRefreshing();
    }

    /**
     * Horizontal mode pages by offset one item per request until offset reaches total. The
     * vertical mode requests the next page number until the server reports no next page.
     */
    @Override
    public void onLoadMore(RefreshLayoutHandle refreshLayout) {
        if (isHorizontalVideo) {
            if (offset < total) {
                loadMoreVideos();
            }
        } else if (hasNextPage) {
            loadVideoPage();
        }
        stopRefreshing();
    }

    /**
     * Requests one item at the current offset; on success appends it and takes offset and total
     * from the response, so loading continues while offset is below total.
     */
    private void loadMoreVideos() {
        CTMediaCloudRequest.getInstance().requestVideoListByOffset(menuId + "", listId, offset, 1, MenuListEntity.class, new CmsSubscriber<MenuListEntity>(this) {
            @Override
            public void onFailure(String msg) {

            }

            @Override
            public void onSuccess(MenuListEntity data) {
                // A null response leaves the list, offset and total unchanged.
                if (data == null) return;
                adapter.addData(data.getList().getLists());
                offset = data.getOffset();
                total = data.getTotal();
            }
        });
    }

    /**
     * Requests pageSize items for the current page; page 1 replaces the adapter data and any later
     * page is appended.
     */
    private void loadVideoPage() {
        CTMediaCloudRequest.getInstance().requestVideoListByPage(menuId + "", page, pageSize, MenuListEntity.class, new CmsSubscriber<MenuListEntity>(this) {
            @Override
            public void onFailure(String msg) {

            }

            @Override
            public void onSuccess(MenuListEntity data) {
                if (data == null) return;

                if (page == 1) {
                    adapter.setNewData(data.getList().getLists());
                } else {
                    adapter.addData(data.getList().getLists());
                }

                hasNextPage = data.getList().isNextpage();
                // The page number advances only when the server reports a next page. Otherwise a
                // later load-more requests nothing.
                if (hasNextPage) {
                    page++;
                }
            }
        });
    }
}
