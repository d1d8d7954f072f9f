/*
 * Opens the screen a Getui push points to, as an invisible hop that closes itself. The pushed JSON
 * arrives in the launch bundle under stringType, and initBundleData keeps that bundle. If the
 * application reports that its home screen exists, initViews builds the matching detail intent
 * through buildTargetIntent. Otherwise it routes the data through SplashActivity. Either way the
 * activity finishes right after starting the next screen.
 */
package com.galvovex.zhanjiang.push;

import android.content.Intent;
import android.os.Bundle;

import com.galvovex.zhanjiang.R;
import com.galvovex.zhanjiang.ReaderApplication;
import com.galvovex.zhanjiang.askbarPlus.ui.AskBarPlusDetailActivity;
import com.galvovex.zhanjiang.base.BaseActivity;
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

public class GetuiTransitActivity extends BaseActivity {

  /**
   * Holds the extras given to initBundleData; initViews branches on whether it is null.
   */
  private Bundle pushBundle;
  
  @Override
  protected int getLayoutId() {
    return R.layout.activity_push_transit;
  }
  
  @Override
  protected boolean hasTitleBar() {
    return false;
  }

  @Override
  protected String getTitleText() {
    return null;
  }
  
  @Override
  protected void initBundleData(Bundle bundle) {
    // 获取推送intent携带的数据
    pushBundle = bundle;
  }
  
  @Override
  protected void initData() {
    
  }
  
  protected boolean isNetworkRequired() {
    return false;
  }

  @Override
  protected boolean hasSwipeBack() {
    return false;
  }
  
  @Override
  protected void initViews() {
    // 启动Activity
    if (pushBundle != null && readApp.isExistsHome) {
      Intent targetIntent = buildTargetIntent(pushBundle);
      if (targetIntent != null) {
        // buildTargetIntent returns null only when the JSON cannot be parsed at all, and then
        // nothing is opened.
        startActivity(targetIntent);
      }
    } else {
      openSplashWithData(pushBundle);
    }
    // Runs on every path, so this activity does not stay in the back stack.
    finish();
  }
  
  /**
   * 打开启动页
   * @param data
   */
  private void openSplashWithData(Bundle data){
    Intent splashIntent = new Intent();
    // Only the stringType string is carried over; every other key in the incoming bundle is
    // dropped.
    String dataStr = data.getString("stringType");//推送的数据
  
    Bundle bundle = new Bundle();
    // isFromManyGeTui marks this route to the splash screen, as distinct from the isFromGeTui flag
    // used by the direct detail intents.
    bundle.putBoolean("isFromManyGeTui", true);
    bundle.putString("getuiData", dataStr);
    splashIntent.setClass(this, SplashActivity.class);
    splashIntent.putExtras(bundle);
    splashIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    startActivity(splashIntent);
  }
  
  private Intent buildTargetIntent(Bundle data){
    Intent intent = null;
    String stringType = data.getString("stringType");
    JSONObject jsonObject;
    Bundle bundle = new Bundle();
    bundle.putBoolean("isFromGeTui", true);
    try {
      jsonObject = new JSONObject(stringType);
      // optInt gives 0 for a missing or non-numeric ty, which falls through to the article detail
      // branch at the end.
      int type = jsonObject.optInt("ty");
      //根据不同的type来区分进入哪个页面
      if (type == 4) {//链接详情
        intent = new Intent(this, LinkAndAdvDetailService.LinkNewsDetailActivity.class);
        bundle.putInt("news_id", jsonObject.getInt("id"));
        bundle.putString("news_title", jsonObject.getString("ti"));
        bundle.putString("article_type", String.valueOf(4));
      } else if (type == 1) { //图片详情
        intent = new Intent(this,ImageViewActivity.class);
        bundle.putInt("news_id", jsonObject.getInt("id"));
        bundle.putInt("column_id", 0);
        bundle.putInt("countPraise", 0);
      }
      //视频详情,仅在配置了使用新的视频详情时
      else if (type == 2 && getResources().getBoolean(R.bool.isUseNewOriginalVideDetails)) {
        intent = new Intent(this, VideoDetailsActivity.class);
        bundle.putInt("countPraise", 0);
        bundle.putInt("news_id", jsonObject.getInt("id"));
        bundle.putInt("column_id", 0);
        //article_type 视频为2
        bundle.putString("article_type", String.valueOf(2));
      } else if (type == 3) {//专题详情
        intent = new Intent(this, NewsSpecialActivity.class);
        bundle.putString("specialTitle", jsonObject.getString("ti"));
        bundle.putString("linkID", ""+jsonObject.getInt("id"));
        // getInt throws if aid is missing; see the catch below for what is returned then.
        bundle.putString("fileID", ""+jsonObject.getInt("aid"));
      } else if(type == 6) { //活动列表
        if ("0".equalsIgnoreCase(ReaderApplication.getInstace().getResources().getString(R.string.isLivingShowVideo))) { //是否加载图片活动列表
          intent = new Intent(this, LivingPicListItemDetailActivity.class);
        } else {
          intent = new Intent(this, LivingListItemDetailActivity.class);
        }
        SeeLiving seeLiving=new SeeLiving();
        // getString throws if aid is absent, so the fallback to id below only runs when aid is
        // present but empty. Example: {"ty":6,"id":"5","aid":"","ti":"Live"} gives fileId 5 and
        // linkID 5, while aid stays empty in the bundle.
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
      }
      else if (type == 101){//邀请码web页面
    
        intent = new Intent(this, HomeInviteCodeWebViewActivity.class);
        bundle.putString("news_title", jsonObject.getString("ti"));
        bundle.putInt("isAskPlus", 1);
        // optInt lets a missing aid become news_id 0 without an exception; only ti is required
        // here.
        bundle.putInt("news_id", jsonObject.optInt("aid"));
        bundle.putString("article_type", String.valueOf(101));
      }else if(type == 102){//问吧详情
        intent = new Intent(this, AskBarPlusDetailActivity.class);
        bundle.putString("news_title", jsonObject.getString("ti"));
        bundle.putInt("isAskPlus", 1);
        bundle.putInt("news_id", jsonObject.optInt("aid"));
        bundle.putString("article_type", String.valueOf(101));
      }else if(type == 103){//话题详情
        intent = new Intent(this, TopicDetailActivity.class);
        bundle.putString("news_title", jsonObject.getString("ti"));
        bundle.putInt("isAskPlus", 1);
        bundle.putInt("news_id", jsonObject.optInt("aid"));
        bundle.putString("article_type", String.valueOf(102));
        
      }else {//文章详情
        intent = new Intent(this, NewsDetailService.NewsDetailActivity.class);
        bundle.putInt("countPraise", 0);
        bundle.putInt("news_id", jsonObject.getInt("id"));
        bundle.putInt("column_id", 0);
      }
    } catch (JSONException e) {
      e.printStackTrace();
      // If a key is missing after a target was chosen, the intent is already set and is still
      // returned, carrying only the extras put before the failure. null comes back only when the
      // JSON itself fails to parse.
      if (intent == null) {
        return null;
      }
    }
    intent.putExtras(bundle);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    return intent;
  }
}
