/*
 * Hosts a swipeable set of news tabs for one menu, one child page per MenuChildEntity in a
 * ViewPager with a tab indicator above it. initData builds the starting tab list from the
 * serialized menu argument, and initView creates the adapter and inflates the indicator header
 * only for menus with children. afterViewInit then runs loadIndicatorData on a one-shot
 * HandlerThread, which merges the subscribe, recommend and category channel lists with the
 * database cache. It posts to messageHandler, and the adapter is refreshed there. Page changes,
 * lifecycle calls and event-bus callbacks then pause, resume, reorder or edit the child pages
 * through the shared adapter and currentIndex.
 */
package app.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.drabetro.cloud.activities.HomeBaseActivity;
import com.drabetro.cloud.activities.IndicatorSelectAty;
import com.drabetro.cloud.adapters.NewsPagerAdapter;
import com.drabetro.cloud.base.AppData;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.entities.EBAudioVoiceVisiEntity;
import com.drabetro.cloud.entities.EBCategoryEntity;
import com.drabetro.cloud.entities.IndicatorEntity;
import com.drabetro.cloud.entities.IndicatorEntity.Indicator;
import com.drabetro.cloud.entities.MenuChildEntity;
import com.drabetro.cloud.entities.MenuEntity;
import com.drabetro.cloud.service.FiveAudioPlayService;
import com.drabetro.cloud.service.VoiceReadService;
import com.drabetro.cloud.views.AudioVoiceControlView;
import com.drabetro.cloud.views.PageTrackState;
import com.drabetro.cloud.views.SlideViewPager;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.cmstopcloud.librarys.utils.BgTool;
import com.cmstopcloud.librarys.utils.StringUtils;
import com.cmstopcloud.librarys.utils.XmlUtils;
import com.viewpagerindicator.TabPageIndicatorTwoRow;
import com.wondertek.cj_yun.R;

import app.db.local.AppDao;
import app.db.local.DatabaseManager;
import app.news.data.NewMarkStore;
import eventbus.EventBusHelper;
import events.EventMessage;
import analytics.AnalyticsTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 切换tab Fragment容器
 */
@SuppressLint({ "ValidFragment", "UseSparseArrays" })
public class NewsContainerFragment extends BaseFragment implements AdapterView.OnItemClickListener
{

	// currentIndex is the selected page and is kept in step by page changes, events and resume.
	// menuId is set in loadIndicatorData and used both as the cached rows' parentid and in the
	// version key.
	protected int currentIndex, menuId;
	// pageChain grows by "/" plus the page name on every page selection, for analytics.
	protected String pageSource, pageChain;
	protected NewsPagerAdapter adapter;

	protected View headerView, dragView, dragViewLayout;

	protected ViewStub headerStub;

	protected BaseFragment currentFragment;

	protected ArrayList<MenuChildEntity> menuChilds = null;
	protected MenuEntity menuEntity = null;
	protected TabPageIndicatorTwoRow indicator;
	protected SlideViewPager viewPager;
	private AppDao<MenuChildEntity> dbHelper;
	// Negative indicator ids for the recommend and subscribe groups; they are also their keys in
	// the channel map built in loadIndicatorData.
	protected int recommendId = -2;
	protected int subscribeId = -1;
	private ImageView updateIndicator;
	protected AudioVoiceControlView voiceControl;

	@SuppressLint("HandlerLeak")
	private Handler messageHandler = new Handler(){

		// Runs on the looper of the thread that built this fragment, after the background load has
		// filled menuChilds; the adapter is only handed the list here.
		@Override
		public void handleMessage(Message msg)
		{
			if (currentActivity.isFinishing())
				return;
			adapter.setData(menuChilds);
			// Until a page is selected, the first page stands in as currentFragment so back
			// handling and tab pause/resume have a target.
			if (adapter.getFragment(0) != null)
				currentFragment = adapter.getFragment(0);
			indicator.notifyDataSetChanged();
		}

	};

