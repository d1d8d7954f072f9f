/*
 * Stand-in for SwipeRecyclerView 1.x (com.yanzhenjie:recyclerview-swipe), which no registry
 * serves: a RecyclerView whose rows slide sideways to show the right menu built by the creator; a
 * tap on a menu button reaches the item click listener with the row's adapter position.
 */
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class SwipeMenuRecyclerView extends RecyclerView
{
	private SwipeMenuCreator menuCreator;
	private SwipeMenuItemClickListener itemClickListener;
	private Adapter<ViewHolder> original;

	public SwipeMenuRecyclerView(Context context)
	{
		super(context);
	}

	public SwipeMenuRecyclerView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void setSwipeMenuCreator(SwipeMenuCreator menuCreator)
	{
		this.menuCreator = menuCreator;
	}

	public void setSwipeMenuItemClickListener(SwipeMenuItemClickListener itemClickListener)
	{
		this.itemClickListener = itemClickListener;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void setAdapter(Adapter adapter)
	{
		original = adapter;
		super.setAdapter(adapter == null ? null : new Wrapper());
	}

	@Override
	public Adapter getAdapter()
	{
		return original;
	}

	private class Holder extends ViewHolder
	{
		final ViewHolder inner;

		Holder(View row, ViewHolder inner)
		{
			super(row);
			this.inner = inner;
		}
	}

	private class Wrapper extends Adapter<Holder>
	{
		private final AdapterDataObserver forward = new AdapterDataObserver()
		{
			@Override
			public void onChanged()
			{
				notifyDataSetChanged();
			}

			@Override
			public void onItemRangeChanged(int start, int count)
			{
				notifyItemRangeChanged(start, count);
			}

			@Override
			public void onItemRangeInserted(int start, int count)
			{
				notifyItemRangeInserted(start, count);
			}

			@Override
			public void onItemRangeRemoved(int start, int count)
			{
				notifyItemRangeRemoved(start, count);
			}
		};

		Wrapper()
		{
			original.registerAdapterDataObserver(forward);
		}

		@Override
		public int getItemViewType(int position)
		{
			return original.getItemViewType(position);
		}

		@Override
		public int getItemCount()
		{
			return original.getItemCount();
		}

		@Override
		public Holder onCreateViewHolder(ViewGroup parent, int viewType)
		{
			ViewHolder inner = original.onCreateViewHolder(parent, viewType);
			LinearLayout line = new LinearLayout(getContext());
			line.setOrientation(LinearLayout.HORIZONTAL);
			inner.itemView.setLayoutParams(new LinearLayout.LayoutParams(Math.max(getWidth(), 1), ViewGroup.LayoutParams.WRAP_CONTENT));
			line.addView(inner.itemView);
			// Each row slides inside a plain HorizontalScrollView, so a drag can leave it resting
			// half open; the library's swipe layout instead settles a released row fully open or
			// fully closed.
			HorizontalScrollView row = new HorizontalScrollView(getContext());
			row.setHorizontalScrollBarEnabled(false);
			row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			row.addView(line);
			final Holder holder = new Holder(row, inner);
			if (menuCreator != null)
			{
				SwipeMenu left = new SwipeMenu(), right = new SwipeMenu();
				menuCreator.onCreateMenu(left, right, viewType);
				// Only the right menu becomes buttons, and any item put in the left menu is
				// dropped; the library also shows a left menu, opened by swiping the row the other
				// way.
				for (int i = 0; i < right.getMenuItems().size(); i++)
				{
					SwipeMenuItem item = right.getMenuItems().get(i);
					TextView button = new TextView(getContext());
					button.setText(item.text);
					button.setTextSize(item.textSize);
					button.setTextColor(item.textColor);
					button.setGravity(Gravity.CENTER);
					button.setBackground(item.background);
					button.setLayoutParams(new LinearLayout.LayoutParams(item.width, item.height));
					final int index = i;
					button.setOnClickListener(v -> {
						if (itemClickListener != null)
							itemClickListener.onItemClick(new SwipeMenuBridge(holder.getAdapterPosition(), index));
					});
					line.addView(button);
				}
			}
			return holder;
		}

		@Override
		public void onBindViewHolder(Holder holder, int position)
		{
			((HorizontalScrollView) holder.itemView).scrollTo(0, 0);
			original.onBindViewHolder(holder.inner, position);
		}
	}
}
