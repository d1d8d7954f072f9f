/*
 * Shows one parent column's sub-columns as swipeable pages, with an audio bar. Columns arrive in
 * onColumnsLoaded. A "本地" column first has its sub-columns loaded, and getSunColumnsX chooses the
 * child to show before the pager is built. Each build runs collectColumnData, createFragments and
 * setupPager over the same columns list, which keeps titles, icons and pages aligned by index.
 * setupColumnDragGrid sets up HomeActivity's editor grids, which edit and cache that list, and
 * applyColumnChanges rebuilds the pages. A bound AudioService drives the audio bar through the
 * AudioPlayView callbacks, and initAudioList gives it a playlist from the current news page.
 */
package com.galvovex.zhanjiang.home.ui.newsFragments;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.galvovex.zhanjiang.R;
import com.galvovex.zhanjiang.ReaderApplication;
import com.galvovex.zhanjiang.ThemeData;
import com.galvovex.zhanjiang.askbarPlus.ui.AskBarPlusColumnListFragment;
import com.galvovex.zhanjiang.base.AppConstants;
import com.galvovex.zhanjiang.base.BaseFragment;
import com.galvovex.zhanjiang.bean.Column;
import com.galvovex.zhanjiang.bean.ExchangeColumnBean;
import com.galvovex.zhanjiang.bean.NewColumn;
import com.galvovex.zhanjiang.bean.RecSubColumn;
import com.galvovex.zhanjiang.core.AppConfig;
import com.galvovex.zhanjiang.common.AppEvents;
import com.galvovex.zhanjiang.common.ArticleLauncher;
import com.galvovex.zhanjiang.common.MapUtil;
import com.galvovex.zhanjiang.common.StatisticsManager;
import com.galvovex.zhanjiang.digital.epaper.ui.EpaperFragment;
import com.galvovex.zhanjiang.digital.utils.ClickGuard;
import com.galvovex.zhanjiang.home.ui.HomeActivity;
import com.galvovex.zhanjiang.home.ui.HomeBaoliaoFragment;
import com.galvovex.zhanjiang.home.ui.HomeScoreMallFragment;
import com.galvovex.zhanjiang.home.ui.PersonalCenterFragment;
import com.galvovex.zhanjiang.home.ui.adapter.ColumnAboveAdapter;
import com.galvovex.zhanjiang.home.ui.adapter.ColumnPagerAdapter;
import com.galvovex.zhanjiang.home.ui.adapter.LocationColumnAdapter;
import com.galvovex.zhanjiang.adapter.NewsAdapter;
import com.galvovex.zhanjiang.home.ui.adapter.UnderColumnAdapter;
import com.galvovex.zhanjiang.home.ui.political.HomePoliticalFragment;
import com.galvovex.zhanjiang.home.ui.service.HomeServiceFragment;
import com.galvovex.zhanjiang.home.ui.service.ServiceCategoryFragment;
import com.galvovex.zhanjiang.mvp.presenter.ColumnPresenter;
import com.galvovex.zhanjiang.mvp.presenter.LocalColumnPresenter;
import com.galvovex.zhanjiang.newsdetail.view.AudioPlayView;
import com.galvovex.zhanjiang.mvp.view.ColumnView;
import com.galvovex.zhanjiang.newsdetail.NewsAgentDetailActivity;
import com.galvovex.zhanjiang.newsdetail.model.AudioItem;
import com.galvovex.zhanjiang.newsdetail.service.AudioService;
import com.galvovex.zhanjiang.political.ui.AskPoliticalFragment;
import com.galvovex.zhanjiang.subscribe.adapter.SubAdapter;
import com.galvovex.zhanjiang.subscribe.ui.SubscribeFragment;
import com.galvovex.zhanjiang.topicPlus.ui.TopicPlusColumnDetailRvFragment;
import com.galvovex.zhanjiang.topicPlus.ui.TopicPlusColumnListFragment;
import com.galvovex.zhanjiang.tvcast.ui.TvCastDetailsFragment;
import com.galvovex.zhanjiang.tvcast.ui.TvCastParentFragment;
import com.galvovex.zhanjiang.util.SelectionCache;
import com.galvovex.zhanjiang.util.StringUtils;
import com.galvovex.zhanjiang.util.DensityUtils;
import com.galvovex.zhanjiang.view.DragGridView;
import com.galvovex.zhanjiang.welcome.beans.ColumnClassifyResponse;
import com.galvovex.zhanjiang.welcome.beans.ColumnsResponse;
import com.galvovex.zhanjiang.welcome.presenter.ColumnBasePresenter;
import com.galvovex.zhanjiang.widget.CustomDialog;
import com.galvovex.zhanjiang.widget.TypefaceTextView;
import com.galvovex.zhanjiang.widget.ViewPagerSlide;
import com.galvovex.newaircloudCommon.util.AppLog;
import com.galvovex.newaircloudCommon.util.ToastUtil;
import com.google.gson.Gson;
import com.stonesun.android.MAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own page-change listener, column editor callback, column view and audio view, so the
 * presenters, editor adapters and audio service all call back into this one instance.
 */
public class NewsViewPagerFragment extends BaseFragment implements  AudioPlayView,  ViewPager.OnPageChangeListener , ColumnAboveAdapter.OnColumnActionListener, ColumnView {

    @Bind(R.id.vp_news)
    ViewPagerSlide vpNews;
    @Bind(R.id.layout_voice)
    LinearLayout layoutVoice;
  @Bind(R.id.icon_iv_voice)
    ImageView voiceImage;
    @Bind(R.id.voice_btn_play_pause)
    ImageView voiceBtnPlayPause;
    @Bind(R.id.voice_tv_acticletitle)
    TypefaceTextView tvTitle;
    @Bind(R.id.audioProgressBar)
    ProgressBar audioProgressBar;
    /**
     * Id of the parent column, read from the "thisAttID" argument. It is passed to the presenter
     * and forms the cache keys "cache_selected_columns_" and "cache_unselected_columns_" for the
     * edited lists.
     */
    public int columnId = 0;
    public boolean isHomeLocation;
    /**
     * Raw "isShowIcon" argument. It is passed on to some child pages and, when numeric, parsed in
     * setupPager as the tab strip index.
     */
    private String showIconFlag;
    private String parentColumnName = "";
    /**
     * Index of the selected page. createFragments may move it to a default column, setupPager
     * clamps it, and onPageSelected and moveToAdjacentPage update it.
     */
    private int currentPosition = 0;
    /**
     * The titles and the two icon URL lists are refilled together by collectColumnData and hold
     * one entry per column, in page order.
     */
    private ArrayList<String> columnTitles = new ArrayList<>();
    private ArrayList<String> uncheckedIconUrls = new ArrayList<>();
    private ArrayList<String> iconUrls = new ArrayList<>();
    private ArrayList<NewColumn> columns = new ArrayList<>();
    /**
     * Columns the user has not picked. They fill the lower editor grid and are moved into columns
     * when tapped.
     */
    private ArrayList<NewColumn> unselectedColumns = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();
    public boolean columnsChanged = false;
    /**
     * Set once a column with defaultSwitchPostion 1 is found and never cleared, so only the first
     * build jumps to that column and later rebuilds keep the current page.
     */
    private boolean defaultPositionFound = false;
    private ColumnPagerAdapter pagerAdapter;
    private ColumnBasePresenter columnPresenter = null;
    public  static boolean shouldRefresh ;
    public NewsAdapter newsAdapter;
    public SubAdapter subAdapter;
    /**
     * Both flags are set together when getSunColumnsX matches a child column to the saved
     * selection.
     */
    boolean hasSubColumnSelected = false;
    boolean subColumnSelected = false;
    boolean hasLocalColumn;
    boolean localLoaded = false;
    private LocalColumnPresenter localColumnPresenter;
    /**
     * Child of the local column, chosen in getSunColumnsX or updateLocalColumn. It is passed to
     * the local page as "childColumn", and its id is cached as "selectTabID".
     */
    private Column childColumn =new Column();
    private ThemeData theme = (ThemeData) ReaderApplication.applicationContext;
    /**
     * Set only once the audio service connects and cleared in onDestroy, so each use checks it for
     * null.
     */
    private AudioService.LocalBinder audioBinder;
    private Intent audioIntent;
    private ServiceConnection audioConnection;
    /**
     * Set when a TV or radio page is built; setUserVisibleHint posts visibility events only when
     * it is true.
     */
    private boolean hasTvCast=false;
    /**
     * Items of the current news page. After initAudioList this is the same list object as that
     * page's dataList, so edits made here show in its adapter.
     */
    public ArrayList<HashMap<String,String>> audioItems=new ArrayList<>();
    AnimationDrawable voiceAnimation;
    private NewColumn currentColumn;
    /**
     * Mirrors the location button's visibility, so setLocationButtonVisible changes the button
     * only on a real switch.
     */
    private boolean locationButtonVisible=true;
    /**
     * Map key of the question start time. In openArticle, a non-empty value turns a type "4" item
     * into a question detail page.
     */
    private String askTimeKey ="提问开始时间";
    @Bind(R.id.btn_check_home_location)
    Button btn_check_home_location;
    /**
     * Static, so it is shared by every instance. After it is cleared, the first news or local page
     * built gets the search bar flag and records a column view. getSunColumnsX clears it before
     * rebuilding with local data.
     */
    private static boolean searchBarShownOnce;
    /**
     * Read from a string resource in initViewsAndEvents and passed to HomeActivity's tab setup.
     */
    boolean isOneColumnShown;