	class PageChangeListener implements ViewPager.OnPageChangeListener
	{

		@Override
		public void onPageScrollStateChanged(int arg0)
		{
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2)
		{
		}

		@Override
		public void onPageSelected(int position)
		{
			// Records the parent and menu ids of the newly shown tab in the shared tracking state
			// before anything else reacts.
			PageTrackState.getInstance().parentId = adapter.getMenuChilds().get(position).getParentid();
			PageTrackState.getInstance().menuId = adapter.getMenuChilds().get(position).getMenuid();
			if (currentActivity instanceof HomeBaseActivity)
			{
				HomeBaseActivity homeActivity = (HomeBaseActivity) currentActivity;
				// With linkage on, the home activity's title bar follows whether the first tab is
				// showing.
				if(homeActivity.isTabLinkageEnabled())
				{
					homeActivity.setOnFirstTab(position == 0);
					homeActivity.updateTitleBar();
				}
			}

			// currentIndex still holds the previous page here; it is only reassigned a few lines
			// below.
			adapter.notifyPageSelected(currentIndex);
			if (lister != null)
				lister.onPageChanged(position, adapter.getCount());
			// Guards the pause of the old page, whose index may be past the end if the tab list
			// shrank.
			if (adapter.getCount() > currentIndex)
				adapter.getFragment(currentIndex).onTabPauseFragment();
			currentIndex = position;
			currentFragment = adapter.getFragment(position);
			currentFragment.onTabResumeFragment();
			if (changeViewByLink != null) {
				changeViewByLink.onTabChanged();
			}
			// Example: an empty chain plus page "Local" gives "Local"; a later move to "Sports"
			// gives "Local/Sports".
			pageChain = StringUtils.isEmpty(pageChain) ? adapter.getPageEntities().get(currentIndex).getName()
					: pageChain + "/" + adapter.getPageEntities().get(currentIndex).getName();
			AnalyticsTracker.getInstance().trackPage(currentActivity, pageChain, adapter.getPageEntities().get(currentIndex).getName());
		}
	}

	@Override
	protected void initData(Bundle bundle)
	{
		// Arguments carry the serialized menu under "entity" plus the page source strings.
		Bundle bundler = getArguments();
		if (bundler != null)
		{
			menuEntity = (MenuEntity) bundler.getSerializable("entity");
		}
		menuChilds = new ArrayList<MenuChildEntity>();
		// A menu without children becomes a single tab wrapping itself, with parentid equal to its
		// own menu id.
		if (menuEntity != null && !menuEntity.isHaschild())
		{
			MenuChildEntity entity = new MenuChildEntity(menuEntity.getMenuid(), menuEntity.getSort(),
					menuEntity.getListid(), menuEntity.getType(), menuEntity.getName(), menuEntity.getIcon(),
					menuEntity.getIconcolor(), menuEntity.getAppid(), menuEntity.getChannelId());
			entity.setCohereType(menuEntity.getCohereType());
			entity.setChannelBanner(menuEntity.getChannelBanner());
			entity.setParentid(entity.getMenuid());
			menuChilds.add(entity);
		}
		if(bundler != null)
		{
			pageSource = bundler.getString("pageSource");
			// Starts the chain with the incoming source and the first submenu name, e.g. "Home"
			// and "Top" give "Home/Top"; with no submenu it ends in "/".
			pageChain = bundler.getString("pageChangeSource") + "/" +
					(menuEntity != null && menuEntity.getSubmenu() != null && menuEntity.getSubmenu().size() > 0 ? menuEntity.getSubmenu().get(0).getName() : "");
		}
		dbHelper = new AppDao<MenuChildEntity>(currentActivity);

	}

