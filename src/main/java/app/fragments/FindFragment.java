/*
 * Shows the splash menu entries after the first three, either as one group in an OptionView when
 * fewer than ten remain or in a GridView otherwise. initData builds menuList and dataGroups and
 * reads pageSource from the arguments, then initView picks the widget from the size of menuList,
 * so initData must run first. Both click callbacks tag the chosen MenuEntity with pageSource
 * before opening it through ActivityUtils.
 */
package app.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.drabetro.cloud.adapters.FindGridAdapter;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.AppData;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.entities.MenuEntity;
import com.drabetro.cloud.entities.SplashMenuEntity;
import com.drabetro.cloud.views.OptionView;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.List;

/**
 * FindFragment. 发现列表
 *
 */

public class FindFragment extends BaseFragment implements OptionView.OnOptionItemClickListener,
        AdapterView.OnItemClickListener {
    private List<MenuEntity> menuList;
    private OptionView optionView;
    private GridView gridView;
    private FindGridAdapter adapter;
    private ArrayList<List<MenuEntity>> dataGroups;
    private String pageSource;


    @Override
    protected void initData(Bundle savedInstanceState) {
        SplashMenuEntity filterTabEntity = AppData.getInstance().getSplashMenuEntity(currentActivity);
        // Skips the first three menu entries, so getMenu() needs at least three entries or subList
        // throws IndexOutOfBoundsException. The result is a view onto the shared menu list, so
        // setPageSource in the click handlers changes those shared entries.
        menuList = filterTabEntity.getMenu().subList(3, filterTabEntity.getMenu().size());
        dataGroups = new ArrayList<>();
        if (menuList != null && !menuList.isEmpty()) {
            // The option view gets a single group holding every remaining entry, so groupPosition
            // in onOptionItemClick is 0 whenever the list is non-empty.
            dataGroups.add(menuList);
        }
        if (getArguments() != null) {
            pageSource = getArguments().getString("pageSource");
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_find;
    }


    @Override
    protected void initView(View view) {
        optionView = findView(R.id.find_optionview);
        gridView = findView(R.id.find_gridview);
        // Example: 12 entries left after the skip go to the grid; 7 go to the option view.
        if (menuList.size() < 10) {
            optionView.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.GONE);
            optionView.setData(dataGroups);
            optionView.setOnItemClickListener(this);
        } else {
            gridView.setVisibility(View.VISIBLE);
            optionView.setVisibility(View.GONE);
            adapter = new FindGridAdapter(currentActivity, menuList);
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(this);
        }
    }


    @Override
    protected void afterViewInit() {
    }


    @Override
    public void onClick(View v) {
    }

    @Override
    public void onOptionItemClick(OptionView v, int groupPosition, int childPosition) {
        // Looks the entry up through dataGroups, the same structure given to optionView.setData,
        // so groupPosition and childPosition index it directly.
        dataGroups.get(groupPosition).get(childPosition).setPageSource(pageSource);
        ActivityUtils.startActivity(currentActivity, dataGroups.get(groupPosition).get(childPosition));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        menuList.get(position).setPageSource(pageSource);
        ActivityUtils.startActivity(currentActivity, menuList.get(position));
    }
}
