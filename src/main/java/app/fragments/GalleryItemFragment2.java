/*
 * Shows videos in a grid and reports taps by grid position to a
 * GalleryItemFragment.ItemActionListener. The adapter gets two lists, the pending videos and the
 * videos list, while updateVideos only changes the adapter's selected set. initData must run
 * before initView because initView calls the adapter without a null check.
 */
package app.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.drabetro.cloud.adapters.GalleryItemAdapter;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.entities.VideoEntity;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.List;

public class GalleryItemFragment2 extends BaseFragment implements AdapterView.OnItemClickListener {

    private GridView gridView;
    private GalleryItemAdapter adapter;
    private GalleryItemFragment.ItemActionListener listener;
    private ArrayList<VideoEntity> videos;
    /**
     * Starts as an empty list, so initView never hands the adapter a null pending list even if
     * setVideos was never called; videos, by contrast, can still be null there.
     */
    private List<VideoEntity> pendingVideos = new ArrayList<>();

    @Override
    protected void afterViewInit() {
        gridView.setAdapter(adapter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        adapter = new GalleryItemAdapter();
    }

    @Override
    protected void initView(View view) {
        gridView = (GridView) findView(R.id.galleryitem_grid);
        adapter.setData(currentActivity, pendingVideos, videos);
        gridView.setOnItemClickListener(this);
    }

    public void setVideos(List<VideoEntity> pendingVideos, ArrayList<VideoEntity> videos) {
        this.videos = videos;
        // The lists are kept for initView, which applies them whenever the view is (re)created;
        // once initData has made the adapter, they are applied at once too.
        this.pendingVideos = pendingVideos;
        if (adapter != null) {
            adapter.setData(currentActivity, pendingVideos, videos);
        }
    }

    public void setItemListener(GalleryItemFragment.ItemActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, View view, int position, long id) {
        // Without a listener, taps are ignored; the position passed on is the grid position.
        if (listener != null) {
            listener.onItemSelected(position);
        }
    }

    public void updateVideos(ArrayList<VideoEntity> videos) {
        this.videos = videos;
        // Uses the adapter without a null check, so this must not be called before initData has
        // created it.
        adapter.setSelectedVideos(this.videos);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_galleryitem;
    }

    @Override
    public void onClick(View v) {

    }
}
