/*
 * Supplies the rows of the user-centre menu list from a list of UserCenterMenuItem. Each row shows
 * the item's icon and title in a holder that is inflated once and then reused through the view
 * tag. A red dot depends on interactionInfo: when it reports a tip-off reply or a politics reply
 * equal to 1, the row titled navigation_left_active shows the dot. When interactionInfo is null or
 * neither reply equals 1, every row hides it.
 */
package com.galvovex.zhanjiang.home.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galvovex.zhanjiang.R;
import com.galvovex.zhanjiang.home.ui.UserCenterMenuItem;
import com.galvovex.zhanjiang.memberCenter.beans.AccountBaseInfo;

import java.util.ArrayList;

public class UserCenterAdapter extends BaseAdapter {
    private Context context;
   
    private AccountBaseInfo.InteractionEntity interactionInfo;
    /**
     * Replaced by the constructor argument; getCount treats a null list as zero rows.
     */
    private ArrayList<UserCenterMenuItem> menuItems= new ArrayList<>();


      public UserCenterAdapter(Activity activity, Context context, ArrayList<UserCenterMenuItem> list) {
        this.context = context;
          menuItems=list;
    }

    /**
     * Null list gives 0, so an empty menu draws no rows.
     */
    public int getCount() {
        return menuItems==null?0:menuItems.size();
    }

    public Object getItem(int position) {
        return menuItems.get(position);
    }

    public long getItemId(int position) {
        // Row position doubles as the id.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A recycled view without a holder tag is inflated again rather than cast, so the tag read
        // below always finds a ViewHolder.
        if (convertView == null || convertView.getTag() == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.user_center_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The icon is a drawable resource id taken from the item at this position.
        holder.userCenterLeftIv.setImageDrawable(convertView.getResources().getDrawable(menuItems.get(position).getIconResId()));
        holder.userCenterMiddleTv.setText(menuItems.get(position).getTitle());
        // For example, with tipoffReply 1 and politicsReply 0, the row whose title equals
        // navigation_left_active gets VISIBLE.
        if (interactionInfo != null && (interactionInfo.getTipoffReply() == 1 || interactionInfo.getPoliticsReply() == 1)) {
            if (menuItems.get(position).getTitle().equals(context.getString(R.string.navigation_left_active))) {
                holder.left_drawer_red_dot.setVisibility(View.VISIBLE);
            }
        } else {
            // The dot is hidden by GONE, so hidden rows take up no layout space.
            holder.left_drawer_red_dot.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Holds the row's views; its annotated fields are filled by ButterKnife from the ids given.
     */
    static class ViewHolder {
        @Bind(R.id.user_center_item_left_iv)
        ImageView userCenterLeftIv;
        @Bind(R.id.user_center_item_middle_tv)
        TextView userCenterMiddleTv;
        @Bind(R.id.user_center_item_right_iv)
        ImageView userCenterRightIv;
        @Bind(R.id.left_drawer_red_dot)
        ImageView left_drawer_red_dot;


        ViewHolder(View view) {
            // Binding happens once per inflated row; reused rows keep the holder stored in their
            // tag.
            ButterKnife.bind(this,view);
        }


    }
}
