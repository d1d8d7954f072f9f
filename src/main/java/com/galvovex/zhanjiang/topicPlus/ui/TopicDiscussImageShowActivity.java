/*
 * Shows one picture at a time from the intent's list in a FrameLayout built in code, with an
 * "n/total" label at the bottom. position holds the index being shown. Each tap calls show with
 * the next index, which wraps back to the first picture after the last.
 */
package com.galvovex.zhanjiang.topicPlus.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * The pictures of a post (extra topic_discuss_images_list), opened at current_image_positon: the
 * picture and its place among them; a tap shows the next one.
 */
public class TopicDiscussImageShowActivity extends Activity
{
	private ArrayList<String> images;
	private int position;
	private ImageView picture;
	private TextView place;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		images = getIntent().getStringArrayListExtra("topic_discuss_images_list");
		// A missing extra becomes an empty list, so show returns at once and the screen stays
		// blank.
		if (images == null)
		{
			images = new ArrayList<>();
		}
		position = getIntent().getIntExtra("current_image_positon", 0);
		FrameLayout layout = new FrameLayout(this);
		picture = new ImageView(this);
		picture.setScaleType(ImageView.ScaleType.FIT_CENTER);
		layout.addView(picture);
		place = new TextView(this);
		place.setTag("place");
		layout.addView(place, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
		setContentView(layout);
		picture.setOnClickListener(v -> show(position + 1));
		show(position);
	}

	private void show(int index)
	{
		if (images.isEmpty())
		{
			return;
		}
		// Negative indexes clamp to 0 and larger ones wrap around. With 3 images, a tap on index 2
		// asks for 3, and 3 % 3 shows index 0 as "1/3"; a start position of 5 shows index 2.
		position = Math.max(0, index) % images.size();
		Glide.with(this).load(images.get(position)).into(picture);
		place.setText((position + 1) + "/" + images.size());
	}
}
