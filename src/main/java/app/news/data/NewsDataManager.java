package app.news.data;

import android.content.Context;

import com.drabetro.cloud.entities.MenuChildEntity;
import com.drabetro.cloud.entities.MenuListEntity;
import com.drabetro.cloud.entities.PersonalEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;

/**
 * Loads a channel's feed pages from the server and hands each result to a DataCallback on the main
 * thread.
 */
public class NewsDataManager
{
	private static final NewsDataManager instance = new NewsDataManager();

	/**
	 * K is the result type: MenuListEntity for the feed loads, PersonalEntity for the personal
	 * data.
	 */
	public interface DataCallback<K>
	{
		void onSuccess(K data);

		void onFailure(String error);
	}

	public static NewsDataManager getInstance()
	{
		return instance;
	}

	/** One page of a channel's feed (its rows, and its slide on the first page). */
	public void loadNewsList(Context context, MenuChildEntity menuChild, int pageIndex, int pageSize, DataCallback callback)
	{
		// pageIndex and pageSize are sent as given. The result goes to callback through
		// subscriber().
		CTMediaCloudRequest.getInstance().requestNewsList(menuChild.getMenuid(), menuChild.getListid(), pageIndex, pageSize,
				MenuListEntity.class, subscriber(context, callback));
	}

	/** One page of a local channel's feed for a city, or for a place given by its coordinates. */
	public void loadNewsData(Context context, MenuChildEntity menuChild, int pageIndex, int pageSize, String cityName,
			String longitude, String latitude, DataCallback callback)
	{
		CTMediaCloudRequest.getInstance().requestLocalNewsList(menuChild.getMenuid(), pageIndex, pageSize, cityName, longitude,
				latitude, MenuListEntity.class, subscriber(context, callback));
	}

	/** The personal menu page's data of menu menuId (its slides, rows and services). */
	@SuppressWarnings("unchecked")
	public void requestPersonalData(Context context, String menuId, final DataCallback callback)
	{
		// The callback is raw, so onSuccess receives the PersonalEntity unchecked.
		CTMediaCloudRequest.getInstance().requestPersonalData(menuId, PersonalEntity.class, new CmsSubscriber<PersonalEntity>(context)
		{
			@Override
			public void onSuccess(PersonalEntity result)
			{
				callback.onSuccess(result);
			}

			@Override
			public void onFailure(String error)
			{
				callback.onFailure(error);
			}
		});
	}

	@SuppressWarnings("unchecked")
	private static CmsSubscriber<MenuListEntity> subscriber(Context context, final DataCallback callback)
	{
		return new CmsSubscriber<MenuListEntity>(context)
		{
			@Override
			public void onSuccess(MenuListEntity result)
			{
				callback.onSuccess(result);
			}

			@Override
			public void onFailure(String error)
			{
				callback.onFailure(error);
			}
		};
	}
}
