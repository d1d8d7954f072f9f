/*
 * Handles the column-level subscribe button of RvNewsAdapter in one of two modes. Rapid repeat
 * taps are dropped by ClickGuard. When adapter.subscribeOnClick is set, it sends a signed follow
 * request for adapter.cid, always with type "1". On success it shows the server message and posts
 * the same two EventBus events as SubscribeCallback, without restyling any view. Otherwise it
 * opens SubMoreActivity for the adapter's column.
 */
package com.galvovex.zhanjiang.home.ui.adapter;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galvovex.newaircloudCommon.util.ToastUtil;
import com.galvovex.zhanjiang.R;
import com.galvovex.zhanjiang.ReaderApplication;
import com.galvovex.zhanjiang.common.AppEvents;
import com.galvovex.zhanjiang.core.network.service.HttpManager;
import com.galvovex.zhanjiang.digital.callback.DownloadCallback;
import com.galvovex.zhanjiang.digital.utils.ClickGuard;
import com.galvovex.zhanjiang.security.encrypt.SignUtils;
import com.galvovex.zhanjiang.subscribe.bean.FolSubscribeBean;
import com.galvovex.zhanjiang.subscribe.ui.SubMoreActivity;
import com.galvovex.zhanjiang.util.StringUtils;
import com.igexin.sdk.PushManager;

import org.greenrobot.eventbus.EventBus;

import java.security.GeneralSecurityException;
import java.util.HashMap;

//栏目订阅按钮的点击监听
class SubscribeClickListener implements View.OnClickListener {

    final RvNewsAdapter adapter;
    final RecyclerView.ViewHolder holder;

    SubscribeClickListener(RvNewsAdapter adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {

        // The debounce runs before either mode, so a fast second tap neither sends a request nor
        // opens a page.
        if (ClickGuard.isFastDoubleClick()) {
            return;
        }
        // The adapter's flag chooses between subscribing in place and opening the column page.
        if(adapter.subscribeOnClick){

            // The uid stays "" when there is no account, so the request carries and signs an empty
            // uid; otherwise the numeric uid is appended, for example 42 gives "42".
            String uid = "";
            if (null != adapter.readApp.getAccountInfo())
                uid += adapter.readApp.getAccountInfo().getUid();

            HashMap<String, String> params = new HashMap<>();
            String sign = null;
            try {
                // Type is fixed at "1", so this path can only follow a column, never unfollow it.
                sign = SignUtils.sign("YOUR_SIGN_KEY", ReaderApplication.getInstace().getResources().getString(R.string.post_sid)
                        + uid
                        + adapter.cid
                        + PushManager.getInstance().getClientid(ReaderApplication.getInstace().applicationContext)
                        + "1");
            } catch (GeneralSecurityException e) {
                e.printStackTrace();
            }
            // These keys match the values concatenated into the signature above: sid, uid, cid,
            // deviceID and type.
            params.put("sid",ReaderApplication.getInstace().getResources().getString(R.string.post_sid));
            params.put("cid", adapter.cid);
            params.put("uid", uid);
            params.put("type","1");
            // The client id is fetched again here, separately from the value used when signing.
            params.put("deviceID", PushManager.getInstance().getClientid(ReaderApplication.getInstace().applicationContext));
            params.put("sign",sign);


            // Same derivation as in SubscribeButtonListener: remove "api/" from the base, then
            // append the follow path.
            String url = "https://h5.newsapp.example/api/";
            url = url.replace("api/", "");
            url += "subscribe/subColFollow?";

            // This anonymous callback changes no button state; it only reports the result and
            // broadcasts events.
            HttpManager.Instance().postRequest(url, params, new DownloadCallback<String>() {
                @Override
                public void onSuccess(String response) {
                    if(!StringUtils.isEmpty(response)){
                        FolSubscribeBean bean = FolSubscribeBean.objectFromData(response);
                        if (bean!=null&&bean.getCids()!=null){
                            for (int i = 0; i < bean.getCids().size(); i++) {
                                // Unsuccessful entries are passed over with no message, unlike
                                // SubscribeCallback, which shows the server's text.
                                if (bean.getCids().get(i).isSuccess()){
                                    ToastUtil.show(ReaderApplication.getInstace().getApplicationContext(),""+
                                            bean.getCids().get(i).getMsg());
                                    EventBus.getDefault().post(new AppEvents.SubscriptionStateEvent(true));
                                    //cid:栏目id,type:订阅状态(0:取关栏目；1：关注栏目)
                                    EventBus.getDefault().post(new AppEvents.ColumnSubscribedEvent(true,bean.getCids().get(i).getCid(),bean.getType()));
                                }
                            }
                        }
                    }
                }
                // Network failure and start need no handling here.
                @Override
                public void onFail(String msg) {
                }

                @Override
                public void onStart() {
                }
            });
        }else {
            // 跳转到栏目订阅页面
            Intent intent = new Intent();
            // Page mode: no request is made.
            intent.setClass(adapter.context, SubMoreActivity.class);
            //把当前订阅单的cid传到订阅单的详情页
            intent.putExtra("cid",String.valueOf(adapter.column.columnId));
            // The page receives the column's columnId as a String, while the follow request above
            // uses adapter.cid.
            adapter.context.startActivity(intent);
        }


    }
}
