/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh:SmartRefreshLayout), which no
 * registry serves: a frame around one list that asks its listener to refresh (autoRefresh, or a
 * pull down at the top) and to load more (a pull up at the end, or, with auto load more on, the
 * list scrolled to its end) while loading more is on.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import refreshapi.RefreshLayoutHandle;
import refreshlistener.LoadMoreListener;
import refreshlistener.RefreshListener;
import refreshlistener.RefreshLoadMoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayoutHandle
{
	private RefreshListener refreshListener;
	private LoadMoreListener loadMoreListener;
	private boolean enableLoadMore = true;
	private boolean enableAutoLoadMore = true;
	private boolean refreshing;
	private boolean loading;
	private float downY;

	public SmartRefreshLayout(Context context)
	{
		super(context);
	}

	public SmartRefreshLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void setOnRefreshLoadMoreListener(RefreshLoadMoreListener listener)
	{
		refreshListener = listener;
		loadMoreListener = listener;
	}

	public RefreshLayoutHandle setEnableLoadMore(boolean enabled)
	{
		enableLoadMore = enabled;
		return this;
	}

	/** Shows the refresh state and asks the listener to refresh. */
	public boolean autoRefresh()
	{
		if (refreshListener == null || refreshing)
			return false;
		refreshing = true;
		// This is called at once, inside autoRefresh. The library calls it only after its header
		// has opened.
		refreshListener.onRefresh(this);
		return true;
	}

	@Override
	public RefreshLayoutHandle finishRefresh()
	{
		// Only the flag is cleared. No header is drawn to close, unlike the library.
		refreshing = false;
		return this;
	}

	@Override
	public RefreshLayoutHandle finishLoadMore()
	{
		loading = false;
		return this;
	}

	@Override
	public void onViewAdded(View child)
	{
		super.onViewAdded(child);
		if (child instanceof RecyclerView)
		{
			((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener()
			{
				@Override
				public void onScrolled(RecyclerView recyclerView, int dx, int dy)
				{
					// A scroll back to the top refreshes here. The library refreshes only on a
					// pull.
					if (dy < 0 && !recyclerView.canScrollVertically(-1))
						autoRefresh();
					else if (dy > 0 && !recyclerView.canScrollVertically(1) && enableAutoLoadMore)
						loadMore();
				}
			});
		}
	}

	/** A listener that only refreshes. */
	public void setOnRefreshListener(RefreshListener refreshListener)
	{
		this.refreshListener = refreshListener;
	}

	public void setOnLoadMoreListener(LoadMoreListener loadMoreListener)
	{
		this.loadMoreListener = loadMoreListener;
	}

	/** Off: loading more waits for a pull up at the end instead of starting when the end is reached. */
	public RefreshLayoutHandle setEnableAutoLoadMore(boolean enabled)
	{
		enableAutoLoadMore = enabled;
		return this;
	}

	private void loadMore()
	{
		if (enableLoadMore && !loading && !refreshing && loadMoreListener != null)
		{
			loading = true;
			loadMoreListener.onLoadMore(this);
		}
	}

	/** A pull (down at the top, up at the end) of the content is seen on its release. */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event)
	{
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN)
			downY = event.getY();
		else if (event.getActionMasked() == MotionEvent.ACTION_UP && getChildCount() > 0)
		{
			float dy = event.getY() - downY;
			int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
			View content = getChildAt(0);
			if (content instanceof ViewPager2)
				content = ((ViewGroup) content).getChildAt(0);
			if (dy > slop && !content.canScrollVertically(-1))
				autoRefresh();
			else if (dy < -slop && !content.canScrollVertically(1))
				loadMore();
		}
		return super.dispatchTouchEvent(event);
	}
}
