/*
 * Receives JPush callbacks, and every override except the notification-opened one defers to the
 * base JPushMessageService. When a notification is opened, its extras JSON is parsed into a
 * PushNotificationEntity and the displayed text becomes the entity's content. The entity is then
 * sent as an explicit broadcast to NotificationReceiver under the pushnotification extra.
 */
package com.drabetro.cloud.service.drabetro;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageService;

import com.drabetro.cloud.entities.PushNotificationEntity;
import com.cmstopcloud.librarys.utils.FastJsonTools;

public class PushMessageService extends JPushMessageService {
    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onAliasOperatorResult(context, jPushMessage);
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        super.onMessage(context, customMessage);
    }

    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onMobileNumberOperatorResult(context, jPushMessage);
    }

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onTagOperatorResult(context, jPushMessage);
    }
    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
        // notificationExtras holds the JSON payload, and notificationContent is the visible body
        // text.
        String extra = notificationMessage.notificationExtras;
        String title = notificationMessage.notificationContent;
        try{
            PushNotificationEntity pushEntity = FastJsonTools.createJsonBean(extra, PushNotificationEntity.class);
            // Nothing is sent if parsing yields null or the notification has no body text.
            if(pushEntity != null && title!=null) {
                pushEntity.setContent(title);
                // The action string is the app's package name, and setComponent makes the
                // broadcast explicit, so only NotificationReceiver gets it.
                Intent msgIntent = new Intent(context.getPackageName());
                msgIntent.putExtra("pushnotification",pushEntity);
                ComponentName cn = new ComponentName(context, NotificationReceiver.class);
                msgIntent.setComponent(cn);
                context.sendBroadcast(msgIntent);
            }
        }catch (Exception ex){
            // Any exception during parsing or sending is only printed, so the tap produces no
            // broadcast.
            ex.printStackTrace();
        }
    }
}
