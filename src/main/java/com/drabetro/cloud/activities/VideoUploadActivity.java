/*
 * Keeps the chosen videos in one list, selected, seeded from the intent, then either launches the
 * camera or builds the album's folders from MediaStore and shows them. Tapping a folder opens its
 * item page, whose callbacks add to or remove from selected. A finished recording and an item tap
 * both end in choose, which either returns the whole selection to the caller or hands the single
 * video to the web page's uploader.
 */
package com.drabetro.cloud.activities;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;

import com.drabetro.cloud.adapters.GalleryGroupAdapter;
import com.drabetro.cloud.base.BaseFragmentActivity;
import com.drabetro.cloud.entities.VideoEntity;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.fragments.GalleryGroupFragment2;
import app.fragments.GalleryItemFragment;
import app.fragments.GalleryItemFragment2;
import app.fragments.WebViewFragment;

/**
 * Records a video ("isRecord") or picks one from the album's video folders (GalleryGroupFragment2,
 * then GalleryItemFragment2). Started for a result (the tip-off editor, with its chosen "list"),
 * the choice goes back as "list"; started by a web page, the video is handed to its
 * JsVideoSelector to upload, whose progress this screen shows.
 */
public class VideoUploadActivity extends BaseFragmentActivity implements GalleryItemFragment.ItemActionListener
{
	/**
	 * Request code of the camera capture; onActivityResult ignores every other code.
	 */
	private static final int RECORD = 1;

	/**
	 * Folders in the order their newest video appears, filled once by loadGroups; the group page's
	 * positions index into this list.
	 */
	private final List<GalleryGroup> groups = new ArrayList<GalleryGroup>();
	/**
	 * The videos picked so far, seeded from the "list" extra and passed to the item page, which
	 * shows them as chosen.
	 */
	private ArrayList<VideoEntity> selected;
	/**
	 * The folder whose items the item page shows; onItemSelected and onItemRemoved read their
	 * positions in it.
	 */
	private GalleryGroup openGroup;
	private GalleryItemFragment2 itemFragment;

	/** A folder of the album's videos. */
	public static class GalleryGroup extends GalleryGroupAdapter.Group<VideoEntity>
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
		setContentView(R.layout.activity_media_upload);
		selected = new ArrayList<VideoEntity>();
		if (getIntent().getParcelableArrayListExtra("list") != null)
			selected.addAll(getIntent().<VideoEntity>getParcelableArrayListExtra("list"));
		if (getIntent().getBooleanExtra("isRecord", false))
		{
			// Only on first creation: after recreation the camera request is already out and its
			// answer arrives through onActivityResult.
			if (savedInstanceState == null)
				startActivityForResult(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), RECORD);
			return;
		}
		loadGroups();
		// A restored group page is found by its tag and reused; its groups and click listener are
		// set on every creation, for a new or restored page alike.
		GalleryGroupFragment2 groupFragment = (GalleryGroupFragment2) getSupportFragmentManager().findFragmentByTag("groups");
		if (groupFragment == null)
		{
			groupFragment = new GalleryGroupFragment2();
			getSupportFragmentManager().beginTransaction().add(R.id.media_upload_container, groupFragment, "groups").commitNow();
		}
		groupFragment.setGroups(groups);
		groupFragment.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				openGroup(groups.get(position));
			}
		});
	}

	/** The album's videos, newest first, in their folders. */
	private void loadGroups()
	{
		// The LinkedHashMap keeps folders in first-seen order, and with the query sorted newest
		// first, the folder holding the newest video comes first.
		Map<String, GalleryGroup> byName = new LinkedHashMap<String, GalleryGroup>();
		Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Video.Media.DATA, MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media.DURATION },
				null, null, MediaStore.Video.Media.DATE_ADDED + " DESC");
		while (cursor != null && cursor.moveToNext())
		{
			String name = cursor.getString(1);
			// For example, rows from Camera, Download, Camera give two folders: Camera with two
			// videos, Download with one.
			if (!byName.containsKey(name))
				byName.put(name, new GalleryGroup(name));
			byName.get(name).items.add(new VideoEntity(cursor.getString(0), cursor.getLong(2)));
		}
		if (cursor != null)
			cursor.close();
		groups.addAll(byName.values());
	}

	private void openGroup(GalleryGroup group)
	{
		openGroup = group;
		itemFragment = new GalleryItemFragment2();
		itemFragment.setItemListener(this);
		getSupportFragmentManager().beginTransaction().replace(R.id.media_upload_container, itemFragment).addToBackStack(null).commit();
		// Runs the replace at once so the item page exists before setVideos hands it the folder's
		// videos and the selection.
		getSupportFragmentManager().executePendingTransactions();
		itemFragment.setVideos(group.items, selected);
	}

	@Override
	public void onItemSelected(int position)
	{
		// choose finishes the screen unless it starts a web upload.
		choose(openGroup.items.get(position));
	}

	@Override
	public void onItemRemoved(int position)
	{
		// Removes the video from selected by equality, then refreshes the item page's marks.
		selected.remove(openGroup.items.get(position));
		itemFragment.updateVideos(selected);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != RECORD)
			return;
		// A cancelled or empty capture closes the screen with no result set.
		if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null)
		{
			finish();
			return;
		}
		String path = path(data.getData());
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		long duration = 0;
		try
		{
			retriever.setDataSource(path);
			String length = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
			// The retriever gives the length in milliseconds as text; when it gives none the
			// duration stays 0.
			duration = length == null ? 0 : Long.parseLong(length);
		}
		catch (RuntimeException e)
		{
			// a video the retriever can't read has no known length
		}
		choose(new VideoEntity(path, duration));
	}

	/** The file of a recorded video: the address itself, or the album's record of it. */
	private String path(Uri uri)
	{
		// A file address already names the file; any other address is looked up in MediaStore,
		// falling back to its own path when the lookup returns no row.
		if ("file".equals(uri.getScheme()))
			return uri.getPath();
		Cursor cursor = getContentResolver().query(uri, new String[] { MediaStore.Video.Media.DATA }, null, null, null);
		String path = cursor != null && cursor.moveToFirst() ? cursor.getString(0) : uri.getPath();
		if (cursor != null)
			cursor.close();
		return path;
	}

	private void choose(VideoEntity video)
	{
		// Started for a result: the video joins selected unless already there, and the whole list
		// goes back as "list".
		if (getCallingActivity() != null)
		{
			if (!selected.contains(video))
				selected.add(video);
			setResult(Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("list", selected));
			finish();
			return;
		}
		// With no web page waiting for an upload there is nothing to hand the video to, so the
		// screen just closes.
		if (WebViewFragment.uploadPage == null)
		{
			finish();
			return;
		}
		ProgressBar progressBar = (ProgressBar) findViewById(R.id.media_upload_progress);
		// The duration is narrowed to int milliseconds for the uploader, and the progress bar on
		// this screen shows the upload.
		WebViewFragment.uploadPage.videoSelector.uploadVideo(this, video, progressBar, (int) video.getDuration());
	}
}
