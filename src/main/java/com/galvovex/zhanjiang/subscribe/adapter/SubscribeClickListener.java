/*
 * Handles a tap on the subscribe button of a recommended-column row. A user who is not logged in
 * is sent to the login screen. A logged-in account without a bound phone is sent to phone binding
 * when the app requires it. Anyone else gets a signed toggle request. The request type comes from
 * the row bean's current flag, and SubscribeCallback reads this listener's adapter, bean and
 * holder to update that flag and the button once the server confirms, so taps alternate between
 * subscribe and unsubscribe.
 */
package com.galvovex.zhanjiang.subscribe.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.galvovex.newaircloudCommon.util.ToastUtil;
import com.galvovex.zhanjiang.R;
import com.galvovex.zhanjiang.ReaderApplication;
import com.galvovex.zhanjiang.bean.RecSubColumn;
import com.galvovex.zhanjiang.core.network.http.HttpManager;
import com.galvovex.zhanjiang.security.crypto.SignUtils;
import com.galvovex.zhanjiang.memberCenter.beans.Account;
import com.galvovex.zhanjiang.memberCenter.ui.NewLoginActivity;
import com.galvovex.zhanjiang.memberCenter.ui.NewRegisterActivity2;
import com.galvovex.zhanjiang.util.StringUtils;
import com.igexin.sdk.PushManager;

import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.List;

class SubscribeClickListener implements View.OnClickListener {
    final SubAdapter adapter;
    final RecSubColumn.RecSubsBean bean;
    final SubAdapter.ViewHolderOneSubRec holder;
    final List<RecSubColumn.RecSubsBean> list;

    SubscribeClickListener(SubAdapter adapter, RecSubColumn.RecSubsBean bean, SubAdapter.ViewHolderOneSubRec holder,
                           List<RecSubColumn.RecSubsBean> list) {
        this.adapter = adapter;
        this.bean = bean;
        this.holder = holder;
        this.list = list;

    }

    @Override
    public void onClick(View v) {
        Intent it = new Intent();
        // Both the login flag and a non-null account are needed, and otherwise the tap goes to the
        // login branch.
        if (ReaderApplication.getInstace().isLogins && ReaderApplication.getInstace().getAccountInfo() != null) {
            Account mAccount = ReaderApplication.getInstace().getAccountInfo();
            // Phone binding is forced only when uType is above 0, the mobile is empty and the
            // isMustBingPhone resource is "1". The register screen then opens in bind mode and no
            // request is sent.
            if(mAccount!=null && mAccount.getuType()>0 && StringUtils.isEmpty(mAccount.getMobile()) && adapter.context.getResources()
                    .getString(R.string.isMustBingPhone).equals("1")){
                Bundle bundle = new Bundle();
                bundle.putBoolean("isBingPhone",true);
                bundle.putBoolean("isChangePhone",false);
                it.putExtras(bundle);
                it.setClass(adapter.context,
                        NewRegisterActivity2.class);
                adapter.context.startActivity(it);
                ToastUtil.show(ReaderApplication.getInstace().getApplicationContext(), adapter.context.getResources().getString(R.string.please_bing_phone_msg));
                return;
            }
            String uid = mAccount.getUid() + "";
            String cid = bean.getColumnID() + "";
            String type = "1";// 表示状态改变即将订阅和取消
            // A subscribed column sends "0" and an unsubscribed one keeps "1". For example, a
            // subscribed row sends "0", and on success the callback turns its button back to
            // "subscribe".
            if (bean.isIsSubscribed()) {
                type = "0";
            }
            // The push client id serves as the device ID and goes into both the signed string and
            // the parameters.
            String deviceID = PushManager.getInstance().getClientid(ReaderApplication.getInstace().applicationContext);

            HashMap<String, String> requestParms = new HashMap<String, String>();
            String signMD5 = "";
            try {
                // The signed string joins sid, uid, cid, deviceID and type in that order with no
                // separators, so reordering them or changing any value changes the sign.
                signMD5 = SignUtils.sign("YOUR_SIGN_SECRET", adapter.context.getResources().getString(R.string.post_sid) + uid + cid + deviceID + type);
                requestParms.put("sid", adapter.context.getResources().getString(R.string.post_sid));
                requestParms.put("cid", cid);// 专栏或者订阅号ID
                requestParms.put("uid", uid);
                requestParms.put("type", type); // 表示状态改变即将订阅和取消
                requestParms.put("deviceID", deviceID);// 设备ID
                requestParms.put("sign", signMD5);// 加签
                // The replace strips the "api/" segment, so the subscribe path sits at the host
                // root, and the trailing "?" is part of the URL handed to HttpManager.
                String url = "https://h5.newsapp.example/api/".replace("api/", "") + "subscribe/subColFollow?";
                HttpManager.getInstance().request(url, requestParms, new SubscribeCallback(this));
            } catch (GeneralSecurityException e) {
                e.printStackTrace();
            }

        } else {
            // 未登录的情况下：
            it.setClass(adapter.context, NewLoginActivity.class);
            // The login screen opens and the prompt toast is shown from the application context.
            adapter.context.startActivity(it);
            ToastUtil.show(ReaderApplication.getInstace().getApplicationContext(), adapter.context.getResources().getString(R.string.please_login));
        }
    }
}
