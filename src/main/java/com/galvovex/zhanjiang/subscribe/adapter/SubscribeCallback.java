/*
 * Handles the server reply to a subscribe or unsubscribe request sent by SubscribeClickListener,
 * reaching the tapped row's adapter, view holder and bean through the listener field. A non-empty
 * reply is parsed into a FolSubscribeBean and its cid entries are walked in order. For each
 * successful entry it restyles the row's button, flips the bean's subscribed flag, shows the
 * server message and posts two EventBus events so other screens refresh. The request type echoed
 * in the reply picks the direction, and "0" means the column was unsubscribed.
 */
package com.galvovex.zhanjiang.subscribe.adapter;

import android.graphics.drawable.GradientDrawable;

import com.galvovex.newaircloudCommon.util.ToastUtil;
import com.galvovex.zhanjiang.R;
import com.galvovex.zhanjiang.ReaderApplication;
import com.galvovex.zhanjiang.common.AppEvents;
import com.galvovex.zhanjiang.digital.callback.DownloadCallback;
import com.galvovex.zhanjiang.subscribe.bean.FolSubscribeBean;
import com.galvovex.zhanjiang.util.DensityUtils;
import com.galvovex.zhanjiang.util.StringUtils;

import org.greenrobot.eventbus.EventBus;

class SubscribeCallback implements DownloadCallback<String> {
    /**
     * Holds the listener that sent the request, so the reply updates the row that was tapped and
     * not whichever row the holder shows later.
     */
    final SubscribeClickListener listener;

    SubscribeCallback(SubscribeClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(String data) {
        // An empty reply is dropped with no toast and no state change.
        if (!StringUtils.isEmpty(data)) {
            FolSubscribeBean bean = FolSubscribeBean.objectFromData(data);
            if (bean != null) {
                if (bean.getCids() != null) {
                    // Each cid entry is handled on its own, so a reply with two entries shows two
                    // toasts and posts events once per successful entry.
                    for (int i = 0; i < bean.getCids().size(); i++) {
                        if (bean.getCids().get(i).isSuccess()) {
                            // Type "0" is sent only when the bean was already subscribed, so
                            // success here restores the accent-coloured "subscribe" label with a
                            // 1dp accent stroke.
                            if(bean.getType().equals("0")){//取消订阅
                                listener.holder.subColItemDyIv.setText(listener.adapter.context.getResources().getString(R.string.sub_jdy));
                                listener.holder.subColItemDyIv.setTextColor(listener.adapter.accentColor);
                                // The stroke is changed on the button's existing background, so
                                // the cast needs that background to be a GradientDrawable.
                                GradientDrawable drawable = (GradientDrawable) listener.holder.subColItemDyIv.getBackground();
                                drawable.setStroke(DensityUtils.dpToPx(listener.adapter.context,1.0F), listener.adapter.accentColor);
                                listener.holder.subColItemDyIv.setBackgroundDrawable(drawable);
                                // Flipping the flag makes the next tap on this row send type "1".
                                listener.bean.setIsSubscribed(false);
                            }else{
                                // Any type other than "0" is treated as a subscribe, and the grey
                                // text and stroke mark the button as subscribed.
                                listener.holder.subColItemDyIv.setText(listener.adapter.context.getResources().getString(R.string.sub_ydy));
                                listener.holder.subColItemDyIv.setTextColor(listener.adapter.context.getResources().getColor(R.color.text_color_999));
                                GradientDrawable drawable = (GradientDrawable) listener.holder.subColItemDyIv.getBackground();
                                drawable.setStroke(DensityUtils.dpToPx(listener.adapter.context,1.0F), listener.adapter.context.getResources().getColor(R.color.text_color_aaa));
                                listener.holder.subColItemDyIv.setBackgroundDrawable(drawable);
                                listener.bean.setIsSubscribed(true);
                            }
                            // Appending "" makes a null message show as the text "null".
                            ToastUtil.show(ReaderApplication
                                    .getInstace().getApplicationContext(), bean.getCids().get(i).getMsg() + "");
                            // 通知订阅号刷新:
                            EventBus.getDefault().post(new AppEvents.SubscriptionStateEvent(true));
                            // 通知订阅栏目刷新:
                            EventBus.getDefault()
                                    .post(new AppEvents.ColumnSubscribedEvent(true, bean.getCids().get(i).getCid(),bean.getType()));
                        } else {
                            // The bean flag and button were not changed before the request, so a
                            // non-success entry leaves them as they are and only shows the message.
                            ToastUtil.show(ReaderApplication
                                    .getInstace().getApplicationContext(), bean.getCids().get(i).getMsg() + "");
                        }
                    }
                }
            }
        }
    }

    /**
     * A failed request leaves the button and the bean flag unchanged and shows no message.
     */
    @Override
    public void onFail(String data) {
    }

    @Override
    public void onStart() {
    }
}
