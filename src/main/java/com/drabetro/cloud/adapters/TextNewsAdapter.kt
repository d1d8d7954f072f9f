/*
 * Binds each NewItem of a list to the text_news_item layout, putting only its title into
 * txt_title, while the base adapter manages holders and data.
 */
package com.drabetro.cloud.adapters

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.drabetro.cloud.entities.NewItem
import com.wondertek.cj_yun.R

class TextNewsAdapter : BaseQuickAdapter<NewItem, BaseViewHolder>(R.layout.text_news_item) {

    override fun convert(holder: BaseViewHolder, item: NewItem) {
        holder.setText(R.id.txt_title, item.title)
    }
}
