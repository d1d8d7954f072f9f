/*
 * Displays a mixed search result that was fetched elsewhere and passed in, rather than loading
 * anything itself. afterViewInit, or a later showSearchResult call, turns one
 * POASearchResultListEntity into a flat list for SearchResultAdapter. For each non-empty section
 * (government accounts, politics questions, information), a header row carrying a CategoryEntity
 * is followed by one row per record. Every record gets the search keyword for highlighting, and
 * the last record of each section has its bottom divider hidden. Taps are routed by item type to
 * the account page, the consult detail or the news detail.
 */
package app.poa.fragment;

import android.os.Bundle;
import android.view.View;

import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.consult.entity.ConsultNewsItem;
import com.drabetro.cloud.politicalofficialaccount.entity.CategoryEntity;
import com.drabetro.cloud.politicalofficialaccount.entity.POAAccountEntity;
import com.drabetro.cloud.politicalofficialaccount.entity.POAInfoItemEntity;
import com.drabetro.cloud.politicalofficialaccount.entity.POASearchResultItemEntity;
import com.drabetro.cloud.politicalofficialaccount.entity.POASearchResultListEntity;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshRecyclerView;
import com.cmstopcloud.librarys.views.refresh.BaseRecyclerViewAdapter;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.List;

import consult.ConsultRouter;
import poa.adapter.SearchResultAdapter;
import poa.ui.AccountItems;
import poa.ui.PoaNewsItems;
import poa.ui.SearchResultItems;

public class SearchResultFragment extends BaseFragment implements BaseRecyclerViewAdapter.OnItemClickListener {

