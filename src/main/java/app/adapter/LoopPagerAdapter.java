/*
 * Presents a wrapped RecyclerView adapter to a LoopRecyclerViewPager. Every pager position is
 * mapped through toRealPosition before the wrapped adapter is asked for ids, view types or
 * binding. Loop mode is recomputed on every call from the real item count and the pager's minimum,
 * so the item count and the mapping always change together. Binding also stretches each item view
 * along the pager's scroll axis. The wrapped adapter's changes reach observers here only while at
 * least one observer is registered.
 */
package app.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.recyclerviewpager.LoopRecyclerViewPager;

/**
 * Wraps an adapter for a looping pager. In loop mode it adds one mirrored item at each end. It
 * forwards every lifecycle call to the wrapped adapter and the wrapped adapter's changes to its
 * own observers.
 */
public class LoopPagerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
   /**
    * Supplies the minimum count for loop mode and, during binding, the layout manager whose scroll
    * direction picks which dimension to stretch.
    */
   private LoopRecyclerViewPager pager;
   private RecyclerView.Adapter<VH> wrappedAdapter;
   /**
    * Hands the wrapped adapter's changes on as a change of the whole pager: in loop mode every real
    * position is shifted by one and the mirrored end items change with the real ones.
    */
   private final RecyclerView.AdapterDataObserver forward = new RecyclerView.AdapterDataObserver() {
      @Override
      public void onChanged() {
         notifyDataSetChanged();
      }

      @Override
      public void onItemRangeChanged(int start, int count) {
         notifyDataSetChanged();
      }

      @Override
      public void onItemRangeInserted(int start, int count) {
         notifyDataSetChanged();
      }

      @Override
      public void onItemRangeRemoved(int start, int count) {
         notifyDataSetChanged();
      }

      @Override
      public void onItemRangeMoved(int from, int to, int count) {
         notifyDataSetChanged();
      }
   };
   public LoopPagerAdapter(final LoopRecyclerViewPager pager, final RecyclerView.Adapter<VH> adapter) {
      this.wrappedAdapter = adapter;
      this.pager = pager;
      // This goes through the override below, so the wrapped adapter gets its own stable-id
      // setting back and both adapters agree from the start.
      this.setHasStableIds(adapter.hasStableIds());
   }
   
   public int getRealItemCount() {
      return this.wrappedAdapter.getItemCount();
   }
   
   @Override
   public int getItemCount() {
      // The two mirrored end items are added only in loop mode: 5 real items give 7 pager
      // positions, otherwise 5.
      return this.isLoopEnabled() ? (this.getRealItemCount() + 2) : this.getRealItemCount();
   }
   
   @Override
   public long getItemId(final int position) {
      // A mirrored end position reports the id of the real item it mirrors.
      return this.wrappedAdapter.getItemId(this.toRealPosition(position));
   }
   
   @Override
   public int getItemViewType(final int position) {
      return this.wrappedAdapter.getItemViewType(this.toRealPosition(position));
   }
   
   @Override
   public void onAttachedToRecyclerView(final RecyclerView recyclerView) {
      super.onAttachedToRecyclerView(recyclerView);
      this.wrappedAdapter.onAttachedToRecyclerView(recyclerView);
   }
   
   @Override
   public void onBindViewHolder(final VH vh, final int position) {
      // Binds with the real position, so a mirrored end item shows the same data as the item it
      // mirrors.
      this.wrappedAdapter.onBindViewHolder(vh, this.toRealPosition(position));
      final View view = vh.itemView;
      ViewGroup.LayoutParams layoutParams;
      // -1 is MATCH_PARENT: a view without params is made full size both ways; otherwise only the
      // dimension along the scroll axis is forced to fill the pager, so each item takes one whole
      // page.
      if (view.getLayoutParams() == null) {
         layoutParams = new ViewGroup.LayoutParams(-1, -1);
      }
      else {
         layoutParams = view.getLayoutParams();
         if (this.pager.getLayoutManager().canScrollHorizontally()) {
            layoutParams.width = -1;
         }
         else {
            layoutParams.height = -1;
         }
      }
      view.setLayoutParams(layoutParams);
   }
   
   @Override
   public VH onCreateViewHolder(final ViewGroup viewGroup, final int n) {
      // The view type passed here already comes from the wrapped adapter through getItemViewType,
      // so creation passes straight through.
      return this.wrappedAdapter.onCreateViewHolder(viewGroup, n);
   }
   
   @Override
   public void onDetachedFromRecyclerView(final RecyclerView recyclerView) {
      super.onDetachedFromRecyclerView(recyclerView);
      this.wrappedAdapter.onDetachedFromRecyclerView(recyclerView);
   }
   
   @Override
   public boolean onFailedToRecycleView(final VH vh) {
      return this.wrappedAdapter.onFailedToRecycleView(vh);
   }
   
   @Override
   public void onViewAttachedToWindow(final VH vh) {
      super.onViewAttachedToWindow(vh);
      this.wrappedAdapter.onViewAttachedToWindow(vh);
   }
   
   @Override
   public void onViewDetachedFromWindow(final VH vh) {
      super.onViewDetachedFromWindow(vh);
      this.wrappedAdapter.onViewDetachedFromWindow(vh);
   }
   
   @Override
   public void onViewRecycled(final VH vh) {
      super.onViewRecycled(vh);
      this.wrappedAdapter.onViewRecycled(vh);
   }
   
   @Override
   public void registerAdapterDataObserver(final RecyclerView.AdapterDataObserver i) {
      // While this adapter has observers, the wrapped adapter's changes reach them through forward.
      if (!this.hasObservers()) {
         this.wrappedAdapter.registerAdapterDataObserver(this.forward);
      }
      super.registerAdapterDataObserver(i);
   }
   
   @Override
   public void setHasStableIds(final boolean hasStableIds) {
      super.setHasStableIds(hasStableIds);
      this.wrappedAdapter.setHasStableIds(hasStableIds);
   }
   
   @Override
   public void unregisterAdapterDataObserver(final RecyclerView.AdapterDataObserver i) {
      super.unregisterAdapterDataObserver(i);
      // This is checked after removal, so forward is detached only when the last observer leaves,
      // matching the check in registerAdapterDataObserver.
      if (!this.hasObservers()) {
         this.wrappedAdapter.unregisterAdapterDataObserver(this.forward);
      }
   }
   
   public boolean isLoopEnabled() {
      // Uses the current real count, so adding or removing items can switch loop mode on or off;
      // with a minimum of 3, two real items give no mirrors and a count of 2.
      return this.getRealItemCount() >= this.pager.getMinLoopStartCount();
   }
   
   // In loop mode, position 0 mirrors the last real item and the final position mirrors the first.
   public int toRealPosition(final int n) {
      // Example with 4 real items in loop mode (6 positions): 0 maps to 3, 1 to 0, 4 to 3 and 5 to
      // 0; outside loop mode the position is returned unchanged.
      int n2 = n;
      if (this.isLoopEnabled()) {
         if (n != 0) {
            if (n == this.getItemCount() - 1) {
               n2 = 0;
            }
            else {
               n2 = n - 1;
            }
         }
         else {
            n2 = this.getRealItemCount() - 1;
         }
      }
      return n2;
   }
}
