/*
 * Shows the side menu. initData loads the menu list from the splash menu entity in AppData, and
 * initView shows it through a MenuAdapter with a themed background and settings controls. Tapping
 * an item marks its row as selected and reports its MenuEntity to the registered MenuItemListener,
 * while both settings controls open SettingActivity.
 */
package app.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabetro.cloud.activities.SettingActivity;
import com.drabetro.cloud.adapters.MenuAdapter;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.AppData;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.entities.MenuEntity;
import com.drabetro.cloud.entities.SplashMenuEntity;
import com.drabetro.cloud.views.DynamicListView;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.cmstopcloud.librarys.utils.BgTool;
import com.wondertek.cj_yun.R;

import listeners.MenuItemListener;

import java.util.ArrayList;
import java.util.List;

public class MenuFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private DynamicListView menuList;
    private ImageView bgView;
    private MenuItemListener listener;
    private MenuAdapter menuAdapter;
    /**
     * Starts empty and is replaced by the splash entity's list when one is stored; the adapter and
     * onItemClick both read this same list.
     */
    private List<MenuEntity> menus = null;
    private TextView settingIcon;

    @Override
    protected void initData(Bundle savedInstanceState) {
        menus = new ArrayList<>();
        SplashMenuEntity splashMenuEntity = AppData.getInstance().getSplashMenuEntity(currentActivity);
        if (splashMenuEntity != null) {
            menus = splashMenuEntity.getMenu();
        }
    }

    @Override
    protected void initView(View parentView) {
        menuList = (DynamicListView) findView(R.id.frameleft_listview);
        menuAdapter = new MenuAdapter(currentActivity, menus);
        menuList.setAdapter(menuAdapter);
        menuList.setOnItemClickListener(this);
        findView(R.id.setting_tv).setOnClickListener(this);
        bgView = (ImageView) findView(R.id.frameleft_bg);
        // The background image comes from the splash start entity through the shared theme helper.
        ActivityUtils.setThemeBg(currentActivity, AppData.getInstance().getSplashStartEntity(currentActivity), bgView);
        settingIcon = (TextView) findView(R.id.setting_icon);
        settingIcon.setOnClickListener(this);
        BgTool.setTextBgIcon(currentActivity, settingIcon, R.string.txicon_setting, R.color.color_ffffff);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_left;
    }

    @Override
    protected void afterViewInit() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The icon and the text label both lead to settings, and any other click is ignored.
        if (id == R.id.setting_icon || id == R.id.setting_tv) {
            Intent intent = new Intent(currentActivity, SettingActivity.class);
            startActivity(intent);
            AnimationUtil.setActivityAnimation(currentActivity, 0);
        }
    }

    /**
     * Must be set for taps to be reported; with no listener, a tap only moves the selection.
     */
    public void setListener(MenuItemListener listener) {
        this.listener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The selection is redrawn before the listener runs; position indexes menus directly,
        // since no header row is added to this list.
        menuAdapter.setSelectedPosition(position);
        menuAdapter.notifyDataSetChanged();
        if (listener != null) {
            listener.onMenuSelected(menus.get(position), position);
        }
    }
}