    /**
     * Receives the local column's sub-column JSON, chooses which child the local page shows, and
     * then builds the pager through updateLocalColumn. A cached "selectTabID" takes priority;
     * without one, a child named in SelectionCache is matched. Failing both, the first visible
     * child is used, or the parent column when there is none. Only children with the "新闻",
     * "新闻icon" or "生活" style can match the saved selection.
     */
    @Override
    public void getSunColumnsX(String json) {
        // Returns early when the fragment is gone, not added or detached from its activity; with
        // empty JSON the pager is built as it is. localLoaded then stays false.
        if(isDetached()||!isAdded()||activity==null){
            return;
        }
        if(json==null||json.equals("")){
            buildPagerWithoutLocal();
            return;
        }

        ColumnClassifyResponse response = ColumnClassifyResponse.objectFromData(json);
        if(response!=null){
            // childColumn is reused across calls and overwritten field by field, so values from an
            // earlier selection remain until they are replaced.
            if (childColumn == null) {
                childColumn = new Column();
            }
            String columnName="";
            String imgUrl="";
            // Taken only when the parent has sub-columns and the response lists groups; each
            // visible group's children are the candidates.
            if (response.getColumn() != null && response.getColumn().getHasSubColumn() > 0 && response.getColumns().size()>0) {
                // Reset so that a match from an earlier call does not suppress the fallbacks
                // below.
                subColumnSelected = false;
                hasSubColumnSelected = false;
                for (int i = 0; i < response.getColumns().size(); i++) {
                    if (response.getColumns().get(i).getIsHide() == 0 && response.getColumns().get(i).getColumns() != null && response.getColumns().get(i).getColumns().size() > 0) {
                        for (int k = 0; k < response.getColumns().get(i).getColumns().size(); k++) {
                            // A tab id cached by createFragments takes priority over the name list
                            // and is compared as a string. Each matching child overwrites the
                            // previous one, so the last match in order wins.
                            if(cache.getAsString("selectTabID")!=null){
                                if (response.getColumns().get(i).getColumns().get(k).getIsHide() == 0 && cache.getAsString("selectTabID").equals(""+response.getColumns().get(i).getColumns().get(k).getColumnID()) &&
                                        ("新闻".equalsIgnoreCase(response.getColumns().get(i).getColumns().get(k).getColumnStyle()) || ("新闻icon".equalsIgnoreCase(response.getColumns().get(i).getColumns().get(k).getColumnStyle())
                                                || "生活".equalsIgnoreCase((response.getColumns().get(i).getColumns().get(k).getColumnStyle()))))) {
                                    hasSubColumnSelected = true;
                                    subColumnSelected = true;
                                    childColumn.setColumnStyle(response.getColumns().get(i).getColumns().get(k).getColumnStyle());
                                    childColumn.setColumnId(response.getColumns().get(i).getColumns().get(k).getColumnID());
                                    childColumn.setColumnName(response.getColumns().get(i).getColumns().get(k).getColumnName());
                                    childColumn.setColumnImgUrl(response.getColumns().get(i).getColumns().get(k).getImgUrl());
                                    childColumn.setFullNodeName(response.getColumns().get(i).getColumns().get(k).getFullColumn());
                                    childColumn.hasSubColumn = response.getColumns().get(i).getColumns().get(k).getHasSubColumn();
                                    childColumn.topCount = response.getColumns().get(i).getColumns().get(k).getTopCount();
                                    childColumn.setDescription(response.getColumns().get(i).getColumns().get(k).getDescription());

                                    columnName=response.getColumns().get(i).getColumns().get(k).getColumnName();
                                    imgUrl=response.getColumns().get(i).getColumns().get(k).getImgUrl();
                                }
                            }else {
                                // Without a cached id, a child matches when its name is in the
                                // saved selection names.
                                if (response.getColumns().get(i).getColumns().get(k).getIsHide() == 0 && SelectionCache.getSelectedNames().indexOf(response.getColumns().get(i).getColumns().get(k).getColumnName()) != -1 &&
                                        ("新闻".equalsIgnoreCase(response.getColumns().get(i).getColumns().get(k).getColumnStyle()) || ("新闻icon".equalsIgnoreCase(response.getColumns().get(i).getColumns().get(k).getColumnStyle())
                                                || "生活".equalsIgnoreCase((response.getColumns().get(i).getColumns().get(k).getColumnStyle()))))) {
                                    hasSubColumnSelected = true;
                                    subColumnSelected = true;
                                    childColumn.setColumnStyle(response.getColumns().get(i).getColumns().get(k).getColumnStyle());
                                    childColumn.setColumnId(response.getColumns().get(i).getColumns().get(k).getColumnID());
                                    childColumn.setColumnName(response.getColumns().get(i).getColumns().get(k).getColumnName());
                                    childColumn.setColumnImgUrl(response.getColumns().get(i).getColumns().get(k).getImgUrl());
                                    childColumn.setFullNodeName(response.getColumns().get(i).getColumns().get(k).getFullColumn());
                                    childColumn.hasSubColumn = response.getColumns().get(i).getColumns().get(k).getHasSubColumn();
                                    childColumn.topCount = response.getColumns().get(i).getColumns().get(k).getTopCount();
                                    childColumn.setDescription(response.getColumns().get(i).getColumns().get(k).getDescription());

                                    columnName=response.getColumns().get(i).getColumns().get(k).getColumnName();
                                    imgUrl=response.getColumns().get(i).getColumns().get(k).getImgUrl();
                                }
                            }

                        }
                    } else {
                        // A hidden group, or one without children, makes the parent column the
                        // choice, but only while no child has matched in this pass.
                        if (response.getColumn() != null && !subColumnSelected) {
                            childColumn.columnStyle = response.getColumn().getColumnStyle();
                            childColumn.columnId = response.getColumn().getColumnID();
                            childColumn.columnName = response.getColumn().getColumnName();
                            childColumn.setColumnImgUrl(response.getColumn().getImgUrl());
                            childColumn.setFullNodeName(response.getColumn().getFullColumn());
                            childColumn.hasSubColumn = response.getColumn().getHasSubColumn();
                            childColumn.topCount = response.getColumn().getTopCount();
                            childColumn.setDescription(response.getColumn().getDescription());

                            columnName=response.getColumn().getColumnName();
                            imgUrl=response.getColumn().getImgUrl();
                        }
                    }
                }
                // Fallback when nothing matched. The loops run backwards and each visible child
                // overwrites childColumn, so the last write is the first visible child in forward
                // order. Example: g0 with visible c1 and c2, then g1 with c3, is walked as c3, c2,
                // c1 and ends on c1.
                if (!hasSubColumnSelected) {
                    boolean childFound = false;
                    for (int i = response.getColumns().size() - 1; i >= 0; i--) {
                        if (response.getColumns().get(i).getIsHide() == 0 && response.getColumns().get(i).getColumns() != null && response.getColumns().get(i).getColumns().size() > 0) {
                            for (int k = response.getColumns().get(i).getColumns().size() - 1; k >= 0; k--) {
                                if (response.getColumns().get(i).getColumns().get(k).getIsHide() == 0 && !subColumnSelected) {
                                    childFound = true;
                                    childColumn.columnStyle = response.getColumns().get(i).getColumns().get(k).getColumnStyle();
                                    childColumn.columnId = response.getColumns().get(i).getColumns().get(k).getColumnID();
                                    childColumn.setColumnName(response.getColumns().get(i).getColumns().get(k).getColumnName());
                                    childColumn.setColumnImgUrl(response.getColumns().get(i).getColumns().get(k).getImgUrl());
                                    childColumn.setFullNodeName(response.getColumns().get(i).getColumns().get(k).getFullColumn());
                                    childColumn.hasSubColumn = response.getColumns().get(i).getColumns().get(k).getHasSubColumn();
                                    childColumn.topCount = response.getColumns().get(i).getColumns().get(k).getTopCount();
                                    childColumn.setDescription(response.getColumns().get(i).getColumns().get(k).getDescription());

                                    columnName=response.getColumns().get(i).getColumns().get(k).getColumnName();
                                    imgUrl=response.getColumns().get(i).getColumns().get(k).getImgUrl();
                                }
                            }
                        } else if (!childFound) {
                            childColumn.columnStyle = response.getColumn().getColumnStyle();
                            childColumn.columnId = response.getColumn().getColumnID();
                            childColumn.columnName = response.getColumn().getColumnName();
                            childColumn.setColumnImgUrl(response.getColumn().getImgUrl());
                            childColumn.setFullNodeName(response.getColumn().getFullColumn());
                            childColumn.hasSubColumn = response.getColumn().getHasSubColumn();
                            childColumn.topCount = response.getColumn().getTopCount();
                            childColumn.setDescription(response.getColumn().getDescription());

                            columnName=response.getColumn().getColumnName();
                            imgUrl=response.getColumn().getImgUrl();
                        }

                    }
                }
            } else {
                // Without a parent column the pager is built as it is, and this returns before
                // localLoaded is set.
                if (response.getColumn() == null) {
                    buildPagerWithoutLocal();
                    return;
                }
                // A parent without sub-columns becomes the child column that the local page shows.
                childColumn.columnStyle = response.getColumn().getColumnStyle();
                childColumn.columnId = response.getColumn().getColumnID();
                childColumn.columnName = response.getColumn().getColumnName();
                childColumn.setColumnImgUrl(response.getColumn().getImgUrl());
                childColumn.setFullNodeName(response.getColumn().getFullColumn());
                childColumn.hasSubColumn = response.getColumn().getHasSubColumn();
                childColumn.topCount = response.getColumn().getTopCount();
                childColumn.setDescription(response.getColumn().getDescription());

                columnName=response.getColumn().getColumnName();
                imgUrl=response.getColumn().getImgUrl();

            }
            // Cleared so the rebuild that follows hands the search bar flag again to the first
            // news or local page.
            searchBarShownOnce=false;
            // Rebuilds the pager with the chosen name and image on the local column. The id lookup
            // inside reads the bean cached under "localBean" by an earlier call, since this
            // response is cached only on the next line.
            updateLocalColumn(columnName,"0",imgUrl);
            cache.put("localBean", response);
        } else {
            // A response that cannot be parsed is treated like empty JSON.
            buildPagerWithoutLocal();
        }
        // Marks the local data as applied, so a later onColumnsLoaded builds the pager itself
        // instead of waiting for this method.
        localLoaded = true;
    }

