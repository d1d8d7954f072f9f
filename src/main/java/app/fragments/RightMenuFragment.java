/*
 * Side menu shown as a grid. The menu entries come from the template configuration, a weather
 * entry is appended, and a tap opens the activity for the tapped entry's menu id.
 */
package app.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.drabetro.cloud.adapters.MenuGridAdapter;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.base.TemplateManager;
import com.drabetro.cloud.entities.MenuEntity;
import com.drabetro.cloud.entities.SplashStartEntity;
import com.wondertek.cj_yun.R;

import java.util.List;

public class RightMenuFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private GridView gridView;
    private MenuGridAdapter menuAdapter;
    private List<MenuEntity> menuList;
    private SplashStartEntity splashEntity;
    private ImageView backgroundImage;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_right;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        menuList = TemplateManager.getKitConfiguration(currentActivity);
        // The weather entry uses menu id -100 and is added last, so it fills the final grid cell.
        menuList.add(new MenuEntity(-100, getString(R.string.weather), "slidingmenu"));
        menuAdapter = new MenuGridAdapter();
        menuAdapter.setData(currentActivity, menuList);
    }

    @Override
    protected void initView(View view) {
        gridView = (GridView) findView(R.id.right_menu_gridview);
        gridView.setOnItemClickListener(this);
        backgroundImage = (ImageView) findView(R.id.right_menu_bg);
        ActivityUtils.setThemeBg(currentActivity, splashEntity, backgroundImage);
    }

    @Override
    protected void afterViewInit() {
        // The adapter was filled in initData, so the grid is bound only once both the data and the
        // views exist.
        gridView.setAdapter(menuAdapter);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The grid position indexes menuList directly; it is the same list the adapter was given,
        // including the appended weather entry.
        MenuEntity menuEntity = menuList.get(position);
        ActivityUtils.startActivityForMenu(currentActivity, menuEntity.getMenuid());
    }
}
