/*
 * Receives Getui push callbacks as a service and turns each pass-through payload into a local
 * notification. onReceiveMessageData decodes the payload JSON into the instance fields title,
 * notificationId and imageUrl, and copies them with the raw payload into a fresh Bundle. It then
 * either downloads the image first through downloadImageThenNotify or calls showNotification
 * directly. showNotification builds a notification whose tap starts ReceiveGeTuiData with that
 * Bundle, and picks quiet or full alerts through isNightTime and a cached preference. The other
 * callbacks only log or do nothing.
 */
package com.galvovex.zhanjiang.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.galvovex.newaircloudCommon.util.AppLog;
import com.galvovex.zhanjiang.R;
import com.galvovex.zhanjiang.ReaderApplication;
import com.galvovex.zhanjiang.common.AppPaths;
import com.galvovex.zhanjiang.core.cache.CacheManager;
import com.galvovex.zhanjiang.digital.callback.DownloadCallback;
import com.galvovex.zhanjiang.core.network.http.HttpManager;
import com.galvovex.zhanjiang.util.BitmapUtils;
import com.galvovex.zhanjiang.util.StringUtils;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 继承 GTIntentService 接收来自个推的消息<br>
 * onReceiveMessageData 处理透传消息<br>
 * onReceiveClientId 接收 cid <br>
 * onReceiveOnlineState cid 离线上线通知 <br>
 * onReceiveCommandResult 各种事件处理回执 <br>
 */
public class GeTuiIntentService extends GTIntentService {
  
  /**
   * Set to true once a non-empty payload arrives and passed on as the bundle's isFromGeTui flag;
   * nothing sets it back to false.
   */
  private boolean isFromGeTui=false;
  
  String title=null;//通知标题
  /**
   * Taken from the payload's id key, where optInt yields 0 if the key is absent. It also serves as
   * the notification id and the PendingIntent request code, so two pushes with the same id replace
   * each other.
   */
  int notificationId=-1;  //每个消息一个id,互不干扰
  String imageUrl=null;
  String payload = null;
  
  @Override
  public void onReceiveServicePid(Context context, int pid) {
    AppLog.info("GeTuiIntentService","GeTuiIntentService--pid-->"+pid);
  }

  @Override
  public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
    String appid = msg.getAppid();
    String taskid = msg.getTaskId();
    String messageid = msg.getMessageId();
    byte[] payload = msg.getPayload();
    String pkg = msg.getPkgName();
    String cid = msg.getClientId();
    
