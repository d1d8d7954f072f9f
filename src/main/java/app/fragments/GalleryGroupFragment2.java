/*
 * Lists gallery groups in a ListView through a GalleryGroupAdapter. initData creates the adapter,
 * initView finds the list, and afterViewInit binds them together, so setGroups needs initData to
 * have run first. A click listener may arrive before or after the list exists: it is stored and
 * attached in afterViewInit, or attached immediately if the list is already there.
 */
package app.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.drabetro.cloud.activities.VideoUploadActivity;
import com.drabetro.cloud.adapters.GalleryGroupAdapter;
import com.drabetro.cloud.base.BaseFragment;
import com.wondertek.cj_yun.R;

import java.util.List;

public class GalleryGroupFragment2 extends BaseFragment {

    private ListView listView;
    private GalleryGroupAdapter uploadAdapter;
    private AdapterView.OnItemClickListener itemClickListener;

    @Override
    protected void afterViewInit() {
        listView.setAdapter(uploadAdapter);
        // Attaches a listener passed in through setOnItemClickListener before the list was found.
        if (itemClickListener != null) {
            listView.setOnItemClickListener(itemClickListener);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        uploadAdapter = new GalleryGroupAdapter();
    }

    @Override
    protected void initView(View view) {
        listView = (ListView) findView(R.id.gallerygroup_list);
    }

    public void setGroups(List<VideoUploadActivity.GalleryGroup> groups) {
        uploadAdapter.setData(currentActivity, groups);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        // A null listener is stored but does not remove a listener already attached to the list.
        if (listView == null || itemClickListener == null) {
            return;
        }
        listView.setOnItemClickListener(itemClickListener);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_gallerygroup;
    }

    @Override
    public void onClick(View v) {

    }
}
