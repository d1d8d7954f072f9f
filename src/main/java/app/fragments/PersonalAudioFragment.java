/*
 * Personal-page variant of the audio-tag list, based on PersonalNewsFragment and its inner
 * listView4 with a personal audio adapter. Each resume restarts AudioPlayerService with continue
 * and notification flags. EBAudioUIEntity events reach onUpdateUI, which checks items through
 * getItemCount and getItem and restyles the tag views of the previous and current visible rows.
 */
package app.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.drabetro.cloud.adapters.PersonalAudioNewsAdapter;
import com.drabetro.cloud.adapters.PersonalNewsAdapter;
import com.drabetro.cloud.base.AudioHelper;
import com.drabetro.cloud.entities.EBAudioUIEntity;
import com.drabetro.cloud.listener.AudioPlayerType;
import com.drabetro.cloud.service.AudioPlayerService;
import com.drabetro.cloud.views.BaseSlideNewsView;
import com.drabetro.cloud.views.CardSlideNewsView;
import com.wondertek.cj_yun.R;

import eventbus.EventBusHelper;
import app.util.AudioTagUtils;

public class PersonalAudioFragment extends PersonalNewsFragment {


    @Override
    protected PersonalNewsAdapter createAdapter() {
        // Passes listView4, which PersonalNewsFragment.initView assigns before it calls this
        // factory.
        return new PersonalAudioNewsAdapter(currentActivity, listView4, pageSource, this);
    }

    @Override
    protected BaseSlideNewsView createSlideView() {
        return new CardSlideNewsView(currentActivity);
    }

    @Override
    protected void afterViewInit() {
        super.afterViewInit();
        // Events are routed to the method named by this string.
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
     * Does nothing without an attached activity.
     */
    private void startAudioService(){
        if(currentActivity == null)
            return;
        Intent intent = new Intent(currentActivity, AudioPlayerService.class);
        intent.putExtra("isContinue", true);
        intent.putExtra("hasNotification", true);
        currentActivity.startService(intent);
    }


    public void onUpdateUI(EBAudioUIEntity entity){
        int curPos = AudioHelper.getInstance().getCurPos();
        int prePos = AudioHelper.getInstance().getPrePos();
        // Goes through getItemCount and getItem, which read the personal adapter's news items. Any
        // event for an item that is out of range, has an app id other than 5, or comes from
        // another menu is dropped.
        if(adapter == null || getItemCount() <= 0 || curPos < 0 || curPos >= getItemCount()|| getItem(curPos) == null || getItem(curPos).getAppid() != 5
                || AudioHelper.getInstance().getCurMenuId() != menuChild.getMenuid() )
            return;

        //更新前一个Item和当前的Item
        int[] idArray = {R.id.news_item_bottom_ll_tag,R.id.news_item_tag ,R.id.news_item_icon};
        View[] preViews = findViewsInItem(prePos,idArray);
        View[] curViews = findViewsInItem(curPos, idArray);
        AudioPlayerType cmdType = entity.cmdType;
        if( cmdType == AudioPlayerType.SERVICE_PREPARING || cmdType == AudioPlayerType.SERVICE_RESUME_PLAYING
                || cmdType == AudioPlayerType.SERVICE_PREPARED || cmdType == AudioPlayerType.SERVICE_PLAY_ENTRY){
            // Clearing before highlighting leaves the current row highlighted even when prePos
            // equals curPos.
            updateTagViews(preViews,false);
            updateTagViews(curViews,true);
        }else {
            updateTagViews(curViews,false);
        }
    }
    /**
     * Maps position to a visible child of listView4 by adding headers and subtracting the first
     * visible position. It returns null when that row is not laid out.
     */
    private View[] findViewsInItem(int pos, int[] idArray){
        ListView listView = listView4;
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
     * Restyles only when the layout, tag and icon views are all present, using -10 for the playing
     * item and 5 otherwise.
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
}
