/*
 * Draws a grid of picked media paths for the ask form. Each real path is loaded by Glide with a
 * visible delete mark, and a path naming the default entry becomes the add tile. A delete tap
 * hands the tile's position to the fragment's remover for this grid's kind.
 */
package com.galvovex.zhanjiang.political.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galvovex.zhanjiang.R;
import com.galvovex.zhanjiang.political.ui.AskQuestionFragment;

import java.util.ArrayList;

/**
 * The ask form's attachments of one kind (1 images, 2 video, 3 audio): a tile per picked file with
 * a delete mark, and the "camera_default" entry as the add tile.
 */
public class MediaGridAdapter extends BaseAdapter
{
	private final Context context;
	private final ArrayList<String> paths;
	private final AskQuestionFragment fragment;
	private final int fromType;

	public MediaGridAdapter(Context context, ArrayList<String> paths, AskQuestionFragment fragment, int fromType)
	{
		this.context = context;
		this.paths = paths;
		this.fragment = fragment;
		this.fromType = fromType;
	}

	@Override
	public int getCount()
	{
		return paths.size();
	}

	@Override
	public Object getItem(int position)
	{
		return paths.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// Position doubles as the id.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		if (convertView == null)
		{
			// Inflated only when no recycled tile is given.
			convertView = LayoutInflater.from(context).inflate(R.layout.political_media_grid_item, parent, false);
		}
		ImageView image = (ImageView) convertView.findViewById(R.id.media_grid_image);
		TextView delete = (TextView) convertView.findViewById(R.id.media_grid_delete);
		String path = paths.get(position);
		// Any path containing "default" counts as the add tile, such as "camera_default".
		if (path.contains("default"))
		{
			image.setImageResource(R.drawable.political_add_media);
			delete.setVisibility(View.GONE);
			return convertView;
		}
		Glide.with(context).load(path).into(image);
		delete.setVisibility(View.VISIBLE);
		// Set on every bind so a recycled tile deletes its current position.
		delete.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// fromType 1 removes an image, 2 a video, and any other value an audio.
				if (fromType == 1)
				{
					fragment.removeImageAt(position);
				}
				else if (fromType == 2)
				{
					fragment.removeVideoAt(position);
				}
				else
				{
					fragment.removeAudioAt(position);
				}
			}
		});
		return convertView;
	}
}
