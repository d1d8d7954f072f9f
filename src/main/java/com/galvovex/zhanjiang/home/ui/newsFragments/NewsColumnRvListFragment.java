package com.galvovex.zhanjiang.home.ui.newsFragments;

/** A video column's page (视频): the column's articles, as the news list shows them. */
public class NewsColumnRvListFragment extends NewsListFragment
{
}
