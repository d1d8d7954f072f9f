/*
 * Feeds the inherited consult list with one account's consults, 15 per page and with no member id.
 * initData sets accountId from the "accountId" argument, along with a cache key of its own, before
 * any page is requested.
 */
package app.poa.fragment;

import android.os.Bundle;

import com.drabetro.cloud.consult.entity.ConsultListDataEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;

public class PoaAccountConsultFragment extends MyConsultListFragment {

    private String accountId;

    @Override
    protected void requestPage(int page, CmsSubscriber<ConsultListDataEntity> cmsSubscriber) {
        CTMediaCloudRequest.getInstance().requestPOAConsultList(accountId, page, 15, ConsultListDataEntity.class, cmsSubscriber);
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        this.cacheKey = "POA_ACCOUNT_CONSULT_LIST";
        this.accountId = getArguments().getString("accountId");
    }
}
