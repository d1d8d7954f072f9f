package com.galvovex.zhanjiang.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/** Opens an article's detail screen from a list row with the extras that screen reads. */
public class ArticleLauncher
{
	static final String POLITICAL_DETAIL = "com.galvovex.zhanjiang.political.ui.LinkPoliticalDetailActivity";

	/**
	 * Opens a political question's detail page: its id, title and text, the column it was listed
	 * in, whether comments are closed (1) and whether it is one of the reader's own questions.
	 */
	public static void openArticle(Context context, int fileId, int discussClosed, String title, String content, int columnId, boolean isMyPolitical)
	{
		Bundle extras = new Bundle();
		extras.putInt("news_id", fileId);
		extras.putInt("discussClosed", discussClosed);
		extras.putString("news_title", title);
		extras.putString("news_abstract", content);
		extras.putInt("column_id", columnId);
		extras.putBoolean("isMyPolitical", isMyPolitical);
		Intent intent = new Intent().setClassName(context, POLITICAL_DETAIL).putExtras(extras);
		if (!(context instanceof android.app.Activity))
		{
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
