/*
 * Builds a ViewPager with a bottom caption in code, then fetches the article by news id and gives
 * each of its images a page. The id, title and start page can come from the intent or from a
 * sticky NewsRefreshEvent. The event overrides the intent because registration delivers it before
 * the request is built. The caption follows the selected page, and setButtonBarInvisible toggles
 * it for callers.
 */
package com.galvovex.zhanjiang.newsdetail;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.galvovex.zhanjiang.R;
import com.galvovex.zhanjiang.digital.callback.DownloadCallback;
import com.galvovex.zhanjiang.network.http.client.HttpManager;
import com.galvovex.zhanjiang.newsdetail.bean.ImageViewDetailResponse;
import com.galvovex.zhanjiang.newsdetail.fragments.ImageViewerFragment;
import com.galvovex.zhanjiang.newsdetail.model.NewsRefreshEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of an article (extra news_id, or the NewsRefreshEvent posted before it starts),
 * loaded from the server and paged one ImageViewerFragment each, opened at the one tapped; the bar
 * under them names the article and the picture.
 */
public class ImageViewActivity extends FragmentActivity
{
	private TextView caption;
	private ViewPager pager;
	private int newsId;
	private String title;
	/**
	 * First page to open; only the event sets it, so launches from an intent alone start at 0.
	 */
	private int index;
	/**
	 * Starts empty so the caption and the adapter's count work before the response arrives; it
	 * stays empty when the response has no image list.
	 */
	private List<ImageViewDetailResponse.ImagesEntity> images = new ArrayList<ImageViewDetailResponse.ImagesEntity>();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		FrameLayout root = new FrameLayout(this);
		pager = new ViewPager(this);
		pager.setId(R.id.image_view_pager);
		root.addView(pager);
		caption = new TextView(this);
		caption.setTag("caption");
		caption.setTextColor(Color.WHITE);
		root.addView(caption, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		setContentView(root);
		newsId = getIntent().getIntExtra("news_id", 0);
		title = getIntent().getStringExtra("news_title");
		// Registering delivers a pending sticky event at once on this main thread, so it has to
		// stay ahead of the request, which reads newsId.
		EventBus.getDefault().register(this);
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener()
		{
			@Override
			public void onPageSelected(int position)
			{
				showCaption(position);
			}
		});
		HttpManager.getInstance().get(NewsDetailService.getArticleUrl(newsId), new DownloadCallback<String>()
		{
			@Override
			public void onStart()
			{
			}

			@Override
			public void onSuccess(String json)
			{
				ImageViewDetailResponse response = JSON.parseObject(json, ImageViewDetailResponse.class);
				if (response.images != null)
					images = response.images;
				// A title from the intent or the event is kept; the response only fills a missing
				// one.
				if (title == null)
					title = response.title;
				pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT)
				{
					@Override
					public Fragment getItem(int position)
					{
						Bundle args = new Bundle();
						args.putSerializable("imgEntity", images.get(position));
						ImageViewerFragment page = new ImageViewerFragment();
						page.setArguments(args);
						return page;
					}

					@Override
					public int getCount()
					{
						return images.size();
					}
				});
				// Clamps the start page into range: 5 images and index 7 give page 4, and no
				// images give page 0.
				pager.setCurrentItem(Math.min(index, Math.max(images.size() - 1, 0)), false);
				// Called directly because onPageSelected does not fire when the pager stays on
				// page 0.
				showCaption(pager.getCurrentItem());
			}

			@Override
			public void onFail(String message)
			{
				// On failure the error text takes the caption's place and no adapter is set.
				caption.setText(message);
			}
		});
	}

	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void onPicture(NewsRefreshEvent event)
	{
		newsId = event.newsId;
		title = event.title;
		index = event.index;
		// Removing it stops the same event from being delivered to the next viewer that registers.
		EventBus.getDefault().removeStickyEvent(event);
	}

	private void showCaption(int position)
	{
		// With 3 images on the first page, the caption is the title, a space and 1/3; with no
		// images it is the title alone.
		caption.setText(images.isEmpty() ? title : title + " " + (position + 1) + "/" + images.size());
	}

	/** Hides the bar over the pictures after a tap on one; the next tap shows it again. */
	public void setButtonBarInvisible()
	{
		caption.setVisibility(caption.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
	}

	@Override
	protected void onDestroy()
	{
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
}
