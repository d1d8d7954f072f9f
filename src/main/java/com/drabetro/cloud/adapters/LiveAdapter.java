package com.drabetro.cloud.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.entities.LiveMetaDataEntity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.wondertek.cj_yun.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * A live room's posts, newest first, each under its day label when it has one. Pinned posts are
 * kept apart (setStaticList / setHeaderMap) for the page's header; likes the member has given are
 * kept by post id so a post rebuilt from a later answer shows them too.
 */
public class LiveAdapter extends BaseAdapter
{
	private final Context context;
	private final int liveId;
	private final String title;
	private final String contentId;
	private final String shareSiteId;
	private final List<LiveMetaDataEntity> items = new ArrayList<LiveMetaDataEntity>();
	private List<LiveMetaDataEntity> staticList = new ArrayList<LiveMetaDataEntity>();
	private Map<Integer, LiveMetaDataEntity> headerMap = new HashMap<Integer, LiveMetaDataEntity>();
	private final Map<Integer, LiveMetaDataEntity> likedMap = new HashMap<Integer, LiveMetaDataEntity>();

	public LiveAdapter(Context context, int liveId, String title, String contentId, String shareSiteId)
	{
		this.context = context;
		this.liveId = liveId;
		this.title = title;
		this.contentId = contentId;
		this.shareSiteId = shareSiteId;
	}

	/** Older posts, below the ones shown. */
	public void appendData(List<LiveMetaDataEntity> data)
	{
		// Likes already known are marked before the posts are added, so older pages show the
		// member's likes too.
		markLiked(data);
		items.addAll(data);
		notifyDataSetChanged();
	}

	/** Newer posts, above the ones shown. */
	public void prependData(List<LiveMetaDataEntity> data)
	{
		markLiked(data);
		// Inserted at index 0 in the order given.
		items.addAll(0, data);
		notifyDataSetChanged();
	}

	/** Posts as they are now (edited text, likes): each replaces the shown post with its id. */
	public void updateItems(List<LiveMetaDataEntity> updated)
	{
		for (LiveMetaDataEntity post : updated)
		{
			// Every shown post with the same id is replaced, at a cost of updated × shown
			// comparisons.
			for (int i = 0; i < items.size(); i++)
			{
				LiveMetaDataEntity shown = items.get(i);
				if (shown.getId(true) == post.getId(true))
				{
					// The day label and liked mark are taken from the shown post, so an update
					// never changes them.
					post.date = shown.date;
					post.setLiked(shown.isLiked());
					items.set(i, post);
				}
			}
		}
		notifyDataSetChanged();
	}

	/** The member's likes: post id to true. */
	public void setLikedMap(HashMap<Integer, Boolean> liked)
	{
		// Pinned and shown posts both get marked. The copy leaves the shown list itself untouched.
		List<LiveMetaDataEntity> all = new ArrayList<LiveMetaDataEntity>(items);
		all.addAll(staticList);
		for (LiveMetaDataEntity post : all)
		{
			// Missing or false both count as not liked.
			if (Boolean.TRUE.equals(liked.get(post.getId(true))))
			{
				post.setLiked(true);
				// Kept so posts loaded later are marked by markLiked.
				likedMap.put(post.getId(true), post);
			}
		}
		notifyDataSetChanged();
	}

	/** The posts the member has liked, by post id. */
	public Map<Integer, LiveMetaDataEntity> getLikedMap()
	{
		return likedMap;
	}

	private void markLiked(List<LiveMetaDataEntity> data)
	{
		for (LiveMetaDataEntity post : data)
		{
			if (likedMap.containsKey(post.getId(true)))
			{
				post.setLiked(true);
			}
		}
	}

	public void setStaticList(List<LiveMetaDataEntity> staticList)
	{
		// Kept by reference, not copied.
		this.staticList = staticList;
	}

	public List<LiveMetaDataEntity> getStaticList()
	{
		return staticList;
	}

	/** The pinned posts by id, as the header shows them. */
	public void setHeaderMap(Map<Integer, LiveMetaDataEntity> headerMap)
	{
		this.headerMap = headerMap;
	}

	/** Forgets the pinned posts. */
	public void clearStatic()
	{
		// A new list, so a list handed out earlier by getStaticList stays as it was. The header
		// map is emptied in place, so the map given to setHeaderMap is emptied too.
		staticList = new ArrayList<LiveMetaDataEntity>();
		headerMap.clear();
	}

	/** Lets go of the shown posts. */
	public void release()
	{
		// Likes are forgotten with the posts, but the pinned posts stay.
		items.clear();
		likedMap.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		return items.size();
	}

	@Override
	public LiveMetaDataEntity getItem(int position)
	{
		return items.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// Only an ItemView is reused; any other recycled view is replaced.
		ItemView view = convertView instanceof ItemView ? (ItemView) convertView : new ItemView(parent.getContext());
		// List rows are never drawn as pinned.
		view.bind(items.get(position), false);
		return view;
	}

	/** One post: its day label, time, text, picture and liked mark; a pinned post is marked as such. */
	public class ItemView extends LinearLayout
	{
		private final TextView dayView;
		private final TextView timeView;
		private final TextView contentView;
		private final ImageView thumbView;
		private final TextView likeView;

		public ItemView(Context context)
		{
			super(context);
			setOrientation(VERTICAL);
			LayoutInflater.from(context).inflate(R.layout.live_item, this, true);
			dayView = findViewById(R.id.live_item_day);
			timeView = findViewById(R.id.live_item_time);
			contentView = findViewById(R.id.live_item_content);
			thumbView = findViewById(R.id.live_item_thumb);
			likeView = findViewById(R.id.live_item_like);
		}

		public void bind(LiveMetaDataEntity item, boolean pinned)
		{
			// No day label for a pinned post or a post without a date.
			dayView.setVisibility(TextUtils.isEmpty(item.date) || pinned ? GONE : VISIBLE);
			dayView.setText(item.date);
			String time = "";
			try
			{
				// The stamp is in seconds, times 1000 for Date. It is shown as HH:mm in the
				// device's time zone.
				time = new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(Long.parseLong(item.getPublished_ts()) * 1000));
			}
			catch (NumberFormatException e)
			{
				// no readable time: none shown
			}
			// A pinned post's time gets the pinned label in front.
			timeView.setText(pinned ? context.getString(R.string.live_pinned) + " " + time : time);
			contentView.setText(item.getContent());
			thumbView.setVisibility(TextUtils.isEmpty(item.getThumb()) ? GONE : VISIBLE);
			if (!TextUtils.isEmpty(item.getThumb()))
			{
				ImageLoader.getInstance().displayImage(item.getThumb(), thumbView, ImageOptionsUtils.getListOptions(0));
			}
			// The like count fills the string's placeholder, whether the post is liked or not.
			likeView.setText(context.getString(item.isLiked() ? R.string.live_liked : R.string.live_like, item.getLikes()));
		}
	}
}
