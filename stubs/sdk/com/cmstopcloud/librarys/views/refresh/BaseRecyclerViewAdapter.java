// Stand-in for com.cmstopcloud.librarys.views.refresh.BaseRecyclerViewAdapter from the CMS
// vendor's pull-to-refresh module (served by no registry): a list-backed RecyclerView adapter
// that shows the header views of the RecyclerViewWithHeaderFooter it is attached to above its
// items and reports item clicks by item position (headers not counted).
package com.cmstopcloud.librarys.views.refresh;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }

    public interface OnDataChangedListener {
        void onDataChanged();
    }

    private static final int HEADER_TYPE_BASE = Integer.MIN_VALUE / 2;

    protected Context context;
    protected List<T> list = new ArrayList<>();
    private RecyclerViewWithHeaderFooter headerHost;
    private OnItemClickListener onItemClickListener;
    private OnDataChangedListener onDataChangedListener;

    public BaseRecyclerViewAdapter(Context context) {
        this.context = context;
    }

    public BaseRecyclerViewAdapter(Context context, RecyclerViewWithHeaderFooter recyclerView) {
        this.context = context;
        this.headerHost = recyclerView;
    }

    /** Creates the holder of one item of the given type. */
    protected abstract RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType);

    /** Shows the item at position (headers not counted). */
    protected abstract void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position);

    /** The view type of the item at position (headers not counted). */
    protected int getContentItemViewType(int position) {
        return 0;
    }

    public void setList(List<T> list) {
        this.list = list == null ? new ArrayList<T>() : list;
        notifyDataSetChanged();
        if (onDataChangedListener != null) {
            onDataChangedListener.onDataChanged();
        }
    }

    public List<T> getList() {
        return list;
    }

    public T getItem(int position) {
        return list.get(position);
    }

    public int getHeaderCount() {
        return headerHost == null ? 0 : headerHost.getHeaderViewsCount();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnDataChangedListener(OnDataChangedListener listener) {
        onDataChangedListener = listener;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (recyclerView instanceof RecyclerViewWithHeaderFooter) {
            headerHost = (RecyclerViewWithHeaderFooter) recyclerView;
        }
    }

    @Override
    public int getItemCount() {
        return getHeaderCount() + list.size();
    }

    @Override
    public int getItemViewType(int position) {
        int headers = getHeaderCount();
        return position < headers ? HEADER_TYPE_BASE + position : getContentItemViewType(position - headers);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int header = viewType - HEADER_TYPE_BASE;
        if (headerHost != null && header >= 0 && header < getHeaderCount()) {
            View view = headerHost.getHeaderViews().get(header);
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            return new RecyclerViewWithHeaderFooter.BaseViewHolder(view);
        }
        return onCreateContentViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        final int headers = getHeaderCount();
        if (position < headers) {
            return;
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int itemPosition = holder.getAdapterPosition() - headers;
                if (onItemClickListener != null && itemPosition >= 0) {
                    onItemClickListener.onItemClick(itemPosition, v);
                }
            }
        });
        onBindContentViewHolder(holder, position - headers);
    }

    public List<T> getDataList() {
        return list;
    }

    public int getDataListSize() {
        return list.size();
    }

    public void clearDataList() {
        list.clear();
        notifyDataSetChanged();
    }

    /** Adds items after the present ones. */
    public void appendDataList(List<T> items) {
        if (items != null) {
            list.addAll(items);
            notifyDataSetChanged();
        }
    }
}