    protected PullToRefreshRecyclerView pullRecyclerView;
    protected RecyclerViewWithHeaderFooter recyclerView;
    protected SearchResultAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.five_fragment_newsitem;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(View view) {
        pullRecyclerView = findView(R.id.newslistview);
        // The list is a fixed result set with no paging, so pull-down refresh, pull-up loading and
        // scroll loading are all disabled.
        pullRecyclerView.setPullLoadEnabled(false);
        pullRecyclerView.setScrollLoadEnabled(false);
        pullRecyclerView.setPullRefreshEnabled(false);

        recyclerView = pullRecyclerView.getRefreshableView();
        adapter = new SearchResultAdapter(recyclerView, currentActivity);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    @Override
    protected void afterViewInit() {

        POASearchResultListEntity entity = null;
        String keyWord = null;
        // Both values come from the arguments under "entity" and "keyWord". With no arguments, or
        // no entity stored, the adapter is left untouched.
        if (getArguments() != null) {
            entity = (POASearchResultListEntity) getArguments().getSerializable("entity");
            keyWord = getArguments().getString("keyWord");
        }

        if (entity != null) {
            List<POASearchResultItemEntity> items = buildSearchItems(entity, keyWord);
            adapter.setList(items);
        }
    }

    /**
     * Clearing here is what lets a later showSearchResult fill the list again, since that method
     * only writes into an empty adapter.
     */
    public void resetList() {
        if (adapter != null) {
            adapter.clearDataList();
        }
    }

    public void showSearchResult(POASearchResultListEntity entity, String keyWord) {
        // Ignored while rows are present, so a caller replacing results must call resetList first.
        // A null entity passes every empty check and yields an empty list.
        if (adapter != null && adapter.getDataListSize() == 0) {
            List<POASearchResultItemEntity> items = buildSearchItems(entity, keyWord);
            adapter.setList(items);
        }
    }

    private List<POASearchResultItemEntity> buildSearchItems(POASearchResultListEntity entity, String keyWord) {

        // Rows are added in a fixed order: accounts, then politics, then information. A section
        // whose check reports empty adds neither header nor rows. For example, two accounts and
        // one information item give five rows: account header, two accounts, information header,
        // one information item.
        List<POASearchResultItemEntity> items = new ArrayList<>();

        // 政务号
        if (!isGovEmpty(entity)) {
            POASearchResultItemEntity headerItem = new POASearchResultItemEntity();
            CategoryEntity category = new CategoryEntity();
            category.setName(currentActivity.getResources().getString(R.string.political_official_account));
            // Unlike the politics and information headers, the account header hides both its top
            // and bottom dividers.
            category.setIsBottomVisible(false);
            category.setIsTopVisible(false);
            headerItem.setCategory(category);
            items.add(headerItem);

            List<POAAccountEntity> govList = entity.getGov().getData();
            for (int i = 0; i < govList.size(); i++) {
                POAAccountEntity gov = govList.get(i);
                // The records from the entity are changed in place: the last one loses its bottom
                // divider and every one receives the keyword.
                if (i == govList.size() - 1) {
                    gov.setIsBottomVisible(false);
                }
                gov.setHighlightWord(keyWord);
                POASearchResultItemEntity item = new POASearchResultItemEntity();
                item.setAccount(gov);
                items.add(item);
            }

        }

        // 问政
        if (!isPoliticsEmpty(entity)) {
            POASearchResultItemEntity headerItem = new POASearchResultItemEntity();
            CategoryEntity category = new CategoryEntity();
            category.setName(currentActivity.getResources().getString(R.string.politics_question));
            category.setIsBottomVisible(true);
            category.setIsTopVisible(true);
            headerItem.setCategory(category);
            items.add(headerItem);

            List<ConsultNewsItem> politicsList = entity.getPolitics().getData();
            for (int i = 0; i < politicsList.size(); i++) {
                ConsultNewsItem politics = politicsList.get(i);
                if (i == politicsList.size() - 1) {
                    politics.setIsBottomVisible(false);
                }
                politics.highlightWord = keyWord;
                POASearchResultItemEntity item = new POASearchResultItemEntity();
                item.setConsult(politics);
                items.add(item);
            }

        }

        // 资讯
        if (!isInformationEmpty(entity)) {
            POASearchResultItemEntity headerItem = new POASearchResultItemEntity();
            CategoryEntity category = new CategoryEntity();
            category.setName(currentActivity.getResources().getString(R.string.information));
            category.setIsBottomVisible(true);
            category.setIsTopVisible(true);
            headerItem.setCategory(category);
            items.add(headerItem);

            List<POAInfoItemEntity> infoList = entity.getInformation().getData();
            for (int i = 0; i < infoList.size(); i++) {
                POAInfoItemEntity info = infoList.get(i);
                if (i == infoList.size() - 1) {
                    info.setIsBottomVisible(false);
                }
                info.highlightWord = keyWord;
                POASearchResultItemEntity item = new POASearchResultItemEntity();
                item.setInfo(info);
                items.add(item);
            }

        }


        return items;
    }

    private boolean isGovEmpty(POASearchResultListEntity listEntity) {
        // A section counts as empty when the entity, the section or its data list is null, or when
        // the list has no elements. The politics and information checks follow the same pattern.
        return (listEntity == null ||
                listEntity.getGov() == null ||
                listEntity.getGov().getData() == null ||
                (listEntity.getGov().getData().size() <= 0));
    }

    private boolean isInformationEmpty(POASearchResultListEntity listEntity) {
        return (listEntity == null ||
                listEntity.getInformation() == null ||
                listEntity.getInformation().getData() == null ||
                (listEntity.getInformation().getData().size() <= 0));
    }

    private boolean isPoliticsEmpty(POASearchResultListEntity listEntity) {
        return (listEntity == null ||
                listEntity.getPolitics() == null ||
                listEntity.getPolitics().getData() == null ||
                (listEntity.getPolitics().getData().size() <= 0));
    }

    @Override
    public void onItemClick(int position, View view) {
        if (adapter != null && adapter.getDataList() != null && adapter.getDataList().size() > 0) {
            POASearchResultItemEntity item = (POASearchResultItemEntity) adapter.getDataList().get(position);
            // Type 3 opens the account and type 2 the consult detail. Every other type falls
            // through to the news detail with the row's info record.
            int itemType = SearchResultItems.getItemType(item);
            switch (itemType) {
                case 3:
                    AccountItems.openAccount(currentActivity, item.getAccount());
                    break;
                case 2:
                    ConsultRouter.openConsultDetail(currentActivity, item.getConsult(), view);
                    break;
                default:
                    PoaNewsItems.openNewsDetail(currentActivity, item.getInfo(), view);
                    break;
            }

        }
    }

    @Override
    public void onClick(View v) {

    }
}