    /**
     * Builds the pager from columns alone and leaves childColumn as it is; used when the local
     * sub-column data is missing or unusable. Like onColumnsLoaded and updateLocalColumn, it
     * resets HomeActivity's subscribe and tab flags first.
     */
    private void buildPagerWithoutLocal() {
        ((HomeActivity)activity).setIsShowSubScribe(false);
        ((HomeActivity)activity).setIsShowNiceTab(isOneColumnShown, false, !StringUtils.isEmpty(parentColumnName) ? parentColumnName
                : "");
        collectColumnData(columns);
        fragments = createFragments(columns);
        setupPager(fragments);
    }

    /**
     * Makes one page fragment per column, in column order, picking the fragment type and its
     * arguments from columnStyle; an unknown style gets a plain NewsListFragment. Returns an empty
     * list when the fragment is detached or has no context, or when columns is null or empty. It
     * may also set currentPosition to the default column, set hasTvCast and currentColumn, use up
     * searchBarShownOnce and write "selectTabID" to the cache.
     */
    private ArrayList<Fragment> createFragments(ArrayList<NewColumn> columns) {
        if(isDetached()||context==null)
            return new ArrayList<>();
        ArrayList<Fragment> fragments = new ArrayList<>();
        if (columns != null && columns.size() > 0) {
            for (int i = 0; i < columns.size(); i++) {
                NewColumn column = (NewColumn) columns.get(i);
                // Only the first column flagged as default counts, and only in the first build
                // that finds one. Example: flags [0,1,1] select index 1.
                if (!defaultPositionFound) {
                    if (column.defaultSwitchPostion == 1) {
                        currentPosition = i;
                        defaultPositionFound = true;
                    }
                }

                Fragment fragment;
                // TV and radio styles share one parent fragment, which is also told its own pager
                // index and HomeActivity's current tab.
                if ("电视".equalsIgnoreCase(column.columnStyle) ||
                        "广播".equalsIgnoreCase(column.columnStyle)) {
                    fragment = new TvCastParentFragment();

                    Bundle args = new Bundle();
                    args.putInt("thisAttID", column.columnID);
                    args.putString("theParentColumnName", column.columnName);
                    args.putString("isShowIcon", showIconFlag);
                    if( getActivity() instanceof  HomeActivity ) {
                        args.putInt("currentIndex", ((HomeActivity) getActivity()).currentIndex);
                    }
                    args.putInt("currentViewpagerIndex",i);
                    args.putBoolean("isNewsViewPager", true);
                    fragment.setArguments(args);
                    hasTvCast = true;
                } else {
                    if ("新闻".equalsIgnoreCase(column.columnStyle) || "新闻icon".equalsIgnoreCase(column.columnStyle)
                        || "推荐".equalsIgnoreCase(column.columnStyle)) {
                        fragment = new NewsListFragment();
                        Bundle args = new Bundle();
                        // Only the first news-like or local page built since the flag was cleared
                        // can show the pull search bar, and only at index 0 with the resource
                        // switch set to "1". That page also records a column view.
                        if (!searchBarShownOnce) {
                            searchBarShownOnce = true;
                            if ("1".equals(ReaderApplication.getInstace().getResources().getString(R.string.isShowPullSearchBar))&&i==0) {
                                args.putBoolean("searchbar", true);
                            }else{
                                args.putBoolean("searchbar", false);
                            }

                            StatisticsManager.getInstance().recordColumnView(column.fullColumn);
                        }else{
                            args.putBoolean("searchbar", false);
                        }
                        args.putInt("fragmentIndex", i);
                        args.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                        fragment.setArguments(args);
                        // The last news or local page built becomes currentColumn, whose id
                        // openArticle passes to detail screens.
                        currentColumn = column;
                    } else if ("读报".equalsIgnoreCase(column.columnStyle)) {
                        fragment = new EpaperFragment();
                        Bundle args = new Bundle();
                        args.putInt("epaper", 1);
                        args.putInt("from_state", 1);
                        fragment.setArguments(args);
                    } else if ("服务".equalsIgnoreCase(column.columnStyle)) {
                        fragment = new HomeServiceFragment();
                        Bundle args = new Bundle();
                        args.putInt("thisAttID", column.columnID);
                        fragment.setArguments(args);
                    } else if ("外链".equalsIgnoreCase(column.columnStyle)) {
                        fragment = new NewsWebViewFragment();
                        Bundle args = new Bundle();
                        args.putInt("theParentColumnID", column.columnID);
                        args.putString("theParentColumnName", column.columnName);
                        args.putString("URL", column.linkUrl);
                        args.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                        fragment.setArguments(args);
                    } else if ("报料".equalsIgnoreCase(column.columnStyle)) {
                        fragment = new HomeBaoliaoFragment();
                        Bundle args = new Bundle();
                        args.putInt("thisAttID", column.columnID);
                        args.putString("theParentColumnName", column.columnName);
                        fragment.setArguments(args);
                    } else if ("政情".equalsIgnoreCase(column.columnStyle)) {
                        fragment = new HomePoliticalFragment();
                        Bundle args = new Bundle();
                        args.putInt("thisAttID", column.columnID);
                        args.putString("theParentColumnName", column.columnName);
                        fragment.setArguments(args);
                    } else if ("问政".equalsIgnoreCase(column.columnStyle)) {
                        fragment = new AskPoliticalFragment();
                        Bundle args = new Bundle();
                        args.putInt("thisAttID", column.columnID);
                        args.putString("columnName", column.columnName);
                        args.putString("isShowIcon", showIconFlag);
                        args.putInt("currentIndex", ColumnAboveAdapter.currentIndex);
                        args.putBoolean("isMyPolitical", false);
                        // This page receives the NewColumn itself, where the other pages receive
                        // the converted column bean.
                        args.putSerializable("column", column);
                        fragment.setArguments(args);
                    } else if ("服务分类".equalsIgnoreCase(column.columnStyle)) {
                        fragment = new ServiceCategoryFragment();
                        Bundle args = new Bundle();
                        args.putInt("thisAttID", column.columnID);
                        fragment.setArguments(args);
                    } else if ("本地".equalsIgnoreCase(column.columnStyle)) {
                        fragment = new NewsListFragment();
                        Bundle args = new Bundle();
                        if (!searchBarShownOnce) {
                            searchBarShownOnce = true;
                            if ("1".equals(ReaderApplication.getInstace().getResources().getString(R.string.isShowPullSearchBar))&&i==0) {
                                args.putBoolean("searchbar", true);
                            }else{
                                args.putBoolean("searchbar", false);
                            }
                            // When the search icon resource is "1", the local page never shows the
                            // pull search bar.
                            if("1".equalsIgnoreCase(getResources().getString(R.string.isShowSearchIcon))) {
                                args.putBoolean("searchbar", false);
                            }
                            StatisticsManager.getInstance().recordColumnView(column.fullColumn);
                        }else{
                            args.putBoolean("searchbar", false);
                        }
                        args.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                        // The local page also receives the chosen child column. Its id is cached
                        // as "selectTabID" so getSunColumnsX can match it on the next load.
                        args.putSerializable("childColumn",childColumn);
                        args.putString("clickFrom", "top_tab");
                        args.putInt("fragmentIndex", i);
                        cache.put("selectTabID", ""+ childColumn.columnId);
                        fragment.setArguments(args);
                        currentColumn = column;
                    } else if ("积分商城".equalsIgnoreCase(column.columnStyle)) {
                        fragment = new HomeScoreMallFragment();
                        Bundle args = new Bundle();
                        args.putInt("thisAttID", column.columnID);
                        fragment.setArguments(args);
                    } else if ("人民日报推荐".equalsIgnoreCase(column.columnStyle)) {

                        // This style hands the page to the NewsAgent SDK. The SDK is initialised
                        // and configured, with this class name as the tag, before its fragment is
                        // requested.
                        com.stonesun.newssdk.NewsAgent.init(getActivity());
                        MAgent.setDebugMode(false);
                        com.stonesun.newssdk.NewsAgent.setDebugMode(false);

                        com.stonesun.newssdk.NewsAgent.setDetailActivity(new NewsAgentDetailActivity(), !StringUtils.isEmpty(NewsViewPagerFragment.class.getName()) ?
                                NewsViewPagerFragment.class.getName() : "NewsViewPagerFragment_viewpage_detail");
                        com.stonesun.newssdk.NewsAgent.configure(!StringUtils.isEmpty(NewsViewPagerFragment.class.getName()) ?
                                        NewsViewPagerFragment.class.getName() : "NewsViewPagerFragment",getResources().getString(R.string.mana_dspot_tag),
                                !StringUtils.isEmpty(NewsViewPagerFragment.class.getName()) ?
                                        NewsViewPagerFragment.class.getName() : "NewsViewPagerFragment_viewpage_detail"
                        );
                        fragment = com.stonesun.newssdk.NewsAgent.getNewsFragment(!StringUtils.isEmpty(NewsViewPagerFragment.class.getName()) ?
                                NewsViewPagerFragment.class.getName() : "NewsViewPagerFragment");
                    } else if ("视频".equalsIgnoreCase(column.columnStyle)){
                        // Video columns reuse the list fragment in player mode with a top count of
                        // 0.
                        fragment = new NewsColumnRvListFragment();

                        Bundle args = new Bundle();
                        args.putBoolean("videoPlayer",true);
                        args.putInt("TopCount",0);
                        args.putInt("fragmentIndex", i);
                        args.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                        fragment.setArguments(args);
                    }   else if ("话题+".equalsIgnoreCase(column.columnStyle)) {
                        fragment = new TopicPlusColumnListFragment();
                        Bundle args = new Bundle();
                        args.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                        fragment.setArguments(args);
                    } else if ("问答+".equalsIgnoreCase(column.columnStyle)) {
                        fragment = new AskBarPlusColumnListFragment();
                        Bundle args = new Bundle();
                        args.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                        fragment.setArguments(args);
                    } else if ("话题详情".equalsIgnoreCase(column.columnStyle)) {
                        fragment = new TopicPlusColumnDetailRvFragment();
                        Bundle args = new Bundle();
                        args.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                        fragment.setArguments(args);
                    } else if("订阅".equalsIgnoreCase(column.columnStyle)){
                        fragment = new SubscribeFragment();
                        Bundle args = new Bundle();
                        args.putInt("fragmentIndex", i);
                        args.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                        fragment.setArguments(args);
                    }else if("个人中心".equalsIgnoreCase(column.columnStyle)){
                        new PersonalCenterFragment();
                        fragment = new PersonalCenterFragment();
                        Bundle args = new Bundle();
                        args.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                        fragment.setArguments(args);
                    } else {

                        fragment = new NewsListFragment();
                        Bundle args = new Bundle();
                        args.putInt("fragmentIndex", i);
                        args.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                        fragment.setArguments(args);
                    }
                }
                // Each branch assigns fragment, so the list gets one entry per column and its
                // indices match columns and the title lists.
                fragments.add(fragment);
            }

        }


        return fragments;
    }

