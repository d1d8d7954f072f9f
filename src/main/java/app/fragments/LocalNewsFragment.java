/*
 * Local news list that needs either GPS coordinates or a chosen city before it can fetch, with a
 * city and weather header above the list. Refresh requests are intercepted in refreshIfStale: with
 * no location yet, it asks LocationUtils for updates. onLocationChanged then stores the
 * coordinates, stops updates and forces a refresh, which now passes through to the inherited
 * staleness check. Picking a city in ChangeLocalCityActivity sets cityName and forces a refresh
 * the same way. Both page requests send the city and coordinates along with the page index and
 * size.
 */
package app.fragments;

import android.Manifest.permission;
import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabetro.cloud.activities.ChangeLocalCityActivity;
import com.drabetro.cloud.adapters.NewsListAdapter;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.base.ReadedItemUtils;
import com.drabetro.cloud.entities.LocationEntity;
import com.drabetro.cloud.entities.MenuListEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewReadedItem;
import com.drabetro.cloud.views.BaseSlideNewsView;
import com.drabetro.cloud.views.SlideNewsView;
import com.cmstopcloud.librarys.utils.LocationUtils;
import com.wondertek.cj_yun.R;

import java.util.List;

import app.db.local.NewsReadUtil;
import app.news.data.NewsDataManager;
import eventbus.EventBusHelper;
import events.ListItemEvent;

public abstract class LocalNewsFragment<T extends View> extends BaseNewsListView<T> implements LocationListener {
    protected NewsListAdapter adapter;
    /**
     * Key prefixes joined with the menu id to name the stored refresh time and the cached list for
     * this screen.
     */
    public static String refreshKeyPrefix = "lbs_list_refresh_";
    public static String fileKeyPrefix = "lbs_list_file_";
    private RelativeLayout locationLayout;
    private ImageView weatherImageView;
    private TextView degreesView, weatherIconView;
    private TextView cityButton;
    /**
     * Coordinates are held as strings from Double.toString. All three fields stay null until a
     * location fix or a city choice arrives, which is what refreshIfStale checks.
     */
    private String latitude, longitude, cityName;
    private float touchStartX, touchStartY;
    /**
     * After the permission check, an empty denied list starts a pull refresh; any denied
     * permission shows the empty state instead.
     */
    private PermissionCallback permissionCallback = new PermissionCallback() {
        @Override
        public void noPermission(List<String> deniedPermissions) {
            if (deniedPermissions.size() == 0) {
                listView.doPullRefreshing(true,500);//permission is all ok
            } else {
                loadingView.showEmpty();
            }
        }
    };

    @Override
    protected void initView(View view) {
        super.initView(view);
        locationLayout = (RelativeLayout) findView(R.id.location_layout);
        weatherImageView = (ImageView) findView(R.id.weather_image);
        degreesView = (TextView) findView(R.id.degrees);
        weatherIconView = (TextView) findView(R.id.weather_icon);
        cityButton = (TextView) findView(R.id.btn_city);
        findView(R.id.city_switch_layout).setOnClickListener(this);
    }

    @Override
    protected void refreshAdapter() {
        // Clearing the adapter empties the list items only; the slide view is separate and keeps
        // its content.
        adapter.clear();
    }

    @Override
    protected List<NewItem> loadItems() {
        // The adapter's list is what the detail screen receives after any slides.
        return this.adapter.getList();
    }

    /**
     * request location
     */
    private void requestLocation() {
        LocationUtils.getInstance().requestLocationUpdates(currentActivity, this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.city_switch_layout) {
            // Request code 100 is matched in onActivityResult. The menu id and coordinates go
            // along as extras, and the coordinates are null before any fix.
            Intent intent = new Intent(currentActivity, ChangeLocalCityActivity.class);
            intent.putExtra("strCatID", menuId);
            intent.putExtra("longitue", longitude);
            intent.putExtra("latitude", latitude);
            startActivityForResult(intent, 100);
        }
    }

    @Override
    protected void setItems(List<NewItem> newses) {
        this.adapter.setItems(newses);
    }

    @Override
    protected int getItemCount() {
        return this.adapter.getCount();
    }

    @Override
    protected NewItem getItem(int position) {
        return this.adapter.getItem(position);
    }

    @Override
    public String getRefreshKeyPrefix() {
        return refreshKeyPrefix;
    }



    @Override
    protected String getFileKeyPrefix() {
        return fileKeyPrefix;
    }

    @Override
    protected BaseSlideNewsView createSlideView() {
        return new SlideNewsView(currentActivity);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_local;
    }

