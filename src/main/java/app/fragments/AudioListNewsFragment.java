/*
 * Same audio-tag highlighting as the card variant, built on NewsListFragment2 and its inner
 * listView3. Each resume of the fragment or its tab restarts AudioPlayerService with continue and
 * notification flags. onUpdateUI receives EBAudioUIEntity events, checks that the playing item
 * belongs to this list and menu, and restyles the tag views of the previous and current rows that
 * are still visible.
 */
package app.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.drabetro.cloud.adapters.AudioNewsListAdapter;
import com.drabetro.cloud.adapters.NewsListAdapter;
import com.drabetro.cloud.base.AudioHelper;
import com.drabetro.cloud.entities.EBAudioUIEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.listener.AudioPlayerType;
import com.drabetro.cloud.service.AudioPlayerService;
import com.drabetro.cloud.views.BaseSlideNewsView;
import com.drabetro.cloud.views.CardSlideNewsView;
import com.wondertek.cj_yun.R;

import eventbus.EventBusHelper;
import app.util.AudioTagUtils;

import java.util.ArrayList;

public class AudioListNewsFragment extends NewsListFragment2{


    @Override
    protected BaseSlideNewsView createSlideView() {
        return new CardSlideNewsView(currentActivity);
    }

    @Override
    protected void afterViewInit() {
        super.afterViewInit();
        // Delivery goes to the method named here, so this string has to track the name of
        // onUpdateUI.
        EventBusHelper.getDefault().register(this, "onUpdateUI", EBAudioUIEntity.class);
    }



    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        startAudioService();

    }

    @Override
    public void onTabResumeFragment() {
        super.onTabResumeFragment();
        startAudioService();
    }


    /**
     * Sends the continue and notification extras. It is skipped when the fragment has no activity.
     */
    private void startAudioService(){
        if(currentActivity == null)
            return;
        Intent intent = new Intent(currentActivity, AudioPlayerService.class);
        intent.putExtra("isContinue", true);
        intent.putExtra("hasNotification", true);
        currentActivity.startService(intent);
    }


    /**
     * Drawing stops unless curPos indexes an item in the adapter, that item's app id is 5, and
     * AudioHelper's current menu id equals menuChild's. This keeps other lists' playback from
     * touching these rows.
     */
    public void onUpdateUI(EBAudioUIEntity entity){
        int curPos = AudioHelper.getInstance().getCurPos();
        int prePos = AudioHelper.getInstance().getPrePos();
        if(adapter == null || adapter.getCount() <= 0 || curPos < 0 || curPos >= adapter.getCount()|| adapter.getItem(curPos) == null || adapter.getItem(curPos).getAppid() != 5
                || AudioHelper.getInstance().getCurMenuId() != menuChild.getMenuid() )
            return;

        //更新前一个Item和当前的Item
        int[] idArray = {R.id.news_item_bottom_ll_tag,R.id.news_item_tag ,R.id.news_item_icon};
        View[] preViews = findViewsInItem(prePos,idArray);
        View[] curViews = findViewsInItem(curPos, idArray);
        AudioPlayerType cmdType = entity.cmdType;
        if( cmdType == AudioPlayerType.SERVICE_PREPARING || cmdType == AudioPlayerType.SERVICE_RESUME_PLAYING
                || cmdType == AudioPlayerType.SERVICE_PREPARED || cmdType == AudioPlayerType.SERVICE_PLAY_ENTRY){
            // The previous row is reset first, then the current row is highlighted, so an
            // unchanged position still ends highlighted.
            updateTagViews(preViews,false);
            updateTagViews(curViews,true);
        }else {
            updateTagViews(curViews,false);
        }
    }
    /**
     * Reads from listView3, the ListView inside the refreshable wrapper, so header views count
     * toward child indexes. Example: pos 0, 1 header, first visible 0 gives child 1. A row off
     * screen yields null.
     */
    private View[] findViewsInItem(int pos, int[] idArray){
        ListView listView = this.listView3;
        if(listView == null || idArray == null)
            return null;
        View[] viewArray = new View[idArray.length];
        View parent = listView.getChildAt(pos + listView.getHeaderViewsCount() - listView.getFirstVisiblePosition());
        if (parent == null)
            return null;
        for(int i=0; i < idArray.length; i++){
            View view = parent.findViewById(idArray[i]);
            if(view != null)
                viewArray[i] = view;
        }
        return viewArray;
    }

    private <T extends View> T castView(View view){
        if(view != null){
            return (T)view;
        }
        return null;
    }
    /**
     * Expects the layout, tag and icon views in that order and does nothing if any is missing.
     */
    private void updateTagViews(View[] viewArray,boolean isPlayingCurItem){
        // the item may be scrolled out of sight
        if(viewArray == null)
            return;
        LinearLayout ll_news_item_tag = castView(viewArray[0]);
        TextView newsItemTag = castView(viewArray[1]);
        TextView newsItemIcon = castView(viewArray[2]);
        if(ll_news_item_tag != null && newsItemTag != null && newsItemIcon != null)
            AudioTagUtils.updateTagStyle(getContext(),ll_news_item_tag, newsItemTag, newsItemIcon, isPlayingCurItem ? -10 : 5, Color.WHITE);
    }

    @Override
    protected NewsListAdapter createAdapter() {
        // Overrides the base factory so the audio adapter is created in NewsListFragment2.initView
        // and bound to listView3.
        return new AudioNewsListAdapter(currentActivity, new ArrayList<NewItem>(), pageSource, listView3);
    }


}
