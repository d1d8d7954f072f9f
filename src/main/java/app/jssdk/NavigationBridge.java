/*
 * Turns requests from a web page into native screens. Most methods fill a MenuEntity or NewItem
 * with the page's name, ids and source, put it in an Intent, and start an activity with the shared
 * transition animation. Before the detail screen starts, the news detail requests also store a
 * one-item list in NewsListCache at position 0. followProperty is the one method that answers the
 * page: once PropertyFollowService reports the new follow state, it runs a script in the given
 * CmsWebView. The Activity passed in is the context for every intent and string lookup here.
 */
package app.jssdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.drabetro.cloud.activities.DetailLiveActivity;
import com.drabetro.cloud.activities.DetailPropertyActivity;
import com.drabetro.cloud.activities.FindNewsContainersActivity;
import com.drabetro.cloud.activities.LinkActivity;
import com.drabetro.cloud.activities.ServerActivity;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.entities.MenuEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsItemEntity;
import com.drabetro.cloud.entities.PropertyEntity;
import com.drabetro.cloud.entities.PropertyFollowEntity;
import com.drabetro.cloud.webview.CmsWebView;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.List;

import app.news.data.NewsListCache;
import app.news.data.PropertyFollowService;

public class NavigationBridge {
    private android.os.Handler handler;
    private Activity activity;


