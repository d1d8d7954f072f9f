package com.galvovex.zhanjiang.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * An article of a list opened in the app (extras theNewsID, currentID of totalCounter, isScore,
 * isSearchResult). The article viewer itself is not in this source; this shows which article
 * it was opened for.
 */
public class NewsContentViewActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		TextView article = new TextView(this);
		article.setTag("article");
		// Shows the article's number, or 0 when theNewsID is missing; the "article" tag lets tests
		// or callers find the view.
		article.setText(String.valueOf(getIntent().getIntExtra("theNewsID", 0)));
		setContentView(article);
	}
}
