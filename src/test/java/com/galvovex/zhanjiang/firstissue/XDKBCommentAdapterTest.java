/*
 * Fills XDKBCommentAdapter with hot and new comments against a stub server. It checks the section
 * headers and row count, the masking of a phone-number user name, and liking a comment. An
 * accepted like raises the count in the Comment, in the row and in the stub's store. A refused
 * like shows a toast and leaves the count as it was.
 */
package com.galvovex.zhanjiang.firstissue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.galvovex.zhanjiang.R;
import com.galvovex.zhanjiang.bean.Comment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import stubserver.AppHost;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class XDKBCommentAdapterTest
{
	private StubServer server;
	private Activity activity;

	@Before
	public void start() throws Exception
	{
		server = new StubServer(StubServer.DEFAULT_DATA, 0).start();
		CTMediaCloudRequest.getInstance().setBaseUrl(server.baseUrl());
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void stop()
	{
		server.stop();
	}

	/**
	 * Builds a comment with a fixed time, content made from its id, and the given like count.
	 */
	private static Comment comment(int id, String user, int great)
	{
		Comment comment = new Comment();
		comment.setCommentId(id);
		comment.setUserName(user);
		comment.setCommentTime("2026-12-10 09:00:00");
		comment.setContent("内容" + id);
		comment.setGreat(great);
		return comment;
	}

	/**
	 * Binds the position into a new parent and reads its section header text.
	 */
	private String header(XDKBCommentAdapter adapter, int position)
	{
		return ((TextView) adapter.getView(position, null, new FrameLayout(activity)).findViewById(R.id.comment_list_header)).getText().toString();
	}

	@Test
	public void aLongThreadShowsHotThenNewCommentsAndALikeIsCountedOnTheServer() throws Exception
	{
		XDKBCommentAdapter adapter = new XDKBCommentAdapter(activity);
		ArrayList<Comment> hot = new ArrayList<>();
		hot.add(comment(8801, "13800138000", 15));
		ArrayList<Comment> fresh = new ArrayList<>();
		fresh.add(comment(8803, "老湛江", 2));
		// setData takes the new comments first and the hot ones second.
		adapter.setData(fresh, hot);
		adapter.setCommentCount(25);
		// A total of 25 comments gives a header for each section: hot header, hot comment, new
		// header, new comment, so 4 positions.
		assertEquals(4, adapter.getCount());
		assertEquals("热门跟帖", header(adapter, 0));
		assertEquals("最新跟帖", header(adapter, 2));
		View row = adapter.getView(3, null, new FrameLayout(activity));
		assertEquals("老湛江", ((TextView) row.findViewById(R.id.text_newcomment_author)).getText().toString());
		TextView counter = row.findViewById(R.id.newcomment_time_text);
		row.findViewById(R.id.newcomment_great_image).performClick();
		// The like is sent to the server, and the test waits until the Comment itself goes from 2
		// to 3.
		AppHost.waitFor(() -> fresh.get(0).getGreat() == 3);
		assertEquals("3", counter.getText().toString());
		// The row's counter and the stub's stored comment both show the new count.
		assertEquals(3, server.store().getJSONArray("commentThreadComments").getJSONObject(2).getIntValue("great"));
	}

	@Test
	public void aLongThreadWithoutHotCommentsShowsOnlyTheNewOnes()
	{
		XDKBCommentAdapter adapter = new XDKBCommentAdapter(activity);
		ArrayList<Comment> fresh = new ArrayList<>();
		fresh.add(comment(8803, "13911112222", 2));
		adapter.setData(fresh, new ArrayList<>());
		adapter.setCommentCount(30);
		// With no hot comments only the new header and the one new comment remain, so 2 positions.
		assertEquals(2, adapter.getCount());
		assertEquals("最新跟帖", header(adapter, 0));
		View row = adapter.getView(1, null, new FrameLayout(activity));
		// An 11-digit user name is shown with its middle four digits masked.
		assertEquals("139****2222", ((TextView) row.findViewById(R.id.text_newcomment_author)).getText().toString());
	}

	@Test
	public void aLikeTheServerRefusesLeavesTheCountAndSaysSo() throws Exception
	{
		XDKBCommentAdapter adapter = new XDKBCommentAdapter(activity);
		ArrayList<Comment> fresh = new ArrayList<>();
		fresh.add(comment(9999, "游客", 4));
		// A null hot list is accepted; position 0 is then the new header and position 1 the
		// comment.
		adapter.setData(fresh, null);
		View row = adapter.getView(1, null, new FrameLayout(activity));
		row.findViewById(R.id.newcomment_great_image).performClick();
		AppHost.waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals("操作失败！请稍后重试", ShadowToast.getTextOfLatestToast());
		// The refused like leaves the Comment's count at 4.
		assertEquals(4, fresh.get(0).getGreat());
	}
}
