/*
 * Shows a news list whose audio items get a highlighted tag while the app's audio player service
 * plays them. The service is started again on each fragment or tab resume. Player state arrives as
 * EBAudioUIEntity events in onUpdateUI, which reads the current and previous play positions from
 * AudioHelper. It finds the tag views in those rows of listView2 and restyles them through
 * AudioTagUtils. Rows that are scrolled out of sight are skipped, because only visible children of
 * the ListView can be reached.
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

public class AudioCardNewsFragment extends ListViewFragment {


    @Override
    protected BaseSlideNewsView createSlideView() {
        return new CardSlideNewsView(currentActivity);
    }

    @Override
    protected void afterViewInit() {
        super.afterViewInit();
        // The handler is named by a string, so renaming onUpdateUI means this string must change
        // with it.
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
     * Called from both resume paths, so returning to the fragment or to its tab asks the service
     * to continue. With no attached activity it does nothing.
     */
    private void startAudioService(){
        if(currentActivity == null)
            return;
        Intent intent = new Intent(currentActivity, AudioPlayerService.class);
        // The three boolean extras are read by AudioPlayerService; this screen sends non-live,
        // continue, and no progress updates.
        intent.putExtra("isLiveAudio", false);
        intent.putExtra("isContinue", true);
        intent.putExtra("isUpdateProgress", false);
        currentActivity.startService(intent);
    }


    /**
     * Each guard must pass before anything is drawn: the adapter has items, curPos lies inside
     * them, that item has app id 5, and the player's menu id matches this fragment's menu.
     * Otherwise the event belongs to another list and is ignored.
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

            // The previous row is cleared before the current row is set, so when prePos equals
            // curPos the row ends up highlighted.
            updateTagViews(preViews,false);
            updateTagViews(curViews,true);
        }else {
            // Any other command, such as a pause or stop, only clears the current row and leaves
            // the previous one as it is.
            updateTagViews(curViews,false);
        }
    }
    /**
     * Returns null when the row is not on screen. Adapter position pos maps to child index pos +
     * header count - first visible position; with 1 header and first visible position 2, pos 3
     * gives child 2. getChildAt returns null for an index outside the visible children. Ids that
     * are missing leave null slots in the array.
     */
    private View[] findViewsInItem(int pos,int[] idArray){
        ListView listView2 = this.listView2;
        if(listView2 == null || idArray == null)
            return null;
        View[] viewArray = new View[idArray.length];
        View parent = listView2.getChildAt(pos + listView2.getHeaderViewsCount() - listView2.getFirstVisiblePosition());
        if (parent == null)
            return null;
        for(int i=0; i < idArray.length; i++){
            View view = parent.findViewById(idArray[i]);
            if(view != null)
                viewArray[i] = view;
        }
        return viewArray;
    }

    /**
     * Unchecked cast to whatever type the receiving variable declares, so a view of another class
     * fails at that assignment.
     */
    private <T extends View> T castView(View view){
        if(view != null){
            return (T)view;
        }
        return null;
    }
    /**
     * The array slots follow the order of idArray in onUpdateUI: layout, tag text, icon text.
     */
    private void updateTagViews(View[] viewArray,boolean isPlayingCurItem){
        // the item may be scrolled out of sight
        if(viewArray == null)
            return;
        LinearLayout ll_news_item_tag = castView(viewArray[0]);
        TextView newsItemTag = castView(viewArray[1]);
        TextView newsItemIcon = castView(viewArray[2]);
        // The style changes only when all three views exist. A playing item gets -10 and others
        // get 5, both in white.
        if(ll_news_item_tag != null && newsItemTag != null && newsItemIcon != null)
            AudioTagUtils.updateTagStyle(getContext(),ll_news_item_tag, newsItemTag, newsItemIcon, isPlayingCurItem ? -10 : 5, Color.WHITE);
    }

    @Override
    protected NewsListAdapter createAdapter() {
        // Binds the adapter to listView2 instead of the base list adapter.
        return new AudioNewsListAdapter(currentActivity, new ArrayList<NewItem>(), pageSource, listView2);
    }

}
