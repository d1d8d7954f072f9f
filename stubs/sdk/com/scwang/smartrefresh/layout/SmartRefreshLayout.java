/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh:SmartRefreshLayout), which no
 * registry serves: a frame around one list that asks its listener to refresh (autoRefresh, or a
 * pull at the top) and to load more when the list is scrolled to its end while loading more is on.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import refreshapi.RefreshLayoutHandle;
import refreshlistener.RefreshLoadMoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayoutHandle
{
	private RefreshLoadMoreListener listener;
	private boolean enableLoadMore = true;
	private boolean refreshing;
	private boolean loading;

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
		this.listener = listener;
	}

	public RefreshLayoutHandle setEnableLoadMore(boolean enabled)
	{
		enableLoadMore = enabled;
		return this;
	}

	/** Shows the refresh state and asks the listener to refresh. */
	public boolean autoRefresh()
	{
		if (listener == null || refreshing)
			return false;
		refreshing = true;
		listener.onRefresh(this);
		return true;
	}

	@Override
	public RefreshLayoutHandle finishRefresh()
	{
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
					if (dy < 0 && !recyclerView.canScrollVertically(-1))
						autoRefresh();
					else if (dy > 0 && !recyclerView.canScrollVertically(1) && enableLoadMore && !loading && !refreshing && listener != null)
					{
						loading = true;
						listener.onLoadMore(SmartRefreshLayout.this);
					}
				}
			});
		}
	}

	/** A listener that only refreshes (loading more answers at once). */
	public void setOnRefreshListener(final refreshlistener.RefreshListener refreshListener)
	{
		listener = new RefreshLoadMoreListener()
		{
			@Override
			public void onRefresh(RefreshLayoutHandle refreshLayout)
			{
				refreshListener.onRefresh(refreshLayout);
			}

			@Override
			public void onLoadMore(RefreshLayoutHandle refreshLayout)
			{
				refreshLayout.finishLoadMore();
			}
		};
	}
}
