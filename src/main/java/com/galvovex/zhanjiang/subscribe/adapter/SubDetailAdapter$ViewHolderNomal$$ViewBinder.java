/*
 * Connects the item views of a SubDetailAdapter.ViewHolderNomal holder to that holder's fields,
 * following ButterKnife's ViewBinder contract. bind looks up 47 ids inside source through the
 * given Finder, casts each found view to its field's declared type and stores it on the holder.
 * unbind sets the same 47 fields back to null. The binder keeps no state of its own, because
 * everything lives on the target holder, so bind has to run before the adapter reads any of these
 * fields, and after unbind every one of them reads null until bind runs again.
 */
package com.galvovex.zhanjiang.subscribe.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.zhanjiang.R;

/**
 * The bound T is the holder class or a subclass of it, so every field written here must be
 * declared on the holder and reachable from this package. The binder has no fields, so one
 * instance can bind any number of holders, one after another or side by side.
 */
public class SubDetailAdapter$ViewHolderNomal$$ViewBinder<T extends SubDetailAdapter.ViewHolderNomal> implements ButterKnife.ViewBinder<T> {
  /**
   * source is whatever the Finder searches, for example an item's root View. Each pair of calls
   * below first fetches a view by id and then casts it, and the quoted text only names the target
   * field in error messages. Fields are written in a fixed order, so if a lookup throws part way
   * through, the fields before it are already set and the rest keep whatever they held before.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup and only carries the last found view from its find call
    // to the matching assignment.
    View view;
    // This is a required lookup: if the layout under source has no sub_top_old_layout, ButterKnife
    // throws IllegalStateException naming this field rather than leaving the field null.
    view = finder.findRequiredView(source, R.id.sub_top_old_layout, "field 'sub_top_old_layout'");
    // castView turns the plain View into the field's declared type, inferred from this assignment.
    // If the widget under the id is of another class, it throws IllegalStateException instead of
    // letting a raw ClassCastException escape.
    target.sub_top_old_layout = finder.castView(view, R.id.sub_top_old_layout, "field 'sub_top_old_layout'");
    view = finder.findRequiredView(source, R.id.item_sub_home_nomal_title_lay, "field 'layNewsNomalTitle'");
    target.layNewsNomalTitle = finder.castView(view, R.id.item_sub_home_nomal_title_lay, "field 'layNewsNomalTitle'");
    view = finder.findRequiredView(source, R.id.three_imgs_title, "field 'three_imgs_title'");
    target.three_imgs_title = finder.castView(view, R.id.three_imgs_title, "field 'three_imgs_title'");
    view = finder.findRequiredView(source, R.id.ll_videoplayer, "field 'll_videoplayer'");
    target.ll_videoplayer = finder.castView(view, R.id.ll_videoplayer, "field 'll_videoplayer'");
    view = finder.findRequiredView(source, R.id.news_list_nomal_par_lay, "field 'layNewsNomalContext'");
    target.layNewsNomalContext = finder.castView(view, R.id.news_list_nomal_par_lay, "field 'layNewsNomalContext'");
    view = finder.findRequiredView(source, R.id.fl_news_list_nomal_left_image, "field 'flNewsListNomalLeftImage'");
    target.flNewsListNomalLeftImage = finder.castView(view, R.id.fl_news_list_nomal_left_image, "field 'flNewsListNomalLeftImage'");
    view = finder.findRequiredView(source, R.id.fl_news_list_nomal_right_image, "field 'flNewsListNomalRightImage'");
    target.flNewsListNomalRightImage = finder.castView(view, R.id.fl_news_list_nomal_right_image, "field 'flNewsListNomalRightImage'");
    view = finder.findRequiredView(source, R.id.sa_img_news_image_rou, "field 'saImgNewsImageRou'");
    target.saImgNewsImageRou = finder.castView(view, R.id.sa_img_news_image_rou, "field 'saImgNewsImageRou'");
    view = finder.findRequiredView(source, R.id.sa_img_news_image_right_rou, "field 'saImgNewsImageRightRou'");
    target.saImgNewsImageRightRou = finder.castView(view, R.id.sa_img_news_image_right_rou, "field 'saImgNewsImageRightRou'");
    view = finder.findRequiredView(source, R.id.sa_img_news_round_image1, "field 'saImgNewsImageRou1'");
    target.saImgNewsImageRou1 = finder.castView(view, R.id.sa_img_news_round_image1, "field 'saImgNewsImageRou1'");
    view = finder.findRequiredView(source, R.id.sa_img_news_round_image2, "field 'saImgNewsImageRou2'");
    target.saImgNewsImageRou2 = finder.castView(view, R.id.sa_img_news_round_image2, "field 'saImgNewsImageRou2'");
    view = finder.findRequiredView(source, R.id.sa_img_news_round_image3, "field 'saImgNewsImageRou3'");
    target.saImgNewsImageRou3 = finder.castView(view, R.id.sa_img_news_round_image3, "field 'saImgNewsImageRou3'");
    view = finder.findRequiredView(source, R.id.tv_news_item_title, "field 'tvNewsItemTitle'");
    target.tvNewsItemTitle = finder.castView(view, R.id.tv_news_item_title, "field 'tvNewsItemTitle'");
    view = finder.findRequiredView(source, R.id.tv_news_item_title_1, "field 'tvNewsItemTitle1'");
    target.tvNewsItemTitle1 = finder.castView(view, R.id.tv_news_item_title_1, "field 'tvNewsItemTitle1'");
    view = finder.findRequiredView(source, R.id.tv_news_item_abstract, "field 'tvNewsItemAbstract'");
    target.tvNewsItemAbstract = finder.castView(view, R.id.tv_news_item_abstract, "field 'tvNewsItemAbstract'");
    view = finder.findRequiredView(source, R.id.img_news_item_tag, "field 'imgNewsItemTag'");
    target.imgNewsItemTag = finder.castView(view, R.id.img_news_item_tag, "field 'imgNewsItemTag'");
    view = finder.findRequiredView(source, R.id.img_news_item_tag_1, "field 'imgNewsItemTag1'");
    target.imgNewsItemTag1 = finder.castView(view, R.id.img_news_item_tag_1, "field 'imgNewsItemTag1'");
    view = finder.findRequiredView(source, R.id.img_news_item_tag_11, "field 'imgNewsItemTag11'");
    target.imgNewsItemTag11 = finder.castView(view, R.id.img_news_item_tag_11, "field 'imgNewsItemTag11'");
    view = finder.findRequiredView(source, R.id.tv_news_item_tag, "field 'tvNewsItemTag'");
    target.tvNewsItemTag = finder.castView(view, R.id.tv_news_item_tag, "field 'tvNewsItemTag'");
    view = finder.findRequiredView(source, R.id.tv_news_item_tag_1, "field 'tvNewsItemTag1'");
    target.tvNewsItemTag1 = finder.castView(view, R.id.tv_news_item_tag_1, "field 'tvNewsItemTag1'");
    view = finder.findRequiredView(source, R.id.tv_news_item_tag_11, "field 'tvNewsItemTag11'");
    target.tvNewsItemTag11 = finder.castView(view, R.id.tv_news_item_tag_11, "field 'tvNewsItemTag11'");
    view = finder.findRequiredView(source, R.id.img_comment_ico, "field 'imgCommentIco'");
    target.imgCommentIco = finder.castView(view, R.id.img_comment_ico, "field 'imgCommentIco'");
    view = finder.findRequiredView(source, R.id.tv_comment_count, "field 'tvCommentCount'");
    target.tvCommentCount = finder.castView(view, R.id.tv_comment_count, "field 'tvCommentCount'");
    view = finder.findRequiredView(source, R.id.tv_comment_count_1, "field 'tvCommentCount1'");
    target.tvCommentCount1 = finder.castView(view, R.id.tv_comment_count_1, "field 'tvCommentCount1'");
    view = finder.findRequiredView(source, R.id.tv_comment_count_11, "field 'tvCommentCount11'");
    target.tvCommentCount11 = finder.castView(view, R.id.tv_comment_count_11, "field 'tvCommentCount11'");
    view = finder.findRequiredView(source, R.id.readCount_ico, "field 'readCountIco'");
    target.readCountIco = finder.castView(view, R.id.readCount_ico, "field 'readCountIco'");
    view = finder.findRequiredView(source, R.id.tv_read_count, "field 'tvReadCount'");
    target.tvReadCount = finder.castView(view, R.id.tv_read_count, "field 'tvReadCount'");
    view = finder.findRequiredView(source, R.id.tv_read_count_1, "field 'tvReadCount1'");
    target.tvReadCount1 = finder.castView(view, R.id.tv_read_count_1, "field 'tvReadCount1'");
    // The description string matches the field's own snake-case name rather than the camel-case
    // form used by its neighbours, so an error for this id names tv_read_count_11 exactly as
    // declared.
    view = finder.findRequiredView(source, R.id.tv_read_count_11, "field 'tv_read_count_11'");
    target.tv_read_count_11 = finder.castView(view, R.id.tv_read_count_11, "field 'tv_read_count_11'");
    view = finder.findRequiredView(source, R.id.tv_news_item_publish_time, "field 'tvNewsItemPublishTime'");
    target.tvNewsItemPublishTime = finder.castView(view, R.id.tv_news_item_publish_time, "field 'tvNewsItemPublishTime'");
    view = finder.findRequiredView(source, R.id.tv_news_item_publish_time_1, "field 'tvNewsItemPublishTime1'");
    target.tvNewsItemPublishTime1 = finder.castView(view, R.id.tv_news_item_publish_time_1, "field 'tvNewsItemPublishTime1'");
    view = finder.findRequiredView(source, R.id.tv_news_item_publish_time_11, "field 'tvNewsItemPublishTime11'");
    target.tvNewsItemPublishTime11 = finder.castView(view, R.id.tv_news_item_publish_time_11, "field 'tvNewsItemPublishTime11'");
    view = finder.findRequiredView(source, R.id.tv_news_item_type, "field 'tvNewsItemType'");
    target.tvNewsItemType = finder.castView(view, R.id.tv_news_item_type, "field 'tvNewsItemType'");
    view = finder.findRequiredView(source, R.id.tv_news_item_living_time, "field 'tvNewsItemLivingTime'");
    target.tvNewsItemLivingTime = finder.castView(view, R.id.tv_news_item_living_time, "field 'tvNewsItemLivingTime'");
    view = finder.findRequiredView(source, R.id.tv_news_living_reminder, "field 'tvNewsLivingReminder'");
    target.tvNewsLivingReminder = finder.castView(view, R.id.tv_news_living_reminder, "field 'tvNewsLivingReminder'");
    view = finder.findRequiredView(source, R.id.tv_news_living_reminder_right, "field 'tvNewsLivingReminderRight'");
    target.tvNewsLivingReminderRight = finder.castView(view, R.id.tv_news_living_reminder_right, "field 'tvNewsLivingReminderRight'");
    // These two fields take the found view without castView. The assignment compiles only if they
    // are declared as View or a supertype, so any widget class under these ids is accepted, and no
    // cast error can occur here.
    view = finder.findRequiredView(source, R.id.include_news_list_item_include_nomal, "field 'includeNewsListItemIncludeNomal'");
    target.includeNewsListItemIncludeNomal = view;
    view = finder.findRequiredView(source, R.id.include_news_list_item_include_nomal_three_images, "field 'includeNewsListItemIncludeNomalThreeImages'");
    target.includeNewsListItemIncludeNomalThreeImages = view;
    view = finder.findRequiredView(source, R.id.tv_news_item_copyright, "field 'tvNewsItemCopyright'");
    target.tvNewsItemCopyright = finder.castView(view, R.id.tv_news_item_copyright, "field 'tvNewsItemCopyright'");
    view = finder.findRequiredView(source, R.id.tv_news_item_copyright_1, "field 'tvNewsItemCopyright1'");
    target.tvNewsItemCopyright1 = finder.castView(view, R.id.tv_news_item_copyright_1, "field 'tvNewsItemCopyright1'");
    view = finder.findRequiredView(source, R.id.tv_news_item_copyright_11, "field 'tvNewsItemCopyright11'");
    target.tvNewsItemCopyright11 = finder.castView(view, R.id.tv_news_item_copyright_11, "field 'tvNewsItemCopyright11'");
    // The old and new image arrangements, and the new-style bottom row below, are all required
    // lookups, so the item layout has to include both arrangements for bind to succeed.
    view = finder.findRequiredView(source, R.id.old_style_images_layout, "field 'old_style_images_layout'");
    target.old_style_images_layout = finder.castView(view, R.id.old_style_images_layout, "field 'old_style_images_layout'");
    view = finder.findRequiredView(source, R.id.new_style_images_layout, "field 'new_style_images_layout'");
    target.new_style_images_layout = finder.castView(view, R.id.new_style_images_layout, "field 'new_style_images_layout'");
    view = finder.findRequiredView(source, R.id.newstyle_bottom_layout, "field 'newstyle_bottom_layout'");
    target.newstyle_bottom_layout = finder.castView(view, R.id.newstyle_bottom_layout, "field 'newstyle_bottom_layout'");
    view = finder.findRequiredView(source, R.id.new_style_images_1, "field 'new_style_images_1'");
    target.new_style_images_1 = finder.castView(view, R.id.new_style_images_1, "field 'new_style_images_1'");
    view = finder.findRequiredView(source, R.id.new_style_images_2, "field 'new_style_images_2'");
    target.new_style_images_2 = finder.castView(view, R.id.new_style_images_2, "field 'new_style_images_2'");
    view = finder.findRequiredView(source, R.id.new_style_images_3, "field 'new_style_images_3'");
    target.new_style_images_3 = finder.castView(view, R.id.new_style_images_3, "field 'new_style_images_3'");
  }

  /**
   * Drops the holder's references to its views by nulling exactly the fields that bind set, in the
   * same order. The views themselves are left untouched, and any field read after this, without
   * another bind, gives null.
   */
  @Override public void unbind(T target) {
    // Every field added to bind needs a matching line here. Otherwise the holder keeps that view
    // reachable after unbind.
    target.sub_top_old_layout = null;
    target.layNewsNomalTitle = null;
    target.three_imgs_title = null;
    target.ll_videoplayer = null;
    target.layNewsNomalContext = null;
    target.flNewsListNomalLeftImage = null;
    target.flNewsListNomalRightImage = null;
    target.saImgNewsImageRou = null;
    target.saImgNewsImageRightRou = null;
    target.saImgNewsImageRou1 = null;
    target.saImgNewsImageRou2 = null;
    target.saImgNewsImageRou3 = null;
    target.tvNewsItemTitle = null;
    target.tvNewsItemTitle1 = null;
    target.tvNewsItemAbstract = null;
    target.imgNewsItemTag = null;
    target.imgNewsItemTag1 = null;
    target.imgNewsItemTag11 = null;
    target.tvNewsItemTag = null;
    target.tvNewsItemTag1 = null;
    target.tvNewsItemTag11 = null;
    target.imgCommentIco = null;
    target.tvCommentCount = null;
    target.tvCommentCount1 = null;
    target.tvCommentCount11 = null;
    target.readCountIco = null;
    target.tvReadCount = null;
    target.tvReadCount1 = null;
    target.tv_read_count_11 = null;
    target.tvNewsItemPublishTime = null;
    target.tvNewsItemPublishTime1 = null;
    target.tvNewsItemPublishTime11 = null;
    target.tvNewsItemType = null;
    target.tvNewsItemLivingTime = null;
    target.tvNewsLivingReminder = null;
    target.tvNewsLivingReminderRight = null;
    // The two plain View fields are cleared just like the cast ones, because bind stores them on
    // the holder in the same way.
    target.includeNewsListItemIncludeNomal = null;
    target.includeNewsListItemIncludeNomalThreeImages = null;
    target.tvNewsItemCopyright = null;
    target.tvNewsItemCopyright1 = null;
    target.tvNewsItemCopyright11 = null;
    target.old_style_images_layout = null;
    target.new_style_images_layout = null;
    target.newstyle_bottom_layout = null;
    target.new_style_images_1 = null;
    target.new_style_images_2 = null;
    // This last assignment ends unbind. No listener or other state needs releasing, because bind
    // registered none.
    target.new_style_images_3 = null;
  }
}
