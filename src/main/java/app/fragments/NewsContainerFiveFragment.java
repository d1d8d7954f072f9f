/*
 * Variant news container that uses the five-style pager adapter and layout, sizes the channel
 * indicator to one or two rows from the menu's child style, and restyles the drag handle.
 */
package app.fragments;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.drabetro.cloud.adapters.FiveNewsPagerAdapter;
import com.drabetro.cloud.adapters.NewsPagerAdapter;
import com.cmstopcloud.librarys.utils.BgTool;
import com.wondertek.cj_yun.R;

public class NewsContainerFiveFragment extends NewsContainerFragment {
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_newscontainer_five;
    }

    @Override
    protected NewsPagerAdapter createAdapter() {
        // Page source falls back to the menu name, then to an empty string when both are null.
        return new FiveNewsPagerAdapter(getChildFragmentManager(), menuChilds, pageSource == null ? (menuEntity == null ? "" : menuEntity.getName()) : pageSource, changeViewByLink);
    }

    @Override
    protected void initIndicator(View contentView) {
        super.initIndicator(contentView);
        int rowCount = 1;
        if (menuEntity != null && "1".equals(menuEntity.getChildStyle())) {
            rowCount = 2;
        }
        indicator.setRowCount(rowCount);
        // Header height scales with the row count: childStyle "1" gives two rows, so twice the
        // 34dp dimension.
        headerView.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.DIMEN_34DP) * rowCount;
    }

    /**
     * 修改背景
     */
    @Override
    protected void initDragViewStyle() {
        dragViewLayout.setBackgroundColor(Color.WHITE);
        BgTool.setTextColorAndIcon(currentActivity, (TextView) dragView, R.string.text_icon_small_add);
    }
}
