/*
 * Stand-in for SmartRefreshLayout's OnLoadMoreListener (relocated here as refreshlistener), which no
 * registry serves.
 */
package refreshlistener;

import refreshapi.RefreshLayoutHandle;

public interface LoadMoreListener
{
	void onLoadMore(RefreshLayoutHandle refreshLayout);
}
