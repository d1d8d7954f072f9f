/*
 * Stand-in for SmartRefreshLayout's RefreshLayout interface (relocated here as refreshapi), which
 * no registry serves: the refresh layout handed to the listeners.
 */
package refreshapi;

public interface RefreshLayoutHandle
{
	RefreshLayoutHandle finishRefresh();

	RefreshLayoutHandle finishLoadMore();
}