	// Builds the channel groups and the selected tab list off the UI thread; does nothing unless
	// the menu has children and a submenu.
	private void loadIndicatorData(final MenuEntity menu)
	{
		if (menu == null)
			return;
		if (!menu.isHaschild())
			return;
		if (menuEntity.getSubmenu() == null)
			return;

		final IndicatorEntity subEntity = AppData.getInstance().getSubEntity(currentActivity);
		menuId = menu.getMenuid();
		// A fresh thread per call; it quits itself at the end of its single message.
		final HandlerThread thread = new HandlerThread("loaddata");
		thread.start();
		Handler handler = new Handler(thread.getLooper()) {
			@SuppressWarnings("unchecked")
			@Override
			public void handleMessage(Message msg) {
				bindIndicatorParentIds(subEntity);
				bindSubmenuParentIds(menu);
				ArrayList<Indicator> indicatorMenus = new ArrayList<Indicator>();
				List<Indicator> indicators = new ArrayList<Indicator>();
				HashMap<Integer, List<MenuChildEntity>> hashMap = new HashMap<Integer, List<MenuChildEntity>>();
				// 栏目
				if (subEntity != null)
					indicators.addAll(subEntity.getList());

				// Category groups are copied by id and name only into indicatorMenus, and all
				// their channels start unselected (isuse -1).
				for (int i = 0; i < indicators.size(); i++) {
					Indicator indicator = new IndicatorEntity().new Indicator();
					indicator.setId(indicators.get(i).getId());
					indicator.setName(indicators.get(i).getName());
					indicatorMenus.add(indicator);
					for (int j = 0; j < indicators.get(i).getChildren().size(); j++) {
						indicators.get(i).getChildren().get(j).setIsuse(-1);
					}
				}
				// 单个栏目订阅
				List<MenuChildEntity> list = menu.getSubmenu();
				// The menu's own submenu becomes the subscribe group at index 0.
				if (list != null) {
					Indicator indicator = new IndicatorEntity().new Indicator();
					indicator.setId(subscribeId);
					indicator.setName(currentActivity.getString(R.string.subscribe_default));
					indicatorMenus.add(0, indicator);
					indicator.setChildren(list);
					indicators.add(0, indicator);
				}
				// 推荐
				if (subEntity != null) {
					List<MenuChildEntity> recommendList = subEntity.getRecommend();
					Indicator indicator = new IndicatorEntity().new Indicator();
					indicator.setId(recommendId);
					for (MenuChildEntity recommend : recommendList) {
						recommend.setIsuse(-1);
						recommend.setRecommend(true);
					}
					indicator.setName(currentActivity.getString(R.string.recommed));
					indicatorMenus.add(1, indicator);
					indicator.setChildren(recommendList);
					indicators.add(1, indicator);
				}
				// When the server menu version is newer than the stored one, the version is saved
				// and this menu's cached rows are deleted before the query below.
				int version = XmlUtils.getInstance(currentActivity).getKeyIntValue("last_version" + menuId, 0);
				if (menu.getVersion() > version) {
					XmlUtils.getInstance(currentActivity).saveKey("last_version" + menuId, menu.getVersion());
					DatabaseManager.getInstance(currentActivity).deleteWhere(dbHelper, MenuChildEntity.class, "parentid =?",
							new String[] { String.valueOf(menuId).trim() });
				}

				// 数据库缓存
				List<MenuChildEntity> dbList = DatabaseManager.getInstance(currentActivity).queryList(
						dbHelper, MenuChildEntity.class, "menuchilds", " where parentid =?",
						new String[] { String.valueOf(menuId).trim() });
				// 数据库里无值数据
				if (dbList == null) {
					// With no cached rows, every submenu entry becomes a selected tab in its
					// submenu order, with sort equal to its index, and is saved.
					if (list != null) {// 单个栏目订阅
						for (int i = 0; i < list.size(); i++) {
							MenuChildEntity childEntity = list.get(i);
							childEntity.setParentid(menuId);
							childEntity.setSort(i);
							childEntity.setIsuse(0);
							menuChilds.add(childEntity);
							insertMenuChild(childEntity);
						}
					}
					// The map goes from group id to that group's channels and is handed to AppData
					// below.
					if (indicators.size() > 0) {// 为0就是没有多个栏目订阅
						for (int i = 0; i < indicators.size(); i++) {// 推荐和栏目
							List<MenuChildEntity> channels = indicators.get(i).getChildren();
							hashMap.put(indicators.get(i).getId(), channels);
						}
					} else {
						if (list != null) {
							hashMap.put(subscribeId, list);
						}
					}
				} else {// 数据库里有值
					// Cached and current channels are indexed by menu id; SparseArray put keeps
					// the last channel seen for a repeated id.
					List<Integer> dbmenuids = new ArrayList<Integer>();
					List<Integer> inmenuids = new ArrayList<Integer>();
					SparseArray<MenuChildEntity> dbmenu = new SparseArray<MenuChildEntity>();
					SparseArray<MenuChildEntity> inmenu = new SparseArray<MenuChildEntity>();
					for (int i = 0; i < dbList.size(); i++) {
						dbmenuids.add(dbList.get(i).getMenuid());
						dbmenu.put(dbList.get(i).getMenuid(), dbList.get(i));
					}
					if (indicators.size() > 0) {
						for (int i = 0; i < indicators.size(); i++) {
							List<MenuChildEntity> channels = indicators.get(i).getChildren();
							for (int j = 0; j < channels.size(); j++) {
								inmenuids.add(channels.get(j).getMenuid());
								inmenu.put(channels.get(j).getMenuid(), channels.get(j));
							}
							hashMap.put(indicators.get(i).getId(), indicators.get(i).getChildren());
						}

					} else {
						if (list != null) {
							for (int i = 0; i < list.size(); i++) {
								inmenuids.add(list.get(i).getMenuid());
								inmenu.put(list.get(i).getMenuid(), list.get(i));
							}
							hashMap.put(subscribeId, list);
						}

					}

					// Tabs follow the cached order, using the current channel objects. Example:
					// cached ids 5, 3, 9 with 3 and 5 still offered give tabs 5, 3, and row 9 is
					// deleted.
					for (int i = 0; i < dbmenuids.size(); i++) {
						if (inmenuids.contains(dbmenuids.get(i))) {
							MenuChildEntity menuChildEntity = inmenu.get(dbmenuids.get(i));
							menuChildEntity.setParentid(menuId);
							menuChildEntity.setIsuse(0);
							menuChilds.add(menuChildEntity);
							// The channel's categoryid picks its group in the map, so the same
							// channel shown in that group is marked selected too.
							List<MenuChildEntity> childEntities = hashMap.get(menuChildEntity.getCategoryid());
							// 把相应的也会设为选择状态
							for (MenuChildEntity menuChildEntity2 : childEntities) {
								if (menuChildEntity2.getMenuid() == menuChildEntity.getMenuid()) {
									menuChildEntity2.setParentid(menuId);
									menuChildEntity2.setIsuse(0);
								}
							}
							// 把推荐的也会设为选择状态
							if (menuChildEntity.isRecommend()) {
								List<MenuChildEntity> recommendEntity = hashMap.get(recommendId);
								for (MenuChildEntity menuChildEntity2 : recommendEntity) {
									if (menuChildEntity2.getMenuid() == menuChildEntity.getMenuid()) {
										menuChildEntity2.setParentid(menuId);
										menuChildEntity2.setIsuse(0);
									}
								}
							}
						} else {// 删除未选择数据
							MenuChildEntity menuChildEntity = dbmenu.get(dbmenuids.get(i));
							deleteMenuChild(menuChildEntity);
						}

					}
				}
				// Publishes the groups and map for this menu, then wakes the UI handler and ends
				// the worker thread.
				AppData.getInstance().setMenus(currentActivity, indicatorMenus, menuId);
				AppData.getInstance().setMenusHashMap(currentActivity, menuId, hashMap);
				messageHandler.sendEmptyMessage(1);
				thread.quit();
			}
		};
		handler.sendEmptyMessage(1);
	}

