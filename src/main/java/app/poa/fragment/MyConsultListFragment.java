/*
 * Fetches the member's consults in pages of 15, like ConsultListFragment, but with the request
 * flag set to true. Tapping a row opens that item's detail through the consult router and passes
 * the tapped view along. It uses the same cache key as ConsultListFragment and also hides the
 * ask-questions layout.
 */
package app.poa.fragment;

import android.os.Bundle;
import android.view.View;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.consult.entity.ConsultListDataEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;

import consult.ConsultRouter;

public class MyConsultListFragment extends PoaConsultListFragment {

    protected void requestPage(int page, CmsSubscriber<ConsultListDataEntity> subscriber) {
        CTMediaCloudRequest.getInstance().requestPOAMyConsultList(AccountUtils.getMemberId(this.currentActivity), true, page, 15, ConsultListDataEntity.class, subscriber);
    }

    @Override
    public void onItemClick(int position, View view) {
        // The adapter position maps straight to the item whose detail is opened.
        ConsultRouter.openConsultDetail(this.currentActivity, this.adapter.getItem(position), view);
    }

    protected void initData(Bundle savedInstanceState) {
        this.cacheKey = "POA_MY_CONSULT_LIST";
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        askQuestionsLayout.setVisibility(View.GONE);
    }
}
