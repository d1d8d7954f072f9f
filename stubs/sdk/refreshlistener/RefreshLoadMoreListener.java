/*
 * Stand-in for SmartRefreshLayout's OnRefreshLoadMoreListener (relocated here as refreshlistener),
 * which no registry serves.
 */
package refreshlistener;

import refreshapi.RefreshLayoutHandle;

public interface RefreshLoadMoreListener extends RefreshListener, LoadMoreListener
{
	void onRefresh(RefreshLayoutHandle refreshLayout);

	void onLoadMore(RefreshLayoutHandle refreshLayout);
}
