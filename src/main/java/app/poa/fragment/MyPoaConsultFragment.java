/*
 * Feeds the inherited consult list with the member's consults for one account, 15 per page with
 * the flag set to false. initData must set accountId from the arguments before requestPage runs,
 * and its cache key is the same string MyPoaAccountConsultFragment uses.
 */
package app.poa.fragment;

import android.os.Bundle;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.consult.entity.ConsultListDataEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;

public class MyPoaConsultFragment extends ConsultListFragment {
    private String accountId;

    @Override
    protected void requestPage(int page, CmsSubscriber<ConsultListDataEntity> cmsSubscriber) {
        CTMediaCloudRequest.getInstance().requestMyConsultPOAList(accountId, AccountUtils.getMemberId(currentActivity), false, page, 15, ConsultListDataEntity.class, cmsSubscriber);
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        this.cacheKey = "MY_POA_CONSULT_LIST";
        this.accountId = getArguments().getString("accountId");
    }
}