    /**
     * Refills the three lists that the adapter and tab strip read, one entry per column in order.
     * It must run before setupPager so those lists match the pages.
     */
    private void collectColumnData(ArrayList<NewColumn> columns) {
        columnTitles.clear();
        uncheckedIconUrls.clear();
        iconUrls.clear();
        for (NewColumn column : columns) {
            uncheckedIconUrls.add(column.imgUrlUncheck);
            iconUrls.add(column.imgUrl);
            columnTitles.add(column.columnName);
        }
    }

    /**
     * Replaces the pager adapter with one over the given pages, restores the selected page, and
     * binds HomeActivity's tab strip when it has one for this column and tab.
     */
    private void setupPager(ArrayList<Fragment> fragments) {

        // The adapter receives the lists filled by collectColumnData, so they must hold one entry
        // per page when it is built.
        pagerAdapter = new ColumnPagerAdapter(getChildFragmentManager(), fragments, columnTitles, uncheckedIconUrls, iconUrls);

        vpNews.setAdapter(pagerAdapter);
        vpNews.addOnPageChangeListener(this);
        // Clamps a position at or past the end to the last page, or to 0 for an empty list.
        if (currentPosition >= fragments.size()) {
            currentPosition = Math.max(fragments.size() - 1, 0);
        }
        setCurrentPosition(currentPosition);

        AppLog.info(AppConstants.TAG, AppConstants.TAG + "--titles--" + columnTitles.toString());
        // When HomeActivity returns no tab strip for this column id and tab index, no strip is
        // bound.
        if(((HomeActivity)activity).getTabSlideLayout(""+columnId,ColumnAboveAdapter.currentIndex)!=null){
            int index = 0;
            // A missing or non-numeric flag leaves the tab index at 0.
            if (StringUtils.isNumeric(showIconFlag)) {
                index = Integer.parseInt(showIconFlag);
            }
            String isSubColumnIconColor=getResources().getString(R.string.isSubColumnIconColor);
            // Under the gray theme, an icon color setting of "0" is changed to "2".
            if(theme.themeGray==1&&isSubColumnIconColor.equals("0")){
                isSubColumnIconColor="2";
            }
            ((HomeActivity)activity).getTabSlideLayout(""+columnId,ColumnAboveAdapter.currentIndex).setViewPager(vpNews, index, uncheckedIconUrls, iconUrls, isSubColumnIconColor);
        }
        // Tab and subscribe visibility depend on the new page count, so they are updated last.
        updateTabVisibility();
    }

