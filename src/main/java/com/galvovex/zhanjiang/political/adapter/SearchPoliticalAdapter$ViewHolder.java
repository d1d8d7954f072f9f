/*
 * Holds a search row's title, time and article-type text views, filled by the matching binder
 * using the annotated ids.
 */
package com.galvovex.zhanjiang.political.adapter;

import android.widget.TextView;

import butterknife.Bind;

import com.galvovex.zhanjiang.R;

class SearchPoliticalAdapter$ViewHolder {
    @Bind(R.id.news_item_title)
    TextView newsItemTitle;
    @Bind(R.id.time)
    TextView time;
    @Bind(R.id.tv_article_type)
    TextView tvArticleType;
}
