package com.galvovex.zhanjiang.subscribe.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.zhanjiang.R;

public class SubDetailAdapter$ViewHolderImageNomal$$ViewBinder<T extends SubDetailAdapter.ViewHolderImageNomal>
        implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup is required. If the item layout lacks any listed ID, bind fails immediately and
     * the error names the field in the quoted description, so a missing view never leaves a field
     * null.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // castView checks the found view against the field's declared type, using the same ID and
        // description as the lookup. A layout that uses the right ID on a view of the wrong type
        // also fails here, with a message naming the field.
        target.layNewsNomalTitle = finder.castView((View) finder.findRequiredView(source, R.id.item_sub_home_nomal_title_lay, "field 'layNewsNomalTitle'"), R.id.item_sub_home_nomal_title_lay, "field 'layNewsNomalTitle'");
        target.layNewsNomalContext = finder.castView((View) finder.findRequiredView(source, R.id.item_sub_home_nomal_context_lay, "field 'layNewsNomalContext'"), R.id.item_sub_home_nomal_context_lay, "field 'layNewsNomalContext'");
        // Both image layouts and the three new_style_images slots are bound here, using the same
        // IDs as in the big holder's binder. Because each lookup searches only this holder's
        // source, the two holders receive separate views.
        target.new_style_images_layout = finder.castView((View) finder.findRequiredView(source, R.id.new_style_images_layout, "field 'new_style_images_layout'"), R.id.new_style_images_layout, "field 'new_style_images_layout'");
        target.old_style_images_layout = finder.castView((View) finder.findRequiredView(source, R.id.old_style_images_layout, "field 'old_style_images_layout'"), R.id.old_style_images_layout, "field 'old_style_images_layout'");
        target.new_style_images_1 = finder.castView((View) finder.findRequiredView(source, R.id.new_style_images_1, "field 'new_style_images_1'"), R.id.new_style_images_1, "field 'new_style_images_1'");
        target.new_style_images_2 = finder.castView((View) finder.findRequiredView(source, R.id.new_style_images_2, "field 'new_style_images_2'"), R.id.new_style_images_2, "field 'new_style_images_2'");
        target.new_style_images_3 = finder.castView((View) finder.findRequiredView(source, R.id.new_style_images_3, "field 'new_style_images_3'"), R.id.new_style_images_3, "field 'new_style_images_3'");
        target.tvNewsItemTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_news_item_title, "field 'tvNewsItemTitle'"), R.id.tv_news_item_title, "field 'tvNewsItemTitle'");
        target.imagelistCount = finder.castView((View) finder.findRequiredView(source, R.id.imagelist_count, "field 'imagelistCount'"), R.id.imagelist_count, "field 'imagelistCount'");
        // Three more image slots are bound under the sa_img_news_round_image IDs, alongside the
        // three new_style_images slots above. That makes six image fields in this holder, and
        // every one of their IDs must exist in its layout.
        target.saImgNewsImageRou1 = finder.castView((View) finder.findRequiredView(source, R.id.sa_img_news_round_image1, "field 'saImgNewsImageRou1'"), R.id.sa_img_news_round_image1, "field 'saImgNewsImageRou1'");
        target.saImgNewsImageRou2 = finder.castView((View) finder.findRequiredView(source, R.id.sa_img_news_round_image2, "field 'saImgNewsImageRou2'"), R.id.sa_img_news_round_image2, "field 'saImgNewsImageRou2'");
        target.saImgNewsImageRou3 = finder.castView((View) finder.findRequiredView(source, R.id.sa_img_news_round_image3, "field 'saImgNewsImageRou3'"), R.id.sa_img_news_round_image3, "field 'saImgNewsImageRou3'");
        target.tvNewsItemTag = finder.castView((View) finder.findRequiredView(source, R.id.tv_news_item_tag, "field 'tvNewsItemTag'"), R.id.tv_news_item_tag, "field 'tvNewsItemTag'");
        // The count and time views use IDs different from the big holder's (img_comment_count
        // rather than img_comment_count_ico, img_time_ico rather than img_news_item_time_icon). A
        // layout shared between the two holders would therefore need both sets of IDs.
        target.imageStation = finder.castView((View) finder.findRequiredView(source, R.id.image_station, "field 'imageStation'"), R.id.image_station, "field 'imageStation'");
        target.imgCommentCount = finder.castView((View) finder.findRequiredView(source, R.id.img_comment_count, "field 'imgCommentCount'"), R.id.img_comment_count, "field 'imgCommentCount'");
        target.tvCommentCount = finder.castView((View) finder.findRequiredView(source, R.id.tv_comment_count, "field 'tvCommentCount'"), R.id.tv_comment_count, "field 'tvCommentCount'");
        target.imgReadCount = finder.castView((View) finder.findRequiredView(source, R.id.img_read_count, "field 'imgReadCount'"), R.id.img_read_count, "field 'imgReadCount'");
        target.tvReadCount = finder.castView((View) finder.findRequiredView(source, R.id.tv_read_count, "field 'tvReadCount'"), R.id.tv_read_count, "field 'tvReadCount'");
        target.imgTimeIco = finder.castView((View) finder.findRequiredView(source, R.id.img_time_ico, "field 'imgTimeIco'"), R.id.img_time_ico, "field 'imgTimeIco'");
        target.tvNewsItemPublishTime = finder.castView((View) finder.findRequiredView(source, R.id.tv_news_item_publish_time, "field 'tvNewsItemPublishTime'"), R.id.tv_news_item_publish_time, "field 'tvNewsItemPublishTime'");
        target.tvNewsItemCopyright = finder.castView((View) finder.findRequiredView(source, R.id.tv_news_item_copyright, "field 'tvNewsItemCopyright'"), R.id.tv_news_item_copyright, "field 'tvNewsItemCopyright'");
    }

    /**
     * unbind clears exactly the 21 fields assigned in bind. Any field added to bind needs a
     * matching null here, or the holder keeps referencing its view after unbind.
     */
    @Override
    public void unbind(T target) {
        target.layNewsNomalTitle = null;
        target.layNewsNomalContext = null;
        target.new_style_images_layout = null;
        target.old_style_images_layout = null;
        target.new_style_images_1 = null;
        target.new_style_images_2 = null;
        target.new_style_images_3 = null;
        target.tvNewsItemTitle = null;
        target.imagelistCount = null;
        target.saImgNewsImageRou1 = null;
        target.saImgNewsImageRou2 = null;
        target.saImgNewsImageRou3 = null;
        target.tvNewsItemTag = null;
        target.imageStation = null;
        target.imgCommentCount = null;
        target.tvCommentCount = null;
        target.imgReadCount = null;
        target.tvReadCount = null;
        target.imgTimeIco = null;
        target.tvNewsItemPublishTime = null;
        target.tvNewsItemCopyright = null;
    }
}
