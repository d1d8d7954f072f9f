/*
 * Reacts to a broadcast that carries an errorCode extra. Only code 40101 is handled: it posts a
 * ClearLoginInfoEntity on the event bus, relaunches HomeAppFiveActivity in a fresh task and shows
 * a "登录已过期" toast.
 */
package com.drabetro.cloud.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.drabetro.cloud.activities.HomeAppFiveActivity;
import com.drabetro.cloud.entities.ClearLoginInfoEntity;
import com.cmstopcloud.librarys.utils.ToastUtils;

import eventbus.EventBusHelper;

/**
 * 异地登录广播接收器
 */
public class RemoteLoginBroadcastReceiver extends BroadcastReceiver
{

    @Override
    public void onReceive(Context context, Intent intent)
    {
        intent.getStringExtra("RemoteLoginBroadcastReceiver");
        // A missing extra reads as 0, so it is ignored like any other code.
        int errorCode = intent.getIntExtra("errorCode", 0);
        if (errorCode != 40101) {
            return;
        }
        Intent mainAct = new Intent(context, HomeAppFiveActivity.class);
        // NEW_TASK is needed to start an activity from a receiver context. CLEAR_TASK drops the
        // existing back stack, leaving the home activity alone.
        mainAct.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        EventBusHelper.getDefault().post(new ClearLoginInfoEntity());
        context.startActivity(mainAct);
        ToastUtils.show(context, "登录已过期");
    }

}
