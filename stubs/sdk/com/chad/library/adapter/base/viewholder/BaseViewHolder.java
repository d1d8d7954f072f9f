// Stand-in for BaseRecyclerViewAdapterHelper 3.x's BaseViewHolder (served only by JitPack): a row
// holder with helpers that set its views by id.
package com.chad.library.adapter.base.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(@NonNull View view) {
        super(view);
    }

    public BaseViewHolder setText(int viewId, CharSequence value) {
        ((TextView) itemView.findViewById(viewId)).setText(value);
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        // An id not found gives null here, unlike the library, which throws IllegalStateException;
        // views are also not cached.
        return (T) itemView.findViewById(viewId);
    }

    public BaseViewHolder setGone(int viewId, boolean isGone) {
        itemView.findViewById(viewId).setVisibility(isGone ? View.GONE : View.VISIBLE);
        return this;
    }

    public BaseViewHolder setVisible(int viewId, boolean isVisible) {
        itemView.findViewById(viewId).setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }
}
