package com.galvovex.zhanjiang.base;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.galvovex.zhanjiang.widget.ListViewOfNews;

/**
 * A screen around one news list: setListView wires the list's pull-to-refresh to onMyRefresh and
 * its bottom to onMyGetBootom (as isPullToRefreshEnabled / isLoadMoreEnabled allow); isFirst is
 * true while the first page is loading. A horizontal fling tells the MoveEventListener
 * (rightMoveEvent for a fling to the right); the window is titled getSearchTitle, and the back
 * key leaves only when isBackEnabled.
 */
public abstract class NewsListBaseActivity extends BaseActivity
{
	public interface MoveEventListener
	{
		void leftMoveEvent();

		void rightMoveEvent();
	}

	protected boolean isFirst = true;
	private MoveEventListener moveEventListener;
	private GestureDetector gestureDetector;

	protected abstract String getSearchTitle();

	protected boolean isPullToRefreshEnabled()
	{
		return true;
	}

	protected boolean isLoadMoreEnabled()
	{
		return true;
	}

	protected boolean isBackEnabled()
	{
		return true;
	}

	protected boolean isSearchOnlyMode()
	{
		return false;
	}

	public void onMyRefresh()
	{
	}

	public void onMyGetBootom()
	{
	}

	@Override
	protected String getTitleText()
	{
		return getSearchTitle();
	}

	protected void setListView(ListViewOfNews listView, MoveEventListener listener)
	{
		moveEventListener = listener;
		if (isPullToRefreshEnabled())
		{
			listView.setOnRefreshListener(() -> {
				// A refresh starts again from the first page, so isFirst is true before
				// onMyRefresh reads it.
				isFirst = true;
				onMyRefresh();
			});
		}
		if (isLoadMoreEnabled())
		{
			listView.setOnGetBottomListener(() -> {
				// Reaching the bottom asks for a following page, so isFirst is false while
				// onMyGetBootom runs.
				isFirst = false;
				onMyGetBootom();
			});
		}
		gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener()
		{
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
			{
				// The fling's first event can be null; then, or with no listener set, the fling is
				// left to other handlers.
				if (e1 == null || moveEventListener == null)
				{
					return false;
				}
				float dx = e2.getX() - e1.getX();
				float dy = e2.getY() - e1.getY();
				// A fling counts only past 120 dp sideways and when it is over twice as far
				// sideways as vertical. At density 2 that means over 240 px: dx 300 with dy 100
				// counts, dx 300 with dy 160 does not.
				if (Math.abs(dx) > getResources().getDisplayMetrics().density * 120 && Math.abs(dx) > Math.abs(dy) * 2)
				{
					if (dx > 0)
					{
						moveEventListener.rightMoveEvent();
					}
					else
					{
						moveEventListener.leftMoveEvent();
					}
					return true;
				}
				return false;
			}
		});
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		// Before setListView runs there is no detector, and touches pass straight on.
		if (gestureDetector != null)
		{
			// The detector only watches, and its answer is ignored, so the list still gets every
			// touch, flings included.
			gestureDetector.onTouchEvent(ev);
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void onBackPressed()
	{
		// With isBackEnabled false, the back key does nothing.
		if (isBackEnabled())
		{
			super.onBackPressed();
		}
	}
}
