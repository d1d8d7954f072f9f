/*
 * Looks up five views by resource ID inside the given source and stores them in the fields of a
 * SubDetailAdapter.ViewHolderAd. unbind later clears the same fields, so the holder no longer
 * keeps those views alive.
 */
package com.galvovex.zhanjiang.subscribe.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.zhanjiang.R;

public class SubDetailAdapter$ViewHolderAd$$ViewBinder<T extends SubDetailAdapter.ViewHolderAd>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // vNewsItem only gets a View cast because it is taken straight from findRequiredView. The
        // other fields go through castView, which checks the found view against the field's
        // declared type. If the ID is missing from the source layout, findRequiredView fails and
        // its error names the field through the quoted description.
        target.vNewsItem = (View) finder.findRequiredView(source, R.id.news_list_ad_item_v, "field 'vNewsItem'");
        target.tvNewsItemTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_news_item_title, "field 'tvNewsItemTitle'"), R.id.tv_news_item_title, "field 'tvNewsItemTitle'");
        target.imgNewsItemImage = finder.castView((View) finder.findRequiredView(source, R.id.img_news_item_image, "field 'imgNewsItemImage'"), R.id.img_news_item_image, "field 'imgNewsItemImage'");
        target.imgNewsItemImageRou = finder.castView((View) finder.findRequiredView(source, R.id.img_news_item_round_image, "field 'imgNewsItemImageRou'"), R.id.img_news_item_round_image, "field 'imgNewsItemImageRou'");
        target.layoutAdRatio = finder.castView((View) finder.findRequiredView(source, R.id.layoutAdRatio, "field 'layoutAdRatio'"), R.id.layoutAdRatio, "field 'layoutAdRatio'");
    }

    @Override
    public void unbind(T target) {
        target.vNewsItem = null;
        target.tvNewsItemTitle = null;
        target.imgNewsItemImage = null;
        target.imgNewsItemImageRou = null;
        target.layoutAdRatio = null;
    }
}