	// Points every recommend and category channel at this container's menu id; a null indicator or
	// null children list returns from the method, so later indicators keep their old parentid.
	private void bindIndicatorParentIds(IndicatorEntity indicatorEntity) {
		if (indicatorEntity == null) {
			return;
		}

		if (indicatorEntity.getList() == null && indicatorEntity.getRecommend() == null) {
			return;
		}

		for (int i = 0; indicatorEntity.getRecommend() != null && i < indicatorEntity.getRecommend().size(); i++) {
			MenuChildEntity entity = indicatorEntity.getRecommend().get(i);
			if (entity != null) {
				entity.setParentid(menuEntity.getMenuid());
			}
		}

		for (int i = 0; indicatorEntity.getList() != null && i < indicatorEntity.getList().size(); i++) {
			Indicator indicator = indicatorEntity.getList().get(i);
			if (indicator == null || indicator.getChildren() == null) {
				return;
			}
			for (int j = 0; j < indicator.getChildren().size(); j++) {
				MenuChildEntity entity = indicator.getChildren().get(j);
				if (entity != null) {
					entity.setParentid(menuEntity.getMenuid());
				}
			}
		}
	}

	// Points every submenu entry at this container's menu id; null entries are skipped.
	private void bindSubmenuParentIds(MenuEntity menu) {
		if (menu == null || menu.getSubmenu() == null) {
			return;
		}

		for (int i = 0; i < menu.getSubmenu().size(); i++) {
			MenuChildEntity entity = menu.getSubmenu().get(i);
			if (entity != null) {
				entity.setParentid(menuEntity.getMenuid());
			}
		}
	}

