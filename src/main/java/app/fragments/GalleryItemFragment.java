/*
 * Shows a grid of title and subtitle pairs through GalleryItemAdapter and reports taps to an
 * ItemActionListener. The adapter is created in initData, filled in initView and attached to the
 * grid in afterViewInit, so initData has to run before initView. updateData feeds the adapter
 * directly once it exists and otherwise stores the lists for initView.
 */
package app.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.drabetro.cloud.adapters.GalleryItemAdapter;
import com.drabetro.cloud.base.BaseFragment;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 主体网格图片页面
 *
 */

public class GalleryItemFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    private GridView gridView;
    private GalleryItemAdapter adapter;

    private List<String> titles = new ArrayList<>();
    private List<String> subtitles = new ArrayList<>();
    private ItemActionListener itemListener;

    /**
     * Before initData has created the adapter, the titles and subtitles are kept for initView.
     */
    public void updateData(List<String> titles, List<String> subtitles) {
        // Once the adapter exists, new lists go only to the adapter, and the titles and subtitles
        // fields keep their earlier values.
        if (adapter != null) {
            adapter.setData(currentActivity, titles, subtitles ,itemListener);
        } else {
            this.titles = titles;
            this.subtitles = subtitles;
        }
    }

    public void setItemListener(ItemActionListener itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_galleryitem;
    }

    @Override
    protected void initData(Bundle bundle) {
        adapter = new GalleryItemAdapter();
    }

    @Override
    protected void initView(View view) {
        gridView = findView(R.id.galleryitem_grid);

        // Uses whatever updateData stored beforehand, or the empty lists from the field
        // initializers if it was never called.
        adapter.setData(currentActivity, titles, subtitles, itemListener);

        gridView.setOnItemClickListener(this);
    }

    @Override
    protected void afterViewInit() {
        gridView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        imageLoader.clearMemoryCache();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if(itemListener!=null){
            itemListener.onItemSelected(i);
        }

        // The grid is redrawn after every tap, whether or not a listener is set.
        adapter.notifyDataSetChanged();
    }


    public interface ItemActionListener {
        void onItemSelected(int position);

        void onItemRemoved(int position);
    }
}
