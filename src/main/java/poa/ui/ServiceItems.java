/*
 * Shows an account's service icons and opens a tapped service. bindService can add a trailing More
 * tile: with showMore set, position equal to the list size binds the More tile with a null entity
 * instead of reading from the list. openService opens type 2 services that carry mini program data
 * through MiniProgramUtils, and passes every other service's name, source, local flag and page
 * source to NewsOpener.
 */
package poa.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.news.data.NewsOpener;
import app.util.ImageLoaderUtils;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.entities.MiniProgramEntity;
import com.drabetro.cloud.politicalofficialaccount.entity.POAServiceEntity;
import com.drabetro.cloud.utils.MiniProgramUtils;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.wondertek.cj_yun.R;

import java.util.List;

/**
 * 政务号服务图标
 */
public class ServiceItems {

    public static void bindService(RecyclerViewWithHeaderFooter.BaseViewHolder holder, List<POAServiceEntity> mList, int position, boolean showMore) {
        // Example: with 4 services and showMore true, positions 0 to 3 bind services and position
        // 4 binds More. Without showMore, position 4 would throw IndexOutOfBoundsException.
        if (showMore && position == mList.size()) {
            ((ServiceHolder) holder).bind(null, true);
        } else {
            ((ServiceHolder) holder).bind(mList.get(position), false);
        }
    }

    public static RecyclerViewWithHeaderFooter.BaseViewHolder createServiceViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.poa_service_item_view, parent, false);
        return new ServiceHolder(view);
    }

    public static class ServiceHolder extends RecyclerViewWithHeaderFooter.BaseViewHolder {
        private ImageView iconView;
        private TextView nameView;
        public ServiceHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.service_icon);
            nameView = itemView.findViewById(R.id.service_name);
        }

        public void bind(POAServiceEntity entity, boolean showMore) {
            // The More tile uses fixed resources and never reads the entity, which is null in that
            // case.
            if (showMore) {
                nameView.setText(R.string.more_service);
                iconView.setImageResource(R.drawable.poa_service_more);
            } else {
                ImageLoaderUtils.displayImageWithOptions(entity.getIco(), iconView, ImageOptionsUtils.getListOptions(19));
                nameView.setText(entity.getName());
            }
        }
    }

    public static void openService(Context context, POAServiceEntity service) {
        int type = service.getType();
        MiniProgramEntity miniProgram = service.getMini_program();
        // A type 2 service with no mini program data falls through to NewsOpener.
        if (type == 2 && miniProgram != null) {//小程序
            MiniProgramUtils.INSTANCE.openMiniProgram(context, miniProgram.getOriginal_id(), miniProgram.getPath());
        } else {
            // Only a local value of exactly 1 is passed as true.
            NewsOpener.open(context, service.getName(), service.getFrom(), service.getLocal()==1, service.getPageSource());
        }
    }
}
