/*
 * Processes the response to the follow or unfollow request started by SubscribeButtonListener. A
 * non-empty response is parsed into a FolSubscribeBean, and each cid entry is handled on its own.
 * On success, the button is restyled from the response's type rather than the request's type, the
 * bean's subscribed flag is updated, the server message is shown, and two EventBus events are
 * posted. onFail and onStart do nothing, so a failed request leaves the button as it was.
 */
package com.galvovex.zhanjiang.home.ui.adapter;

import android.graphics.drawable.GradientDrawable;

import com.galvovex.newaircloudCommon.util.ToastUtil;
import com.galvovex.zhanjiang.R;
import com.galvovex.zhanjiang.ReaderApplication;
import com.galvovex.zhanjiang.bean.RecSubColumn;
import com.galvovex.zhanjiang.common.AppEvents;
import com.galvovex.zhanjiang.digital.callback.DownloadCallback;
import com.galvovex.zhanjiang.subscribe.bean.FolSubscribeBean;
import com.galvovex.zhanjiang.util.DensityUtils;
import com.galvovex.zhanjiang.util.StringUtils;

import org.greenrobot.eventbus.EventBus;

//订阅按钮监听的回调
class SubscribeCallback implements DownloadCallback<String> {

    /**
     * Shared listener through which the row holder, the adapter's context and colours, and the
     * column bean are reached.
     */
    final SubscribeButtonListener buttonListener;

    SubscribeCallback(SubscribeButtonListener buttonListener) {
        this.buttonListener = buttonListener;
    }

    @Override
    public void onSuccess(String response) {

        // A null or empty response changes nothing.
        if (!StringUtils.isEmpty(response)) {
            //关注----------
            FolSubscribeBean bean = FolSubscribeBean.objectFromData(response);
            if (bean != null && bean.getCids() != null) {
                // Every entry is processed; because the style depends only on the response's type,
                // several successful entries all set the same state.
                for (int i = 0; i < bean.getCids().size(); i++) {
                    if (bean.getCids().get(i).isSuccess()) {


                        //改变样式
                        if (bean.getType().equals("0")) {//取关
                            //改变样式
                            buttonListener.holder.subColItemDyIv.setText(buttonListener.adapter.context.getResources().getString(R.string.sub_jdy));
                            // Unfollowed state uses the adapter's theme colour for both text and
                            // border.
                            buttonListener.holder.subColItemDyIv.setTextColor(buttonListener.adapter.themeColor);//更改按钮字体颜色
                            // The cast requires the button background to be a GradientDrawable, or
                            // a ClassCastException is thrown; its 1dp stroke is converted to
                            // pixels and changed in place.
                            GradientDrawable background = (GradientDrawable) buttonListener.holder.subColItemDyIv.getBackground();
                            background.setStroke(DensityUtils.dip2px(buttonListener.adapter.context,1), buttonListener.adapter.themeColor);
                            buttonListener.holder.subColItemDyIv.setBackgroundDrawable(background);

                            // Keeping the bean in step means the next tap sends the opposite type.
                            buttonListener.bean.setIsSubscribed(false);
                        } else {
                            //改变样式
                            buttonListener.holder.subColItemDyIv.setText(buttonListener.adapter.context.getResources().getString(R.string.sub_ydy));//已订阅
                            // Followed state uses grey text (text_color_999) and a lighter grey
                            // border (text_color_aaa).
                            buttonListener.holder.subColItemDyIv.setTextColor(buttonListener.adapter.context.getResources().getColor(R.color.text_color_999));//更改按钮字体颜色
                            GradientDrawable background = (GradientDrawable) buttonListener.holder.subColItemDyIv.getBackground();
                            background.setStroke(DensityUtils.dip2px(buttonListener.adapter.context,1), buttonListener.adapter.context.getResources().getColor(R.color.text_color_aaa));
                            buttonListener.holder.subColItemDyIv.setBackgroundDrawable(background);

                            buttonListener.bean.setIsSubscribed(true);
                        }
                        // Concatenating with "" makes sure a String is passed to the toast.
                        ToastUtil.show(ReaderApplication.getInstace().getApplicationContext(), "" +
                                bean.getCids().get(i).getMsg());
                        // Both events are posted only after a successful entry;
                        // ColumnSubscribedEvent carries the cid and the type ("0" or "1").
                        EventBus.getDefault().post(new AppEvents.SubscriptionStateEvent(true));
                        //cid:栏目id,type:订阅状态(0:取关栏目；1：关注栏目)
                        EventBus.getDefault().post(new AppEvents.ColumnSubscribedEvent(true, bean.getCids().get(i).getCid(), bean.getType()));
                    } else {
                        // On failure the bean's flag and the button keep their current state,
                        // and the server's message is shown.
                        ToastUtil.show(ReaderApplication.getInstace().getApplicationContext(), "" +
                                bean.getCids().get(i).getMsg());
                    }
                }
            }
            //关注结束----------
        }

    }

    /**
     * Failures and start are ignored, so no message is shown when the request fails.
     */
    @Override
    public void onFail(String msg) {
    }

    @Override
    public void onStart() {

    }
}
