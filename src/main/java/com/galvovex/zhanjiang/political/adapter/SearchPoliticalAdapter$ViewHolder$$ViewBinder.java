/*
 * Binds three text views of a search result row by id into the holder's title, time and
 * article-type fields, and clears them on unbind. The holder class is named directly as
 * SearchPoliticalAdapter$ViewHolder, not as a nested type.
 */
package com.galvovex.zhanjiang.political.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.zhanjiang.R;

public class SearchPoliticalAdapter$ViewHolder$$ViewBinder<T extends SearchPoliticalAdapter$ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails here if the row has no view with this id. The failure names the
        // field in its message.
        target.newsItemTitle = (TextView) finder.castView((View) finder.findRequiredView(source,R.id.news_item_title,"field 'newsItemTitle'"),R.id.news_item_title,"field 'newsItemTitle'");
        target.time=(TextView) finder.castView((View) finder.findRequiredView(source,R.id.time,"field 'time'"),R.id.time,"field 'time'");
        target.tvArticleType=(TextView) finder.castView((View) finder.findRequiredView(source,R.id.tv_article_type,"field 'tvArticleType'"),R.id.tv_article_type,"field 'tvArticleType'");

    }

    @Override
    public void unbind(T target) {
        // Nulling the fields lets the row's views be released while the holder itself stays in
        // use.
        target.newsItemTitle = null;
        target.time=null;
        target.tvArticleType=null;

    }
}
