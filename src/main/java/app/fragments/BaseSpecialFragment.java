package app.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.entities.MenuChildEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.SpecialItemListEntity;
import com.drabetro.cloud.views.BaseSlideNewsView;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshBases;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A special topic (argument "special": the topic's NewItem): loads its tags and the news under each
 * from the server, shows its slide over the list and hands the rows to the subclass's list.
 */
public abstract class BaseSpecialFragment<T extends View> extends BaseFragment
{
	protected Context context;
	protected NewItem specialItem;
	protected SpecialItemListEntity specialEntity;
	protected List<NewItem> newsItems = new ArrayList<>();
	protected List<String> tagList = new ArrayList<>();
	protected List<Integer> tagPositions = new ArrayList<>();
	protected int listStyle;
	protected View tabView;
	private BaseSlideNewsView slideView;
	private OpenCmsClient client;

	protected abstract NewItem getItem(int position);

	protected abstract List<NewItem> getItems();

	/**
	 * The bound handleItemClick checks positions against.
	 */
	protected abstract int getItemCount();

	protected abstract BaseSlideNewsView createSlideView();

	/**
	 * Receives the rows from buildItems, tag title rows included.
	 */
	protected abstract void updateListData(List<NewItem> list);

	/**
	 * position is the tag title row's index in those rows.
	 */
	protected abstract void scrollToTag(int position, String tag);

	@Override
	protected void initData(Bundle bundle)
	{
		Bundle args = getArguments();
		// A missing topic becomes an empty NewItem, so loadData meets no null.
		specialItem = args == null ? null : (NewItem) args.getSerializable("special");
		if (specialItem == null)
			specialItem = new NewItem();
		menuEntity = args == null ? null : (MenuChildEntity) args.getSerializable("entity");
		// menuId is null when no menu entity was passed.
		menuId = menuEntity == null ? null : String.valueOf(menuEntity.getMenuid());
	}

	@Override
	protected void initView(View view)
	{
		context = currentActivity;
		tabView = findView(R.id.special_tab_view);
		// The header is built here and showSlide adds the slide to it, so a getHeaderView override
		// must return a ViewGroup.
		headerView = new LinearLayout(currentActivity);
		((LinearLayout) headerView).setOrientation(LinearLayout.VERTICAL);
		refreshView = findView(R.id.special_refresh_view);
		// The refresh view is optional; pull-up does nothing because each load fetches the whole
		// topic.
		if (refreshView != null)
			refreshView.setOnRefreshListener(new PullToRefreshBases.OnRefreshListener<T>() {
				@Override
				public void onPullDownToRefresh(PullToRefreshBases<T> view)
				{
					loadData();
				}

				@Override
				public void onPullUpToRefresh(PullToRefreshBases<T> view)
				{
				}
			});
	}

	@Override
	protected void afterViewInit()
	{
		super.afterViewInit();
		// Loads only once the views exist, since the answer fills them.
		loadData();
	}

	/** Asks the server for the topic's tags and news. */
	protected void loadData()
	{
		cancelApiRequest(client);
		client = CTMediaCloudRequest.getInstance().requestSpecialNewsList(specialItem.getContentid(), specialItem.getSiteid(),
				SpecialItemListEntity.class, new CmsSubscriber<SpecialItemListEntity>(currentActivity) {
					@Override
					public void onSuccess(SpecialItemListEntity entity)
					{
						// An answer arriving after the fragment left its activity is dropped.
						if (!isAdded())
							return;
						// Ended before the empty check, so the pull-down indicator stops for an
						// empty topic as well.
						finishRefresh(true);
						if (entity == null || entity.getList() == null || entity.getList().isEmpty())
						{
							// Rows, tabs and slide from an earlier load are left as they were.
							onLoadEmpty();
							return;
						}
						specialEntity = entity;
						listStyle = entity.getList_style();
						// buildItems also rebuilds tagList and tagPositions, so it must run before
						// initIndicator.
						newsItems = buildItems(entity);
						updateListData(newsItems);
						initIndicator(tagList);
						showSlide(entity);
					}

					@Override
					public void onFailure(String error)
					{
						if (!isAdded())
							return;
						finishRefresh(false);
						showToast(error);
					}
				});
	}

	private void showSlide(SpecialItemListEntity entity)
	{
		// Without slide items nothing is added, and a slide from an earlier load stays.
		if (entity.getSlide() == null || entity.getSlide().getLists() == null || entity.getSlide().getLists().isEmpty())
			return;
		// Made once and reused, so a reload does not add a second slide.
		if (slideView == null)
		{
			slideView = createSlideView();
			((ViewGroup) getHeaderView()).addView(slideView);
		}
		slideView.bindData(entity.getSlide());
		onSlideShown();
	}

	/** The topic's slide is shown over the list. */
	protected void onSlideShown()
	{
		getHeaderView().setVisibility(View.VISIBLE);
	}

	/** A news row opens its detail; a tag header row opens nothing. */
	protected void handleItemClick(View view, int position)
	{
		if (position < 0 || position >= getItemCount())
			return;
		NewItem item = getItem(position);
		// Tag title rows carry no content id; that is how they are told apart.
		if (TextUtils.isEmpty(item.getContentid()))
			return;
		ActivityUtils.startNewsDetailActivity(currentActivity, new Intent(), new Bundle(), item, false);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		cancelApiRequest(client);
	}

	/** The list form (SpecialFragment): its pull-to-refresh list, the header holding the slide, the menu it was opened from. */
	protected PullToRefreshBases<T> refreshView;
	protected View headerView;
	protected MenuChildEntity menuEntity;
	protected String menuId;
	protected String refreshKeyPrefix = "special_refresh_";
	protected String fileKeyPrefix = "special_file_";

	/** The view the slide goes in. */
	protected View getHeaderView()
	{
		return headerView;
	}

	/** The rows: for each tag a title row (title only, no content id), then that tag's news; rebuilds tagList and tagPositions. */
	protected List<NewItem> buildItems(SpecialItemListEntity data)
	{
		// tagList is replaced while tagPositions is cleared in place, because tab clicks read
		// tagPositions at click time.
		tagList = new ArrayList<>();
		tagPositions.clear();
		List<NewItem> rows = new ArrayList<>();
		for (int i = 0; i < data.getList().size(); i++)
		{
			SpecialItemListEntity.TagListEntity tag = data.getList().get(i);
			NewItem title = new NewItem();
			title.setTitle(tag.getTag());
			// The title's 0-based place among the tags.
			title.tagIndex = i;
			tagList.add(tag.getTag());
			// Where the title row lands; e.g. tags holding 2 and 3 news give positions 0 and 3.
			tagPositions.add(rows.size());
			rows.add(title);
			if (tag.getLists() == null)
				continue;
			for (NewItem news : tag.getLists())
			{
				// The response's own NewItem objects are marked, not copies.
				news.setIsSpecial(true);
				rows.add(news);
			}
		}
		return rows;
	}

	/** One tab per tag in the tab view; a tab scrolls the list to its title row. */
	protected void initIndicator(final List<String> list)
	{
		// Only a ViewGroup can hold tabs; any other tab view is left as it is.
		if (!(tabView instanceof ViewGroup))
			return;
		ViewGroup tabs = (ViewGroup) tabView;
		// Old tabs are removed, so a reload does not repeat them.
		tabs.removeAllViews();
		for (int i = 0; i < list.size(); i++)
		{
			final int index = i;
			TextView tab = new TextView(currentActivity);
			tab.setText(list.get(i));
			tab.setGravity(Gravity.CENTER);
			// Padding in raw pixels, not dp.
			tab.setPadding(24, 0, 24, 0);
			tab.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v)
				{
					// Read when clicked, so it follows tagPositions as the last load built it.
					scrollToTag(tagPositions.get(index), list.get(index));
				}
			});
			tabs.addView(tab, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
		tabView.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
	}

	protected void finishRefresh(boolean boo)
	{
		// Does nothing when the layout has no refresh view.
		if (refreshView != null)
			refreshView.onPullDownRefreshComplete();
	}

	protected void onLoadEmpty()
	{
	}

	/** The action of the topic's foot bar (BottomActionListener): the topic loaded again from the server. */
	void handleBottomAction()
	{
		// Same as a pull-down: the topic is fetched again and its rows rebuilt.
		loadData();
	}
}