    if (payload != null) {
      // Decodes the bytes with the platform default charset, which on Android is UTF-8.
      this.payload = new String(payload);
      AppLog.info("GeTuiIntentService","有消息推送==="+this.payload);
      AppLog.debug("GexinSdkDemo", "Got Payload:" + this.payload);
      //没有推送消息
      if(StringUtils.isEmpty(this.payload)){
        return;
      }
      isFromGeTui=true;
      try {
        // For a payload {"ti":"Breaking","id":12} the title is Breaking, the id is 12 and imageUrl
        // is an empty string, because optString returns "" for a missing key. The notification is
        // then shown at once with the default icon.
        JSONObject object = new JSONObject(this.payload);
        title= object.optString("ti");
        notificationId=object.optInt("id");
        imageUrl=object.optString("img");
        AppLog.error("====GeTui====",imageUrl+"");
      } catch (JSONException e) {
        e.printStackTrace();
      }
      
      // A missing ti comes back from optString as an empty string, so this falls back to the app
      // name as the notification text.
      if(title==null||title.trim().equals("")){
        title=context.getResources().getString(R.string.app_name);
      }
      // 传入的数据设置到另一个页面
      if (notificationId != -1) {
        // showNotification reads the id and ti keys back. ReceiveGeTuiData reads getuiData and
        // isFromGeTui when the notification is tapped.
        Bundle bundle = new Bundle();
        bundle.putBoolean("isFromGeTui",isFromGeTui);
        bundle.putInt("id",notificationId);
        bundle.putString("ti",title);
        bundle.putString("getuiData",this.payload);
        //判断是否要加载图片
        if(!StringUtils.isEmpty(imageUrl)){
          //是否存在图片
          if (new File(AppPaths.fileDir + "/getui_img_" + notificationId +".png").exists()) {
            // Removes an image left under the same id so that only the new download occupies this
            // file name.
            new File(AppPaths.fileDir +  "/getui_img_" + notificationId +".png").delete();
          }
          // The notification appears only after the download finishes; on failure it is shown
          // with the default icon.
          downloadImageThenNotify(imageUrl,"/getui_img_" +  notificationId +".png",bundle);
        }else{
          showNotification("",bundle);
        }
      }
    }
  }

  @Override
  public void onReceiveClientId(Context context, String clientid) {
    AppLog.error("GeTuiIntentService", "GeTuiIntentService-onReceiveClientId -> " + "clientid = " + clientid);
  }

  @Override
  public void onReceiveOnlineState(Context context, boolean online) {
    AppLog.debug("GeTuiIntentService", "GeTuiIntentService-onReceiveOnlineState -> " + (online ? "online" : "offline"));

  }

  @Override
  public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
  }

  // 通知的回执
  @Override
  public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
      AppLog.debug("GeTuiIntentService", "onNotificationMessageArrived -> "
              + "appid = " + msg.getAppid() +
              "\ntaskid = " + msg.getTaskId() +
              "\nmessageid = " + msg.getMessageId() +
              "\npkg = " + msg.getPkgName() +
              "\ncid = " + msg.getClientId() +
              "\ntitle = " + msg.getTitle() +
              "\ncontent = " + msg.getContent()
      );
  }

  @Override
  public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
      AppLog.debug("GeTuiIntentService", "onNotificationMessageClicked -> "
              + "appid = " + msg.getAppid() +
              "\ntaskid = " + msg.getTaskId() +
              "\nmessageid = " + msg.getMessageId() +
              "\npkg = " + msg.getPkgName() +
              "\ncid = " + msg.getClientId() +
              "\ntitle = " + msg.getTitle() +
              "\ncontent = " + msg.getContent()
      );
  }

  /**
   * 按当前的小时判断是否处于凌晨静默时段(0点~6点)
   */
  public static boolean isNightTime() {
    // Any formatting or parsing exception is swallowed and treated as daytime, which gives the
    // full sound and vibration alert.
    try {
      // "mm" is the minute of the hour; for example 03:15 formats as "03:15".
      SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");//设置日期格式
      // Formats the device's local time in the default time zone.
      String currTime = sdf.format(new Date());
      
      System.out.println("当前时间为：" + currTime);
      // Positions 0-1 are the hour and 3-4 the minutes of the "HH:mm" string.
      int startHour = Integer.parseInt(currTime.substring(0, 2));
      int startMin = Integer.parseInt(currTime.substring(3, 5));

      // Hours 0 through 5 always count as night; hour 6 counts only at 06:00.
      if (startHour >= 0 && startHour <= 6) {
        if (startHour > 0 && startHour < 6) {
          return true;
        } else { //00:00 ~ 06:00 之间的情况
          
          if (startHour == 0) {
            return true;
          } else if (startHour == 0 && startMin == 0){//00:00
            return true;
          } else if (startHour >= 0 && startHour == 6 && (startMin <= 0)) {
            return true;
          } else if (startHour >= 0 && startHour == 6 && startMin == 0) {//6:00
            return true;
          }
        }
      } else {
        return false;
      }
    } catch (Exception e) {
    }
    // Reached for 06:01 through 06:59 and after an exception.
    return false;
  }

  /**
   * 下载图片后弹出通知
   */
  private void downloadImageThenNotify(String url, String path, Bundle bundle) {
     // An empty url shows no notification at all, but onReceiveMessageData only calls this with a
     // non-empty url.
     if (!StringUtils.isEmpty(url)) {
      // The callback may run after onReceiveMessageData has returned. It uses the captured bundle,
      // so a later push that overwrites the instance fields does not change this notification's
      // data.
      HttpManager.getInstance().downloadFile(url, path, new DownloadCallback<String>() {
        @Override
        public void onSuccess(String filePath) {
          AppLog.info("GeTuiIntentService", "GeTuiIntentService-downLoadBitmap-onSuccess:" + filePath);
          if (new File(filePath).exists()) {
            String path = filePath;
            // Passing the downloaded path makes showNotification use the file as the large icon
            // and then delete it.
            showNotification(path, bundle);
          } else {
            showNotification("", bundle);
          }
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onFail(String msg) {
          AppLog.info("GeTuiIntentService", "GeTuiIntentService-downLoadBitmap-onFail:" + msg);
          showNotification("", bundle);
        }

      });
    }

  }

  /**
   * 弹出通知
   */
  private void showNotification(String imgePath, Bundle bundle) {
    // 收到推送后弹通知，将接受到的数据传递给接收到数据的service
    int mNotificationId = bundle.getInt("id");
    // Reads the title from the bundle rather than the field, so a download that finishes late
    // still shows its own message's title.
    String title=bundle.getString("ti");
    //通知初始化
    NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    // The English app name resource is the channel id, and the localized app name is its visible
    // label.
    String GETUI_CHANNEL_ID = this.getResources().getString(R.string.app_name_en);
    // Channels exist only from Android 8.0. Re-creating one with an existing id on every push
    // leaves that channel and the user's settings for it in place.
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
      NotificationChannel mChannel = new NotificationChannel(GETUI_CHANNEL_ID,
              this.getResources().getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
      manager.createNotificationChannel(mChannel);
    }
    Intent mItentService = new Intent(getApplicationContext(), ReceiveGeTuiData.class);
    mItentService.putExtras(bundle);
    mItentService.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    // The request code is the push id, and FLAG_CANCEL_CURRENT replaces any earlier PendingIntent
    // with that code, so each id keeps the extras of its latest push. FLAG_IMMUTABLE is required
    // when targeting Android 12 and later.
    PendingIntent appIntent = PendingIntent.getService(getApplicationContext(), mNotificationId, mItentService, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    //检测图片路径,如果为空,则使用默认的icon
    NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(getApplicationContext(), GETUI_CHANNEL_ID);
    mBuilder.setContentTitle(this.getResources().getString(R.string.app_name));
    mBuilder.setContentText(title);
    if (!StringUtils.isEmpty(imgePath)) {
      // The bitmap is decoded before the file is deleted below, so afterwards the image survives
      // only inside the notification.
      mBuilder.setLargeIcon(BitmapUtils.decodeFile(imgePath));
      //删除图片
      File imgPath = new File(imgePath);
      if (imgPath.exists()) {
        imgPath.delete();
      }
    } else {
      mBuilder.setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_notifi));
    }
    // From Android 5.0 the small icon is drawn as a tinted silhouette, hence a separate icon plus
    // an accent color.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      mBuilder.setSmallIcon(R.drawable.ic_notification);
      mBuilder.setColor(getResources().getColor(R.color.colorPrimaryDark));
    } else {
      mBuilder.setSmallIcon(R.drawable.ic_notifi);
    }
    mBuilder.setTicker(this.getResources().getString(R.string.app_name));
    mBuilder.setWhen(System.currentTimeMillis());
    mBuilder.setAutoCancel(true);
    mBuilder.setContentIntent(appIntent);
    NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
    style.setBigContentTitle(this.getResources().getString(R.string.app_name));
    style.bigText(title);
    mBuilder.setStyle(style);
    style.setBuilder(mBuilder);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
      // 2 equals NotificationCompat.PRIORITY_MAX. On Android 8.0 and later the channel's
      // IMPORTANCE_HIGH governs instead.
      mBuilder.setPriority(2);
      long[] vibrate = {};
      mBuilder.setVibrate(vibrate);
    }
    // The quiet-push setting is stored as the string "true"; any other value, or no value, means
    // the alert always sounds.
    String silencePushTime = CacheManager.get(ReaderApplication.getInstace()).getAsString("quitepush_cache_");
    // Example: at 03:15 with the setting on, only lights are used. At 03:15 with it off, or at
    // 06:30 with it on, sound, vibration and lights all fire.
    if (GeTuiIntentService.isNightTime() && "true".equals(silencePushTime)) {
      mBuilder.setDefaults(Notification.DEFAULT_LIGHTS);
    } else {
      mBuilder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS);
    }
    Notification notification = mBuilder.build();
    // Posting with the same id as an earlier push replaces that notification instead of adding a
    // second one.
    manager.notify(mNotificationId, notification);
  }
}
