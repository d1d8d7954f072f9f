// Stand-in for com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter from the CMS
// vendor's pull-to-refresh module (served by no registry): a vertical RecyclerView that keeps
// header views; a BaseRecyclerViewAdapter set on it shows them above its items.
package com.cmstopcloud.librarys.views.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class RecyclerViewWithHeaderFooter extends RecyclerView {

    /** The holder type of the module's adapters. */
    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    private final List<View> headerViews = new ArrayList<>();

    public RecyclerViewWithHeaderFooter(Context context) {
        this(context, null);
    }

    public RecyclerViewWithHeaderFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
    }

    public void addHeaderView(View view) {
        headerViews.add(view);
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
    }

    public void removeHeaderView(View view) {
        if (headerViews.remove(view) && getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
    }

    public int getHeaderViewsCount() {
        return headerViews.size();
    }

    List<View> getHeaderViews() {
        return headerViews;
    }
}
