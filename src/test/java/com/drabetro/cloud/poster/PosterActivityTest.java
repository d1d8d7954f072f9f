/*
 * Opens PosterActivity with a NewsDetailEntity for content 1001 and a poster address on the
 * StubServer, then clicks cells of its share grid by ShareModuleEntity type. One test shares to
 * Weibo and checks that the share goes as an image and is counted by the server. The other saves
 * and expects the save_fail message.
 */
package com.drabetro.cloud.poster;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import com.drabetro.cloud.entities.NewsDetailEntity;
import com.drabetro.cloud.entities.ShareModuleEntity;
import com.wondertek.cj_yun.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import stubserver.AppHost;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PosterActivityTest
{
	private StubServer server;
	private PosterActivity poster;
	private String posterUrl;

	@Before
	public void start() throws Exception
	{
		server = new StubServer(StubServer.DEFAULT_DATA, 0).start();
		AppHost.startToHome(server.baseUrl());
		// The poster address is built on the server's base URL, and the Weibo test expects this
		// exact string as the shared image URL.
		posterUrl = server.baseUrl() + "/posters/1001.jpg";
		NewsDetailEntity entity = new NewsDetailEntity();
		entity.setContentid("1001");
		entity.setShare_title("全市供暖保障工作会议召开");
		entity.setShare_url("https://m.news-daily.example/1001.html");
		entity.appId = 1;
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PosterActivity.class)
				.putExtra(NewsDetailEntity.class.getSimpleName(), entity).putExtra("url", posterUrl);
		poster = Robolectric.buildActivity(PosterActivity.class, intent).setup().get();
	}

	@After
	public void stop()
	{
		server.stop();
	}

	private void pick(int type)
	{
		GridView grid = poster.findViewById(R.id.poster_share_gridview);
		// Every cell of the type is clicked, not only the first. Idling afterwards runs the work
		// the clicks posted.
		for (int i = 0; i < grid.getAdapter().getCount(); i++)
		{
			if (((ShareModuleEntity) grid.getAdapter().getItem(i)).type == type)
				grid.performItemClick(null, i, i);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A poster shared to Weibo goes as its picture; the share is counted on the server. */
	@Test
	public void aPosterIsSharedAsItsPictureAndCounted() throws Exception
	{
		pick(3);

		Platform platform = ShareSDK.getPlatform(SinaWeibo.NAME);
		Platform.ShareParams shared = platform.getShared().get(platform.getShared().size() - 1);
		assertEquals(Platform.SHARE_IMAGE, shared.getShareType());
		assertEquals(posterUrl, shared.getImageUrl());
		// The count reaches the server asynchronously, so the share:1001 key is polled.
		AppHost.waitFor(() -> server.store().getJSONObject("feedStats").getIntValue("share:1001") == 1);
	}

	/** A poster whose picture can't be had is not saved: the code's message says so. */
	@Test
	public void aPosterThatCannotBeLoadedIsNotSaved() throws Exception
	{
		pick(9);

		// The save reports later, so the latest toast is polled until it reads save_fail.
		AppHost.waitFor(() -> poster.getString(R.string.save_fail).equals(ShadowToast.getTextOfLatestToast()));
	}
}