	// Overridable factory so subclasses can supply their own page listener.
	protected PageChangeListener createPageListener()
	{
		return new PageChangeListener();
	}

	// Needs viewPager set first, since the indicator binds to it; the drag layout opens the
	// channel editor through onClick.
	protected void initIndicator(View layout)
	{
		indicator = (TabPageIndicatorTwoRow) layout.findViewById(R.id.indicator);
		indicator.setTop(secondNavIsTop);
		indicator.setViewPager(viewPager);
		indicator.setOnPageChangeListener(createPageListener());
		dragView = findView(layout, R.id.mfragedragview);
		dragViewLayout = findView(layout, R.id.mfragedragview_layout);
		dragViewLayout.setOnClickListener(this);
		initDragViewStyle();
		// 是否有更新标示
		updateIndicator = (ImageView) findView(R.id.update_indicator);
		// The red update dot is shown only while the store reports a new mark for this menu.
		if (NewMarkStore.getInstance().hasNewMark(menuEntity, currentActivity))
		{
			updateIndicator.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void afterViewInit()
	{
		// The registered names match the public methods EBCategoryUpdate and onUpdateUI below.
		adapter.setMenu(menuEntity);
		loadIndicatorData(menuEntity);
		EventBusHelper.getInstance().register(this, "EBCategoryUpdate", EBCategoryEntity.class);
		EventBusHelper.getInstance().register(this, "onUpdateUI", EBAudioVoiceVisiEntity.class);
	}

	protected NewsPagerAdapter createAdapter()
	{
		// The page source falls back to the menu name when no source was passed.
		return new NewsPagerAdapter(this.getChildFragmentManager(), menuChilds, pageSource == null ? menuEntity.getName() : pageSource, changeViewByLink);
	}

	@Override
	protected void initView(View layout)
	{
		// The adapter is built from menuChilds, which initData has already filled; only menus with
		// children inflate the header with the indicator.
		headerStub = (ViewStub) findView(R.id.newscontainer_header);
		viewPager = (SlideViewPager) findView(R.id.card_news_container_slideViewPager);
		adapter = createAdapter();
		viewPager.setAdapter(adapter);
		if (menuEntity != null)
		{
			if (menuEntity.isHaschild())
			{
				headerView = headerStub.inflate();
				initIndicator(headerView);
			}
			else
			{
				if (adapter.getCount() > 0)
				{
					if (adapter.getFragment(0) != null)
					{
						currentFragment = adapter.getFragment(0);
					}
				}
			}
		}
		initVoiceControl();
	}

	@Override
	protected int getLayoutId()
	{
		return R.layout.fragment_newscontainer;
	}

	// 保存item
	public void insertMenuChild(MenuChildEntity entity)
	{
		// Saving goes through update, so a row that is already cached is rewritten.
		DatabaseManager.getInstance(currentActivity).update(dbHelper, entity);
	}

	// 删除item
	public void deleteMenuChild(MenuChildEntity entity)
	{
		// Deletes by the row's own id, not by menu id.
		DatabaseManager.getInstance(currentActivity).deleteById(dbHelper, entity.getMenuchildsid());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
	}

	protected void initDragViewStyle()
	{
		// topTitleHeight of -1 means no height is known, so the header keeps its layout height.
		if (secondNavIsTop && topTitleHeight != -1)
		{
			headerView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, topTitleHeight));
		}
		// Only a TextView drag control gets the icon-font background.
		if (dragView instanceof TextView)
			BgTool.setTextBgIcon(currentActivity, (TextView) dragView, R.string.txicon_heavy_snow, R.color.color_636363);
	}

