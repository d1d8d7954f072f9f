/*
 * Wraps a ListView of gallery groups. The adapter is created in initData, the list is found in
 * initView, and the two are joined in afterViewInit. A click listener handed in before the view
 * exists is kept and attached once the list is ready.
 */
package app.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.drabetro.cloud.activities.PicGalleryActivity;
import com.drabetro.cloud.adapters.GalleryGroupAdapter;
import com.drabetro.cloud.base.BaseFragment;
import com.wondertek.cj_yun.R;

import java.util.List;

public class GalleryGroupFragment extends BaseFragment{
	private ListView listView;
	private GalleryGroupAdapter adapter;
	private AdapterView.OnItemClickListener itemClickListener;

	@Override
	protected void afterViewInit() {
		// Runs after initView and initData have set listView and adapter.
		listView.setAdapter(adapter);
		if (itemClickListener != null) {
			listView.setOnItemClickListener(itemClickListener);
		}
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		adapter = new GalleryGroupAdapter();
	}

	@Override
	protected void initView(View view) {
		listView = (ListView) findView(R.id.gallerygroup_list);
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_gallerygroup;
	}

	/**
	 * Needs initData to have run first, because the adapter is created there.
	 */
	public void setGalleryItems(List<PicGalleryActivity.GalleryGroup> items) {
		adapter.setData(currentActivity, items);
	}

	/**
	 * Stored even when the list does not exist yet, so afterViewInit can attach it later.
	 */
	public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
		if (listView != null && itemClickListener != null) {
			listView.setOnItemClickListener(itemClickListener);
		}
	}
}
