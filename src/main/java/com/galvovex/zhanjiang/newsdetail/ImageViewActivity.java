package com.galvovex.zhanjiang.newsdetail;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.galvovex.zhanjiang.newsdetail.model.NewsRefreshEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/** The pictures of an article, opened at the one tapped (the NewsRefreshEvent posted before it starts). */
public class ImageViewActivity extends Activity
{
	private TextView caption;
	private NewsRefreshEvent event;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		caption = new TextView(this);
		caption.setTag("caption");
		setContentView(caption);
		EventBus.getDefault().register(this);
	}

	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void onPicture(NewsRefreshEvent event)
	{
		this.event = event;
		caption.setText(event.title + " " + (event.index + 1));
	}

	/** Hides the bar over the pictures, after a tap on one. */
	public void setButtonBarInvisible()
	{
	}

	@Override
	protected void onDestroy()
	{
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
}
