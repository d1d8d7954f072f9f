/*
 * Turns a list of new comments and an optional list of hot comments into list rows: section header
 * rows followed by comment rows. When commentCount is above 20 and hotComments is non-empty, the
 * rows run: header, hot comments, second header, new comments. Otherwise there is one header, then
 * the new comments. getCount, getItem and getView each apply this same position mapping, reading
 * the lists set by setData and the count set by setCommentCount. Tapping a row's like icon plays a
 * short animation and starts MyAsyncTask, which sends a GET request and, on a success reply, bumps
 * the comment's like count and refreshes the list.
 */
package com.galvovex.zhanjiang.firstissue;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galvovex.mobile.common.StringUtils;
import com.galvovex.zhanjiang.R;
import com.galvovex.zhanjiang.ReaderApplication;
import com.galvovex.zhanjiang.bean.Comment;
import com.galvovex.zhanjiang.common.DateUtils;
import com.galvovex.zhanjiang.common.HttpUtils;
import com.galvovex.zhanjiang.view.NewUIRoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * getView inflates a new row on every call and never reuses convertView, so each row is always
 * built from the current comment data.
 */
public class XDKBCommentAdapter extends BaseAdapter {
	protected String TAG = "XDKBCommentAdapter";
	private Context context;
	private ReaderApplication readApp;
	private LayoutInflater mInflater;
	private ArrayList<Comment> newComments;//最新跟帖
	private ArrayList<Comment> hotComments;//热门跟帖
	/**
	 * The hot section appears only when this is above 20. It starts at 0, so hot comments stay
	 * hidden until setCommentCount raises it.
	 */
	private int commentCount = 0;//跟帖数

	/**
	 * Assigned only inside showUserPhoto.
	 */
	private SharedPreferences sp;

	private Activity activity;
	/**
	 * A single Animation instance is shared by every row's like label.
	 */
	private Animation animation;
	/**
	 * This constructor also sets up the like animation and readApp, which the click handlers and
	 * MyAsyncTask rely on.
	 */
	public XDKBCommentAdapter(Context context,ArrayList<Comment> data){
		this.newComments = data;
		this.context = context;
		this.activity = (Activity)context;
		this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		animation = AnimationUtils.loadAnimation(context, R.anim.dianzan);
		readApp = (ReaderApplication) activity.getApplication();
	}
	/**
	 * newComments stays null here, so getCount returns 0 until setData supplies the lists.
	 */
	public XDKBCommentAdapter(Context context){
		this.context = context;
		this.activity = (Activity)context;
		this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		animation = AnimationUtils.loadAnimation(context, R.anim.dianzan);
		readApp = (ReaderApplication) activity.getApplication();
	}

	@Override
	public int getCount() {
		int size = 0;
		if(newComments != null){
			if(commentCount > 20){
				if(hotComments != null && hotComments.size() > 0){
					size = hotComments.size()+ newComments.size() + 2;
				}else{
					size = newComments.size() + 1;
				}
			}else{
				size =  newComments.size() + 1;
			}
		}
		return size;
	}