    @Override
    protected void requestRemoteData(NewsDataManager.DataCallback callback) {
        // The first page and the next page use the same call, so which page is fetched depends
        // only on pageIndex at the time.
        NewsDataManager.getInstance().loadNewsData(currentActivity, menuChild, pageIndex, pageSize, cityName, longitude, latitude, callback);
    }

    @Override
    protected void requestMoreData(NewsDataManager.DataCallback callback) {
        NewsDataManager.getInstance().loadNewsData(currentActivity, menuChild, pageIndex, pageSize, cityName, longitude, latitude, callback);
    }

    @Override
    protected void refreshIfStale(boolean onlyIfStale) {
        // Do not request location if we already had one for local news
        if (longitude == null && latitude == null && TextUtils.isEmpty(cityName)) {
            if(!checkPerms(new String[]{permission.ACCESS_FINE_LOCATION})){
                loadingView.startLoading();
            }
            requestLocation();//Request location,and callback
        } else {
            super.refreshIfStale(onlyIfStale);
        }
    }

    @Override
    protected void afterViewInit() {
        super.afterViewInit();
        // Registers for ListItemEvent delivery; the matching unregister is in onDestroy.
        EventBusHelper.getInstance().register(this);
        setPermissionCallback(permissionCallback);//set callback after check permission
    }

    @Override
    protected void showFirstPageData(MenuListEntity newses) {
        super.showFirstPageData(newses);
        // When location data is absent, the city label keeps its text, weather and degrees are
        // cleared to empty strings, and the weather image is left unchanged.
        LocationEntity data = newses.getLocation();
        if (data != null && !TextUtils.isEmpty(data.getAreaname())) {
            cityButton.setText(data.getAreaname());
        }
        weatherIconView.setText(data != null && !TextUtils.isEmpty(data.getWeather()) ? data.getWeather() : "");
        degreesView.setText(data != null && !TextUtils.isEmpty(data.getDegrees()) ? data.getDegrees() : "");
        if (data != null && !TextUtils.isEmpty(data.getThumb())) {
            imageLoader.displayImage(data.getThumb(), weatherImageView, ImageOptionsUtils.getListOptions(9));
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // a vertical swipe down shows the location bar, a swipe up hides it
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStartX = event.getRawX();
                touchStartY = event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                float endX = event.getRawX();
                float endY = event.getRawY();
                float disX = endX - touchStartX;
                float disY = endY - touchStartY;
                // Only mostly vertical swipes count. Example: down at (100, 200) and up at (110,
                // 350) give disX 10 and disY 150, so the bar shows; up at (110, 50) gives disY
                // -150 and hides it. The event is still passed on to the superclass.
                if (Math.abs(disY) > Math.abs(disX)) {
                    locationLayout.setVisibility(disY > 0 ? View.VISIBLE : View.GONE);
                }
                break;
        }
        return super.onTouch(v, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            // Only a non-empty city name triggers the forced refresh; any coordinates already
            // stored are kept and sent along with the city.
            cityName = data.getStringExtra("cityName");
            if (!TextUtils.isEmpty(cityName)) {
                refreshIfStale(true);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops location updates in case no fix arrived before the fragment was destroyed.
        LocationUtils.getInstance().removeUpdates();
        EventBusHelper.getInstance().unregister(this);
    }

    public void onEventMainThread(ListItemEvent event) {
        // event.position indexes the adapter's list directly. The record is saved, the item
        // flagged and the list redrawn only when its content id is not already in the read set, so
        // repeated events do nothing.
        NewItem item = adapter.getList().get(event.position);
        if(!ReadedItemUtils.getInstance().getAllReadStrings(currentActivity).contains(item.getContentid())){
            NewReadedItem readedItem = new NewReadedItem(item.getContentid(), 1);
            NewsReadUtil.saveReadedRecord(currentActivity, readedItem);
            item.setIsReaded(1);
            adapter.notifyDataSetChanged();
        }
    }

    // Gps
    @Override
    public void onLocationChanged(Location locate) {
        // Storing coordinates makes refreshIfStale take the inherited path. Updates are removed
        // after the first fix, and the forced refresh loads with the new position.
        longitude = Double.toString(locate.getLongitude());
        latitude = Double.toString(locate.getLatitude());
        this.loadingView.stopLoading();
        LocationUtils.getInstance().removeUpdates();
        refreshIfStale(true);
    }

    @Override
    public void onProviderDisabled(String provider) {
        // The provider callbacks only delegate to the interface's default methods.
        LocationListener.super.onProviderDisabled(provider);
    }

    @Override
    public void onProviderEnabled(String provider) {
        LocationListener.super.onProviderEnabled(provider);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        LocationListener.super.onStatusChanged(provider, status, extras);
    }
}
