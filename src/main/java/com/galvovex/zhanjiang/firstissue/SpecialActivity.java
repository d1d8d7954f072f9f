/*
 * Shows a special-topic page: a top article for the parent column, followed by one section per
 * child column that lists its articles. getIntentData reads the parent id. LoadingData then
 * fetches and stores the top article and each child column's article list off the main thread,
 * filling datas in the same order as columns. When loading finishes, SpecialColumAdapter renders
 * row 0 as the top article and every later row as a column with an embedded NewsAdapter list.
 * Those adapters are kept so onResume can refresh them, and handler turns background failures into
 * toasts on the main thread.
 */
package com.galvovex.zhanjiang.firstissue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.galvovex.dpsstore.HTTPUtils;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.zhanjiang.R;
import com.galvovex.zhanjiang.ReaderApplication;
import com.galvovex.zhanjiang.activity.BaseActivity;
import com.galvovex.zhanjiang.adapter.DataAdapterFactory;
import com.galvovex.zhanjiang.adapter.NewsAdapter;
import com.galvovex.zhanjiang.bean.Column;
import com.galvovex.zhanjiang.common.FileUtils;
import com.galvovex.zhanjiang.common.MapUtils;
import com.galvovex.zhanjiang.common.ReaderHelper;
import com.galvovex.zhanjiang.view.ListViewOfNews;
import com.galvovex.zhanjiang.view.NonScrollListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class SpecialActivity extends BaseActivity {
	private ArrayList<Column> columns = new ArrayList<Column>();
	/**
	 * One article list per child column, at the same index as columns; the adapter reads it with
	 * position - 1.
	 */
	private ArrayList<ArrayList<HashMap<String, String>>> datas = new ArrayList<ArrayList<HashMap<String, String>>>();
	private ListViewOfNews listView;
	/**
	 * Parent column id from the intent, or -1 when the id is blank; it is used to fetch both the
	 * top article and the child columns.
	 */
	private int parentColumnId;
	private ProgressBar progress;
	private static final String TAG = "SpecialActivity";
	private ImageLoader imageLoader;
	private ImageLoadingListener animateFirstListener;
	 private HomeSideShowView myMoveView;
	/**
	 * Bluetext and count hold the lengths of the top title and the abstract from the latest layout
	 * pass, shared between getView and drawImageViewDone.
	 */
	int Bluetext=0;
	
	// 屏幕宽度
	int screenWidth = 0;
	int count=0;
	float textTotalWidth = 0;
	// 文字宽度
	float textWidth = 0;

	Paint paint = new Paint();

	/**
	 * Set by the first pre-draw callback; after that, listeners registered by
	 * CompoundDrawablesWithTextBounds skip the layout work.
	 */
	boolean imageMeasured = false;

	// 记录每个栏目的Adapter，在onResume时刷新
	private ArrayList<NewsAdapter> specialAdapters = new ArrayList<NewsAdapter>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.special_activity);
		WindowManager wm = this.getWindowManager();
		screenWidth = wm.getDefaultDisplay().getWidth();
		initView();
		getIntentData();
		LoadingData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Child lists may change while another screen is shown, so every adapter created by
		// getView is told to redraw.
		if (specialAdapters != null && specialAdapters.size() > 0) {
			for (int i = 0; i < specialAdapters.size(); i++) {
				specialAdapters.get(i).notifyDataSetChanged();
			}
		}
	}

	/**
	 * myMoveView is read here and later handed to each column's NewsAdapter.
	 */
	private void getIntentData() {
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		String specialId = bundle.getString("specialnodeid");
		
		System.out.println("specialId"+specialId);
		myMoveView = (HomeSideShowView) bundle.getParcelable("myMoveView");
		System.out.println("myMoveView"+myMoveView);
		if (!StringUtils.isBlank(specialId)) {
			parentColumnId = Integer.parseInt(specialId);
		} else {
			parentColumnId = -1;
		}
	}

	private void initView() {
		instance = this;
		mContext = this;
		readApp = (ReaderApplication) getApplication();
		readApp.addActivity(instance);

		imageLoader = ImageLoader.getInstance();
		animateFirstListener = new AnimateFirstDisplayListener();
		// When the device is offline, the loader is told not to download, so only images it
		// already holds can show.
		imageLoader.denyNetworkDownloads(!HTTPUtils.isOnline(mContext));

		progress = (ProgressBar) findViewById(R.id.special_activity_progress);
		listView = (ListViewOfNews) findViewById(R.id.special_activity_lv);
		ImageView back = (ImageView) findViewById(R.id.special_back);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Fetch order matters. The top article is stored first so that row 0 can read it. The child
	 * columns are generated on the device before getColumnsByAttId reads them back.
	 */
	private void LoadingData() {
		new AsyncTask<Void, Void, Void>() {

			@Override
			protected void onPreExecute() {
				progress.setVisibility(ProgressBar.VISIBLE);
				System.out.println("专题页面---------------");
			}

			@Override
			protected Void doInBackground(Void... v1) {
				// 下载顶部文章
				downLoadTopArticle();
				// 通过父栏目id 获取子栏目存到设备上
				ReaderHelper.columnsDocGenerate(mContext, ReaderApplication.columnServer,
						ReaderApplication.siteid, parentColumnId, 0);
				// 返回获取子栏目的集合
				columns = ReaderHelper.getColumnsByAttId(mContext,ReaderApplication.siteid, parentColumnId);

				// With no child columns the task stops early and message 2 shows a toast.
				// onPostExecute still runs, so an empty non-null list yields a page with only the
				// top row.
				if (columns == null || columns.size() <= 0) {
					Message msg = Message.obtain();
					msg.what = 2;
					handler.sendMessage(msg);
					return null;
				}

				for (int i = 0; i < columns.size(); i++) {
					// 通过二级栏目id 获取文章信息存至手机
					ReaderHelper.columnTextFilesDocGenerate(
							mContext,
							ReaderApplication.columnServer,
							columns.get(i).getColumnID(), 0, 0, 0,
							20, parentColumnId);

					// 返回二级栏目的文章信息
					HashMap<String, Object> map = ReaderHelper
							.getColumnAtricalsMap(mContext, columns.get(i).getColumnID(),
									0, 20, FileUtils.getStorePlace(), parentColumnId);
					if (map != null) {
						// 存储文章数据；
						DataAdapterFactory.setDataList(instance, ReaderHelper
								.getColumnArticalsList(map), columns.get(i)
								.getColumnID());
						ArrayList<HashMap<String, String>> dataList = DataAdapterFactory
								.getDataList(instance, columns.get(i).getColumnID());

						// When a column's map is null, an empty list is added at this index and
						// message 1 is sent, so datas stays aligned with columns.
						datas.add(i, dataList);

					} else {
						datas.add(i, new ArrayList<HashMap<String, String>>());
						Message msg = Message.obtain();
						msg.what = 1;
						handler.sendMessage(msg);
					}
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				if (columns != null) {
					new SpecialColumAdapter().notifyDataSetChanged();
					listView.setAdapter(new SpecialColumAdapter());
				}
				progress.setVisibility(ProgressBar.INVISIBLE);
			}
		}.execute();
	}

	/**
	 * Created on the main thread along with the activity, so messages sent from doInBackground are
	 * handled there, where toasts can be shown.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Toast.makeText(mContext, "服务器忙,没有取到栏目下的稿件",
						Toast.LENGTH_SHORT).show();
				break;
			case 2:
				Toast.makeText(mContext, "服务器忙,没有取到栏目", Toast.LENGTH_SHORT)
						.show();
				break;
			}
		}
	};

	protected void downLoadTopArticle() {
		ReaderHelper.columnTextFilesDocGenerate(mContext,
				ReaderApplication.columnServer,
				parentColumnId, 0, 0, 0, 20,
				parentColumnId);
		// 返回二级栏目的文章信息
		HashMap<String, Object> map =ReaderHelper.getColumnAtricalsMap(mContext,
				parentColumnId, 0, 20,
				FileUtils.getStorePlace(), parentColumnId);
		if (map != null) {
			// 存储文章数据；
			DataAdapterFactory.setDataList(instance,
					ReaderHelper.getColumnArticalsList(map),
					parentColumnId);
		}

	}

	
	/**
	 * Sums each child row's measured height plus one divider between each pair, so the nested list
	 * can show all rows at once. Three 100px rows with 2px dividers give 300 + 2 × 2 = 304.
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {  
       

		// 获取ListView对应的Adapter    
		ListAdapter listAdapter = listView.getAdapter();   
		if (listAdapter == null) {  
			return;  
		}

		int totalHeight = 0;  
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目    
			View listItem = listAdapter.getView(i, null, listView);  
			listItem.measure(0, 0); // 计算子项View 的宽高     
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度     
		}  

		ViewGroup.LayoutParams params = listView.getLayoutParams();  
		params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));  
		// listView.getDividerHeight()获取子项间分隔符占用的高度  
		// params.height最后得到整个ListView完整显示需要的高度    
		listView.setLayoutParams(params);  
       

	}
	class SpecialColumAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// One extra row for the top article ahead of the columns; a null columns list gives no
			// rows.
			return columns == null ? 0 : columns.size() + 1;
		}

		@Override
		public Object getItem(int position) {
			// 第0项是顶部文章，栏目从第1项开始
			return position == 0 ? null : columns.get(position - 1);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Row 0 lays the top article's abstract around its blue title. Text that fits on the
			// title's line goes in tv_right, and the rest goes in tv_bottom.
			if (position == 0) {
				System.out.println("专题页面---------------");
				View view = null;
				TextView tv_right = null;
				TextView tv_bottom = null;

				// 获取顶部文章的信息
				ArrayList<HashMap<String, String>> arrayList = DataAdapterFactory
						.getDataList(instance, parentColumnId);

				// An empty view stands in when no top article was stored for parentColumnId.
				if (arrayList == null || arrayList.isEmpty()) {
					return new View(mContext);
				}
				// Only the first stored article of the parent column is shown; the loop below just
				// logs its entries.
				final HashMap<String, String> topDataMap = arrayList.get(0);
				System.out.println("方法二");
				for (Iterator<Map.Entry<String, String>> it = topDataMap.entrySet()
						.iterator(); it.hasNext();) {
					Map.Entry<String, String> entry = it.next();
					Object key = entry.getKey();
					Object value = entry.getValue();
					System.out.println("key=" + key + " value=" + value);
				}

				// 将内容装载至view中
				view = View.inflate(mContext,
						R.layout.special_columnitem_topitem, null);
				final ImageView topImageView = (ImageView) view
						.findViewById(R.id.special_topItem_Image);
				// 蓝色字体
				TextView toptext = (TextView) view.findViewById(R.id.tv1);

				// 内容
				tv_right = (TextView) view
						.findViewById(R.id.special_topItem_Text);
				tv_bottom = (TextView) view.findViewById(R.id.tv_buttom);
			
				String imageUrl = MapUtils.getString(topDataMap,"imageUrl");
				
				if (!StringUtils.isBlank(imageUrl)) {
					Log.d("lcy", "NewsAdapter imageUrl == " + imageUrl);
					
					imageLoader.displayImage(imageUrl, topImageView, null,
							animateFirstListener);

				} else {
					// Without an image URL the image view is removed from the layout.
					topImageView.setVisibility(View.GONE);
				}
				
				// 将文章题目取出
				
				String top = MapUtils.getString(topDataMap,"title");
				if (!StringUtils.isBlank(top)) {
					System.out.println("蓝色字体：：title--------------------：："+ top);
					toptext.setVisibility(View.VISIBLE);
					toptext.setText(top);

				} else {
					toptext.setVisibility(View.GONE);
				}
				
				// 取出文章摘要
				String title = MapUtils.getString(topDataMap,"attAbstract");
				
				if (!StringUtils.isBlank(title)){
					tv_right.setVisibility(View.VISIBLE);
					
					paint.setTextSize(textWidth);					
					
					// These are the blue title's measured sizes, which stay 0 until the freshly
					// inflated view has been measured.
					int imageHeight = toptext.getMeasuredHeight();
					int imageWidth = toptext.getMeasuredWidth();
					// 文字行高
					int row_count = tv_right.getLineHeight();
					// 由图片高度控制的文字行数
					int text_height = (int) Math
							.ceil((double) imageHeight / row_count);
					
					// 由图片宽度控制的一行文字内容的多少
					float rowWidth = screenWidth - imageWidth
							- tv_right.getPaddingLeft()
							- tv_right.getPaddingRight()
							- toptext.getPaddingLeft()
							- toptext.getPaddingRight();
					
					System.out.println("rowWidth-------------------:" + rowWidth);

					textWidth = tv_right.getTextSize();
					// 图片控制的字数
					int columnCount = (int) (rowWidth / textWidth);
					System.out.println("columnCount-------------------:"
							+ columnCount);
					
					 // lastIndexOf with an empty string returns the string's length, so count and
					 // Bluetext are the abstract length and the title length.
					 count = title.lastIndexOf("");
					Bluetext = top.lastIndexOf("");
					
					int period = count+Bluetext;
					
					// If everything fits on one line, the first line is cut at columnCount minus
					// the title length. The cut is made only when that lies within the abstract.
					if(columnCount>period){
						//分成一行
						tv_right.setText(title);
						tv_bottom.setVisibility(View.GONE);
						return view;
					}else{
						//分成更多行
						int row = period/columnCount+1;
						 // The abstract is split only when the cut lies within it; otherwise it
						 // stays whole on the first line.
						 if(columnCount>=Bluetext && columnCount-Bluetext<=count){
							 // Worked example: columnCount 20, title length 6 and abstract length
							 // 30 give period 36, so the multi-line branch runs. tv_right takes
							 // abstract characters 0 to 14, and tv_bottom takes characters 14 to
							 // 30.
							 tv_right.setText(title.substring(0, columnCount-Bluetext));
								tv_bottom.setText(title.substring(columnCount-Bluetext,count));
						 }else{
							 tv_right.setText(title);
							 
							 tv_bottom.setVisibility(View.GONE);
						 }
						
					}
					Log.e(TAG,"参数4："+"所有主体内容信息 参数"+title+"5："+"蓝色标题内容的信息"+top);
								
				}else{
					tv_right.setVisibility(View.GONE);
					tv_bottom.setVisibility(View.GONE);
				}
				return view;
			} else {
				System.out.println("专题页面1---------------");
				// Column rows are inflated fresh each time, and each row gets its own NewsAdapter
				// over the list at position - 1 in datas.
				View view = View.inflate(mContext,R.layout.special_column_item, null);
				TextView title = (TextView) view.findViewById(R.id.special_columnitem_TV);
				title.setText(columns.get(position - 1).getColumnName());
				NonScrollListView columnsLV = (NonScrollListView) view.findViewById(R.id.special_columnitem_LV);
				ArrayList<HashMap<String, String>> dataList = datas.get(position - 1);						
				NewsAdapter adapter = new NewsAdapter(instance, dataList, parentColumnId, "",columns.get(position - 1).getColumnID());
				adapter.setMyMoveView(myMoveView);
				columnsLV.setAdapter(adapter);
				// Kept so onResume can refresh it; the nested list's height is then set to fit all
				// of its rows.
				specialAdapters.add(adapter);
				setListViewHeightBasedOnChildren(columnsLV);


				return view;
			}

		}
	}
	
	
	

/**
 * Defers the layout until imageView has been measured. The pre-draw listener reads its size and
 * passes it to drawImageViewDone, and this happens once per activity because imageMeasured is a
 * shared field.
 */
public void CompoundDrawablesWithTextBounds (final TextView tv_right, final TextView tv_bottom, final TextView imageView, final String abstractText, final String top) {
	
	paint.setTextSize(textWidth);					
		
	ViewTreeObserver vto = imageView.getViewTreeObserver();					
	vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
		
		@Override
		public boolean onPreDraw() {
			// 获得图像的大小
			if (imageMeasured == false){
			imageMeasured = true;	
			int imageHeight = imageView.getMeasuredHeight();
			int imageWidth = imageView.getMeasuredWidth();
			
			drawImageViewDone (tv_right, tv_bottom, imageView, imageWidth, imageHeight, abstractText, top);
			}
			
			// Returning imageMeasured, which is true after the first pass, lets that frame draw.
			return imageMeasured;
		}
	});
}