	@Override
	public void goBack()
	{
		// Back is passed on to the visible child page as well.
		super.goBack();
		if (currentFragment != null)
		{
			currentFragment.goBack();
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		// Opens the channel editor with the current index, the current tabs and the menu id, and
		// clears the new-channel mark once viewed.
		case R.id.mfragedragview_layout:
			ArrayList<MenuChildEntity> list = adapter.getMenuChilds();
			startActivity(new Intent(currentActivity, IndicatorSelectAty.class).putExtra("index", currentIndex)
					.putExtra("lists", list).putExtra("menuID", menuId));
			AnimationUtil.setActivityAnimation(currentActivity, 0);
			if (updateIndicator.getVisibility() == View.VISIBLE)
			{
				NewMarkStore.getInstance().clearNewMark(menuEntity, currentActivity);
				updateIndicator.setVisibility(View.GONE);
			}
			break;

		}
	}

	// 栏目信息修改
	public void EBCategoryUpdate(EBCategoryEntity ebCateEntity)
	{
		// Events for other menus are ignored; Type 0 adds, 1 edits, 2 reorders and 3 restores the
		// remembered position.
		if (ebCateEntity.getEntity() == null)
			return;
		if (ebCateEntity.getEntity().getParentid() != menuEntity.getMenuid())
			return;
		switch (ebCateEntity.Type)
		{
		case 0:// 新增
			// Sort is count minus one before the add, e.g. four tabs give sort 3.
			ebCateEntity.getEntity().setSort(adapter.getCount() - 1);
			adapter.addItem(ebCateEntity.getEntity());
			currentIndex = ebCateEntity.entity.getPosition();
			indicator.notifyDataSetChanged();
			break;

		case 1:// 编辑
			adapter.updateItem(ebCateEntity.getEntity());
			indicator.notifyDataSetChanged();
			break;
		case 2:// 选项排序
			List<MenuChildEntity> lists = ebCateEntity.lists;
			if (lists == null)
				return;
			// The whole tab list is replaced, then the selection is restored from the event's
			// entity position.
			adapter.setData(lists);// 重置menu
			indicator.notifyDataSetChanged();
			// 当前选中项目
			currentIndex = ebCateEntity.entity.getPosition();
			indicator.setCurrentItem(currentIndex);
			break;
		case 3:// 栏目记忆
			currentIndex = ebCateEntity.position;
			indicator.setCurrentItem(currentIndex);
			break;
		}

	}

	@Override
	public boolean isNeedBack()
	{
		// Back handling is decided by the visible child page when one exists.
		if (currentFragment != null)
			return currentFragment.isNeedBack();
		return super.isNeedBack();
	}

