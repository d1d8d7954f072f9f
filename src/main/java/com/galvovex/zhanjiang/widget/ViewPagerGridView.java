/*
 * Builds a pager that lays the items out as a grid, page by page. The constructor fixes the number
 * of cells per page and the cell height, then sizes the pager itself. The anonymous adapter builds
 * each page only when the pager asks for it: a vertical layout of rows, each row holding
 * equal-width text cells. It adds that page to the container and returns it as the page's key,
 * which isViewFromObject and destroyItem rely on. Both columns and rows are read on every page
 * build.
 */
package com.galvovex.zhanjiang.widget;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galvovex.zhanjiang.bean.NewColumn;
import com.galvovex.zhanjiang.subscribe.ui.SubDetailActivityK;

import java.util.ArrayList;

/**
 * Sub-columns laid out in pages of a grid: columns cells a row, rows rows a page, swiped page by
 * page. A pager takes no height from its pages, so it is given the shown rows' height; a tapped
 * sub-column opens its own page (SubDetailActivityK with its "cid").
 */
public class ViewPagerGridView extends ViewPager {

    public ViewPagerGridView(Context context, final ArrayList<NewColumn> items, final int columns, final int rows) {
        super(context);
        // Clamped to at least 1 so that getCount never divides by zero when columns or rows is 0;
        // 4 columns by 2 rows gives 8 cells per page.
        final int perPage = Math.max(1, columns * rows);
        // A cell is 40 dp tall, truncated to whole pixels, so at density 3 it is 120 px.
        final int cellHeight = (int) (40 * context.getResources().getDisplayMetrics().density);
        // The height covers only the rows the items fill, capped at rows. For example, 5 items in
        // 4 columns need 2 rows, which at 120 px a row is 240 px, or 120 px when rows is 1. An
        // empty list gives height 0.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cellHeight * Math.min(rows, (items.size() + columns - 1) / Math.max(1, columns))));
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // Ceiling division: 9 items at 8 per page make 2 pages, 8 make 1, and an empty
                // list makes 0.
                return (items.size() + perPage - 1) / perPage;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The key that instantiateItem returns is the page view itself, so identity
                // comparison is enough here.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int page) {
                LinearLayout grid = new LinearLayout(container.getContext());
                grid.setOrientation(LinearLayout.VERTICAL);
                for (int r = 0; r < rows; r++) {
                    LinearLayout row = new LinearLayout(container.getContext());
                    for (int c = 0; c < columns; c++) {
                        // With 4 columns and 8 cells per page, page 1, row 1, column 2 is item 8 +
                        // 4 + 2 = 14.
                        int index = page * perPage + r * columns + c;
                        TextView cell = new TextView(container.getContext());
                        cell.setGravity(Gravity.CENTER);
                        // Cells past the last item stay blank and have no click listener, but they
                        // are still added so the last page's columns line up.
                        if (index < items.size()) {
                            final NewColumn column = items.get(index);
                            cell.setText(column.columnName);
                            cell.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The column id travels as a string extra "cid", next to the
                                    // image address as "logourl".
                                    v.getContext().startActivity(new Intent(v.getContext(), SubDetailActivityK.class).putExtra("cid", String.valueOf(column.columnID)).putExtra("logourl", column.imgUrl));
                                }
                            });
                        }
                        // Zero width with weight 1 splits the row evenly among the columns.
                        row.addView(cell, new LinearLayout.LayoutParams(0, cellHeight, 1));
                    }
                    grid.addView(row);
                }
                container.addView(grid);
                return grid;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Detaches the page view that instantiateItem added.
                container.removeView((View) object);
            }
        });
    }
}
