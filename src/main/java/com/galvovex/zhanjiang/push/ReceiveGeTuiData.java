/*
 * Handles a tap on a push notification, started as a service with the bundle that
 * GeTuiIntentService packed. When the app's home screen does not exist yet, onStartCommand sends
 * that whole bundle to SplashActivity. Otherwise buildTargetIntent reads the payload JSON under
 * getuiData, picks a detail activity by its ty value and starts it. The service stops itself after
 * each start command.
 */
package com.galvovex.zhanjiang.push;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.galvovex.newaircloudCommon.util.AppLog;
import com.galvovex.zhanjiang.R;
import com.galvovex.zhanjiang.ReaderApplication;
import com.galvovex.zhanjiang.askbarPlus.ui.AskBarPlusDetailActivity;
import app.news.data.AppForegroundTracker;
import com.galvovex.zhanjiang.home.ui.HomeInviteCodeWebViewActivity;
import com.galvovex.zhanjiang.newsdetail.ImageViewActivity;
import com.galvovex.zhanjiang.newsdetail.LinkAndAdvDetailService;
import com.galvovex.zhanjiang.newsdetail.LivingListItemDetailActivity;
import com.galvovex.zhanjiang.newsdetail.LivingPicListItemDetailActivity;
import com.galvovex.zhanjiang.newsdetail.NewsDetailService;
import com.galvovex.zhanjiang.newsdetail.NewsSpecialActivity;
import com.galvovex.zhanjiang.newsdetail.bean.SeeLiving;
import com.galvovex.zhanjiang.topicPlus.ui.TopicDetailActivity;
import com.galvovex.zhanjiang.util.StringUtils;
import com.galvovex.zhanjiang.videoPlayer.ui.VideoDetailsActivity;
import com.drabetro.cloud.activities.SplashActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class ReceiveGeTuiData extends Service{
  private static final String TAG = ReceiveGeTuiData.class.getSimpleName();
  private Intent launchIntent;
  private String payloadData;
  private ReaderApplication app;
  // -- 推送进来的消息解析 --
  private Intent buildTargetIntent(Intent intent) {
    Intent targetIntent = null;
    // getuiData is the raw payload string that GeTuiIntentService stored. isFromGeTui is copied
    // through as it was sent, not forced to true.
    payloadData=intent.getExtras().getString("getuiData");
    Bundle bundle = new Bundle();
    bundle.putBoolean("isFromGeTui", intent.getExtras().getBoolean("isFromGeTui"));
    JSONObject jsonObject;
    try {
      jsonObject = new JSONObject(payloadData);
      // A missing or non-numeric ty gives 0 and lands in the article detail branch.
      int type = jsonObject.optInt("ty");
    
      if (type == 4) {//链接详情
        targetIntent = new Intent(this, LinkAndAdvDetailService.LinkNewsDetailActivity.class);
        bundle.putInt("news_id", jsonObject.getInt("id"));
        bundle.putString("news_title", jsonObject.getString("ti"));
        bundle.putString("article_type", 4 + "");
      }else if (type == 1) { //图片详情
        targetIntent = new Intent(this,ImageViewActivity.class);
        bundle.putInt("news_id", jsonObject.getInt("id"));
        bundle.putInt("column_id", 0);
        bundle.putInt("countPraise", 0);
      }
      //视频详情,仅在配置了使用新的视频详情时
      else if (type == 2 && getResources().getBoolean(R.bool.isUseNewOriginalVideDetails)) {
        targetIntent = new Intent(this, VideoDetailsActivity.class);
        bundle.putInt("countPraise", 0);
        bundle.putInt("news_id", jsonObject.getInt("id"));
        bundle.putInt("column_id", 0);
        //article_type 视频为2
        bundle.putString("article_type", String.valueOf(2));
      } else if (type == 3) {//专题详情
        targetIntent = new Intent(this, NewsSpecialActivity.class);
        bundle.putString("specialTitle", jsonObject.getString("ti"));
        bundle.putString("linkID", ""+jsonObject.getInt("id"));
        // Both id and aid must be present and numeric here, since getInt throws otherwise.
        bundle.putString("fileID", ""+jsonObject.getInt("aid"));
      }else if(type==6){ //活动列表
        if ("0".equalsIgnoreCase(ReaderApplication.getInstace().getResources().getString(R.string.isLivingShowVideo))) { //是否加载图片活动列表
          targetIntent = new Intent(this, LivingPicListItemDetailActivity.class);
        } else {
          targetIntent = new Intent(this, LivingListItemDetailActivity.class);
        }
        SeeLiving seeLiving=new SeeLiving();
        // aid must be present or getString throws. An empty aid makes fileId fall back to id,
        // while the bundle's aid stays empty.
        String fileId=jsonObject.getString("aid");//活动用aid
        if(!StringUtils.isEmpty(fileId)){
          seeLiving.fileId=fileId;
        }else{
          seeLiving.fileId=jsonObject.getString("id");//走id
        }
        seeLiving.linkID=jsonObject.getString("id");
        seeLiving.title = jsonObject.getString("ti");
        bundle.putSerializable("seeLiving", seeLiving);
        bundle.putString("aid", fileId);
      } else if (type == 101){//邀请码web页面
        targetIntent = new Intent(this, HomeInviteCodeWebViewActivity.class);
        bundle.putString("news_title", jsonObject.getString("ti"));
        bundle.putInt("isAskPlus", 1);
        bundle.putInt("news_id", jsonObject.optInt("aid"));
        bundle.putString("article_type", String.valueOf(101));
      }else if(type == 102){//问吧详情
        targetIntent = new Intent(this, AskBarPlusDetailActivity.class);
        bundle.putString("news_title", jsonObject.getString("ti"));
        bundle.putInt("isAskPlus", 1);
        bundle.putInt("news_id", jsonObject.optInt("aid"));
        bundle.putString("article_type", String.valueOf(101));
      }else if(type == 103){//话题详情
        targetIntent = new Intent(this, TopicDetailActivity.class);
        bundle.putString("news_title", jsonObject.getString("ti"));
        bundle.putInt("isAskPlus", 1);
        // optInt makes aid optional here, with news_id defaulting to 0.
        bundle.putInt("news_id", jsonObject.optInt("aid"));
        bundle.putString("article_type", String.valueOf(102));
        
      } else {//文章详情
        targetIntent = new Intent(this, NewsDetailService.NewsDetailActivity.class);
        bundle.putInt("countPraise", 0);
        bundle.putInt("news_id", jsonObject.getInt("id"));
        bundle.putInt("column_id", 0);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    // targetIntent is null only when the payload failed to parse before any branch ran. If a later
    // key lookup throws, the chosen intent is still returned with the extras put so far.
    if (targetIntent == null) {
      return null;
    }
    targetIntent.putExtras(bundle);
    targetIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    return targetIntent;
  }

  @Override
  public IBinder onBind(Intent intent) {
    // The service is only started, never bound, so it offers no binder.
    return null;
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    AppLog.info(TAG,"onStartCommand-isAppOnForeground: "+ AppForegroundTracker.getInstance().isAppOnForeground());
    if (intent != null) {
      app = (ReaderApplication) getApplicationContext();
      // Without the home screen, the full notification bundle, payload included, goes to the
      // splash screen instead of a detail page.
      if (!app.isExistsHome) {
        launchIntent = new Intent(this,SplashActivity.class);
        launchIntent.putExtras(intent.getExtras());
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(launchIntent);
        AppLog.info(TAG,TAG+"-onStartCommand-启动应用");
      } else {
        Intent targetIntent = buildTargetIntent(intent);
        if (targetIntent != null) {
          startActivity(targetIntent);
        }
        AppLog.info(TAG,TAG+"-onStartCommand-跳转到相应的页面");
      }
    }
    // All the work above is synchronous, so the service ends right after dispatching the tap.
    stopSelf();//主动停掉service
    return super.onStartCommand(intent, flags, startId);
  }
}