/**
 * Uses the same width-based split as row 0 of the adapter, but takes the image size measured by
 * the pre-draw listener. columnCount is the number of abstract characters placed in tv_right;
 * characters from columnCount up to the abstract's length go in tv_bottom.
 */
public void drawImageViewDone (TextView tv_right, TextView tv_bottom, TextView imageView, int imageWidth, int imageHeight, String abstractText, String top) {
	
	// 文字行高
	int row_count = tv_right.getLineHeight();
	// 由图片高度控制的文字行数
	int text_height = (int) Math
			.ceil((double) imageHeight / row_count);
	
	// 由图片宽度控制的一行文字内容的多少
	float rowWidth = screenWidth - imageWidth
			- tv_right.getPaddingLeft()
			- tv_right.getPaddingRight()
			- imageView.getPaddingLeft()
			- imageView.getPaddingRight();
	
	System.out.println("rowWidth-------------------:" + rowWidth);

	textWidth = tv_right.getTextSize();
	// 图片控制的字数
	int columnCount = (int) (rowWidth / textWidth);
	System.out.println("columnCount-------------------:"
			+ columnCount);
	
	 count = abstractText.lastIndexOf("");
	Bluetext = top.lastIndexOf("");
	
	int period = count+Bluetext;
	
	// Because period is count + Bluetext, this test is the same as columnCount > count, the
	// abstract length.
	if(Bluetext+columnCount>period){
		//分成一行
		int row = period/(Bluetext+columnCount);
		tv_right.setText(abstractText.substring(0, columnCount));
		tv_bottom.setText(abstractText.substring(columnCount,count));
	}else{
		//分成更多行
		int row = period/(Bluetext+columnCount)+1;
		 if(abstractText.substring(columnCount,count)!=null){
			 tv_right.setText(abstractText.substring(0, columnCount));
				tv_bottom.setText(abstractText.substring(columnCount,count));
		 }else{
			 
			 tv_bottom.setVisibility(View.GONE);
		 }
		
	}
	
	Log.e(TAG,"tv_right"+abstractText.substring(0, columnCount)+"tv_bottom"+abstractText.substring(columnCount,count));	
	System.out.println("count-------------------:"+ count);

}

	
	/**
	 * Fades an image in over 100 ms only the first time its URI finishes loading. The static
	 * synchronized list records the URIs already shown, across all instances and threads.
	 */
	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {
		
		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());
		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 100);
					displayedImages.add(imageUri);
				}
			}
		}
	}
}
