/*
 * Builds a VideoView in code with a MediaController for pausing and seeking, shows it, and starts
 * playing the url extra at once.
 */
package com.galvovex.zhanjiang.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

/** Plays a video of an article full screen (extra "url"). */
public class VideoAliPlayerViewActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		VideoView video = new VideoView(this);
		video.setMediaController(new MediaController(this));
		setContentView(video);
		// Uri.parse needs a non-null url extra.
		video.setVideoURI(Uri.parse(getIntent().getStringExtra("url")));
		video.start();
	}
}
