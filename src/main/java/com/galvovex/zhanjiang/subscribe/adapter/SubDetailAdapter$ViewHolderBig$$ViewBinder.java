/*
 * Wires the views of a SubDetailAdapter.ViewHolderBig. bind finds 33 views by resource ID inside
 * the source and assigns each one to a holder field. The fields cover the title and content
 * layouts, text and icon views, two image layouts with three image slots, and a group of player
 * views. unbind sets the same 33 fields back to null. The holder's fields are usable only between
 * a call to bind and a call to unbind, because before bind and after unbind they are null.
 */
package com.galvovex.zhanjiang.subscribe.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.zhanjiang.R;

public class SubDetailAdapter$ViewHolderBig$$ViewBinder<T extends SubDetailAdapter.ViewHolderBig>
        implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup here is required rather than optional. A source layout missing any of these IDs
     * therefore makes bind fail at this point instead of leaving a field null for the adapter to
     * trip over later.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView searches the source for the ID. castView then casts the result to the
        // field's declared type. The same ID and description string are passed to both calls, so a
        // missing view and a view of the wrong type both produce an error naming the same field.
        target.layNewsBigTitle = finder.castView((View) finder.findRequiredView(source, R.id.item_sub_home_big_title_lay, "field 'layNewsBigTitle'"), R.id.item_sub_home_big_title_lay, "field 'layNewsBigTitle'");
        target.layNewsItemBigLay = finder.castView((View) finder.findRequiredView(source, R.id.item_sub_home_big_context_lay, "field 'layNewsItemBigLay'"), R.id.item_sub_home_big_context_lay, "field 'layNewsItemBigLay'");
        target.rflNewsItemBigImage = finder.castView((View) finder.findRequiredView(source, R.id.rfl_news_item_big_image, "field 'rflNewsItemBigImage'"), R.id.rfl_news_item_big_image, "field 'rflNewsItemBigImage'");
        target.imgNewsItemBigImageRou = finder.castView((View) finder.findRequiredView(source, R.id.img_news_item_big_riv_image, "field 'imgNewsItemBigImageRou'"), R.id.img_news_item_big_riv_image, "field 'imgNewsItemBigImageRou'");
        // IDs such as tv_news_item_title and tv_comment_count are also looked up by the other
        // holders' binders. Each search is scoped to its own source, so the same ID resolves to a
        // different view in each holder.
        target.tvNewsItemTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_news_item_title, "field 'tvNewsItemTitle'"), R.id.tv_news_item_title, "field 'tvNewsItemTitle'");
        target.tvNewsItemAbstract = finder.castView((View) finder.findRequiredView(source, R.id.tv_news_item_abstract, "field 'tvNewsItemAbstract'"), R.id.tv_news_item_abstract, "field 'tvNewsItemAbstract'");
        target.imgNewsItemTag = finder.castView((View) finder.findRequiredView(source, R.id.img_news_item_tag, "field 'imgNewsItemTag'"), R.id.img_news_item_tag, "field 'imgNewsItemTag'");
        target.tvNewsItemTag = finder.castView((View) finder.findRequiredView(source, R.id.tv_news_item_tag, "field 'tvNewsItemTag'"), R.id.tv_news_item_tag, "field 'tvNewsItemTag'");
        target.imgCommentCountIco = finder.castView((View) finder.findRequiredView(source, R.id.img_comment_count_ico, "field 'imgCommentCountIco'"), R.id.img_comment_count_ico, "field 'imgCommentCountIco'");
        target.tvCommentCount = finder.castView((View) finder.findRequiredView(source, R.id.tv_comment_count, "field 'tvCommentCount'"), R.id.tv_comment_count, "field 'tvCommentCount'");
        target.imgReadCountIco = finder.castView((View) finder.findRequiredView(source, R.id.img_read_count_ico, "field 'imgReadCountIco'"), R.id.img_read_count_ico, "field 'imgReadCountIco'");
        target.tvReadCount = finder.castView((View) finder.findRequiredView(source, R.id.tv_read_count, "field 'tvReadCount'"), R.id.tv_read_count, "field 'tvReadCount'");
        target.imgNewsItemTimeIcon = finder.castView((View) finder.findRequiredView(source, R.id.img_news_item_time_icon, "field 'imgNewsItemTimeIcon'"), R.id.img_news_item_time_icon, "field 'imgNewsItemTimeIcon'");
        target.tvNewsItemPublishTime = finder.castView((View) finder.findRequiredView(source, R.id.tv_news_item_publish_time, "field 'tvNewsItemPublishTime'"), R.id.tv_news_item_publish_time, "field 'tvNewsItemPublishTime'");
        target.tvNewsItemType = finder.castView((View) finder.findRequiredView(source, R.id.tv_news_item_type, "field 'tvNewsItemType'"), R.id.tv_news_item_type, "field 'tvNewsItemType'");
        target.tvNewsItemLivingTime = finder.castView((View) finder.findRequiredView(source, R.id.tv_news_item_living_time, "field 'tvNewsItemLivingTime'"), R.id.tv_news_item_living_time, "field 'tvNewsItemLivingTime'");
        target.tvNewsLivingReminder = finder.castView((View) finder.findRequiredView(source, R.id.tv_news_living_reminder, "field 'tvNewsLivingReminder'"), R.id.tv_news_living_reminder, "field 'tvNewsLivingReminder'");
        target.tvNewsItemCopyright = finder.castView((View) finder.findRequiredView(source, R.id.tv_news_item_copyright, "field 'tvNewsItemCopyright'"), R.id.tv_news_item_copyright, "field 'tvNewsItemCopyright'");
        // The old-style and new-style image layouts, plus the three new_style_images slots, are
        // all bound unconditionally. The layout behind this holder must contain every one of them,
        // even though the adapter might show only one style at a time.
        target.old_style_images_layout = finder.castView((View) finder.findRequiredView(source, R.id.old_style_images_layout, "field 'old_style_images_layout'"), R.id.old_style_images_layout, "field 'old_style_images_layout'");
        target.new_style_images_layout = finder.castView((View) finder.findRequiredView(source, R.id.new_style_images_layout, "field 'new_style_images_layout'"), R.id.new_style_images_layout, "field 'new_style_images_layout'");
        target.new_style_images_1 = finder.castView((View) finder.findRequiredView(source, R.id.new_style_images_1, "field 'new_style_images_1'"), R.id.new_style_images_1, "field 'new_style_images_1'");
        target.new_style_images_2 = finder.castView((View) finder.findRequiredView(source, R.id.new_style_images_2, "field 'new_style_images_2'"), R.id.new_style_images_2, "field 'new_style_images_2'");
        target.new_style_images_3 = finder.castView((View) finder.findRequiredView(source, R.id.new_style_images_3, "field 'new_style_images_3'"), R.id.new_style_images_3, "field 'new_style_images_3'");
        // hide_title_View skips castView and only receives a plain View cast, the same pattern
        // vNewsItem follows in the ad holder's binder.
        target.hide_title_View = (View) finder.findRequiredView(source, R.id.hide_title_View, "field 'hide_title_View'");
        target.news_style_angle = finder.castView((View) finder.findRequiredView(source, R.id.news_style_angle, "field 'news_style_angle'"), R.id.news_style_angle, "field 'news_style_angle'");
        // The player-related views from center_play_icon through right_bottom_time are required
        // like the rest. Removing any of them from the layout breaks bind for every item using
        // this holder, not only for items that show a player.
        target.center_play_icon = finder.castView((View) finder.findRequiredView(source, R.id.center_play_icon, "field 'center_play_icon'"), R.id.center_play_icon, "field 'center_play_icon'");
        target.small_player_layout = finder.castView((View) finder.findRequiredView(source, R.id.small_player_layout, "field 'small_player_layout'"), R.id.small_player_layout, "field 'small_player_layout'");
        target.player_layout = finder.castView((View) finder.findRequiredView(source, R.id.player_layout, "field 'player_layout'"), R.id.player_layout, "field 'player_layout'");
        target.video_top_layout = finder.castView((View) finder.findRequiredView(source, R.id.video_top_layout, "field 'video_top_layout'"), R.id.video_top_layout, "field 'video_top_layout'");
        target.controller_stop_play2 = finder.castView((View) finder.findRequiredView(source, R.id.controller_stop_play2, "field 'controller_stop_play2'"), R.id.controller_stop_play2, "field 'controller_stop_play2'");
        target.videoplayer_title = finder.castView((View) finder.findRequiredView(source, R.id.videoplayer_title, "field 'videoplayer_title'"), R.id.videoplayer_title, "field 'videoplayer_title'");
        target.bottom_progress_bar2 = finder.castView((View) finder.findRequiredView(source, R.id.bottom_progress_bar2, "field 'bottom_progress_bar2'"), R.id.bottom_progress_bar2, "field 'bottom_progress_bar2'");
        target.right_bottom_time = finder.castView((View) finder.findRequiredView(source, R.id.right_bottom_time, "field 'right_bottom_time'"), R.id.right_bottom_time, "field 'right_bottom_time'");
    }

    /**
     * unbind mirrors bind field for field, 33 in each. A field added to bind without a matching
     * null here would keep its view referenced after unbind. Any holder code that runs after
     * unbind sees null fields.
     */
    @Override
    public void unbind(T target) {
        target.layNewsBigTitle = null;
        target.layNewsItemBigLay = null;
        target.rflNewsItemBigImage = null;
        target.imgNewsItemBigImageRou = null;
        target.tvNewsItemTitle = null;
        target.tvNewsItemAbstract = null;
        target.imgNewsItemTag = null;
        target.tvNewsItemTag = null;
        target.imgCommentCountIco = null;
        target.tvCommentCount = null;
        target.imgReadCountIco = null;
        target.tvReadCount = null;
        target.imgNewsItemTimeIcon = null;
        target.tvNewsItemPublishTime = null;
        target.tvNewsItemType = null;
        target.tvNewsItemLivingTime = null;
        target.tvNewsLivingReminder = null;
        target.tvNewsItemCopyright = null;
        target.old_style_images_layout = null;
        target.new_style_images_layout = null;
        target.new_style_images_1 = null;
        target.new_style_images_2 = null;
        target.new_style_images_3 = null;
        target.hide_title_View = null;
        target.news_style_angle = null;
        target.center_play_icon = null;
        target.small_player_layout = null;
        target.player_layout = null;
        target.video_top_layout = null;
        target.controller_stop_play2 = null;
        target.videoplayer_title = null;
        target.bottom_progress_bar2 = null;
        target.right_bottom_time = null;
    }
}
