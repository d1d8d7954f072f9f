package app.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.SpecialItemListEntity;
import com.drabetro.cloud.views.BaseSlideNewsView;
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

	protected abstract int getItemCount();

	protected abstract View getHeaderView();

	protected abstract List<NewItem> buildItems(SpecialItemListEntity data);

	protected abstract BaseSlideNewsView createSlideView();

	protected abstract void updateListData(List<NewItem> list);

	protected abstract void initIndicator(List<String> list);

	protected abstract void scrollToTag(int position, String tag);

	protected abstract void finishRefresh(boolean boo);

	protected abstract void onLoadEmpty();

	@Override
	protected void initData(Bundle bundle)
	{
		Bundle args = getArguments();
		specialItem = args == null ? null : (NewItem) args.getSerializable("special");
		if (specialItem == null)
			specialItem = new NewItem();
	}

	@Override
	protected void initView(View view)
	{
		context = currentActivity;
		tabView = findView(R.id.special_tab_view);
	}

	@Override
	protected void afterViewInit()
	{
		super.afterViewInit();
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
						if (!isAdded())
							return;
						finishRefresh(true);
						if (entity == null || entity.getList() == null || entity.getList().isEmpty())
						{
							onLoadEmpty();
							return;
						}
						specialEntity = entity;
						listStyle = entity.getList_style();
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
		if (entity.getSlide() == null || entity.getSlide().getLists() == null || entity.getSlide().getLists().isEmpty())
			return;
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

	/** The action of the topic's foot bar (BottomActionListener): the topic loaded again from the server. */
	void handleBottomAction()
	{
		loadData();
	}
}