    public NavigationBridge(Activity activity, android.os.Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    /**
     * Does nothing if either argument is null. The current flag picks the action: a followed
     * property sends "cancelFollow", an unfollowed one sends "follow". The callback's state, not
     * that flag, then decides which page function runs, so the page shows the state the service
     * reports.
     */
    public void followProperty(CmsWebView cmsWebView, PropertyFollowEntity followEntity) {
        if (cmsWebView != null && followEntity != null) {
            boolean isFollowed = followEntity.memberFollowProperty;
            String action = isFollowed ? "cancelFollow" : "follow";
            PropertyFollowService.changeFollow(activity, action, followEntity.propertyid, isFollowed, new PropertyFollowService.FollowCallback() {
                @Override
                public void onResult(boolean state) {
                    // true runs the page's setFollowed, false runs setUnattended.
                    if (state) {
                        cmsWebView.loadJavascript("javascript:setFollowed()");
                    } else {
                        cmsWebView.loadJavascript("javascript:setUnattended()");
                    }
                }
            });
        }
    }

    /**
     * Opens ServerActivity as an app page with app id 210. openNamedApp (10002) and
     * openSubscribeApp (10018) differ from this method only in that id.
     */
    public void openAppPage(String name, String pageSource) {
        MenuEntity entity = new MenuEntity();
        entity.setName(name);
        entity.setType("app");
        entity.setAppid(210);
        entity.setPageSource(pageSource);
        Intent intent = new Intent(activity, ServerActivity.class);
        intent.putExtra("MenuEntity", entity);
        activity.startActivity(intent);
        // Called right after startActivity, so the animation applies to the screen just started.
        AnimationUtil.setActivityAnimation(activity, 0);
    }

    public void openNamedApp(String name, String pageSource) {
        MenuEntity entity = new MenuEntity();
        entity.setName(name);
        entity.setType("app");
        entity.setAppid(10002);
        entity.setPageSource(pageSource);
        Intent intent = new Intent(activity, ServerActivity.class);
        intent.putExtra("MenuEntity", entity);
        activity.startActivity(intent);
        AnimationUtil.setActivityAnimation(activity, 0);
    }

    /**
     * The name is compared with the localized two_wei string. A match becomes an app entry with id
     * 10018, opened in FindNewsContainersActivity, which also gets the MenuEntity. Any other name
     * becomes a link opened in LinkActivity without the MenuEntity. Both paths pass the url and
     * title extras.
     */
    public void openLinkOrContainer(String name, String url, String pageSource) {
        MenuEntity entity = new MenuEntity();
        if (activity.getString(R.string.two_wei).equals(name)) {
            entity.setAppid(10018);
            entity.setType("app");
        } else {
            entity.setType("link");
        }
        entity.setName(name);
        entity.setUrl(url);
        entity.setPageSource(pageSource);
        Intent intent;
        if ("link".equals(entity.getType())) {
            intent = new Intent(activity, LinkActivity.class);
        } else {
            intent = new Intent(activity, FindNewsContainersActivity.class);
            intent.putExtra("MenuEntity", entity);
        }
        intent.putExtra("url", url);
        intent.putExtra("title", name);
        activity.startActivity(intent);
        AnimationUtil.setActivityAnimation(activity, 0);
    }

    /**
     * Builds a live item with app id 11 from the page's ids and passes it to DetailLiveActivity as
     * the "newItem" extra.
     */
    public void openLivePage(String liveId, String name, String siteId, String pageSource) {
        NewItem item = new NewItem();
        item.setContentid(liveId);
        item.setTitle(name);
        item.setSiteid(siteId);
        item.setAppid(11);
        item.setPageSource(pageSource);
        Intent intent = new Intent(activity, DetailLiveActivity.class);
        intent.putExtra("newItem", item);
        activity.startActivity(intent);
        AnimationUtil.setActivityAnimation(activity, 0);
    }

    /**
     * Saves a list holding only this item, at position 0, in NewsListCache before the start call,
     * so the cache holds exactly this item when the detail screen opens. The bundle passed along
     * is empty.
     */
    public void openNewsDetail(NewItem newItem) {
        NewsItemEntity newsItemEntity = new NewsItemEntity();
        List<NewItem> lists = new ArrayList<>();
        lists.add(newItem);
        newsItemEntity.setLists(lists);
        newsItemEntity.setPosition(0);
        NewsListCache.getInstance().saveEntity(newsItemEntity);
        ActivityUtils.startNewsDetailActivity(activity, new Intent(), new Bundle(), newItem, true);
    }

    /**
     * Works like openNewsDetail, but builds the item itself from the site and content ids with app
     * id 2. It also puts the item in the bundle under "newItem".
     */
    public void openNewsDetailById(String siteId, String contentId, String pageSource) {
        NewItem newItem = new NewItem();
        newItem.setAppid(2);
        newItem.setSiteid(siteId);
        newItem.setContentid(contentId);
        newItem.setPageSource(pageSource);
        NewsItemEntity newsItemEntity = new NewsItemEntity();
        List<NewItem> lists = new ArrayList();
        lists.add(newItem);
        newsItemEntity.setPosition(0);
        newsItemEntity.setLists(lists);
        Bundle bundle = new Bundle();
        bundle.putSerializable("newItem", newItem);
        // The cache is filled before the detail screen is started, in the same order as
        // openNewsDetail.
        NewsListCache.getInstance().saveEntity(newsItemEntity);
        ActivityUtils.startNewsDetailActivity(activity, new Intent(), bundle, newItem, true);
    }

    /**
     * Unlike the other openers here, this one sets no transition animation after starting the
     * screen.
     */
    public void openPropertyDetail(PropertyEntity entity) {
        Intent intent = new Intent(activity, DetailPropertyActivity.class);
        intent.putExtra("property", entity);
        activity.startActivity(intent);
    }

    /**
     * The stream's id is the menu id of the page ServerActivity opens.
     */
    public void openStreamPage(String name, int streamId, String pageSource) {
        MenuEntity entity = new MenuEntity();
        entity.setMenuid(streamId);
        entity.setName(name);
        // Uses type "stream" with no app id; the menu id alone selects the target.
        entity.setType("stream");
        entity.setPageSource(pageSource);
        Intent intent = new Intent(activity, ServerActivity.class);
        intent.putExtra("MenuEntity", entity);
        activity.startActivity(intent);
        AnimationUtil.setActivityAnimation(activity, 0);
    }

    public void openSubscribeApp(String name, String pageSource) {
        MenuEntity entity = new MenuEntity();
        entity.setName(name);
        entity.setType("app");
        entity.setAppid(10018);
        entity.setPageSource(pageSource);
        Intent intent = new Intent(activity, ServerActivity.class);
        intent.putExtra("MenuEntity", entity);
        activity.startActivity(intent);
        AnimationUtil.setActivityAnimation(activity, 0);
    }
}