	@Override
	public void reloadData()
	{
		super.reloadData();
		// Only the visible page reloads, and only when its index is in range and the fragment
		// exists.
		if (adapter != null && adapter.getCount() > currentIndex && adapter.getFragment(currentIndex) != null)
			adapter.getFragment(currentIndex).reloadData();
	}

	@Override
	public void reloadWebView()
	{
		super.reloadWebView();
		// Re-sends the selection for the current page so it can refresh its web content.
		if (adapter != null)
			adapter.notifyPageSelected(currentIndex);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Matches the two registrations in afterViewInit.
		EventBusHelper.getInstance().unregister(this);
	}

	public WebViewFragment currentWebFragment()
	{
		// Returns the visible page only when it is a web page, otherwise null.
		if (adapter != null && adapter.hasFragment(currentIndex) && adapter.getFragment(currentIndex) instanceof WebViewFragment)
			return (WebViewFragment) adapter.getFragment(currentIndex);
		else
			return null;
	}

	@Override
	public void onFragmentPause()
	{
		super.onFragmentPause();
		// Forwards the pause to the page at currentIndex when any tab exists.
		if (adapter != null && adapter.getCount() > 0)
			adapter.getFragment(currentIndex).onFragmentPause();
	}

	@Override
	public void onFragmentResume()
	{
		super.onFragmentResume();
		if (adapter != null && adapter.getCount() > 0 && viewPager != null)
		{
			// currentIndex is re-read from the pager before resuming, in case it moved while
			// paused.
			currentIndex = viewPager.getCurrentItem();
			adapter.getFragment(currentIndex).onFragmentResume();
		}
	}

	@Override
	public void onTabPauseFragment()
	{
		super.onTabPauseFragment();
		// Tab pause and resume pass through to the visible child.
		if (currentFragment != null)
			currentFragment.onTabPauseFragment();
	}

	@Override
	public void onTabResumeFragment()
	{
		super.onTabResumeFragment();
		if (currentFragment != null)
			currentFragment.onTabResumeFragment();
	}

	private void initVoiceControl()
	{
		// Restores the player bar for audio already going: voice reading is checked first, and
		// status 3 means playing, 4 paused.
		voiceControl = (AudioVoiceControlView) findView(R.id.voice_read_control);
		if (VoiceReadService.currentItem != null)
		{
			EBAudioVoiceVisiEntity entity = new EBAudioVoiceVisiEntity(VoiceReadService.isPlaying ? 3 : 4, VoiceReadService.currentItem);
			onUpdateUI(entity);
		}
		else if (FiveAudioPlayService.currentItem != null)
		{
			EBAudioVoiceVisiEntity entity = new EBAudioVoiceVisiEntity(FiveAudioPlayService.isPlaying ? 3 : 4, FiveAudioPlayService.currentItem);
			onUpdateUI(entity);
		}
	}

	public void onUpdateUI(EBAudioVoiceVisiEntity entity)
	{
		// Status 1 hides the bar; 2 to 4 show it only when the item belongs to this container's
		// root menu.
		if (entity.status == 1)
		{
			voiceControl.setVisibility(View.GONE);
		}
		else if (entity.status == 2 || entity.status == 3 || entity.status == 4) {
			if (entity.newItem.getRootMenuId() != menuEntity.getMenuid())
			{
				voiceControl.setVisibility(View.GONE);
				return;
			}
			voiceControl.setVisibility(View.VISIBLE);
			voiceControl.bindEntity(entity);
			if (entity.status == 3 || entity.status == 4)
			{
				// Status 3 maps to 1 and 4 maps to 2; the type is 102 while a voice-read item
				// exists, otherwise 101.
				final int status = entity.status == 3 ? 1 : 2;
				// 102: voice read, 101: audio play
				final int type = VoiceReadService.currentItem != null ? 102 : 101;
				EventMessage message = new EventMessage(status, type);
				voiceControl.onUpdateUI(message);
			}
		}
	}
}
