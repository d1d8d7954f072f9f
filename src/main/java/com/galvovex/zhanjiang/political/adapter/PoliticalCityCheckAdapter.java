/*
 * Feeds a list view with place names at one of three depths: regions, then one region's cities,
 * then one city's districts. The level field chooses which of the three lists getCount, getItem
 * and getView read, so every list method sees the same depth. Callers load a depth's list with
 * setCityChildren or setDistrictChildren and switch depth with setLevel. Each of those calls
 * notifyDataSetChanged, so the list redraws after either change.
 */
package com.galvovex.zhanjiang.political.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galvovex.zhanjiang.R;
import com.galvovex.zhanjiang.ReaderApplication;
import com.galvovex.zhanjiang.ThemeData;
import com.galvovex.zhanjiang.political.model.PoliticalCatalogResponse;
import com.galvovex.zhanjiang.widget.TypefaceTextView;

import java.util.ArrayList;

public class PoliticalCityCheckAdapter extends BaseAdapter {
    private Context context;

    /**
     * These three lists are public and can be replaced by reference, so the adapter shows whatever
     * the caller last handed in, not a copy.
     */
    public ArrayList<PoliticalCatalogResponse.ListBean.RegionBean> regions = new ArrayList<>();
    public ArrayList<PoliticalCatalogResponse.ListBean.RegionBean.ChildrenBean> cityChildren = new ArrayList<>();
    public ArrayList<PoliticalCatalogResponse.ListBean.RegionBean.ChildrenBean> districtChildren= new ArrayList<>();

    /**
     * Valid depths are 0, 1 and 2; any other value makes getCount return 0, so the list shows
     * nothing.
     */
    private int level = 0;

    public PoliticalCityCheckAdapter(Context context, ArrayList<PoliticalCatalogResponse.ListBean.RegionBean> regions) {
        ThemeData themeData = ((ThemeData) ReaderApplication.applicationContext);
        this.context = context;
        this.regions = regions;
    }

    /**
     * Setting the city list while still at level 0 changes nothing on screen until setLevel(1) is
     * called.
     */
    public void setCityChildren(ArrayList<PoliticalCatalogResponse.ListBean.RegionBean.ChildrenBean> children){
        cityChildren = children;
        notifyDataSetChanged();
    }

    public void setDistrictChildren(ArrayList<PoliticalCatalogResponse.ListBean.RegionBean.ChildrenBean> children){
        districtChildren = children;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // For example, at level 1 with three cities loaded, the count is 3 whatever the sizes of
        // the region and district lists.
        if (level == 0) {
            return regions.size();
        } else if (level == 1) {
            return cityChildren.size();
        } else if (level == 2) {
            return districtChildren.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int i) {
        if (level == 0)
            return regions.get(i);
        else if (level == 1) {
            return cityChildren.get(i);
        } else if (level == 2) {
            return districtChildren.get(i);
        } else {
            // Outside depths 0 to 2 the result is a boxed Integer 0, not a bean; getCount returns
            // 0 at those depths, so the list does not request items there.
            return 0;
        }
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        // A fresh row is inflated and bound on each call, and the passed-in view is not reused.
        View convertView = LayoutInflater.from(context).inflate(R.layout.political_city_item, viewGroup, false);
        ViewHolder holder = new ViewHolder(convertView);
        if (level == 0) {
            holder.item_tv.setText(regions.get(position).getName());
        } else if (level == 1) {
            holder.item_tv.setText(cityChildren.get(position).getName());
        } else if (level == 2) {
            holder.item_tv.setText(districtChildren.get(position).getName());
        }

        return convertView;
    }

    /**
     * Call this only after the list for the new depth is set, because the redraw reads that list
     * at once.
     */
    public void setLevel(int level) {
        this.level = level;
        notifyDataSetChanged();
    }

    public int getLevel() {
        return level;
    }

    /**
     * Holds the row's single text view, filled by ButterKnife from the row layout in the
     * constructor.
     */
    static class ViewHolder {
        @Bind(R.id.item_tv)
        TypefaceTextView item_tv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
