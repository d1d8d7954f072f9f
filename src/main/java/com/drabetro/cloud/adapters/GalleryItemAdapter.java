/*
 * Works in one of two modes: when videos is non-null the cells are videos, otherwise they are
 * pictures from paths. The picture setData clears videos to switch back, while the video setData
 * leaves paths alone. Each getView builds a fresh cell of fixed height with a square mark in its
 * top end corner, filled and ticked when the item is in the chosen list. The chosen lists are kept
 * as given, not copied.
 */
package com.drabetro.cloud.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabetro.cloud.entities.VideoEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.fragments.GalleryItemFragment;

/**
 * A folder's pictures (their paths) or videos in a grid; the chosen ones carry a mark. A picture's
 * mark, tapped, takes it back out of the choice.
 */
public class GalleryItemAdapter extends BaseAdapter
{
	private Context context;
	private List<String> paths = new ArrayList<String>();
	private List<String> selectedPaths = new ArrayList<String>();
	private GalleryItemFragment.ItemActionListener listener;
	/**
	 * A null value means picture mode; getCount, getItem and getView all test it first.
	 */
	private List<VideoEntity> videos;
	private List<VideoEntity> selectedVideos = new ArrayList<VideoEntity>();

	/** Pictures: all of the folder's paths and the chosen ones. */
	public void setData(Context context, List<String> paths, List<String> selectedPaths, GalleryItemFragment.ItemActionListener listener)
	{
		this.context = context;
		this.paths = paths == null ? new ArrayList<String>() : paths;
		// Null chosen lists become empty, so the contains checks never hit null.
		this.selectedPaths = selectedPaths == null ? new ArrayList<String>() : selectedPaths;
		this.listener = listener;
		this.videos = null;
		notifyDataSetChanged();
	}

	/** Videos: the folder's videos and the chosen ones. */
	public void setData(Context context, List<VideoEntity> videos, ArrayList<VideoEntity> selectedVideos)
	{
		this.context = context;
		this.videos = videos == null ? new ArrayList<VideoEntity>() : videos;
		setSelectedVideos(selectedVideos);
	}

	public void setSelectedVideos(ArrayList<VideoEntity> selectedVideos)
	{
		this.selectedVideos = selectedVideos == null ? new ArrayList<VideoEntity>() : selectedVideos;
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		return videos != null ? videos.size() : paths.size();
	}

	@Override
	public Object getItem(int position)
	{
		return videos != null ? videos.get(position) : paths.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		// The cell height is 100 dp converted to pixels; the width comes from the grid.
		int size = (int) (100 * parent.getResources().getDisplayMetrics().density);
		FrameLayout cell = new FrameLayout(parent.getContext());
		cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
		TextView mark = new TextView(parent.getContext());
		mark.setGravity(Gravity.CENTER);
		mark.setTextColor(Color.WHITE);
		boolean chosen;
		if (videos != null)
		{
			VideoEntity video = videos.get(position);
			TextView label = new TextView(parent.getContext());
			label.setBackgroundColor(Color.DKGRAY);
			label.setTextColor(Color.WHITE);
			label.setGravity(Gravity.CENTER);
			// Duration is in milliseconds: 125000 becomes 125 s and shows as 02:05. Minutes are
			// not folded into hours, so 6000 s shows as 100:00.
			long seconds = video.getDuration() / 1000;
			label.setText(new File(video.getPath()).getName() + "\n" + String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
			cell.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			// contains uses the entity's equals, so a chosen video must equal the one in this
			// list.
			chosen = selectedVideos.contains(video);
		}
		else
		{
			ImageView image = new ImageView(parent.getContext());
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			image.setBackgroundColor(Color.LTGRAY);
			// Paths are local files, so the file scheme is added for the image loader.
			ImageLoader.getInstance().displayImage("file://" + paths.get(position), image);
			cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			chosen = selectedPaths.contains(paths.get(position));
			if (chosen)
			{
				// Only a chosen picture's mark takes taps. The listener is told the grid position,
				// and the redraw then shows whatever the chosen list holds afterwards.
				mark.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						if (listener != null)
						{
							listener.onItemRemoved(position);
						}
						notifyDataSetChanged();
					}
				});
			}
		}
		mark.setText(chosen ? "✓" : "");
		mark.setBackgroundColor(chosen ? Color.rgb(0x2E, 0x7D, 0x32) : Color.TRANSPARENT);
		// The mark is a quarter of the cell height: 100 dp at density 3.0 is 300 px, giving a 75
		// px mark.
		int markSize = size / 4;
		cell.addView(mark, new FrameLayout.LayoutParams(markSize, markSize, Gravity.TOP | Gravity.END));
		return cell;
	}
}
