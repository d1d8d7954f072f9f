package com.galvovex.zhanjiang.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.content.res.ColorStateList;

/**
 * The news list: a refresh header as its first row (so row positions count from 1), pulled down
 * from the top to refresh (OnRefreshListener), and OnGetBottomListener heard when the list is
 * scrolled to its last row. A scroll listener set by the screen still hears every scroll.
 */
public class ListViewOfNews extends ListView
{
	public interface OnRefreshListener
	{
		void onRefresh();
	}

	public interface OnGetBottomListener
	{
		void onGetBottom();
	}

	private final TextView header;
	private final ProgressBar footer;
	private OnRefreshListener refreshListener;
	private OnGetBottomListener bottomListener;
	private OnScrollListener screenScrollListener;
	/**
	 * -1 means the current gesture did not start with the header row in view, so its release
	 * cannot trigger a refresh.
	 */
	private float downY = -1;

	public ListViewOfNews(Context context)
	{
		this(context, null);
	}

	public ListViewOfNews(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		header = new TextView(context);
		header.setGravity(Gravity.CENTER);
		header.setPadding(0, 0, 0, 0);
		addHeaderView(header, null, false);
		footer = new ProgressBar(context);
		footer.setVisibility(GONE);
		addFooterView(footer, null, false);
		// The list keeps its own listener in the real scroll slot, and the override below only
		// stores the screen's listener, so bottom detection and the screen's listener both run.
		// This must call super, because this class's setOnScrollListener would only store the
		// listener.
		super.setOnScrollListener(new OnScrollListener()
		{
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState)
			{
				// Heard only when scrolling stops, a listener is set, there is at least one row
				// besides the header and footer, and the footer (position count-1) is in view. For
				// example, header + 10 rows + footer gives a count of 12, so the last visible
				// position must be 11.
				if (scrollState == SCROLL_STATE_IDLE && bottomListener != null && getCount() > getHeaderViewsCount() + getFooterViewsCount()
						&& getLastVisiblePosition() >= getCount() - 1)
				{
					// Shown before the call; onRefreshComplete hides it again.
					footer.setVisibility(VISIBLE);
					bottomListener.onGetBottom();
				}
				if (screenScrollListener != null)
				{
					screenScrollListener.onScrollStateChanged(view, scrollState);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
			{
				if (screenScrollListener != null)
				{
					screenScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
				}
			}
		});
	}

	public void setOnRefreshListener(OnRefreshListener listener)
	{
		refreshListener = listener;
	}

	public void setOnGetBottomListener(OnGetBottomListener listener)
	{
		bottomListener = listener;
	}

	@Override
	public void setOnScrollListener(OnScrollListener listener)
	{
		screenScrollListener = listener;
	}

	/** Colours the refresh text and the loading wheel. */
	public void setLoadingColor(int color)
	{
		header.setTextColor(color);
		footer.setIndeterminateTintList(ColorStateList.valueOf(color));
	}

	/** Hides the refresh header and the loading wheel once the data came. */
	public void onRefreshComplete()
	{
		header.setText("");
		header.setPadding(0, 0, 0, 0);
		footer.setVisibility(GONE);
		refreshTimes.put(columnId, System.currentTimeMillis());
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		switch (event.getAction())
		{
			case MotionEvent.ACTION_DOWN:
				// A pull is armed only if the finger goes down while the first position, the
				// header, is shown.
				downY = getFirstVisiblePosition() == 0 ? event.getY() : -1;
				break;
			case MotionEvent.ACTION_UP:
				// The finger must travel more than 80dp down between down and up, e.g. 240px at
				// density 3.
				if (downY >= 0 && refreshListener != null && event.getY() - downY > getResources().getDisplayMetrics().density * 80)
				{
					header.setText("正在刷新…");
					int pad = (int) (getResources().getDisplayMetrics().density * 12);
					header.setPadding(0, pad, 0, pad);
					refreshListener.onRefresh();
				}
				downY = -1;
				break;
			default:
				break;
		}
		// Every event still goes to the list, so it scrolls as usual during a pull.
		return super.onTouchEvent(event);
	}

	/**
	 * Static, so one map is shared by every list, keyed by column id. Entries survive a list being
	 * rebuilt. columnId is 0 until setDateByColumnId is called.
	 */
	private static final java.util.Map<Integer, Long> refreshTimes = new java.util.HashMap<Integer, Long>();
	private int columnId;

	/** The column the list shows: the refresh header tells when that column was last refreshed. */
	public void setDateByColumnId(int columnId)
	{
		this.columnId = columnId;
	}

	/** Shows the refresh header as a pull from the top does (the screen then refreshes). */
	public void showRefreshHeader()
	{
		Long last = refreshTimes.get(columnId);
		// A column with no stored time shows only the refreshing text.
		header.setText(last == null ? "正在刷新…" : "正在刷新… 上次刷新 " + new java.text.SimpleDateFormat("HH:mm", java.util.Locale.CHINA).format(new java.util.Date(last)));
		int pad = (int) (getResources().getDisplayMetrics().density * 12);
		header.setPadding(0, pad, 0, pad);
	}

	/** Back to the first row. */
	public void scrollToTop()
	{
		setSelection(0);
	}
}
