/*
 * Builds a paging header from a list of slides, rebuilding its pages on each bind and advancing
 * them on a timer. bindData copies the slides into the list that the adapter, the title and the
 * timer all read. resume and pause switch the timer, and schedule keeps at most one turn pending.
 * Subclasses supply only the layout.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.SlideNewsEntity;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.List;

import events.ListActionListener;

/**
 * The slide header of a news list: one page per slide item with its picture and title, turning on
 * its own every few seconds while resumed. Hidden while it has no slides. A tapped slide reports its
 * position to the single-touch listener.
 */
public abstract class BaseSlideNewsView extends LinearLayout
{
	private static final long TURN_INTERVAL = 4000L;

	private SlideNewsEntity slideEntity;
	private final List<NewItem> slides = new ArrayList<NewItem>();
	private ViewPager pager;
	private TextView titleView;
	private ListActionListener listener;
	/**
	 * Starts true, so a freshly bound header does not turn until resume is called.
	 */
	private boolean paused = true;

	private final Runnable turn = new Runnable()
	{
		@Override
		public void run()
		{
			// Wraps after the last page: with three slides, page 2 goes to (2+1)%3 = 0.
			if (slides.size() > 1)
				pager.setCurrentItem((pager.getCurrentItem() + 1) % slides.size(), true);
			// Reposts itself, so the turning goes on until pause or a rebind stops it.
			schedule();
		}
	};

	public BaseSlideNewsView(Context context)
	{
		super(context);
		setOrientation(VERTICAL);
		// The layout comes from the subclass and must contain slide_pager and slide_title, or the
		// lookups below return null.
		LayoutInflater.from(context).inflate(getLayoutId(), this, true);
		pager = (ViewPager) findViewById(R.id.slide_pager);
		titleView = (TextView) findViewById(R.id.slide_title);
		pager.setAdapter(new SlideAdapter());
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener()
		{
			@Override
			public void onPageSelected(int position)
			{
				showTitle(position);
			}
		});
		setVisibility(GONE);
	}

	/** The layout of this style of slide header; it holds slide_pager and slide_title. */
	protected abstract int getLayoutId();

	/** Shows the slides of entity (none when it is null or empty). */
	public void bindData(SlideNewsEntity entity)
	{
		slideEntity = entity;
		slides.clear();
		if (entity != null && entity.getLists() != null)
			slides.addAll(entity.getLists());
		// Every page is rebuilt, because getItemPosition returns POSITION_NONE for each old page.
		pager.getAdapter().notifyDataSetChanged();
		setVisibility(slides.isEmpty() ? GONE : VISIBLE);
		if (!slides.isEmpty())
		{
			pager.setCurrentItem(0, false);
			// The title is set directly as well: if the pager already sits on page 0,
			// setCurrentItem selects no new page and onPageSelected is not called.
			showTitle(0);
		}
		// Restarts the wait so no old turn stays pending; with fewer than two slides nothing is
		// posted.
		schedule();
	}

	public SlideNewsEntity getSlideEntity()
	{
		return slideEntity;
	}

	public boolean hasSlides()
	{
		return !slides.isEmpty();
	}

	public void setSingleTouchListener(ListActionListener listener)
	{
		this.listener = listener;
	}

	/** Stops turning the slides. */
	public void pause()
	{
		paused = true;
		removeCallbacks(turn);
	}

	/** Turns the slides again. */
	public void resume()
	{
		paused = false;
		schedule();
	}

	private void schedule()
	{
		// Clearing first keeps a single pending turn even when resume or bindData is called
		// repeatedly.
		removeCallbacks(turn);
		if (!paused && slides.size() > 1)
			postDelayed(turn, TURN_INTERVAL);
	}

	private void showTitle(int position)
	{
		if (position >= 0 && position < slides.size())
			titleView.setText(slides.get(position).getTitle());
	}

	private class SlideAdapter extends PagerAdapter
	{
		@Override
		public int getCount()
		{
			return slides.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object)
		{
			return view == object;
		}

		@Override
		public int getItemPosition(Object object)
		{
			return POSITION_NONE;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position)
		{
			ImageView image = new ImageView(getContext());
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// The default background shows until Glide has loaded the thumbnail, and stays when
			// there is none.
			image.setImageResource(R.drawable.default_bg);
			String thumb = slides.get(position).getThumb();
			if (thumb != null && thumb.length() > 0)
				Glide.with(getContext()).load(thumb).placeholder(getContext().getResources().getDrawable(R.drawable.default_bg)).into(image);
			image.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// The position is the slide's index in the bound list, captured when the page
					// was made.
					if (listener != null)
						listener.onListItemClick(position);
				}
			});
			container.addView(image);
			return image;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object)
		{
			container.removeView((View) object);
		}
	}
}
