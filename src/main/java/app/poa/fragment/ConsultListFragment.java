/*
 * Fetches the signed-in member's consult list in pages of 15, with the request flag set to false.
 * It keeps its cache under a fixed key and hides the ask-questions layout once the parent's
 * initView has run.
 */
package app.poa.fragment;

import android.os.Bundle;
import android.view.View;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.consult.entity.ConsultListDataEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;

public class ConsultListFragment extends PoaConsultListFragment {

    protected void requestPage(int page, CmsSubscriber<ConsultListDataEntity> subscriber) {
        CTMediaCloudRequest.getInstance().requestPOAMyConsultList(AccountUtils.getMemberId(this.currentActivity), false, page, 15, ConsultListDataEntity.class, subscriber);
    }

    protected void initData(Bundle savedInstanceState) {
        this.cacheKey = "POA_MY_CONSULT_LIST";
    }

    @Override
    protected void initView(View view) {
        // The parent setup runs first, so hiding the layout afterwards is the last change made to
        // it.
        super.initView(view);
        askQuestionsLayout.setVisibility(View.GONE);
    }
}
