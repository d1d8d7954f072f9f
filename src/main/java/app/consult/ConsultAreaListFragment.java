/*
 * Lists consult questions for one area and opens the question editor, asking the user to log in
 * first if needed. initData reads the area from the "menuItem" argument. It also registers for
 * login events, so a login that succeeds with the ADDCONSULT type opens the editor. The list is
 * paged through requestPage, and a one-time guide broadcast is sent the first time the list is
 * shown.
 */
package app.consult;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.drabetro.cloud.consult.activity.ConsultEditTabActivity;
import com.drabetro.cloud.consult.entity.ConsultAreaItemEntity;
import com.drabetro.cloud.consult.entity.ConsultListDataEntity;
import com.drabetro.cloud.entities.LoginAccountEntity;
import com.drabetro.cloud.listener.LoginType;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.cmstopcloud.librarys.utils.XmlUtils;
import com.wondertek.cj_yun.R;

import app.broadcast.LocalBroadcastHelper;
import app.poa.fragment.PoaConsultListFragment;
import eventbus.EventBusHelper;

public class ConsultAreaListFragment extends PoaConsultListFragment {
    /**
     * Stays 0 when the "menuItem" argument is missing.
     */
    private int areaId;
    private ConsultAreaItemEntity areaItem;

    @Override
    protected void requestPage(int page, CmsSubscriber<ConsultListDataEntity> callback) {
        // Requests the given page of the area's list with the fixed count 15.
        CTMediaCloudRequest.getInstance().requestConsultMainList(15, page, areaId, ConsultListDataEntity.class, callback);
    }

    @Override
    protected void openAskQuestion() {
        Intent intent = new Intent(currentActivity, ConsultEditTabActivity.class).putExtra("isConsult", true);
        startActivity(intent);
        AnimationUtil.setActivityAnimation(currentActivity, 0);
    }

    @Override
    public void afterLogin(LoginAccountEntity event) {
        // Only a successful login started for adding a consult reopens the editor, so logins for
        // other purposes are ignored.
        if (event.isSuccess && event.loginType == LoginType.ADDCONSULT) {
            openAskQuestion();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        cacheKey = "CONSULT_LIST";
        firstGuideAction = "first_consult";
        // The string "afterLogin" names the handler method above, so both must keep the same name.
        EventBusHelper.getInstance().register(this, "afterLogin", LoginAccountEntity.class);
        areaItem = (ConsultAreaItemEntity) getArguments().getSerializable("menuItem");
        if (areaItem != null) {
            areaId = areaItem.getAreaid();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ask_questions_rl:
                // When checkLogin returns false, afterLogin opens the editor once the ADDCONSULT
                // login succeeds.
                if (checkLogin(LoginType.ADDCONSULT)) {
                    openAskQuestion();
                }
                break;
        }
    }

    @Override
    protected void showFirstTimeGuide() {
        // The flag defaults to true, so the guide broadcast is sent only until false is saved
        // below.
        firstTime = XmlUtils.getInstance(currentActivity).getKeyBooleanValue("isfirstconsult", true);
        if (firstTime) {
            Intent intent = new Intent(firstGuideAction);
            LocalBroadcastHelper.getInstance(currentActivity).sendBroadcast(intent);
            XmlUtils.getInstance(currentActivity).saveKey("isfirstconsult", false);
        }
    }
}
