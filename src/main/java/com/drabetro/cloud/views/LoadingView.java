package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.wondertek.cj_yun.R;

/**
 * The cover a list or page shows over its content while it loads: a spinner while loading, a
 * failure that retries when tapped, or an empty notice; hidden once the content is there. Its
 * loading flag also keeps a screen from starting a second load while one is in flight.
 */
public class LoadingView extends FrameLayout
{
	/** Told when the failure notice is tapped. */
	public interface OnFailedClickListener
	{
		void onFailedClick();
	}

	private final View loadingLayout;
	private final View failedLayout;
	private final View emptyLayout;
	private final TextView failedText;
	private final ImageView emptyImage;
	private final TextView emptyText;
	private OnFailedClickListener failedClickListener;
	private boolean loading;

	public LoadingView(Context context)
	{
		this(context, null);
	}

	public LoadingView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		// Attached to this view, so the lookups below find the three state layouts inside it.
		LayoutInflater.from(context).inflate(R.layout.core_loading_view, this, true);
		loadingLayout = findViewById(R.id.core_loading_layout);
		failedLayout = findViewById(R.id.core_failed_layout);
		emptyLayout = findViewById(R.id.core_empty_layout);
		failedText = findViewById(R.id.core_failed_text);
		emptyImage = findViewById(R.id.core_empty_image);
		emptyText = findViewById(R.id.core_empty_text);
		// The listener is read at tap time, so it may be set or replaced later. With none set, a
		// tap does nothing.
		failedLayout.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (failedClickListener != null)
				{
					failedClickListener.onFailedClick();
				}
			}
		});
	}

	public void setFailedClickListener(OnFailedClickListener listener)
	{
		failedClickListener = listener;
	}

	/** Shows the spinner over the content and marks a load in flight. */
	public void startLoading()
	{
		// Set before showing, so isLoading is true while the spinner shows. stopLoading,
		// showFailed and showEmpty all clear it.
		loading = true;
		show(loadingLayout);
	}

	/** The content is there: hides the cover and clears the loading flag. */
	public void stopLoading()
	{
		// Hides the whole cover. The next show call makes it visible again.
		loading = false;
		setVisibility(GONE);
	}

	/** The load failed: shows the failure notice; tapping it tells the listener. */
	public void showFailed()
	{
		loading = false;
		show(failedLayout);
	}

	/** The load found nothing: shows the empty notice. */
	public void showEmpty()
	{
		loading = false;
		show(emptyLayout);
	}

	/** The empty notice with its own picture and text. */
	public void showEmpty(int imageRes, int textRes)
	{
		// The picture and text stay set, and later showEmpty calls show them too.
		emptyImage.setImageResource(imageRes);
		emptyText.setText(textRes);
		showEmpty();
	}

	public boolean isLoading()
	{
		return loading;
	}

	/** Marks a load in flight (or over) without changing what is shown. */
	public void setIsLoading(boolean loading)
	{
		// Only the flag changes; the cover's visibility stays as it was.
		this.loading = loading;
	}

	/** Shows the failure notice with the given text. */
	public void setFailLayout(int textRes)
	{
		// The text stays for later showFailed calls.
		failedText.setText(textRes);
		showFailed();
	}

	/** Shows the empty notice with the given text. */
	public void setNoDataLayout(int textRes)
	{
		emptyText.setText(textRes);
		showEmpty();
	}

	public void setLoadingBackground(int color)
	{
		setBackgroundColor(color);
	}

	/**
	 * Exactly one state layout is visible afterwards. The cover itself is made visible again,
	 * because stopLoading leaves it GONE.
	 */
	private void show(View state)
	{
		loadingLayout.setVisibility(state == loadingLayout ? VISIBLE : GONE);
		failedLayout.setVisibility(state == failedLayout ? VISIBLE : GONE);
		emptyLayout.setVisibility(state == emptyLayout ? VISIBLE : GONE);
		setVisibility(VISIBLE);
	}
}