	@Override
	public Object getItem(int position) {
		// Header positions return null. Example with 3 hot comments: position 0 is a header,
		// positions 1 to 3 map to hot indices 0 to 2, position 4 is the second header, and
		// position 5 maps to new index 5 - 1 - 3 - 1 = 0.
		Object o = null;
		if(commentCount > 20 && hotComments != null && hotComments.size() > 0){
			if(position != 0 && position != hotComments.size() + 1){
				if(position <= hotComments.size()){
					int newPostion = position - 1;
					o = hotComments.get(newPostion);
				}else{
					int newPosition = position - 1 - hotComments.size() - 1;
					o = newComments.get(newPosition);
				}
			}
		}else{
			if(position != 0){
				int newPosition = position - 1;
				o = newComments.get(newPosition);
			}
		}
		return o;
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they are not stable across data changes.
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		View view;	
		// This condition must match the ones in getCount and getItem, or row counts and row
		// contents will disagree.
		if(commentCount > 20 && hotComments != null && hotComments.size() > 0){
			if(position == 0){
				view = View.inflate(context, R.layout.xdkb_comment_list_header, null);
				TextView header = (TextView)view.findViewById(R.id.comment_list_header);
				header.setText("热门跟帖");
			}else if(position == hotComments.size()+ 1){
				view = View.inflate(context, R.layout.xdkb_comment_list_header, null);
				TextView header = (TextView)view.findViewById(R.id.comment_list_header);
				header.setText("最新跟帖");
			}else if(position <= hotComments.size()){
				
				int newPosition = position - 1;
				final Comment comment = hotComments.get(newPosition);
				view = View.inflate(context, R.layout.xdkb_hotcomment_list_item, null);
				NewUIRoundImageView photo = (NewUIRoundImageView)view.findViewById(R.id.hotcomment_user_photo);
				TextView userName = (TextView)view.findViewById(R.id.text_hotcomment_author);
				TextView timeTV = (TextView)view.findViewById(R.id.text_hotcomment_time);
				final TextView greatCounter = (TextView)view.findViewById(R.id.hotcomment_great_text);
				final TextView dianzan = (TextView)view.findViewById(R.id.dianzan_tv_one);
				ImageView greatView = (ImageView)view.findViewById(R.id.hotcomment_great_image);
				TextView commentContent = (TextView)view.findViewById(R.id.text_hotcomment_content);
				ImageView hot_divider = (ImageView)view.findViewById(R.id.hot_divider);
				
				hot_divider.setVisibility(View.VISIBLE);
				// The last hot row sits at position hotComments.size(), directly above the "最新跟帖"
				// header, so its divider is hidden.
				if(position == hotComments.size()){
					hot_divider.setVisibility(View.INVISIBLE);
				}
				
				if(comment != null){
					userName.setText(comment.getUserName());
					String tempTime = null;
					try {
						// If the time string does not parse, the exception is caught and the time
						// text stays unset. When the relative text contains 天前, the number before
						// 天 is read. For example, "9天前" gives 9, which is above 7, so the raw
						// comment time is shown instead.
						SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:m:s");
						Date date = format.parse(comment.getCommentTime());
						tempTime = DateUtils.compressData(new Date().getTime(), date.getTime());
						if(tempTime!=null&&tempTime.contains("天前")){
							int t=Integer.parseInt(String.valueOf(tempTime.substring(0, tempTime.indexOf("天"))).trim());
							if(t>7){
								tempTime=comment.getCommentTime();
							}
						}
						timeTV.setText(tempTime);
					} catch (Exception e) {
						e.printStackTrace();
					}

					greatCounter.setText(comment.getGreat()+"");
					commentContent.setText(comment.getContent());
					
				}
				// The like label stays visible for 1000 ms, then a Handler on the UI thread hides
				// it. The count on screen changes only if the request later succeeds in
				// onPostExecute.
				greatView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Log.i(TAG, "点击了点赞的图片");

						dianzan.setVisibility(View.VISIBLE);
						dianzan.startAnimation(animation);
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								dianzan.setVisibility(View.GONE);
							}
						},1000);

