/*
 * Sends mixed search results to row builders for consults, accounts, news items and category
 * headings. getItemType picks a view type from whichever field of the result is set, checking
 * account, then consult, then info. createSearchResultViewHolder and bindSearchResult switch on
 * the same numbers, so a result must have the same type when its holder is created and when it is
 * bound.
 */
package poa.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.drabetro.cloud.politicalofficialaccount.entity.CategoryEntity;
import com.drabetro.cloud.politicalofficialaccount.entity.POASearchResultItemEntity;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.wondertek.cj_yun.R;

import consult.ConsultRouter;

/**
 * 搜索结果（政务号、咨询、新闻项、专辑/图集、分类）
 *  */
public class SearchResultItems {

    public static void bindSearchResult(RecyclerViewWithHeaderFooter recyclerViewWithHeaderFooter, RecyclerViewWithHeaderFooter.BaseViewHolder holder, POASearchResultItemEntity entity) {
        // News types 0 and 1, from PoaNewsItems.getItemStyle, both land in the default branch.
        switch (getItemType(entity)) {
            case 2://咨询
                ConsultRouter.bindConsult(holder, entity.getConsult());
                break;
            case 3://政务号
                AccountItems.bindAccount(holder, entity.getAccount(), 3);
                break;
            case 11://分类
                ((CategoryHolder)holder).bind(entity.getCategory());
                break;
            default://新闻
                PoaNewsItems.bindNewsItem(recyclerViewWithHeaderFooter, holder, entity.getInfo());
                break;
        }
    }

    public static int getItemType(POASearchResultItemEntity entity) {
        // The order matters: a result that has both an account and a consult is type 3.
        if (entity.getAccount() != null) {
            return 3;
        } else if (entity.getConsult() != null) {
            return 2;
        } else if (entity.getInfo() != null) {
            return PoaNewsItems.getItemStyle(entity.getInfo());
        }
        // A result with no account, consult or info is treated as a category heading.
        return 11;//分类
    }

    public static RecyclerViewWithHeaderFooter.BaseViewHolder createSearchResultViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 2:
                return ConsultRouter.createConsultViewHolder(parent, viewType);
            case 3:
                return AccountItems.createAccountViewHolder(parent, viewType);
            case 11:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.poa_category_item_view, parent, false);
                return new CategoryHolder(view);
            default:
                return PoaNewsItems.createNewsViewHolder(parent, viewType);
        }
    }

    /**
     * Category is the fallback type, so a result counts as known only when one of the other three
     * fields is set.
     */
    public static boolean isKnownType(POASearchResultItemEntity entity) {
        return getItemType(entity) != 11;
    }

    public static class CategoryHolder extends RecyclerViewWithHeaderFooter.BaseViewHolder {
        private TextView nameView;
        private View topLineView;
        public CategoryHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            topLineView = itemView.findViewById(R.id.top_line);
        }

        public void bind(CategoryEntity entity) {
            // The top divider is shown only when the category's top-visible flag is set.
            topLineView.setVisibility(entity.isIsTopVisible()?View.VISIBLE:View.GONE);
            nameView.setText(entity.getName());
        }
    }
}
