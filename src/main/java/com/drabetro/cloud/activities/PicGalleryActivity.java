/*
 * Reads every picture on external storage through MediaStore once at start and groups the pictures
 * by folder, then shows the folder list. Opening a folder puts an item fragment on the back stack
 * in the same container, so Back returns to the folders. selected is one choice shared by all
 * folders: each item fragment receives it, the ItemActionListener callbacks change it, and the
 * done button shows its size and returns it.
 */
package com.drabetro.cloud.activities;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.cmstopcloud.librarys.utils.ToastUtils;
import com.drabetro.cloud.adapters.GalleryGroupAdapter;
import com.drabetro.cloud.base.BaseFragmentActivity;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.fragments.GalleryGroupFragment;
import app.fragments.GalleryItemFragment;

/**
 * Picks pictures from the album: its folders (GalleryGroupFragment), then a folder's pictures
 * (GalleryItemFragment). Extras: "selected" the paths already chosen, "max" how many may be; the
 * result's "selected" is the choice.
 */
public class PicGalleryActivity extends BaseFragmentActivity implements GalleryItemFragment.ItemActionListener
{
	private final List<GalleryGroup> groups = new ArrayList<GalleryGroup>();
	/**
	 * Holds paths, never the same one twice, because a tap on a chosen picture removes it instead
	 * of adding it.
	 */
	private ArrayList<String> selected;
	private int max;
	private GalleryGroup openGroup;
	private Button done;

	/** A folder of the album's pictures. */
	public static class GalleryGroup extends GalleryGroupAdapter.Group<String>
	{
		GalleryGroup(String name)
		{
			super(name);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pic_gallery);
		selected = new ArrayList<String>();
		if (getIntent().getStringArrayListExtra("selected") != null)
			selected.addAll(getIntent().getStringArrayListExtra("selected"));
		// Without the extra, the number of pictures is not limited in practice.
		max = getIntent().getIntExtra("max", Integer.MAX_VALUE);
		done = (Button) findViewById(R.id.pic_gallery_done);
		done.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				setResult(Activity.RESULT_OK, new Intent().putStringArrayListExtra("selected", selected));
				finish();
			}
		});
		showCount();
		loadGroups();
		// After recreation the fragment comes back under tag groups; it is reused, and the groups
		// and listener, which do not survive recreation, are set again.
		GalleryGroupFragment groupFragment = (GalleryGroupFragment) getSupportFragmentManager().findFragmentByTag("groups");
		if (groupFragment == null)
		{
			groupFragment = new GalleryGroupFragment();
			getSupportFragmentManager().beginTransaction().add(R.id.pic_gallery_container, groupFragment, "groups").commitNow();
		}
		groupFragment.setGalleryItems(groups);
		groupFragment.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				openGroup(groups.get(position));
			}
		});
	}

	/** The album's pictures, newest first, in their folders. */
	private void loadGroups()
	{
		Map<String, GalleryGroup> byName = new LinkedHashMap<String, GalleryGroup>();
		// Only the file path and the folder name are asked for, newest first; the indices 0 and 1
		// below follow this projection order.
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME }, null, null,
				MediaStore.Images.Media.DATE_ADDED + " DESC");
		// A null cursor leaves the folder list empty.
		while (cursor != null && cursor.moveToNext())
		{
			String name = cursor.getString(1);
			// Rows arrive newest first, so the LinkedHashMap keeps folders in the order of their
			// newest picture, and each folder's pictures stay newest first.
			if (!byName.containsKey(name))
				byName.put(name, new GalleryGroup(name));
			byName.get(name).items.add(cursor.getString(0));
		}
		if (cursor != null)
			cursor.close();
		groups.addAll(byName.values());
	}

	private void openGroup(GalleryGroup group)
	{
		openGroup = group;
		GalleryItemFragment itemFragment = new GalleryItemFragment();
		itemFragment.setItemListener(this);
		getSupportFragmentManager().beginTransaction().replace(R.id.pic_gallery_container, itemFragment).addToBackStack(null).commit();
		// Runs the commit at once, so the fragment is attached before updateData gives it the
		// folder's paths and the shared selection.
		getSupportFragmentManager().executePendingTransactions();
		itemFragment.updateData(group.items, selected);
	}

	/** A tap chooses the picture, or takes it back when it was chosen; no more than max are chosen. */
	@Override
	public void onItemSelected(int position)
	{
		// position indexes the open folder's pictures, so a folder must be open.
		String path = openGroup.items.get(position);
		if (selected.contains(path))
		{
			// A second tap takes the picture back even when max has been reached.
			onItemRemoved(position);
			return;
		}
		if (selected.size() >= max)
		{
			ToastUtils.show(this, getString(R.string.gallery_max, max));
			return;
		}
		selected.add(path);
		showCount();
	}

	@Override
	public void onItemRemoved(int position)
	{
		// Removal is by path, so the list stays right whichever folder the picture was chosen in.
		selected.remove(openGroup.items.get(position));
		showCount();
	}

	private void showCount()
	{
		// Runs once at start and after every change to selected.
		done.setText(getString(R.string.gallery_done, selected.size()));
	}
}
