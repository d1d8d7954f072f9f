/*
 * Builds the banner picture row of a news list. An item counts as a banner when its thumb_ratio is
 * 3. Callers create a holder inflated from the banner layout and then call bindData, which passes
 * the item to four child views. bindData ignores holders of any other type.
 */
package com.drabetro.cloud.views

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.drabetro.cloud.entities.NewItem
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter
import com.wondertek.cj_yun.R

object BannerViewComponent {

    fun isBannerComponent(newItem: NewItem): Boolean {
        return newItem.thumb_ratio == 3
    }

    fun createViewHolder(parent: ViewGroup): RecyclerViewWithHeaderFooter.BaseViewHolder {
        val view: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.five_news_item_sytle_banner_pic, parent, false)
        return BannerViewHolder(view)
    }

    fun bindData(recyclerView: RecyclerViewWithHeaderFooter, holder: RecyclerViewWithHeaderFooter.BaseViewHolder?, entity: NewItem) {
        if (holder is BannerViewHolder) {
            holder.bindItem(recyclerView, holder, entity)
        }
    }

    class BannerViewHolder(itemView: View) : RecyclerViewWithHeaderFooter.BaseViewHolder(itemView) {

        fun bindItem(recyclerView: RecyclerViewWithHeaderFooter, holder: RecyclerViewWithHeaderFooter.BaseViewHolder, newItem: NewItem) {
            // The top view is hidden when the title is null, empty or only whitespace, yet it
            // still receives the item on the next line.
            if (newItem.title != null && !TextUtils.isEmpty(newItem.title.trim())) {
                itemView.findViewById<View>(R.id.newsItemTop).visibility = View.VISIBLE
            } else {
                itemView.findViewById<View>(R.id.newsItemTop).visibility = View.GONE
            }
            itemView.findViewById<FiveNewsItemTopView>(R.id.newsItemTop).setData(newItem)
            // Only the center and bottom views also get the list and holder, unlike the top and
            // mark views.
            itemView.findViewById<FiveNewsItemCenterView>(R.id.newsItemBannerPic).setData(recyclerView,newItem, holder)
            itemView.findViewById<FiveNewsItemBottomView>(R.id.newsItemBottom).setData(recyclerView,newItem, holder)
            itemView.findViewById<NewsItemReadedMarkView>(R.id.newsItemMark).setData(newItem)
        }
    }
}