						MyAsyncTask task = new MyAsyncTask(comment, greatCounter);
						task.execute();
					}
				});
			}else{
				// The offset skips the first header, all hot rows and the second header. With 3
				// hot comments, position 5 maps to new index 0.
				int newPosition = position - 1- hotComments.size() -1;
				final Comment  comment = newComments.get(newPosition);
				view = View.inflate(context, R.layout.xdkb_newcomment_list_item, null);
				NewUIRoundImageView photo = (NewUIRoundImageView)view.findViewById(R.id.newcomment_user_photo);
				TextView userName = (TextView)view.findViewById(R.id.text_newcomment_author);
				TextView time = (TextView)view.findViewById(R.id.text_newcomment_time);
				// Despite its name, this view receives the like count (see the setText below) and
				// is what MyAsyncTask updates.
				final TextView commentTime = (TextView)view.findViewById(R.id.newcomment_time_text);
				ImageView greatView = (ImageView)view.findViewById(R.id.newcomment_great_image);
				TextView commentContent = (TextView)view.findViewById(R.id.text_newcomment_content);
				final TextView newDianzan = (TextView)view.findViewById(R.id.dianzan_tv);
				ImageView new_divider = (ImageView)view.findViewById(R.id.new_divider);
				new_divider.setVisibility(View.VISIBLE);

				// The last row overall is at hot + new + 1, because the two headers and the
				// 1-based hot positions together offset the total by one.
				if(position == hotComments.size() + newComments.size() + 1){
					new_divider.setVisibility(View.INVISIBLE);
				}
				
				if(comment != null){
					String strCommentAuthor = comment.getUserName();
					// An 11-digit all-numeric name is masked. For example, "12345678901" becomes
					// "123****8901": the first 3 characters, four stars, then everything from
					// index 7. The length check also rules out the empty string, which isNumber
					// accepts.
					if (strCommentAuthor != null && isNumber(strCommentAuthor)
							&& strCommentAuthor.length() == 11) {
						try {
							userName.setText(strCommentAuthor.substring(0, 3)
									+ "****"
									+ strCommentAuthor.substring(7,
											strCommentAuthor.length()));
						} catch (Exception e) {
						}
					} else {
						userName.setText(strCommentAuthor);
					}
					String tempTime = null;
					try {
						SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:m:s");
						Date date = format.parse(comment.getCommentTime());
						tempTime = DateUtils.compressData(new Date().getTime(), date.getTime());
						if(tempTime!=null&&tempTime.contains("天前")){
							int t=Integer.parseInt(String.valueOf(tempTime.substring(0, tempTime.indexOf("天"))).trim());
							if(t>7){
								tempTime=comment.getCommentTime();
							}
						}
						time.setText(tempTime);
					} catch (Exception e) {
						e.printStackTrace();
					}
					commentTime.setText(comment.getGreat()+"");
					commentContent.setText(comment.getContent());
					
				}
				greatView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Log.i(TAG, "点击了点赞的图片");
						newDianzan.setVisibility(View.VISIBLE);
						newDianzan.startAnimation(animation);
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								newDianzan.setVisibility(View.GONE);
							}
						},1000);
						MyAsyncTask task = new MyAsyncTask(comment,commentTime);
						task.execute();
					}
				});

				
			}
		}else{
			// This is the single-section layout: one "最新跟帖" header at position 0, then new
			// comments from position 1.
			if(position == 0){
				view = View.inflate(context, R.layout.xdkb_comment_list_header, null);
				TextView header = (TextView)view.findViewById(R.id.comment_list_header);
				header.setText("最新跟帖");
			}else{
				// There is no hot section here, so only the header is skipped.
				int newPosition = position - 1;
				final Comment  comment = newComments.get(newPosition);
				view = View.inflate(context, R.layout.xdkb_newcomment_list_item, null);
				NewUIRoundImageView photo = (NewUIRoundImageView)view.findViewById(R.id.newcomment_user_photo);
				TextView userName = (TextView)view.findViewById(R.id.text_newcomment_author);
				TextView time = (TextView)view.findViewById(R.id.text_newcomment_time);
				final TextView commentTime = (TextView)view.findViewById(R.id.newcomment_time_text);
				ImageView greatView = (ImageView)view.findViewById(R.id.newcomment_great_image);
				TextView commentContent = (TextView)view.findViewById(R.id.text_newcomment_content);
				final TextView newDianzan = (TextView)view.findViewById(R.id.dianzan_tv);
				ImageView new_divider = (ImageView)view.findViewById(R.id.new_divider);
				new_divider.setVisibility(View.VISIBLE);

				// only new comments are listed here, so the last one is at newComments.size()
				if(position == newComments.size()){
					new_divider.setVisibility(View.INVISIBLE);
				}

				if(comment != null){
					String strCommentAuthor = comment.getUserName();
					if (strCommentAuthor != null && isNumber(strCommentAuthor)
							&& strCommentAuthor.length() == 11) {
						try {
							userName.setText(strCommentAuthor.substring(0, 3)
									+ "****"
									+ strCommentAuthor.substring(7,
											strCommentAuthor.length()));
						} catch (Exception e) {
						}
					} else {
						userName.setText(strCommentAuthor);
					}
					String tempTime = null;
					try {
						SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:m:s");
						Date date = format.parse(comment.getCommentTime());
						tempTime = DateUtils.compressData(new Date().getTime(), date.getTime());
						if(tempTime!=null&&tempTime.contains("天前")){
							int t=Integer.parseInt(String.valueOf(tempTime.substring(0, tempTime.indexOf("天"))).trim());
							if(t>7){
								tempTime=comment.getCommentTime();
							}
						}
						time.setText(tempTime);
					} catch (Exception e) {
						e.printStackTrace();
					}
					commentTime.setText(comment.getGreat()+"");
					commentContent.setText(comment.getContent());

				}
				greatView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Log.i(TAG, "点击了点赞的图片");
						newDianzan.setVisibility(View.VISIBLE);
						newDianzan.startAnimation(animation);
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								newDianzan.setVisibility(View.GONE);
							}
						},1000);
						MyAsyncTask task = new MyAsyncTask(comment,commentTime);
						task.execute();
					}
				});


			}
		}
		return view;
	}

	//判断一个字符串是否都为数字
	public boolean isNumber(String str){
		// The pattern is matched against the whole string by matches(), and it also accepts an
		// empty string. It is recompiled on every call.
		Pattern pattern = Pattern.compile("[0-9]*");
		Matcher isNumber = pattern.matcher(str);
		return isNumber.matches();
	}
	
	/**
	 * Each instance carries one comment and the TextView that shows its like count, so a reply can
	 * update both the model and the row.
	 */
	class MyAsyncTask extends AsyncTask<Void, Void, String>{
		
		private Comment comment;
		private TextView counterView;
		
		public MyAsyncTask(Comment comment,TextView counterView) {
			this.comment = comment;
			this.counterView = counterView;
		}

		/**
		 * 数据请求
		 */
		@Override
		protected String doInBackground(Void... params) {
			// Runs off the UI thread. The raw response string is passed on to onPostExecute.
			HttpUtils httpUtils = new HttpUtils();
			StringBuffer urlSB = new StringBuffer();
			// Builds commentServer + "great?commentId=<id>". readApp must be set, which both
			// constructors do.
			urlSB.append(readApp.commentServer + "great").append("?").append("commentId=" + comment.getCommentId());
			String result = httpUtils.doRequestGet2(urlSB.toString());
			return result;
		}
		
		/**
		 * 对获取的数据进行显示
		 */
		@Override
		protected void onPostExecute(String result) {
			// Success means the response is exactly "更新成功". A blank or any other reply shows a
			// failure toast and leaves the count unchanged. Example: a great value of 4 becomes 5
			// on both the comment and the counter view.
			if(!StringUtils.isBlank(result) &&result.equals("更新成功")){
				int counter = comment.getGreat()+1;
				comment.setGreat(counter);
				if(counterView != null){
					counterView.setText(counter +"");
				}
				// Rebuilds the rows from the updated comment, so the new count also shows if the
				// row is recreated.
				XDKBCommentAdapter.this.notifyDataSetChanged();
			}else{
				Toast.makeText(context, "操作失败！请稍后重试", Toast.LENGTH_SHORT).show();
			}
		}

	}
	
	public void showUserPhoto(NewUIRoundImageView photo){
		// Nothing happens unless ReaderApplication.isLogin is set. The URL comes from "userPhoto"
		// in the "user_info" preferences, defaulting to "".
		if(ReaderApplication.isLogin){
			sp = activity.getSharedPreferences("user_info", Activity.MODE_PRIVATE);
			if( sp != null){
				String img = sp.getString("userPhoto", "");
				refreshUserPhoto(img, photo);
			}
		}
	}
	
	public void refreshUserPhoto(String imageUrl,NewUIRoundImageView photo) {
		if (photo != null) {
			ImageLoader imageLoader=ImageLoader.getInstance();
			// A null or blank URL falls back to the bundled user photo drawable. Center-crop
			// scaling is applied in both cases.
			if (imageUrl != null && !StringUtils.isBlank(imageUrl)) {
				imageLoader.displayImage(imageUrl, photo, null, null);
			}else{
				photo.setImageResource(R.drawable.userphoto);
			}
			photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
	}
	/**
	 * Both lists are replaced without calling notifyDataSetChanged, so the caller must trigger a
	 * refresh. A null hotComments simply suppresses the hot section.
	 */
	public void setData(ArrayList<Comment> newComments,ArrayList<Comment> hotComments){
		this.newComments = newComments;
		this.hotComments = hotComments;
	}
	/**
	 * Together with hotComments, this decides which layout every position uses. A change should be
	 * followed by a list refresh so that getCount and getView agree.
	 */
	public void setCommentCount(int count){
		commentCount = count;
	}
}
