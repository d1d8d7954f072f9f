/*
 * Opens ImageViewActivity for an article id against a StubServer and checks what the picture pager
 * shows. Before opening, the test edits the server's stored config and article details to shape
 * the response. The caption view, found by its tag, is what the tests wait on. It ends with the
 * page count once the pictures load, or carries the server's message for an unknown article.
 */
package com.galvovex.zhanjiang.newsdetail;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONArray;
import com.wondertek.cj_yun.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.AppHost;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class ImageViewerTest
{
	private StubServer server;

	@Before
	public void start() throws Exception
	{
		server = new StubServer(StubServer.DEFAULT_DATA, 0).start();
	}

	@After
	public void stop()
	{
		server.stop();
	}

	/** The pictures of article newsId, as a picture article's row opens them (ArticleLauncher.gotoImageDetail). */
	private ImageViewActivity open(int newsId)
	{
		// Only the news_id extra is passed; the pictures themselves come from the server's article
		// details.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageViewActivity.class).putExtra("news_id", newsId);
		return Robolectric.buildActivity(ImageViewActivity.class, intent).setup().get();
	}

	@Test
	public void aGifGoesToThePlainViewDrawnGrayInTheBlackTheme() throws Exception
	{
		// black_theme in the stored config is what the non-null color filter on the gif view
		// checks at the end.
		server.store().getJSONObject("config").put("black_theme", true);
		// A single gif picture makes the caption end in 1/1 and sends the page to the gif
		// ImageView.
		server.store().getJSONObject("articleDetails").getJSONObject("1001").put("pics", JSONArray.parseArray("[\"https://img.newsapp.example/1001/walk.gif\"]"));
		// The home screen is started with the server's base URL before the viewer, so the viewer's
		// requests reach this server.
		AppHost.startToHome(server.baseUrl());
		ImageViewActivity images = open(1001);

		TextView caption = images.getWindow().getDecorView().findViewWithTag("caption");
		AppHost.waitFor(() -> caption.getText().toString().endsWith("1/1"));
		// Only the resumed fragment is the page on screen, so any other fragment the pager keeps
		// is skipped.
		View picture = images.getSupportFragmentManager().getFragments().stream().filter(Fragment::isResumed).findFirst().get().getView();
		ImageView gif = picture.findViewById(R.id.img_detail_imageview_gif);
		assertEquals(View.VISIBLE, gif.getVisibility());
		assertNotNull(gif.getColorFilter());
	}

	@Test
	public void anUnknownArticleShowsTheServersMessage() throws Exception
	{
		AppHost.startToHome(server.baseUrl());
		ImageViewActivity images = open(9999);

		TextView caption = images.getWindow().getDecorView().findViewWithTag("caption");
		// 9999 has no entry in the stored article details, and the server's error text appears
		// unchanged in the caption.
		AppHost.waitFor(() -> "no article 9999".equals(caption.getText().toString()));
	}
}
