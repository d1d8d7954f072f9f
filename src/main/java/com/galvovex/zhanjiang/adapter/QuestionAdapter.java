/*
 * Supplies the rows of a question list: position 0 is a fixed image that opens the ask page, and
 * every later position binds one HashMap from dataList into a recycled row showing title,
 * abstract, time and an optional remote image. The constructor fixes the network flag, the
 * image-loader setting and the URL suffixes once, and getView reuses them on each bind. A row tap
 * goes to dealItemClick, which either slides the side view back to the main page, opens a native
 * article screen with request code 201, or opens an in-app web view.
 */
package com.galvovex.zhanjiang.adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvovex.dpsstore.HTTPUtils;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.zhanjiang.R;
import com.galvovex.zhanjiang.ReaderApplication;
import com.galvovex.zhanjiang.activity.AppraisalAndAskAnswerContent;
import com.galvovex.zhanjiang.activity.CommentCommitActivity;
import com.galvovex.zhanjiang.activity.InnerWebView;
import com.galvovex.zhanjiang.activity.NewsContentViewActivity;
import com.galvovex.zhanjiang.activity.SideAskPageActivity;
import com.galvovex.zhanjiang.common.DateUtils;
import com.galvovex.zhanjiang.common.MapUtils;
import com.galvovex.zhanjiang.common.RegexStringUtils;
import com.galvovex.zhanjiang.firstissue.HomeSideShowView;
import com.galvovex.zhanjiang.provider.PriseProvider;
import com.galvovex.zhanjiang.view.SelfadaptionImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class QuestionAdapter extends BaseAdapter {
	/**
	 * Query suffixes added to an image name before loading; getView appends BIG_TYPE_IMAGE to each
	 * non-blank imageUrl value from the row map.
	 */
	static final String BIG_TYPE_IMAGE = "&size=1";
	static final String Middle_TYPE_IMAGE = "&size=3";
	static final String SMALL_TYPE_IMAGE = "&size=2";

	private Context mContext;

	private int thisColumnId;

	private ArrayList<HashMap<String, String>> dataList;
	/**
	 * A single holder shared by the whole adapter; getView reassigns it on each data-row bind, so
	 * after binding it refers to the last row bound.
	 */
	private ViewHolder holder;
	private Fragment fragment;
	private HomeSideShowView myMoveView;

	private int thisParentColumnId;
	private String thisParentColumnName;
	private boolean is2Gor3G;
	private ReaderApplication readApp;
	private String pubServer;
	private ImageLoader imageLoader;
	private ImageLoadingListener animateFirstListener;
	/**
	 * Per-bind working value: getView resets it to empty for each data row and copies it into
	 * rowImageUrl, so each click listener keeps its own row's address.
	 */
	private String imageUrl = "";
	/**
	 * Completed once in the constructor with the list image size and the screen resolution, then
	 * appended to every loaded image URL.
	 */
	private String imageListSize = "&size=";
	private String columnId = "&columnId=";
	private boolean isScroll = false;
	/**
	 * 标记正在弹出评论框的对象
	 */
	private int commentNewsId = -1;
	
	private List<String> mKeyWords=null;

	private boolean isChecked;

	public QuestionAdapter(Activity mContext, Fragment fragment,
			ArrayList<HashMap<String, String>> dataList, int thisColumnId,
			HomeSideShowView myMoveView, int thisParentColumnId,
			String thisParentColumnName) {
		this.mContext = mContext;
		this.fragment = fragment;
		this.dataList = dataList;
		this.myMoveView = myMoveView;
		this.thisParentColumnId = thisParentColumnId;
		this.thisParentColumnName = thisParentColumnName;
		this.thisColumnId = thisColumnId;
		// getNetType also writes is2Gor3G itself; the flag is computed once here and is not
		// refreshed if the connection changes while the adapter lives.
		is2Gor3G = getNetType(mContext);
		readApp = (ReaderApplication) ((Activity) mContext).getApplication();
		this.pubServer = readApp.pubServer;

		imageLoader = ImageLoader.getInstance();
		animateFirstListener = new AnimateFirstDisplayListener();

		// ImageLoader.getInstance returns a process-wide singleton, so this offline check, taken
		// once, affects every user of the loader and not only this list.
		imageLoader.denyNetworkDownloads(!HTTPUtils.isOnline(mContext));
		// For example, with thisColumnId 12 the suffixes become "&size=" + NewsListImageSize +
		// "&resolution=" + screenResolution and "&columnId=12".
		imageListSize = imageListSize
				+ mContext.getString(R.string.NewsListImageSize)
				+ "&resolution=" + readApp.screenResolution;

		columnId = columnId + thisColumnId;
	}

	@Override
	public int getCount() {
		// One extra row for the ask entry: with 3 items the list shows 4 rows, and position 3
		// binds dataList.get(2).
		return dataList.size()+1;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * dealItemClick overwrites this same field from the tapped row's extproperty, so a value set
	 * here does not survive a tap that opens a native article.
	 */
	public void setscroll_state(boolean mscroll_state) {
		this.isScroll = mscroll_state;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		// The header is built fresh on every call and never gets a tag, so when it is later
		// offered as convertView for a data row the tag check below fails and a new row is
		// inflated.
		if (position == 0) {
			ImageView imageView = new ImageView(mContext);
			convertView = imageView;
			AbsListView.LayoutParams params=new AbsListView.LayoutParams(
	                AbsListView.LayoutParams.MATCH_PARENT,
	                AbsListView.LayoutParams.WRAP_CONTENT);
			convertView.setLayoutParams(params);
			imageView.setImageResource(R.drawable.i_have_a_question);
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			imageView.setAdjustViewBounds(true);

			imageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putInt("thisAttID", thisColumnId);
					bundle.putParcelable("myMoveView", myMoveView);
					intent.putExtras(bundle);
					intent.setClass(mContext, SideAskPageActivity.class);
					mContext.startActivity(intent);
				}
			});
		}else {
			// Cleared first so a data row never keeps a holder from an earlier bind when a new
			// view must be inflated.
			holder = null;
			
		if (convertView != null && convertView.getTag() != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			convertView = View.inflate(mContext,
					R.layout.newslistview_item_newquestion, null);
			holder = new ViewHolder();
			holder.news_item_image = (SelfadaptionImageView) convertView
					.findViewById(R.id.news_item_image);
			holder.news_item_abstract = (TextView) convertView
					.findViewById(R.id.news_item_abstract);
			holder.news_item_title = (TextView) convertView
					.findViewById(R.id.news_item_title);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.tv_newsitem_tag = (TextView) convertView
					.findViewById(R.id.tv_newsitem_tag);
			convertView.setTag(holder);
		}
		
		// 第0项为提问入口，数据下标需减一
		final int currentId = position - 1;
		final HashMap<String, String> thisMap = dataList.get(currentId);

		// 文章标题
		String title = MapUtils.getString(thisMap, "title");
		// A blank title leaves the recycled row's old text here, but the keyword step below sets
		// the title again and decides the final text.
		if (!StringUtils.isBlank(title)) {
			holder.news_item_title.setText(title);
		}

		// 文章摘要
		String attAbstract = MapUtils.getString(thisMap, "attAbstract");
		if (!StringUtils.isBlank(attAbstract)) {
			holder.news_item_abstract.setText(attAbstract);
		} else {
			// The abstract falls back to the title, so the second line is never left with a
			// previous row's abstract.
			holder.news_item_abstract.setText(MapUtils.getString(thisMap,
					"title"));
		}

		holder.news_item_image.setVisibility(View.VISIBLE);
		imageUrl = "";
		String imageName = MapUtils.getString(thisMap, "imageUrl");
		// A name without "http" is treated as server-relative: "/a.jpg" becomes pubServer +
		// "/a.jpg&size=1", then the list-size and column suffixes are added.
		if (!StringUtils.isBlank(imageName)) {
			imageName += BIG_TYPE_IMAGE;
			// When isChecked is false the image always loads; when true it loads only off mobile
			// data, and on a 2G/3G connection the row shows the default_grid background instead.
			if (!isChecked) {
				if (imageName.indexOf("http") < 0) {
					imageUrl = pubServer + imageName;
				} else {
					imageUrl = imageName;
				}
				if (!StringUtils.isBlank(imageUrl)) {
					imageUrl += imageListSize + columnId;
					imageLoader.displayImage(imageUrl, holder.news_item_image,
							null, animateFirstListener);
				}
				
			} else if (is2Gor3G) {
				holder.news_item_image
						.setBackgroundResource(R.drawable.default_grid);
			} else {
				if (imageName.indexOf("http") < 0) {
					imageUrl = pubServer + imageName;
				} else {
					imageUrl = imageName;
				}
				if (!StringUtils.isBlank(imageUrl)) {
					imageUrl += imageListSize + columnId;
					imageLoader.displayImage(imageUrl, holder.news_item_image,
							null, animateFirstListener);
				}
				
			}

		} else {
			// GONE rather than INVISIBLE, so the row collapses the image space when the map has no
			// imageUrl.
			holder.news_item_image.setVisibility(View.GONE);
		}

		// 修改发表时间的格式
		String publishtimeStr = MapUtils.getString(thisMap, "publishtime");
		String displayTime = DateUtils.transRelativeTime(publishtimeStr);
		holder.time.setText(displayTime);

		String titleStr = MapUtils.getString(thisMap, "title");
		if (mKeyWords != null && mKeyWords.size() > 0) {
			// markString returns markup around the matched keywords, which Html.fromHtml renders
			// as styled text.
			titleStr = RegexStringUtils.markString(mKeyWords,
					titleStr);
			holder.news_item_title.setText(Html.fromHtml(titleStr));
		} else {
			holder.news_item_title.setText(titleStr);
		}

		final String rowImageUrl = imageUrl;
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This reads the shared holder field when the click fires, not when the row was
				// bound, so it holds whatever the most recently bound row set; the image address
				// is this row's own.
				dealItemClick(holder.news_item_title,
						holder.news_item_abstract, thisMap,
						currentId,rowImageUrl);
			}
		});
		}
		return convertView;
	}

	private static class AnimateFirstDisplayListener extends
			SimpleImageLoadingListener {

		/**
		 * Static, so it is shared by all adapter instances and grows by one entry per distinct URI
		 * shown; Collections.synchronizedList synchronizes each access.
		 */
		static final List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			ImageView imageView = (ImageView) view;
			// The 100 ms fade runs only the first time a URI finishes loading with a bitmap; later
			// loads of the same URI appear without animation.
			boolean firstDisplay = !displayedImages.contains(imageUri);
			if (firstDisplay
					&& loadedImage != null) {
				FadeInBitmapDisplayer.animate(imageView, 100);
				displayedImages.add(imageUri);
			}
		}
	}

	private class ViewHolder {
		SelfadaptionImageView news_item_image;
		TextView news_item_abstract;
		TextView time;
		TextView news_item_title;
		TextView tv_newsitem_tag;
	}

	/**
	 * Opens the comment-writing screen for the given article, recording currentID in commentNewsId
	 * before the screen starts.
	 */
	protected void comment(int theNewsID, int currentID, String theTitle,
			String theShareUrl) {
		Intent comment = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("columnId", thisColumnId + "");
		bundle.putInt("newsid", theNewsID);
		bundle.putString("newsTitle", theTitle);
		bundle.putString("shareUrl", theShareUrl);
		bundle.putInt("currentID", 0);
		bundle.putBoolean("isBollet", false);
		bundle.putBoolean("isTopCommentBtn", false);
		bundle.putInt("theParentColumnId", thisParentColumnId);
		bundle.putString("theParentColumnName", thisParentColumnName);
		comment.putExtras(bundle);
		comment.setClass((Activity) mContext, CommentCommitActivity.class);
		commentNewsId = currentID;
		mContext.startActivity(comment);
	}

	/**
	 * Any exception thrown here, including the one raised when there is no active network, is
	 * swallowed and the method returns false.
	 */
	public boolean getNetType(Context mContext) {
		boolean netIs2Gor3G = false;
		try {

			ConnectivityManager cm = (ConnectivityManager) mContext
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm.getActiveNetworkInfo();

			// 判断当前网络是否为wifi
			if (info.getTypeName().toLowerCase().equalsIgnoreCase("wifi")) {
				is2Gor3G = false;

			} else if (info.getExtraInfo().toLowerCase().equalsIgnoreCase(
					"cmwap")
					|| info.getExtraInfo().toLowerCase().equalsIgnoreCase(
							"3gwap")
					|| info.getExtraInfo().toLowerCase().equalsIgnoreCase(
							"uniwap")) {
				is2Gor3G = true;
			} else {
				is2Gor3G = true;
			}
			netIs2Gor3G = is2Gor3G;
		} catch (Exception e) {

		}
		return netIs2Gor3G;
	}

	/**
	 * 进入文章详情页面
	 * 
	 * @param thisMap
	 */
	protected void dealContentItemClick(HashMap<String, String> thisMap,
			int currentID) {
		Intent intent = new Intent(mContext, AppraisalAndAskAnswerContent.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("thisMap", thisMap);
		bundle.putInt("theParentColumnId", thisParentColumnId);
		bundle.putString("theParentColumnName", thisParentColumnName);
		bundle.putInt("columnId", thisColumnId);
		intent.putExtras(bundle);
		mContext.startActivity(intent);
	}

	// 查询一下是否已点赞
	private boolean queryPrised(ViewHolder holder, int theNewsID) {
		final String selection = "PRISED_NEWSID = "
				+ theNewsID;
		Cursor cursor = mContext.getContentResolver().query(
				PriseProvider.CONTENT_URI,
				new String[] { "PRISED_NEWSID" }, selection, null,
				null);
		boolean isPrised = (cursor.getCount() > 0) ? true : false;
		cursor.close();
		return isPrised;
	}

	/*
	 * send message with which article viewer has selected the certain article
	 * for display. parms: thisMap article data currentID index of articles
	 */
	protected void dealItemClick(TextView news_item_title,
			TextView news_item_abstract, HashMap<String, String> thisMap,
			int currentID,String imageUrl) {
		// Stays 0 when there is no side view, so the check below cannot move anything in that
		// case.
		int state = 0;
		if (myMoveView != null) {
			state = myMoveView.getNowState();
		}
		// Because && binds tighter than ||, this reads (myMoveView != null && state == 1) || state
		// == 2; state is only nonzero with a side view, so in state 1 or 2 a tap slides back to
		// the main page and opens nothing.
		if (myMoveView != null && state == 1 || state == 2) {
			myMoveView.moveToMain(true);// 主页面
		} else {
			// 2.判断是否是原生界面，如果是进入文章详情页面
			String contentUrl = MapUtils.getString(thisMap, "contentUrl");
			// The native screen is used for a missing URL, one of at most five characters, or one
			// pointing at getArticleContent; any other URL opens in the web view.
			if (contentUrl == null || contentUrl.length() <= 5
					|| contentUrl.contains("getArticleContent")) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("imageUrl", imageUrl);
				bundle.putString("columnId", columnId);
				boolean isSearchResult = false;
				if (mKeyWords != null && mKeyWords.size() > 0) {
					isSearchResult = true;
				}
				// 扩展属性中含有integral时标记isScore
				String extproperty = MapUtils.getString(thisMap, "extproperty");
				// isScore is true only when extproperty contains "integral", and only then is the
				// full dataList serialized into the extras.
				if (extproperty != null && !StringUtils.isBlank(extproperty)) {
					if (extproperty.contains("integral")) {
						isScroll = true;
					} else {
						isScroll = false;
					}
				} else {
					isScroll = false;
				}
				bundle.putBoolean("isScore", isScroll);
				if (isScroll) {
					bundle.putSerializable("dataList", dataList);
				}
				bundle.putBoolean("isSearchResult", isSearchResult);
				bundle.putInt("totalCounter", dataList.size());
				// currentID is already position - 1, so together with totalCounter it indexes
				// dataList directly.
				bundle.putInt("currentID", currentID);
				bundle.putInt("theNewsID", MapUtils.getInteger(thisMap, "fileId"));
				bundle.putInt("thisParentColumnId", thisParentColumnId);
				bundle.putString("thisParentColumnName", thisParentColumnName);
				intent.putExtras(bundle);
				intent.setClass(mContext, NewsContentViewActivity.class);
				((Activity) mContext).startActivityForResult(intent, 201);
			} else {
				// 跳转到h5页面
				if (contentUrl.startsWith("HTTP://")) {
					contentUrl = "http" + contentUrl.substring(4);
				} else if (contentUrl.startsWith("HTTPS://")) {
					contentUrl = "https" + contentUrl.substring(5);
				}

				Intent intent = new Intent(mContext, InnerWebView.class);
				intent.putExtra("URL", contentUrl);
				Bundle b = new Bundle();
				// The share URL is the unmodified map value, so it keeps any uppercase scheme.
				b.putString("shareUrl",
						MapUtils.getString(thisMap, "contentUrl"));
				b.putString("imageUrl", MapUtils.getString(thisMap, "imageUrl"));
				b.putString("title", MapUtils.getString(thisMap, "title"));
				intent.putExtras(b);
				try {
					// The slide animation is applied only after a successful start; if no activity
					// matches, the exception is swallowed and nothing opens.
					mContext.startActivity(intent);
					((Activity) mContext).overridePendingTransition(
							R.anim.slide_left_in, R.anim.slide_left_out);
				} catch (ActivityNotFoundException e) {
				}
			}
		}
	}
}
