/*
 * Builds and binds search history rows from a list of plain strings. Each row shows one entry, a
 * divider that is hidden on the last row, and a delete button. The button reports the row's
 * current adapter position to an OnDeleteListener and, after the listener returns, tells the
 * adapter that the item was removed.
 */
package poa.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cmstopcloud.librarys.utils.BgTool;
import com.cmstopcloud.librarys.views.refresh.BaseRecyclerViewAdapter;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.wondertek.cj_yun.R;

import java.util.List;

/**
 * 搜索历史
 */
public class SearchHistoryItems {
    public static void bindSearchHistory(RecyclerViewWithHeaderFooter.BaseViewHolder holder, List<String> mList, int pos, BaseRecyclerViewAdapter adapter, OnDeleteListener listener) {
        ((SearchHistoryHolder) holder).bind(mList, pos, adapter, listener);
    }

    public static RecyclerViewWithHeaderFooter.BaseViewHolder createSearchHistoryViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the root's XML layout params are not applied to the row.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.poa_search_history_item_view, null);
        return new SearchHistoryHolder(parent.getContext(), view);
    }

    public static class SearchHistoryHolder extends RecyclerViewWithHeaderFooter.BaseViewHolder {
        private TextView historyText, deleteButton, iconView;
        private View lineView;

        public SearchHistoryHolder(Context context, @NonNull View view) {
            super(view);
            historyText = view.findViewById(R.id.search_history_text);
            deleteButton = view.findViewById(R.id.delete_item);
            iconView = view.findViewById(androidx.core.R.id.icon);
            lineView = view.findViewById(R.id.line);
            BgTool.setTextColorAndIcon(context, deleteButton, R.string.text_icon_close, com.zt.player.R.color.color_999999, true);
            BgTool.setTextColorAndIcon(context, iconView, R.string.text_icon_poa_search);
        }

        public void bind(List<String> mList, int pos, final BaseRecyclerViewAdapter adapter, final OnDeleteListener listener) {
            // Reset to visible first, because a recycled holder may have been the last row, with
            // its divider hidden.
            lineView.setVisibility(View.VISIBLE);
            if (pos == mList.size() - 1) {
                lineView.setVisibility(View.GONE);
            }
            historyText.setText(mList.get(pos));
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps do nothing when the adapter is missing or its list is empty, so no
                    // removal is reported for an empty list.
                    if (adapter == null || adapter.getList() == null || adapter.getList().size() <= 0) {
                        return;
                    }
                    if (listener != null) {
                        // The position is read when the button is tapped, not from the bound pos,
                        // so it stays correct after earlier rows are removed. RecyclerView returns
                        // -1 if the row is already being removed.
                        listener.onItemDelete(v, getAdapterPosition());
                    }
                    adapter.notifyItemRemoved(getAdapterPosition());
                }
            });
        }
    }

    public interface OnDeleteListener {
        void onItemDelete(View view, int position);
    }
}
