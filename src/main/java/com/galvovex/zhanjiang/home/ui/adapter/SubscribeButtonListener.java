/*
 * Handles a tap on the subscribe button of one recommended column and sends a signed request that
 * flips that column's subscription. A user who is not logged in, or who is logged in with no
 * stored account, is sent to the login page. A logged-in user with uType above zero, no mobile
 * number and the isMustBingPhone resource set to "1" is sent to the phone-binding screen. Any
 * other user gets a POST whose response goes to SubscribeCallback, which reads this listener's
 * holder, adapter and bean to restyle the button and update the bean.
 */
package com.galvovex.zhanjiang.home.ui.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.galvovex.newaircloudCommon.util.ToastUtil;
import com.galvovex.zhanjiang.R;
import com.galvovex.zhanjiang.ReaderApplication;
import com.galvovex.zhanjiang.bean.RecSubColumn;
import com.galvovex.zhanjiang.core.network.service.HttpManager;
import com.galvovex.zhanjiang.memberCenter.beans.Account;
import com.galvovex.zhanjiang.memberCenter.ui.NewLoginActivity;
import com.galvovex.zhanjiang.memberCenter.ui.NewRegisterActivity2;
import com.galvovex.zhanjiang.security.encrypt.SignUtils;
import com.galvovex.zhanjiang.util.StringUtils;
import com.igexin.sdk.PushManager;

import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.List;

//订阅按钮的点击监听

class SubscribeButtonListener implements View.OnClickListener {

    /**
     * Row whose subColItemDyIv button SubscribeCallback restyles once the server answers.
     */
    final RvNewsAdapter.ViewHolderOneSubRec holder;
    final RvNewsAdapter adapter;
    /**
     * Column being toggled; its subscribed flag picks the request type, and SubscribeCallback
     * updates it after a success.
     */
    final RecSubColumn.RecSubsBean bean;
    final List list;


    SubscribeButtonListener(RvNewsAdapter adapter, RecSubColumn.RecSubsBean bean, RvNewsAdapter.ViewHolderOneSubRec holder1, List list) {
        this.adapter = adapter;
        this.bean = bean;
        this.holder = holder1;
        this.list=list;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        // The login flag is checked before the account, so a logged-in state with no account
        // reaches the inner null check.
        if (ReaderApplication.getInstace().isLogins) {//已登录
            Account accountInfo = ReaderApplication.getInstace().getAccountInfo();
            // All four conditions must hold for the binding screen; a null account skips this
            // branch and is handled below.
            if (accountInfo != null && accountInfo.getuType() > 0 && StringUtils.isEmpty(accountInfo.getMobile())
                    && adapter.context.getResources().getString(R.string.isMustBingPhone).equals("1")) {

                Bundle bundle = new Bundle();
                // These flags ask the registration screen to bind a phone rather than change one.
                bundle.putBoolean("isBingPhone", true);
                bundle.putBoolean("isChangePhone", false);
                intent.putExtras(bundle);
                intent.setClass(adapter.context, NewRegisterActivity2.class);
                adapter.context.startActivity(intent);
                ToastUtil.show(ReaderApplication.getInstace().getApplicationContext(),adapter.context.getResources().getString(R.string.please_bing_phone_msg));
            } else {



                // Reached with accountInfo null if logged in but no account is stored; that user
                // is sent to the login page.
                if (accountInfo == null) {
                    intent.setClass(adapter.context, NewLoginActivity.class);
                    adapter.context.startActivity(intent);
                    ToastUtil.show(ReaderApplication.getInstace().getApplicationContext(),adapter.context.getResources().getString(R.string.please_login));
                    return;
                }
                String uid = String.valueOf(accountInfo.getUid());
                String cid = String.valueOf(bean.getColumnID());
                // A subscribed column sends "0" (unfollow) and an unsubscribed one sends "1"
                // (follow); for example, isIsSubscribed() true gives "0".
                String type = bean.isIsSubscribed() ? "0" : "1";
                // The push SDK client id identifies the device and is part of both the signature
                // and the params.
                String deviceID = PushManager.getInstance().getClientid(ReaderApplication.getInstace().applicationContext);
                HashMap<String, String> params = new HashMap<>();
                String sign = null;
                try {
                    // The signature covers sid, uid, cid, deviceID and type concatenated in that
                    // order; for example sid "S", uid 12, cid 7, device "D" and type "1" sign the
                    // string "S127D1".
                    sign = SignUtils.sign("YOUR_SIGN_KEY", adapter.context.getResources().getString(R.string.post_sid)
                            + uid
                            + cid
                            + deviceID
                            + type);
                    // Each signed value is also sent on its own under these keys, alongside the
                    // sign.
                    params.put("sid", adapter.context.getResources().getString(R.string.post_sid));
                    params.put("cid", cid);
                    params.put("uid", uid);
                    params.put("type", type);
                    params.put("deviceID", deviceID);
                    params.put("sign", sign);

                    String url = "https://h5.newsapp.example/api/";
                    // Removing "api/" strips that segment from the base, and the follow path with
                    // its trailing "?" is then appended.
                    url = url.replace("api/","");
                    url += "subscribe/subColFollow?";

                    // The callback gets this listener so it can reach the same holder, adapter and
                    // bean after the response.
                    HttpManager.Instance().postRequest(url, params, new SubscribeCallback(SubscribeButtonListener.this));
                } catch (GeneralSecurityException e) {
                    // Signing sits in the same try as the request, so if signing throws, nothing
                    // is sent and the button stays unchanged.
                    e.printStackTrace();
                }

            }
        } else {//未登录，跳转到登录页面
            // Not logged in: nothing is sent, only the login page and a prompt.
            intent.setClass(adapter.context, NewLoginActivity.class);
            adapter.context.startActivity(intent);
            ToastUtil.show(ReaderApplication.getInstace().getApplicationContext(),adapter.context.getResources().getString(R.string.please_login));
        }
    }


}
