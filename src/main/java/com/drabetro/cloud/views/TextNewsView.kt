/*
 * Renders a text news block: a title, either a category icon or a vertical line in the theme
 * color, and a nested vertical list of articles that open a detail screen when tapped. Items are
 * recognised by component_type, and a holder is inflated from the text news layout. bindData takes
 * a NewItem directly, or copies an IndividuationListEntity into a new NewItem first. Each holder
 * keeps its own nested adapter and remembers its last icon load, so a rebind can cancel that load
 * before it starts another.
 */
package com.drabetro.cloud.views

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.drabetro.cloud.adapters.TextNewsAdapter
import com.drabetro.cloud.base.ActivityUtils
import com.drabetro.cloud.entities.IndividuationListEntity
import com.drabetro.cloud.entities.NewItem
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter
import com.example.qrcode.R as QrR
import com.wondertek.cj_yun.R

class TextNewsView {

    companion object {
        /**
         * A null type returns false, because it is compared against a non-null literal.
         */
        fun isTextNews(componentType: String?): Boolean {
            return "" == componentType
        }

        fun isTextNews(newItem: NewItem): Boolean{
            return isTextNews(newItem.component_type)
        }

        fun isTextNews(newItem: IndividuationListEntity): Boolean{
            return isTextNews(newItem.component_type)
        }

        /**
         * The holder keeps the parent's context for its layout manager, Glide loads, resources and
         * the detail screen.
         */
        fun createViewHolder(parent: ViewGroup): RecyclerViewWithHeaderFooter.BaseViewHolder {
            val view: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.five_news_item_text_news, parent, false)
            return TextNewsHolder(parent.context, view)
        }

        /**
         * A null entity is passed on, and bindItem ignores it.
         */
        fun bindData(holder: RecyclerViewWithHeaderFooter.BaseViewHolder?, entity: NewItem?) {
            if (holder is TextNewsHolder) {
                holder.bindItem(entity)
            }
        }

        /**
         * Copies only the fields the holder reads into a new NewItem; a null entity still produces
         * an item, with null fields.
         */
        fun bindData(holder: RecyclerViewWithHeaderFooter.BaseViewHolder?, entity: IndividuationListEntity?) {
            if (holder is TextNewsHolder) {
                val newItem = NewItem()
                newItem.icon_url = entity?.icon_url
                newItem.title = entity?.title
                newItem.component_type = entity?.component_type
                newItem.module_type=entity?.module_type
                // With a null entity, toString runs on the null value, so content_id becomes the
                // text "null".
                newItem.content_id = entity?.content_id.toString()
                newItem.icon_url = entity?.icon_url
                newItem.lists = entity?.lists
                holder.bindItem(newItem)
            }
        }

        /**
         * Holds the views of one text news row and reuses its nested adapter across binds.
         */
        class TextNewsHolder(private val mContext: Context, itemView: View) : RecyclerViewWithHeaderFooter.BaseViewHolder(itemView) {

            private val recyclerView = itemView.findViewById<RecyclerView>(R.id.rv_text_news)
            private val mAdapter = TextNewsAdapter()

            private val txtCategoryTitle: TextView = itemView.findViewById(R.id.txt_category_title)
            private val ivCategoryThumb: ImageView = itemView.findViewById(R.id.iv_category_thumb)
            private val rlCategoryLayout: RelativeLayout = itemView.findViewById(R.id.rl_category_layout)
            private val verticalLine: View = itemView.findViewById(R.id.vertical_line)
            private val titleLayout: View = itemView.findViewById(R.id.title_layout)
            // The icon load of the item last bound here; a new bind cancels it.
            private var iconTarget: SimpleTarget<Bitmap>? = null

            /**
             * The nested list is set up once per holder, vertical, and keeps this adapter for
             * every later bind.
             */
            init {
                val linearLayoutManager = LinearLayoutManager(mContext)
                linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
                recyclerView.layoutManager = linearLayoutManager
                recyclerView.setAdapter(mAdapter)
            }

            /**
             * A null item leaves the row showing whatever it was last bound to.
             */
            fun bindItem(newItem: NewItem?) {
                if (newItem == null) {
                    return
                }
                // Removes any click listener on the whole row, so only taps on the nested items
                // react.
                itemView.setOnClickListener(null)
                //设置标题
                if (TextUtils.isEmpty(newItem.title)) {
                    titleLayout.visibility=View.GONE
                } else {
                    txtCategoryTitle.text = newItem.getTitle()
                    titleLayout.visibility=View.VISIBLE
                }

                //图标-根据是否有图标
                // The cancelled load's picture goes back to Glide, so the view drops it too.
                iconTarget?.let { Glide.with(mContext).clear(it); ivCategoryThumb.setImageResource(R.drawable.default_bg) }
                // Without an icon URL, the icon area is hidden and a vertical line in the theme
                // color takes its place; the other branch reverses both.
                if (TextUtils.isEmpty(newItem.icon_url)) {
                    rlCategoryLayout.visibility = View.GONE
                    verticalLine.visibility = View.VISIBLE
                    verticalLine.setBackgroundColor(ActivityUtils.getThemeColor(mContext))
                } else {
                    rlCategoryLayout.visibility = View.VISIBLE
                    verticalLine.visibility = View.GONE
                    // The image loads as a bitmap so its size is known, with default_bg shown
                    // while loading and on failure.
                    iconTarget = Glide.with(mContext)
                            .asBitmap()
                            .load(newItem.icon_url)
                            .placeholder(R.drawable.default_bg)
                            .error(R.drawable.default_bg)
                            .into(object : SimpleTarget<Bitmap>() {
                                public override fun onResourceReady(resource: Bitmap, glideAnimation: Transition<in Bitmap>?) {
                                    val width = resource?.width
                                    val height = resource?.height
                                    val dp20 = mContext.resources.getDimension(QrR.dimen.DIMEN_20DP).toInt()
                                    // Only a picture with a positive width and height is shown;
                                    // otherwise default_bg is set.
                                    if (width != null && width>0 && height!=null && height>0){
                                        val layoutParams = ivCategoryThumb.layoutParams
                                        layoutParams.height = dp20
                                        // The icon is 20dp high and keeps its aspect ratio: a 120
                                        // by 40 bitmap, with 20dp at 60px, gets width 120/40*60 =
                                        // 180px.
                                        layoutParams.width = (width.toFloat() / height*dp20).toInt()
                                        ivCategoryThumb.setImageBitmap(resource)
                                    }else{
                                        ivCategoryThumb.setImageResource(R.drawable.default_bg)
                                    }

                                }
                            })
                }

                // The listener is replaced on every bind and reads the adapter's current data, so
                // a tap opens the item at that position in the list set below.
                mAdapter.setOnItemClickListener { adapter, _, position ->
                    val intent= Intent()
                    val bundle=Bundle()
                    // The cast relies on the adapter holding NewItem values, which its type
                    // parameter requires.
                    val any = adapter.data[position] as NewItem
                    // Each tap builds a fresh Intent and Bundle for the detail screen.
                    ActivityUtils.startNewsDetailActivity(mContext,intent,bundle,any,true)
                }
                //添加数据列表
                mAdapter.setNewData(newItem.lists)
            }
        }

    }
}
