package com.drabetro.cloud.views;

import android.content.Context;
import android.view.View;

import com.drabetro.cloud.entities.SlideNewsEntity;
import com.wondertek.cj_yun.R;

/** The politician page's header: its slides, and under them the button that picks the location. */
public class PoliticianSlideNewsView extends BaseSlideNewsView
{
	/** Told when the location button is tapped. */
	public interface OnSlideListener
	{
		void onLocationClick(View view, int position);
	}

	private OnSlideListener locationListener;

	public PoliticianSlideNewsView(Context context)
	{
		super(context);
		// The layout must hold politician_location once the super constructor has run; otherwise
		// this throws.
		findViewById(R.id.politician_location).setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (locationListener != null)
					locationListener.onLocationClick(v, 0);
			}
		});
	}

	@Override
	protected int getLayoutId()
	{
		return R.layout.politician_slide_news_view;
	}

	public void setOnPoliticianLocationClickListener(OnSlideListener listener)
	{
		locationListener = listener;
	}

	/** Shows the slides (the slide area goes without them); the location button always shows. */
	public void bindSlideData(SlideNewsEntity entity)
	{
		bindData(entity);
		// The pager and its title hide together when there are no slides.
		findViewById(R.id.slide_pager).setVisibility(hasSlides() ? VISIBLE : GONE);
		findViewById(R.id.slide_title).setVisibility(hasSlides() ? VISIBLE : GONE);
		// The header shows even without slides, so the location button stays reachable.
		setVisibility(VISIBLE);
	}
}
