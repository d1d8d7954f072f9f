/*
 * Narrows the inherited consult list to one account and the signed-in member. requestPage asks for
 * pages of 15 entries with the flag set to true, so initData must run first to set accountId and
 * the cache key from the arguments.
 */
package app.poa.fragment;

import android.os.Bundle;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.consult.entity.ConsultListDataEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;

public class MyPoaAccountConsultFragment extends MyConsultListFragment {

    private String accountId;

    @Override
    protected void requestPage(int page, CmsSubscriber<ConsultListDataEntity> cmsSubscriber) {
        CTMediaCloudRequest.getInstance().requestMyConsultPOAList(accountId, AccountUtils.getMemberId(currentActivity), true, page, 15, ConsultListDataEntity.class, cmsSubscriber);
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        this.cacheKey = "MY_POA_CONSULT_LIST";
        this.accountId = getArguments().getString("accountId");
    }
}
