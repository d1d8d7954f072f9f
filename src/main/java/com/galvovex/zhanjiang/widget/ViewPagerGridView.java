package com.galvovex.zhanjiang.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galvovex.zhanjiang.bean.NewColumn;

import java.util.ArrayList;

/**
 * Sub-columns laid out in pages of a grid: columns cells a row, rows rows a page, swiped page by
 * page.
 */
public class ViewPagerGridView extends ViewPager {

    public ViewPagerGridView(Context context, final ArrayList<NewColumn> items, final int columns, final int rows) {
        super(context);
        final int perPage = Math.max(1, columns * rows);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return (items.size() + perPage - 1) / perPage;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int page) {
                LinearLayout grid = new LinearLayout(container.getContext());
                grid.setOrientation(LinearLayout.VERTICAL);
                for (int r = 0; r < rows; r++) {
                    LinearLayout row = new LinearLayout(container.getContext());
                    for (int c = 0; c < columns; c++) {
                        int index = page * perPage + r * columns + c;
                        TextView cell = new TextView(container.getContext());
                        cell.setGravity(Gravity.CENTER);
                        if (index < items.size()) {
                            cell.setText(items.get(index).columnName);
                        }
                        row.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                    }
                    grid.addView(row);
                }
                container.addView(grid);
                return grid;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }
}
