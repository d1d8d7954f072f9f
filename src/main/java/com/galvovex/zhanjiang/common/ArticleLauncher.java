/*
 * Starts article detail screens with their extras. openArticle targets the political detail class
 * directly. The goto methods build one shared Bundle through articleExtras and hand it to open,
 * which names the screen by a class-name string. Both paths add FLAG_ACTIVITY_NEW_TASK when the
 * context is not an Activity, because starting an activity from any other context needs a new
 * task.
 */
package com.galvovex.zhanjiang.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.galvovex.zhanjiang.political.ui.LinkPoliticalDetailActivity;

import java.util.Map;

/** Opens an article's detail screen from a list row with the extras that screen reads. */
public class ArticleLauncher
{
	/**
	 * Opens a political question's detail page: its id, title and text, the column it was listed
	 * in, whether comments are closed (1) and whether it is one of the reader's own questions.
	 */
	public static void openArticle(Context context, int fileId, int discussClosed, String title, String content, int columnId, boolean isMyPolitical)
	{
		// news_id, news_title, news_abstract and column_id use the same keys as articleExtras, so
		// the detail screens read them the same way.
		Bundle extras = new Bundle();
		extras.putInt("news_id", fileId);
		extras.putInt("discussClosed", discussClosed);
		extras.putString("news_title", title);
		extras.putString("news_abstract", content);
		extras.putInt("column_id", columnId);
		extras.putBoolean("isMyPolitical", isMyPolitical);
		Intent intent = new Intent(context, LinkPoliticalDetailActivity.class).putExtras(extras);
		if (!(context instanceof android.app.Activity))
		{
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/**
	 * Nested screens are written with $ between the outer and inner class name, the binary name
	 * setClassName expects. A misspelt name only shows up when startActivity throws
	 * ActivityNotFoundException.
	 */
	static final String NEWS_DETAIL = "com.galvovex.zhanjiang.newsdetail.NewsDetailService$NewsDetailActivity";
	static final String IMAGE_DETAIL = "com.galvovex.zhanjiang.newsdetail.ImageViewActivity";
	static final String VIDEO_DETAIL = "com.galvovex.zhanjiang.videoPlayer.ui.VideoDetailsActivity";
	static final String SPECIAL_DETAIL = "com.galvovex.zhanjiang.newsdetail.NewsSpecialActivity";
	static final String LINK_DETAIL = "com.galvovex.zhanjiang.newsdetail.LinkAndAdvDetailService$LinkNewsDetailActivity";
	static final String LIVE_DETAIL = "com.galvovex.zhanjiang.newsdetail.LivingListItemDetailActivity";
	static final String QUESTION_DETAIL = "com.galvovex.zhanjiang.askbarPlus.ui.AskBarPlusDetailActivity";

	/** The extras every article screen reads, from an article's map (fileID or fileId, title, ...). */
	static Bundle articleExtras(Map map, int columnId)
	{
		Bundle extras = new Bundle();
		// Rows spell the id either fileID or fileId. getString returns "" for a missing key, so an
		// empty id or the text "null" falls through to fileId.
		String id = MapUtil.getString((Map<String, ?>) map, "fileID");
		if (id == null || id.isEmpty() || "null".equals(id))
		{
			id = MapUtil.getString((Map<String, ?>) map, "fileId");
		}
		// An id that is still not a number, e.g. "" when neither key exists or "12a", becomes 0
		// instead of throwing.
		try
		{
			extras.putInt("news_id", Integer.parseInt(id));
		}
		catch (NumberFormatException e)
		{
			extras.putInt("news_id", 0);
		}
		extras.putInt("column_id", columnId);
		// Missing keys give "" here, never null, because MapUtil.getString turns a missing value
		// into "".
		extras.putString("news_title", MapUtil.getString((Map<String, ?>) map, "title"));
		extras.putString("news_abstract", MapUtil.getString((Map<String, ?>) map, "abstract"));
		extras.putString("article_version", MapUtil.getString((Map<String, ?>) map, "version"));
		extras.putString("article_type", MapUtil.getString((Map<String, ?>) map, "articleType"));
		return extras;
	}

	static void open(Context context, String screen, Bundle extras)
	{
		// setClassName with a Context takes that context's package name, so each target must be in
		// this app's package.
		Intent intent = new Intent().setClassName(context, screen).putExtras(extras);
		if (!(context instanceof android.app.Activity))
		{
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	public static void gotoNewsDetail(Context context, Map map, int columnId)
	{
		open(context, NEWS_DETAIL, articleExtras(map, columnId));
	}

	/**
	 * The image, special, live and question screens always get column 0, since these calls take no
	 * column.
	 */
	public static void gotoImageDetail(Context context, Map map)
	{
		open(context, IMAGE_DETAIL, articleExtras(map, 0));
	}

	public static void gotoVideoDetail(Context context, Map map, int columnId)
	{
		open(context, VIDEO_DETAIL, articleExtras(map, columnId));
	}

	public static void gotoSpecialDetail(Context context, Map map)
	{
		open(context, SPECIAL_DETAIL, articleExtras(map, 0));
	}

	public static void gotoLinkDetail(Context context, Map map, String articleType)
	{
		// The given articleType replaces the value articleExtras copied from the map's articleType
		// key.
		Bundle extras = articleExtras(map, 0);
		extras.putString("article_type", articleType);
		open(context, LINK_DETAIL, extras);
	}

	public static void gotoLiveDetail(Context context, Map map)
	{
		open(context, LIVE_DETAIL, articleExtras(map, 0));
	}

	public static void gotoQuestionDetail(Context context, Map map)
	{
		open(context, QUESTION_DETAIL, articleExtras(map, 0));
	}
}
