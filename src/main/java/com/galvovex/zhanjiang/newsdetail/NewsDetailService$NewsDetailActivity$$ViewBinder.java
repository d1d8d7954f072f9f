/*
 * bind fills 25 view fields on the target, finding each as a required view under source and
 * casting it to the field's type. It then gives 14 views one shared click listener and gives the
 * progress area a touch listener; unbind clears the same 25 fields. If the layout lacks any of
 * these ids, bind fails with a message naming the field or method. So bind must run after the
 * layout is in place and before the target reads any field.
 */
package com.galvovex.zhanjiang.newsdetail;

import android.view.MotionEvent;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.zhanjiang.R;

/**
 * Binds the view fields of NewsDetailService.NewsDetailActivity and wires its taps to onClick and the
 * touch on the voice bar's progress area to onTouchEvent. The numeric ids in the activity's
 * annotations are the ids these names had in the build it came from; this build's R numbers them
 * anew, so the binder goes by name.
 */
public class NewsDetailService$NewsDetailActivity$$ViewBinder<T extends com.galvovex.zhanjiang.newsdetail.NewsDetailService.NewsDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every field binding takes two steps: findRequiredView looks the id up under source, and
   * castView casts the result to the field's declared type. The quoted description is used in any
   * error.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One variable is reused for every lookup; its value only matters until the next line stores
    // or wires it.
    View view;
    view = finder.findRequiredView(source, R.id.layout_newdetail, "field 'mLayoutNewDetal'");
    target.mLayoutNewDetal = finder.castView(view, R.id.layout_newdetail, "field 'mLayoutNewDetal'");
    view = finder.findRequiredView(source, R.id.fl_newsdetail_webview_contaner, "field 'flNewsDetailWebViewContaner'");
    target.flNewsDetailWebViewContaner = finder.castView(view, R.id.fl_newsdetail_webview_contaner, "field 'flNewsDetailWebViewContaner'");
    view = finder.findRequiredView(source, R.id.v_news_detail_content, "field 'vNewsDetailContent'");
    target.vNewsDetailContent = finder.castView(view, R.id.v_news_detail_content, "field 'vNewsDetailContent'");
    // layout_error is looked up here for its field and again below as a click target; both lookups
    // must find it.
    view = finder.findRequiredView(source, R.id.layout_error, "field 'layoutError'");
    target.layoutError = finder.castView(view, R.id.layout_error, "field 'layoutError'");
    view = finder.findRequiredView(source, R.id.layout_detail_bottom, "field 'layoutBottom'");
    target.layoutBottom = finder.castView(view, R.id.layout_detail_bottom, "field 'layoutBottom'");
    view = finder.findRequiredView(source, R.id.img_btn_comment_publish, "field 'commontBtn'");
    target.commontBtn = finder.castView(view, R.id.img_btn_comment_publish, "field 'commontBtn'");
    // The collect and cancel-collect buttons are separate views, each with a field and each sent
    // to onClick; the praise pair below is handled the same way.
    view = finder.findRequiredView(source, R.id.img_btn_detail_collect, "field 'collectBtn'");
    target.collectBtn = finder.castView(view, R.id.img_btn_detail_collect, "field 'collectBtn'");
    view = finder.findRequiredView(source, R.id.img_detail_praise, "field 'praiseBtn'");
    target.praiseBtn = finder.castView(view, R.id.img_detail_praise, "field 'praiseBtn'");
    view = finder.findRequiredView(source, R.id.img_btn_detail_collect_cancle, "field 'collectCancleBtn'");
    target.collectCancleBtn = finder.castView(view, R.id.img_btn_detail_collect_cancle, "field 'collectCancleBtn'");
    view = finder.findRequiredView(source, R.id.img_detail_praise_cancle, "field 'praiseCancleBtn'");
    target.praiseCancleBtn = finder.castView(view, R.id.img_detail_praise_cancle, "field 'praiseCancleBtn'");
    view = finder.findRequiredView(source, R.id.img_btn_detail_share, "field 'shareBtn'");
    target.shareBtn = finder.castView(view, R.id.img_btn_detail_share, "field 'shareBtn'");
    view = finder.findRequiredView(source, R.id.tv_detail_comment_num, "field 'commentNumTV'");
    target.commentNumTV = finder.castView(view, R.id.tv_detail_comment_num, "field 'commentNumTV'");
    view = finder.findRequiredView(source, R.id.tv_detail_praise_num, "field 'praiseNumTV'");
    target.praiseNumTV = finder.castView(view, R.id.tv_detail_praise_num, "field 'praiseNumTV'");
    view = finder.findRequiredView(source, R.id.img_btn_commont_viewer, "field 'imgBtnCommontViewer'");
    target.imgBtnCommontViewer = finder.castView(view, R.id.img_btn_commont_viewer, "field 'imgBtnCommontViewer'");
    // The voice bar container is bound as a field only; its controls are wired separately below.
    view = finder.findRequiredView(source, R.id.layout_voice, "field 'layoutVoice'");
    target.layoutVoice = finder.castView(view, R.id.layout_voice, "field 'layoutVoice'");
    view = finder.findRequiredView(source, R.id.ll_detail_tts, "field 'llDetailTTS'");
    target.llDetailTTS = finder.castView(view, R.id.ll_detail_tts, "field 'llDetailTTS'");
    view = finder.findRequiredView(source, R.id.icon_iv_voice, "field 'iconVoice'");
    target.iconVoice = finder.castView(view, R.id.icon_iv_voice, "field 'iconVoice'");
    view = finder.findRequiredView(source, R.id.voice_tv_acticletitle, "field 'voiceArticleTitle'");
    target.voiceArticleTitle = finder.castView(view, R.id.voice_tv_acticletitle, "field 'voiceArticleTitle'");
    view = finder.findRequiredView(source, R.id.voice_btn_play_pause, "field 'voiceBtnPlayPause'");
    target.voiceBtnPlayPause = finder.castView(view, R.id.voice_btn_play_pause, "field 'voiceBtnPlayPause'");
    // The bar is held as a field only; touches are taken by voice_progress_area further down, not
    // by this view.
    view = finder.findRequiredView(source, R.id.audioProgressBar, "field 'audioProgressBar'");
    target.audioProgressBar = finder.castView(view, R.id.audioProgressBar, "field 'audioProgressBar'");
    view = finder.findRequiredView(source, R.id.lldetail_back, "field 'backBtn'");
    target.backBtn = finder.castView(view, R.id.lldetail_back, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.view_error_iv, "field 'errorIv'");
    target.errorIv = finder.castView(view, R.id.view_error_iv, "field 'errorIv'");
    // The TTS play-pause text is both a field and a click target.
    view = finder.findRequiredView(source, R.id.tv_detail_tts_play_pause_resume, "field 'tvDetailTTSPlayPauseResume'");
    target.tvDetailTTSPlayPauseResume = finder.castView(view, R.id.tv_detail_tts_play_pause_resume, "field 'tvDetailTTSPlayPauseResume'");
    view = finder.findRequiredView(source, R.id.avloading_progressbar, "field 'nfProgressBar'");
    target.nfProgressBar = finder.castView(view, R.id.avloading_progressbar, "field 'nfProgressBar'");
    view = finder.findRequiredView(source, R.id.layout_firstshow, "field 'firtshowTipsLayout'");
    target.firtshowTipsLayout = finder.castView(view, R.id.layout_firstshow, "field 'firtshowTipsLayout'");
    // One instance serves every clicked view. butterknife's debounce drops a tap that arrives
    // before its re-enable runs on the main thread, even when that tap is on another view.
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The target gets only the tapped view, so the view's identity is all it has to tell the
        // 14 sources apart.
        target.onClick(clickedView);
      }
    };
    // Click wiring looks each id up again rather than reusing the fields set above, so it works
    // the same whether or not a view also has a field.
    view = finder.findRequiredView(source, R.id.layout_error, "method 'onClick'");
    view.setOnClickListener(click);
    view = finder.findRequiredView(source, R.id.lldetail_back, "method 'onClick'");
    view.setOnClickListener(click);
    view = finder.findRequiredView(source, R.id.img_btn_detail_share, "method 'onClick'");
    view.setOnClickListener(click);
    view = finder.findRequiredView(source, R.id.img_btn_detail_collect, "method 'onClick'");
    view.setOnClickListener(click);
    view = finder.findRequiredView(source, R.id.img_btn_detail_collect_cancle, "method 'onClick'");
    view.setOnClickListener(click);
    view = finder.findRequiredView(source, R.id.img_btn_comment_publish, "method 'onClick'");
    view.setOnClickListener(click);
    view = finder.findRequiredView(source, R.id.img_btn_commont_viewer, "method 'onClick'");
    view.setOnClickListener(click);
    view = finder.findRequiredView(source, R.id.img_detail_praise, "method 'onClick'");
    view.setOnClickListener(click);
    view = finder.findRequiredView(source, R.id.img_detail_praise_cancle, "method 'onClick'");
    view.setOnClickListener(click);
    view = finder.findRequiredView(source, R.id.tv_detail_tts_play_pause_resume, "method 'onClick'");
    view.setOnClickListener(click);
    view = finder.findRequiredView(source, R.id.icon_iv_voice, "method 'onClick'");
    view.setOnClickListener(click);
    // voice_layout_controller and the play-pause controller below have no field; they are reached
    // only through these click bindings.
    view = finder.findRequiredView(source, R.id.voice_layout_controller, "method 'onClick'");
    view.setOnClickListener(click);
    view = finder.findRequiredView(source, R.id.voice_layout_controller_play_pause, "method 'onClick'");
    view.setOnClickListener(click);
    view = finder.findRequiredView(source, R.id.voice_tv_acticletitle, "method 'onClick'");
    view.setOnClickListener(click);
    // The progress area has its own touch listener rather than the debounced click, so every touch
    // event reaches the target.
    view = finder.findRequiredView(source, R.id.voice_progress_area, "method 'onTouchEvent'");
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View touchedView, MotionEvent event) {
        // Only the view is passed on and the MotionEvent is dropped; the boolean the target
        // returns decides whether the touch is consumed here.
        return target.onTouchEvent(touchedView);
      }
    });
  }

  /**
   * Clears the 25 fields in the order bind set them. The click and touch listeners stay on the
   * views, and the target sees null in these fields afterwards.
   */
  @Override
  public void unbind(T target) {
    target.mLayoutNewDetal = null;
    target.flNewsDetailWebViewContaner = null;
    target.vNewsDetailContent = null;
    target.layoutError = null;
    target.layoutBottom = null;
    target.commontBtn = null;
    target.collectBtn = null;
    target.praiseBtn = null;
    target.collectCancleBtn = null;
    target.praiseCancleBtn = null;
    target.shareBtn = null;
    target.commentNumTV = null;
    target.praiseNumTV = null;
    target.imgBtnCommontViewer = null;
    target.layoutVoice = null;
    target.llDetailTTS = null;
    target.iconVoice = null;
    target.voiceArticleTitle = null;
    target.voiceBtnPlayPause = null;
    target.audioProgressBar = null;
    target.backBtn = null;
    target.errorIv = null;
    target.tvDetailTTSPlayPauseResume = null;
    target.nfProgressBar = null;
    target.firtshowTipsLayout = null;
  }
}
