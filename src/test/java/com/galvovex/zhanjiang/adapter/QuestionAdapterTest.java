/*
 * Shows QuestionAdapter's rows in a plain ListView and clicks them one at a time. Position 0 is an
 * ask banner ahead of the three questions, and it opens the ask page with the adapter's id and
 * move view. A question row opens either the in-app article or, when it has its own page URL, the
 * web view. Each test starts from the three rows built in show.
 */
package com.galvovex.zhanjiang.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galvovex.zhanjiang.R;
import com.galvovex.zhanjiang.activity.InnerWebView;
import com.galvovex.zhanjiang.activity.NewsContentViewActivity;
import com.galvovex.zhanjiang.activity.SideAskPageActivity;
import com.galvovex.zhanjiang.firstissue.HomeSideShowView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** QuestionAdapter has no caller in this source: its rows are shown in a plain list here. */
@RunWith(RobolectricTestRunner.class)
public class QuestionAdapterTest
{
	private Activity activity;
	private ListView list;
	/**
	 * The adapter is given this list and reads its rows from it.
	 */
	private ArrayList<HashMap<String, String>> rows = new ArrayList<>();

	/**
	 * Builds one question row with an empty abstract and a fixed publish time; an empty imageUrl
	 * or contentUrl means the question has none.
	 */
	private static HashMap<String, String> row(String fileId, String title, String imageUrl, String contentUrl)
	{
		HashMap<String, String> row = new HashMap<>();
		row.put("fileId", fileId);
		row.put("title", title);
		row.put("attAbstract", "");
		row.put("imageUrl", imageUrl);
		row.put("contentUrl", contentUrl);
		row.put("publishtime", "2026-12-01 09:12:00");
		return row;
	}

	@Before
	public void show()
	{
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		list = new ListView(activity);
		// The three rows differ in what they carry: 8101 has a relative picture and no page, 8102
		// has no picture but a page URL with an upper-case scheme, and 8103 has an absolute
		// picture.
		rows.add(row("8101", "市民问：海滨公园何时开放夜间照明", "/pic/8101.jpg", ""));
		rows.add(row("8102", "市民问：老城区停车位怎样申请", "", "HTTP://www.newsapp.example/ask/8102"));
		rows.add(row("8103", "市民问：社区医院周末是否开诊", "http://img.newsapp.example/8103.jpg", ""));
		// The 5 passed here comes back as the ask page's thisAttID extra, and the HomeSideShowView
		// as its myMoveView parcelable.
		list.setAdapter(new QuestionAdapter(activity, null, rows, 5, new HomeSideShowView(), 1, "问吧"));
	}

	/**
	 * Each call passes no convertView, so every bind inflates a fresh row.
	 */
	private View bind(int position)
	{
		return list.getAdapter().getView(position, null, list);
	}

	@Test
	public void theAskBannerLeadsTheQuestionsAndOpensTheAskPage()
	{
		// Three questions and the banner make 4, so adapter position n shows row n minus 1.
		assertEquals(4, list.getAdapter().getCount());
		bind(0).performClick();
		Intent ask = shadowOf(activity).getNextStartedActivity();
		assertEquals(SideAskPageActivity.class.getName(), ask.getComponent().getClassName());
		assertEquals(5, ask.getIntExtra("thisAttID", 0));
		assertTrue(ask.getExtras().getParcelable("myMoveView") instanceof HomeSideShowView);

		View first = bind(1);
		assertEquals("市民问：海滨公园何时开放夜间照明", ((TextView) first.findViewById(R.id.news_item_title)).getText().toString());
		// the question has no abstract: its title stands in
		assertEquals("市民问：海滨公园何时开放夜间照明", ((TextView) first.findViewById(R.id.news_item_abstract)).getText().toString());
		// Position 2 is question 8102, whose empty imageUrl hides the picture.
		assertEquals(View.GONE, bind(2).findViewById(R.id.news_item_image).getVisibility());
	}

	@Test
	public void aQuestionOpensInTheAppWithItsOwnPictureAfterOtherRowsWereShown()
	{
		View first = bind(1);
		// Binding another question with its own picture before the click checks that the first row
		// opens with its own data and not the last bound.
		bind(3);
		first.performClick();
		Intent article = shadowOf(activity).getNextStartedActivity();
		assertEquals(NewsContentViewActivity.class.getName(), article.getComponent().getClassName());
		assertEquals(8101, article.getIntExtra("theNewsID", 0));
		// The row at position 1 opens with currentID 0, not its adapter position.
		assertEquals(0, article.getIntExtra("currentID", -1));
		// The relative picture path is passed on with a size parameter appended.
		assertTrue(article.getStringExtra("imageUrl").contains("/pic/8101.jpg&size=1"));
		// The started article shows the file id 8101 in its view tagged article.
		assertEquals("8101", ((TextView) Robolectric.buildActivity(NewsContentViewActivity.class, article).setup().get()
				.getWindow().getDecorView().findViewWithTag("article")).getText().toString());
	}

	@Test
	public void aQuestionWithItsOwnPageOpensItInTheWebView()
	{
		// Position 2 is question 8102, which has a page URL.
		bind(2).performClick();
		Intent page = shadowOf(activity).getNextStartedActivity();
		assertEquals(InnerWebView.class.getName(), page.getComponent().getClassName());
		// an upper-case scheme is written the way web views read it
		assertEquals("http://www.newsapp.example/ask/8102", page.getStringExtra("URL"));
	}
}
