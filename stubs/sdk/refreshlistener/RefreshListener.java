/*
 * Stand-in for SmartRefreshLayout's OnRefreshListener (relocated here as refreshlistener), which no
 * registry serves.
 */
package refreshlistener;

import refreshapi.RefreshLayoutHandle;

public interface RefreshListener
{
	void onRefresh(RefreshLayoutHandle refreshLayout);
}
