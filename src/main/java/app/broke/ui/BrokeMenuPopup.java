/*
 * Presents a full-width popup with a draggable grid of menu items that the user can pick from or
 * reorder. The grid's adapter holds the working list. Picking an item posts an EBBrokeMenuEntity
 * with code 2 and its position over EventBus and closes the popup, while adapter change callbacks
 * post code 1 with the current selection. The manage button toggles edit mode, which switches the
 * labels and enables long-click dragging. Each dismissal, whether by a pick, the close button or
 * an outside touch, saves the adapter's list, minus its first entry, to AppData.
 */
package app.broke.ui;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.AppData;
import com.drabetro.cloud.base.ShapeUtils;
import com.drabetro.cloud.broken.entities.BrokeMenuEntity;
import com.drabetro.cloud.broken.entities.EBBrokeMenuEntity;
import com.drabetro.cloud.broken.views.BrokeDragGridView;
import com.cmstopcloud.librarys.utils.BgTool;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.List;

import app.broke.adapter.BrokeMenuAdapter;
import eventbus.EventBusHelper;
import app.util.DisplayUtils;

public class BrokeMenuPopup implements AdapterView.OnItemClickListener, View.OnClickListener, BrokeMenuAdapter.MenuAdapterListener {

    private List<BrokeMenuEntity.BrokeMenuItem> menuEntities;
    private Activity activity;
    private PopupWindow popupWindow;
    /**
     * 已经选择的新闻栏目
     */
    private int selectedIndex;

    /**
     * 是否为编辑状态
     */
    private boolean isEdit;

    private TextView myCategoryManage;
    private TextView myCategoryText;
    private TextView myCategoryTip;
    private TextView brokeMenuClose;
    private BrokeDragGridView brokeMenuSelect;
    private BrokeMenuAdapter brokeMenuAdapter;

    /**
     * selectedIndex must be a valid index into menuEntities, since initView looks that item up
     * directly; y is subtracted from the screen height to size the popup.
     */
    public BrokeMenuPopup(List<BrokeMenuEntity.BrokeMenuItem> menuEntities, int y, Activity activity, int selectedIndex) {
        this.menuEntities = menuEntities;
        this.activity = activity;
        this.selectedIndex = selectedIndex;
        initView(y);
    }

    private void initView(int y) {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.broke_menu_indicator,
                null);
        brokeMenuSelect = (BrokeDragGridView) contentView.findViewById(R.id.broke_menu_select);
        myCategoryText = (TextView) contentView.findViewById(R.id.my_category_text);
        myCategoryManage = (TextView) contentView.findViewById(R.id.my_category_manage);
        brokeMenuClose = (TextView) contentView.findViewById(R.id.broke_menu_close);
        BgTool.setTextColorAndIcon(activity, brokeMenuClose, R.string.text_icon_close);
        myCategoryTip = (TextView) contentView.findViewById(R.id.my_category_tip_text);
        myCategoryManage.setText(activity.getString(R.string.subscribe_manage));
        int DIMEN_20DP = activity.getResources().getDimensionPixelSize(com.example.qrcode.R.dimen.DIMEN_20DP);
        int DIMEN_1DP = activity.getResources().getDimensionPixelSize(R.dimen.DIMEN_1DP);
        myCategoryManage.setBackground(ShapeUtils.createRectangleGradientDrawableWithBorder(DIMEN_20DP, ActivityUtils.getThemeColor(activity), Color.WHITE, DIMEN_1DP));
        myCategoryManage.setTextColor(ActivityUtils.getThemeColor(activity));
        myCategoryManage.setOnClickListener(this);
        brokeMenuClose.setOnClickListener(this);
        brokeMenuSelect.setOnItemClickListener(this);
        // isEdit is still false here, so dragging starts disabled until the manage button is
        // pressed.
        brokeMenuSelect.setLongClickEnable(isEdit);
        (brokeMenuAdapter = new BrokeMenuAdapter(activity, menuEntities)).setListener(this);
        brokeMenuAdapter.setSelectedItem(menuEntities.get(selectedIndex));
        brokeMenuSelect.setAdapter(brokeMenuAdapter);
        int width = DisplayUtils.getScreenWidth(activity);
        int height = DisplayUtils.getScreenHeight(activity);
        // Fills the full width and the height left below y, e.g. 1920 - 300 = 1620 pixels on a
        // 1920-pixel screen with y at 300.
        popupWindow = new PopupWindow(contentView, width, height - y);
        popupWindow.setAnimationStyle(R.style.popwindow_anim_expand_collapse_style);
        // A non-null background, together with outside touchable and focusable, lets outside
        // touches and the back key dismiss the popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Copies the adapter's list so that removing the first entry does not change what
                // the adapter shows; the list needs at least one item, or remove(0) throws.
                List<BrokeMenuEntity.BrokeMenuItem> menus = new ArrayList<>(brokeMenuAdapter.getMenuItems());
                menus.remove(0);
                AppData.getInstance().setBrokeMenu(activity, menus);
            }
        });
    }

    public boolean isShowing() {
        if (popupWindow != null) {
            return popupWindow.isShowing();
        }
        return false;
    }

    public void showAsDropDown(View v) {
        if (popupWindow != null && !popupWindow.isShowing()) {
            // The isShowing check keeps a second call from showing the window again.
            popupWindow.update();
            popupWindow.showAsDropDown(v);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_category_manage:
                isEdit = !isEdit;
                if (isEdit) {
                    myCategoryManage.setText(activity.getString(R.string.subscribe_over));
                    myCategoryText.setText(activity.getString(R.string.drawer_btn_rss));
                    myCategoryTip.setVisibility(View.VISIBLE);
                } else {
                    myCategoryManage.setText(activity.getString(R.string.subscribe_manage));
                    myCategoryText.setText(activity.getString(R.string.switch_column));
                    myCategoryTip.setVisibility(View.INVISIBLE);
                }
                // The grid allows long-click drags only while in edit mode, matching the label
                // toggle above.
                brokeMenuSelect.setLongClickEnable(isEdit);
                break;
            case R.id.broke_menu_close:
                if (popupWindow != null) {
                    // Dismissing here also runs the dismiss listener, so closing saves the menu
                    // order.
                    popupWindow.dismiss();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onMenuChanged() {
        // Code 1 carries the adapter's current selection and its full list after a change.
        EventBusHelper.getDefault().post(new EBBrokeMenuEntity(1, brokeMenuAdapter.getSelectedPosition(), brokeMenuAdapter.getMenuItems()));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        EventBusHelper.getDefault().post(new EBBrokeMenuEntity(2, position, brokeMenuAdapter.getMenuItems()));
        // The event is posted before dismissal triggers the save in the dismiss listener.
        popupWindow.dismiss();
    }
}