    /**
     * Moves the pager without animation. The position is stored even when the view is gone, so a
     * later setupPager restores it.
     */
    public void setCurrentPosition(int position) {

        AppLog.info(AppConstants.TAG, AppConstants.TAG + "-setCurrentPosition-" + position);
        if (vpNews != null)
            vpNews.setCurrentItem(position, false);//not smooth animation
        currentPosition = position;
    }

    /**
     * Opens a dialog listing HomeActivity's location columns in a grid of three per row. Tapping a
     * column other than the current tab's asks HomeActivity to switch to it.
     */
    private void showLocationDialog(){
        // Returns when ClickGuard reports a fast repeated click.
        if (ClickGuard.isFastClick()) {
            return;
        }
        View view = getLayoutInflater().inflate(R.layout.view_home_location_layout,null);
        final CustomDialog dialog = new CustomDialog(context, 0, 0,
                view, R.style.DialogTheme);
        dialog.setCancelable(true);
        dialog.show();
        TypefaceTextView dialog_title_name = (TypefaceTextView)view.findViewById(R.id.dialog_title_name);
        GridView LocationGridView = (GridView)view.findViewById(R.id.LocationGridView);

        if(activity instanceof HomeActivity){
            ArrayList<ColumnClassifyResponse.ColumnsBean> locationColumns = ((HomeActivity)activity).getHomeLocationColumns();
            // The current column id comes from the home column at HomeActivity's current tab and
            // marks the entry that needs no switch.
            final int currentColumnId = AppConfig.getInstance().homeColumns.get(((HomeActivity)activity).currentIndex).columnID;
            LocationColumnAdapter adapter = new LocationColumnAdapter(context,locationColumns,currentColumnId);
            LocationGridView.setAdapter(adapter);
            ViewGroup.LayoutParams layoutParams = LocationGridView.getLayoutParams();
            // The grid is 50dp per row of three, an empty list counts as one item, and more than
            // 12 items get 200dp. Example: 7 items give ceil(7/3) = 3 rows, so 150dp; 13 items
            // give 200dp.
            int count = locationColumns.size() == 0 ? 1 : locationColumns.size();
            float width = count/3f;
            double v = Math.ceil(Float.valueOf(width));
            Double value = new Double(v);
            int intVal = value.intValue();
            if(count<=12)//默认只能显示4行
                layoutParams.height = DensityUtils.dip2px(context, count > 12 ? 200 : (width <= 0 ? 1 : intVal)*50);
            else
                layoutParams.height = DensityUtils.dip2px(context,200);
            LocationGridView.setLayoutParams(layoutParams);
            LocationGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (ClickGuard.isFastClick()) {
                        return;
                    }
                    // Picking the current column only closes the dialog.
                    if(locationColumns.get(position).getColumnID() != currentColumnId) {
                        ColumnClassifyResponse.ColumnsBean columnsBean = locationColumns.get(position);
                        ((HomeActivity)activity).updateHomeLocationData(ColumnClassifyResponse.ColumnsBean.ColumnsBean2NewColumn(columnsBean));
                    }
                    dialog.dismiss();
                }
            });
            ImageView btn_close = (ImageView)view.findViewById(R.id.btn_close);
            dialog_title_name.setText("点击"+getResources().getString(R.string.HomeLocationButtonName));
            btn_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
    }
    /**
     * Detaches from the audio service and from EventBus. The listener is removed and the service
     * unbound only if a binder was delivered. The service was also started, so unbinding alone
     * does not stop it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(audioConnection!=null && audioBinder!=null) {
            audioBinder.getService().removeListener(NewsViewPagerFragment.this);
            audioBinder=null;
            activity.unbindService(audioConnection);
        }
        EventBus.getDefault().unregister(this);

    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.fragment_news_view_pager;
    }

    /**
     * Registers with EventBus here, so sticky events posted earlier are delivered right away;
     * onDestroy unregisters.
     */
    @Override
    protected void initViewsAndEvents() {
        AppLog.info(AppConstants.TAG, AppConstants.TAG + "-initViewsAndEvents-");
        EventBus.getDefault().register(this);
        // Only a home-location instance shows the location button.
        if(isHomeLocation){
            btn_check_home_location.setVisibility(View.VISIBLE);
            btn_check_home_location.setText(getResources().getString(R.string.HomeLocationButtonName));
        }else{
            btn_check_home_location.setVisibility(View.GONE);
        }
        isOneColumnShown = context.getResources().getString(R.string.logo_toolbar_home_news_one_column_ishow).equals("1");
        // Keeps up to two pages on each side of the current one alive.
        vpNews.setOffscreenPageLimit(2);
        setSlideEnabled(true);
    }

    /**
     * Turns swiping between pages on or off on the custom pager.
     */
    public void setSlideEnabled(boolean slide){
        vpNews.setSlide(slide);
    }

    /**
     * Column loading starts only the first time this page is shown. The presenter receives this
     * fragment as its column view.
     */
    @Override
    protected void onFirstUserVisible() {
        AppLog.info(AppConstants.TAG, AppConstants.TAG + "-onFirstUserVisible-");
        columnPresenter = new ColumnPresenter(context, this, columnId,readApp);
        columnPresenter.start();
    }

    @Override
    protected void onUserVisible() {
    }

    @Override
    protected void onUserInvisible() {

    }
    @OnTouch({R.id.voice_layout_item})
    public boolean onTouchEvent(View v){
        return true;
    }
    /**
     * The audio controls act only once the service is bound. The icon and the play button toggle
     * playback, the controller stops it, and the title opens the playing article. The location
     * button opens the picker dialog.
     */
    @OnClick({R.id.icon_iv_voice,R.id.voice_tv_acticletitle,R.id.voice_layout_controller_play_pause,R.id.voice_layout_controller,R.id.btn_check_home_location})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icon_iv_voice:
                if(audioBinder!=null) {
                    audioBinder.getService().togglePlayPause();
                }
                break;
            case R.id.voice_layout_controller_play_pause:
                if(audioBinder!=null) {
                    audioBinder.getService().togglePlayPause();
                }

                break;
            case R.id.voice_layout_controller:
                if(audioBinder!=null) {
                    audioBinder.getService().stopPlayback();
                }

                break;
            case R.id.voice_tv_acticletitle:
                if(audioBinder!=null) {
                    openArticle(audioBinder.getService().getNewsDetailInfo());
                }
                break;
            case R.id.btn_check_home_location:
                showLocationDialog();
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        AppLog.info(AppConstants.TAG, AppConstants.TAG + "-onPageScrollStateChanged-");
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        AppLog.info(AppConstants.TAG, AppConstants.TAG + "-onPageScrolled-");
    }

    /**
     * On a real page change, stores the new position, records a column view off the main thread,
     * and after 500ms refreshes the page that is current then, if it is a visible news list.
     */
    @Override
    public void onPageSelected(final int position) {
        AppLog.info(AppConstants.TAG, AppConstants.TAG + "-onPageSelected-news-columns-position-" + position);
        if (columns == null || columns.size() <= currentPosition || columns.get(currentPosition) == null)
            return;
        final NewColumn column = columns.get(position);
        // With automatic location checking on, selecting any page shows the location button again.
        if(isHomeLocation && getResources().getBoolean(R.bool.isAutoCheckLocationColumn)){
            setLocationButtonVisible(true);
        }
        if (currentPosition != position) {
            currentPosition = position;
            AppLog.info(AppConstants.TAG, AppConstants.TAG + "-onPageSelected-news-columns-" + column.columnName);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    StatisticsManager.getInstance().recordColumnView(column.fullColumn);
                }
            }).start();

            // The delayed task reads the current page when it runs, so after a quick second swipe
            // the newer page is refreshed.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Fragment fragment = getCurrentFragment();
                    if (fragment instanceof NewsListFragment && fragment.isAdded() && fragment.isVisible())
                        ((NewsListFragment) fragment).refreshOnSelected();
                }
            }, 500);
        }
    }

    /**
     * Applies a subscription change to the recommendation entries in audioItems, then redraws the
     * news adapter, or the subscription adapter if there is no news adapter. A state other than
     * "0" counts as subscribed.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void refreshList(AppEvents.ColumnSubscribedEvent event) {
        if (event!=null&&event.refresh) {
            if (audioItems!=null){
                for (int i=0;i<audioItems.size();i++){
                    if (audioItems.get(i).containsKey("recID")&&audioItems.get(i).containsKey("recSubs")){
                        // recSubs holds JSON text. It is parsed into beans, the entry whose column
                        // id matches is updated, and the list is written back with Gson.
                        List<RecSubColumn.RecSubsBean> listrecs=RecSubColumn.RecSubsBean.arrayRecSubsBeanFromData(audioItems.get(i).get("recSubs").toString());
                        for(int j=0;j<listrecs.size();j++){
                            if (event.columnId != null && event.columnId.equals(listrecs.get(j).getColumnID()+""))
                                listrecs.get(j).setIsSubscribed(!event.subscribeState.equals("0"));
                        }
                        audioItems.get(i).put("recSubs",new Gson().toJson(listrecs));
                    }
                }
            }
            if (newsAdapter != null) {
                newsAdapter.notifyDataSetChanged();
            } else if (subAdapter != null) {
                subAdapter.notifyDataSetChanged();
            }

        }
    }
    /**
     * Only redraws the list; newsAdapter takes precedence over subAdapter when both are set.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void refreshList(AppEvents.ListRefreshEvent event) {
        if (event != null) {
            if (newsAdapter != null) {
                newsAdapter.notifyDataSetChanged();
            } else if (subAdapter != null) {
                subAdapter.notifyDataSetChanged();
            }
        }
    }

    /*广播刷新标题*/
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void refreshTabTitle(AppEvents.TabTitleEvent event) {
        // Only events from the "top_tab" origin, the clickFrom value that createFragments gives
        // the local page, rename the local column and rebuild the pager.
        if (event != null) {
            if(event.clickFrom.equals("top_tab"))
                updateLocalColumn(event.columnName,event.columnId,event.imgUrl);
        }
    }
    public void openArticle(HashMap<String, String> theArticle) {
        // Returns on a null or empty map. Without a news column yet the column id is 0.
        if(isDetached()||theArticle==null||theArticle.isEmpty())
            return;
        // articleType picks the detail screen: "0" and "7" open news, "1" video, "2" images, "3"
        // special, "6" live and "8" a link. "4" opens a question when the start time is present
        // and not "null", and a link otherwise. Other types do nothing.
        String articleType = MapUtil.getString(theArticle, "articleType");
        int columnId = currentColumn != null ? currentColumn.columnID : 0;
        String askTime = theArticle.get(askTimeKey);
        if("4".equalsIgnoreCase(articleType) && askTime!=null && !"null".equalsIgnoreCase(askTime) && askTime.length()>0){
            ArticleLauncher.gotoQuestionDetail(context, theArticle);
        } else if ("0".equalsIgnoreCase(articleType)) {
            ArticleLauncher.gotoNewsDetail(context,theArticle,columnId);
        } else if ("2".equalsIgnoreCase(articleType)) {
            ArticleLauncher.gotoImageDetail(context, theArticle);
        } else if ("1".equalsIgnoreCase(articleType)) {
            ArticleLauncher.gotoVideoDetail(context, theArticle, columnId);
        } else if ("3".equalsIgnoreCase(articleType)) {
            ArticleLauncher.gotoSpecialDetail(context, theArticle);
        }
        else if ("4".equalsIgnoreCase(articleType)) {
            ArticleLauncher.gotoLinkDetail(context, theArticle, articleType);
        } else if ("6".equalsIgnoreCase(articleType)) {
            ArticleLauncher.gotoLiveDetail(context, theArticle);
        } else if ("7".equals(articleType)) {
            ArticleLauncher.gotoNewsDetail(context,theArticle,columnId);
        } else if ("8".equals(articleType)) {
            ArticleLauncher.gotoLinkDetail(context, theArticle, articleType);
        }
    }

    /**
     * Looks up columnId among the children cached under "localBean" and copies a match into
     * childColumn; no match leaves it unchanged. It then renames each "本地" column in both lists
     * and rebuilds the pager. Example: a tab event for child 42 sets childColumn to child 42 and
     * gives the local tab the event's name.
     */
    private void updateLocalColumn(String columnName,String columnId,String imgUrl){
        if (cache.getAsObject("localBean") != null) {
            ColumnClassifyResponse response = (ColumnClassifyResponse) cache.getAsObject("localBean");
            for (int i = 0; i < response.getColumns().size(); i++) {
                if (response.getColumns().get(i).getColumns() != null) {
                    for (int k = 0; k < response.getColumns().get(i).getColumns().size(); k++) {
                        if ((""+response.getColumns().get(i).getColumns().get(k).getColumnID()).equals(columnId)) {
                            childColumn.columnStyle = response.getColumns().get(i).getColumns().get(k).getColumnStyle();
                            childColumn.columnId = response.getColumns().get(i).getColumns().get(k).getColumnID();
                            childColumn.setColumnName(response.getColumns().get(i).getColumns().get(k).getColumnName());
                            childColumn.setColumnImgUrl(response.getColumns().get(i).getColumns().get(k).getImgUrl());
                            childColumn.setFullNodeName(response.getColumns().get(i).getColumns().get(k).getFullColumn());
                            childColumn.hasSubColumn = response.getColumns().get(i).getColumns().get(k).getHasSubColumn();
                            childColumn.topCount = response.getColumns().get(i).getColumns().get(k).getTopCount();
                            childColumn.setDescription(response.getColumns().get(i).getColumns().get(k).getDescription());
                        }
                    }
                }
            }
        }
        // Both lists are renamed so the editor grids show the same title as the tab.
        for(int i=0;i<columns.size();i++){
            if("本地".equalsIgnoreCase(columns.get(i).columnStyle)){
                columns.get(i).columnName=columnName;
                columns.get(i).imgUrl=imgUrl;
            }
        }
        for(int i=0;i<unselectedColumns.size();i++){
            if("本地".equalsIgnoreCase(unselectedColumns.get(i).columnStyle)){
                unselectedColumns.get(i).columnName=columnName;
                unselectedColumns.get(i).imgUrl=imgUrl;
            }
        }
        ((HomeActivity)activity).setIsShowSubScribe(false);
        ((HomeActivity)activity).setIsShowNiceTab(isOneColumnShown, false, !StringUtils.isEmpty(parentColumnName) ? parentColumnName
                : "");
        collectColumnData(columns);
        fragments = createFragments(columns);
        AppLog.info(AppConstants.TAG, AppConstants.TAG + "-fragments-" + fragments.size());
        setupPager(fragments);
    }

    /**
     * Stores the selected and unselected columns and starts a sub-column load for each "本地" column
     * in either list. Only a local column in the selected list defers the build. It sets
     * hasLocalColumn, and the pager is then left for getSunColumnsX to build.
     */
    @Override
    public void onColumnsLoaded(ArrayList<NewColumn> columns, ArrayList<NewColumn> unselectedColumns) {
            this.columns = columns;
            this.unselectedColumns = unselectedColumns;
            for(int i=0;i<columns.size();i++){
                if("本地".equalsIgnoreCase(columns.get(i).columnStyle)) {
                    hasLocalColumn = true;
                    // Cleared so the build below waits for the fresh sub-column result.
                    localLoaded=false;
                    localColumnPresenter = new LocalColumnPresenter(this);
                    localColumnPresenter.loadSubColumns(""+columns.get(i).columnID);
                }
            }
        for(int i=0;i<unselectedColumns.size();i++){
            if("本地".equalsIgnoreCase(unselectedColumns.get(i).columnStyle)) {
                localColumnPresenter = new LocalColumnPresenter(this);
                localColumnPresenter.loadSubColumns(""+unselectedColumns.get(i).columnID);
            }
        }
            // Builds now when there is no selected local column, or when its sub-columns were
            // already applied.
            if (!hasLocalColumn||localLoaded) {
                ((HomeActivity)activity).setIsShowSubScribe(false);
                ((HomeActivity)activity).setIsShowNiceTab(isOneColumnShown, false, !StringUtils.isEmpty(parentColumnName) ? parentColumnName
                        : "");
                collectColumnData(columns);
                fragments = createFragments(columns);
                AppLog.info(AppConstants.TAG, AppConstants.TAG + "-fragments-" + fragments.size());
                setupPager(fragments);
            }
    }

    @Override
    public void setColumnsChanged(boolean columnsChanged) {
        this.columnsChanged = columnsChanged;
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading() {

    }

    /**
     * Rebuilds the pages after column editing, but only if something changed; edit mode is turned
     * off either way. The old pages are cleared from the list before the new ones are made.
     */
    public void applyColumnChanges() {
        if (columnsChanged) {
            columnsChanged = false;
            AppLog.info(AppConstants.TAG, AppConstants.TAG + "-onDismiss-click_item-" + columns);
            AppLog.info(AppConstants.TAG, AppConstants.TAG + "-onDismiss-click_item--0");
            fragments.clear();
            fragments = createFragments(columns);
            collectColumnData(columns);
            setupPager(fragments);
            AppLog.info(AppConstants.TAG, AppConstants.TAG + "-onDismiss-click_item--1");
        }
        ColumnAboveAdapter.isEditMode = false;
    }

    /**
     * Sets HomeActivity's subscribe entry and tab bar to suit the page count; nothing changes when
     * either list is empty. With one page, subscribe shows only if there are unselected columns,
     * and the tab bar shows the first column's name. With more pages, subscribe shows if there are
     * unselected columns or more than 3 pages. Example: with none unselected, 4 pages show it and
     * 3 hide it.
     */
    public void updateTabVisibility() {
        if (fragments.size() > 0 && columns.size() > 0) {
            if (fragments.size() == 1 && columns.size() >= 1) {
                if (unselectedColumns != null && unselectedColumns.size() > 0) {
                    ((HomeActivity)activity).setIsShowSubScribe(true);
                } else {
                    ((HomeActivity)activity).setIsShowSubScribe(false);
                }
                ((HomeActivity)activity).setIsShowNiceTab(isOneColumnShown, false, columns.get(0).columnName);
            } else {
                if (unselectedColumns != null && unselectedColumns.size() > 0) {
                    ((HomeActivity)activity).setIsShowSubScribe(true);
                } else {
                    ((HomeActivity)activity).setIsShowSubScribe(fragments.size() > 3);
                }
                ((HomeActivity)activity).setIsShowNiceTab(true, fragments.size() > 1, null);
            }
        }
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * Returns null when the position is past the end, as before any page is built.
     */
    public Fragment getCurrentFragment() {

        return fragments.size() > currentPosition ? fragments.get(currentPosition) : null;
    }

    /**
     * Builds HomeActivity's column editor. The upper drag grid holds columns and the lower grid
     * holds unselectedColumns, the same lists this fragment pages over. Edits set columnsChanged
     * and save the lists to the cache; only applyColumnChanges rebuilds the pager.
     */
    public void setupColumnDragGrid() {
        // The editor's current index is taken from the selected page.
        ColumnAboveAdapter.currentIndex = getCurrentPosition();
        ((HomeActivity)activity).aboveAdapter = new ColumnAboveAdapter(context, columnId, this);
        ((HomeActivity)activity).underColumnAdapter = new UnderColumnAdapter(context);
        ((HomeActivity)activity).aboveAdapter.setColumns(columns, unselectedColumns);
        ((HomeActivity)activity).customGridviewAbove.setAdapters(((HomeActivity)activity).aboveAdapter, ((HomeActivity)activity).underColumnAdapter, columns);
        ((HomeActivity)activity).aboveAdapter.setUnderAdapter(((HomeActivity)activity).underColumnAdapter);
        ((HomeActivity)activity).aboveAdapter.setUnderGridView(((HomeActivity)activity).customGridviewUnder);
        ((HomeActivity)activity).customGridviewAbove.setAdapter(((HomeActivity)activity).aboveAdapter);
        ((HomeActivity)activity).tvColumnComplete.setVisibility(ColumnAboveAdapter.isEditMode ? View.VISIBLE : View.INVISIBLE);
        ((HomeActivity)activity).customGridviewAbove.setOnChangeListener(new DragGridView.OnChangeListener() {
            @Override
            public void onLongClick(boolean longPressed) {
                AppLog.info(AppConstants.TAG, AppConstants.TAG + "-column-onLongClick-" + longPressed);
                // A long press only shows the done button; the done button's click hides it.
                if (longPressed) {
                    ((HomeActivity)activity).tvColumnComplete.setVisibility(longPressed ? View.VISIBLE : View.INVISIBLE);
                }
            }

            // Moves the column at from to to by adjacent swaps, jumping over columns with
            // fixedPosition 1 so they keep their index. It then writes the dragged column at to
            // and caches the list. Example: [A,B,C,D,E] with C fixed, from 1 to 3: swap(1,3) gives
            // [A,D,C,B,E], i skips past C, and B ends at index 3 with C still at 2.
            @Override
            public void onChange(int from, int to) {

                AppLog.debug("log", "onChange   form:" + from + "----" + " to:" + to);

                columnsChanged = true;

                // A negative source leaves the list as it is, though columnsChanged is already
                // set.
                if (from < 0) return;
                NewColumn fromColumn = columns.get(from);
                if (from < to) {
                    for (int i = from; i < to; i++) {
                        if (columns.get(i + 1).fixedPosition == 1) {
                            AppLog.debug("log", "固定的栏目： i :" + i + "----- " + columns.get(i).columnName);
                            Collections.swap(columns, i, i + 2);
                            i++;
                            continue;
                        } else {
                            AppLog.debug("log", "不是固定的栏目： i :" + i + "----- " + columns.get(i).columnName);
                            Collections.swap(columns, i, i + 1);
                        }
                    }
                } else if (from > to) {
                    for (int i = from; i > to; i--) {
                        if (columns.get(i - 1).fixedPosition == 1) {
                            AppLog.debug("log", "固定的栏目： i :" + i + "----- " + columns.get(i).columnName);
                            Collections.swap(columns, i, i - 2);
                            i--;
                            continue;
                        } else {
                            AppLog.debug("log", "不是固定的栏目： i :" + i + "----- " + columns.get(i).columnName);
                            Collections.swap(columns, i, i - 1);
                        }

                    }
                }
                columns.set(to, fromColumn);
                ((HomeActivity)activity).aboveAdapter.setMovedPosition(to);

                // Cached under a key built from this parent's column id.
                ColumnsResponse response = new ColumnsResponse();
                response.columns = new ArrayList<NewColumn>();
                response.columns.addAll(columns);
                cache.put("cache_selected_columns_" + columnId, response);
            }

        });
        ((HomeActivity)activity).underColumnAdapter.setColumns(unselectedColumns);
        ((HomeActivity)activity).customGridviewUnder.setAdapter(((HomeActivity)activity).underColumnAdapter);
        ((HomeActivity)activity).customGridviewUnder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Appends the tapped unselected column to the selected list unless one with the same
            // name is already there. It then removes the column from the lower grid and caches
            // both lists.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                columnsChanged = true;

                //位置校准
                if (unselectedColumns.size() > 1 && unselectedColumns.get(0).columnID == -1) {
                    // Example: with a placeholder of id -1 at index 0, tapping position 0 takes
                    // entry 1.
                    position++;
                }
                NewColumn column = unselectedColumns.get(position);
                boolean exist = false;
                // Duplicates by name are not re-added. The loop also removes a "测试" entry, so it
                // iterates over a copy.
                for (NewColumn col : new ArrayList<>(columns)) {
                    if (col.columnName.equals(column.columnName)) {
                        exist = true;
                    }
                    if ("测试".equals(col.columnName)) {
                        columns.remove(col);
                    }
                }
                if (!exist) {
                    columns.add(column);
                }
                // Removed by index even when the column was a duplicate and not added.
                unselectedColumns.remove(position);

                ((HomeActivity)activity).aboveAdapter.notifyDataSetChanged();
                ((HomeActivity)activity).underColumnAdapter.notifyDataSetChanged();

                ColumnsResponse response = new ColumnsResponse();
                response.columns = new ArrayList<NewColumn>();
                response.columns.addAll(columns);
                cache.put("cache_selected_columns_" + columnId, response);
                ColumnsResponse response1 = new ColumnsResponse();
                response1.columns = new ArrayList<NewColumn>();
                response1.columns.addAll(unselectedColumns);
                cache.put("cache_unselected_columns_" + columnId, response1);
            }
        });
        ((HomeActivity)activity).tvColumnComplete.setOnClickListener(new View.OnClickListener() {
            // Leaves edit mode and hides the done button; the pager is not rebuilt here.
            @Override
            public void onClick(View v) {
                ColumnAboveAdapter.isEditMode = false;
                ((HomeActivity)activity).aboveAdapter.notifyDataSetChanged();
                ((HomeActivity)activity).underColumnAdapter.notifyDataSetChanged();
                ((HomeActivity)activity).tvColumnComplete.setVisibility(View.INVISIBLE);
            }
        });
    }

     /**
      * Starts the audio service and then binds to it. The binder and the listener registration
      * arrive later in onServiceConnected, so audioBinder is null until then.
      */
     @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        audioIntent = new Intent(context, AudioService.class);
        activity.startService(audioIntent);//开启音乐播放Service服务
        audioConnection=new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                audioBinder = (AudioService.LocalBinder) service;
                audioBinder.getService().addListener(NewsViewPagerFragment.this);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        activity.bindService(audioIntent, audioConnection, Context.BIND_AUTO_CREATE);//开启服务
    }

    /**
     * Reads the arguments passed by the parent. currentIndex is written into a static on
     * ColumnAboveAdapter, so it is shared with every other user of that class.
     */
    @Override
    protected void getBundleExtras(Bundle extras) {
        columnId = getArguments().getInt("thisAttID");
        parentColumnName = getArguments().getString("theParentColumnName");
        showIconFlag = getArguments().getString("isShowIcon");
        ColumnAboveAdapter.currentIndex = getArguments().getInt("currentIndex");
        isHomeLocation = getArguments().getBoolean("isHomeLocation");
    }

    /**
     * A true flag means playback is running: the icon animation starts and the button shows pause.
     * False stops the animation and shows play. The voice icon's drawable must be an
     * AnimationDrawable.
     */
    @Override
    public void setPlayerPause(boolean play) {
        if (play){
            voiceAnimation=(AnimationDrawable)voiceImage.getDrawable();
            voiceAnimation.start();
            voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_pause);
        }
        else{
            voiceAnimation=(AnimationDrawable)voiceImage.getDrawable();
            voiceAnimation.stop();
            voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_play);
        }
    }
 /**
  * Shows the audio bar with the given title; stopandKillAudio hides it again.
  */
 @Override
    public void showAudio(String title) {
     tvTitle.setText(title);
        layoutVoice.setVisibility(View.VISIBLE);

    }
  @Override
    public void stopandKillAudio() {
        layoutVoice.setVisibility(View.GONE);
    }

 @Override
    public void showError(String msg) {
        ToastUtil.show(ReaderApplication.getInstace().getApplicationContext(), msg);
    }

    /**
     * Finds the item in the current news page that the service is playing, by fileID, and gives it
     * to the service as its detail info. It then builds a playlist from that item onward on a
     * background thread. It reads pagerAdapter, so the pager must have been built first.
     */
    @Override
    public void initAudioList() {
        int dex=0;
        Fragment fragment = pagerAdapter.getItem(currentPosition);
        if (fragment instanceof NewsListFragment) {
            NewsListFragment newsFragment=(NewsListFragment)fragment;
            newsAdapter=newsFragment.newsAdapter;
            subAdapter=newsFragment.subAdapter;
            audioItems=newsFragment.dataList;
            // dex stays at the first match, or becomes the list size when nothing matches, which
            // leaves the playlist empty.
            for (; dex < audioItems.size(); dex++) {
                if (audioItems.get(dex).containsKey("fileID") && audioBinder!=null && audioItems.get(dex).get("fileID").equals(audioBinder.getService().getCurrentItem().getId())) {
                    audioBinder.getService().setNewsDetailInfo(audioItems.get(dex));
                    break;
                }
            }
        }
        final int finalDex = dex;
        new Thread(new Runnable() {

                @Override
                public void run() {
                    ArrayList<AudioItem> list=new ArrayList<AudioItem>();
                    int i= finalDex;
                    // Entries with "recID" are skipped. The first other entry that lacks a
                    // non-empty file id, title or audio file ends the playlist. Example: [a, b,
                    // rec, c without audio, d] starting at a gives [a, b].
                    while(i<audioItems.size()) {
                        if(!audioItems.get(i).containsKey("recID")) {
                            if (audioItems.get(i).containsKey("fileID") && !StringUtils.isEmpty(audioItems.get(i).get("fileID")) && audioItems.get(i).containsKey("音频标题") && !StringUtils.isEmpty(audioItems.get(i).get("音频标题"))
                                    && audioItems.get(i).containsKey("音频文件") && !StringUtils.isEmpty(audioItems.get(i).get("音频文件"))) {
                                list.add(new AudioItem(audioItems.get(i).get("fileID"), audioItems.get(i).get("音频标题"), audioItems.get(i).get("音频文件")));
                            } else {
                                break;
                            }

                        }
                        i++;
                    }
                    // An empty list leaves the service's playlist unchanged.
                    if(list.size()>0&&audioBinder!=null){
                        audioBinder.getService().setPlaylist(list);

                    }
                }

        }).start();
    }

    @Override
    public void setAudioProgressBar(int progress) {
        audioProgressBar.setProgress(progress);
    }

    @Override
    public void setAudioProgressBarMax(int duration) {
        audioProgressBar.setMax(duration);
    }

    /**
     * Changes the location button only when the value differs from the last one set, the button is
     * bound and the automatic check resource is true; otherwise the call does nothing.
     */
    public void setLocationButtonVisible(boolean visible){
        if(visible!=locationButtonVisible&&btn_check_home_location!=null&&getResources().getBoolean(R.bool.isAutoCheckLocationColumn)){
            if(visible){
                locationButtonVisible=true;
                btn_check_home_location.setVisibility(View.VISIBLE);
            }else{
                locationButtonVisible=false;
                btn_check_home_location.setVisibility(View.GONE);
            }
        }

    }

    /**
     * When a TV or radio page was built and is current, posts a sticky visibility event with
     * HomeActivity's tab index (-1 outside it) and the current page index.
     */
    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        if(hasTvCast
                &&(getCurrentFragment() instanceof TvCastParentFragment
                || getCurrentFragment() instanceof TvCastDetailsFragment)) {
            int index=-1;
            if( getActivity() instanceof  HomeActivity )
                index= ((HomeActivity) getActivity()).currentIndex;
            EventBus.getDefault().postSticky(new AppEvents.TvCastVisibleEvent("广播电视", visible,index,getCurrentPosition()));
        }
    }
 /**
  * Steps one page back or forward, clamped to the ends: going back from 0 stays at 0, and going
  * forward from the last page stays there. currentPosition is changed before the pager is moved.
  */
 public void moveToAdjacentPage(boolean previous) {
        AppLog.debug("setCurrentPositionFromEpaper1",currentPosition+"");
        if(previous){
            if(currentPosition<=0){
                currentPosition=0;
            }else{
                currentPosition--;
            }
        }else{
            if(currentPosition>=fragments.size()-1){
                currentPosition=fragments.size()-1;
            }else{
                currentPosition++;
            }
        }
    if (vpNews != null)
        vpNews.setCurrentItem(currentPosition, false);//not smooth animation
     AppLog.debug("setCurrentPositionFromEpaper2",currentPosition+"");
    }


}
