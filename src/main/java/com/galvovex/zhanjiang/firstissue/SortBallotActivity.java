/*
 * Shows vote options ranked by vote count, highest first. A caller hands the raw items to the
 * static setDatas before the activity starts. onCreate then runs dealData, which reads each item's
 * title and the voteCount held inside its JSON extproperty, and builds sortList in descending
 * order. MySortBallotListAdapter reads sortList to render one row per option with its name and
 * count.
 */
package com.galvovex.zhanjiang.firstissue;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvovex.mobile.common.StringUtils;
import com.galvovex.zhanjiang.R;
import com.galvovex.zhanjiang.activity.BaseActivity;
import com.galvovex.zhanjiang.common.MapUtils;
import com.galvovex.zhanjiang.digital.JsonUtils;
import com.galvovex.zhanjiang.view.ListViewOfNews;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class SortBallotActivity extends BaseActivity {
	// 专门存取剥离出的投票名称、票数--存的是整体
	private static ArrayList<HashMap<String, String>> dataList2 = new ArrayList<HashMap<String, String>>();
	// 存取名称、票数的集合
	private ArrayList<HashMap<String, String>> tempDataList = new ArrayList<HashMap<String, String>>();
	private ImageView back;
	private int[] temp;
	private String voteCount;
	// 存储按大小排好序的数据
	private ArrayList<HashMap<String, String>> sortList = new ArrayList<HashMap<String, String>>();
	private ListViewOfNews listView;
	private String TAG = "SortBallotActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sort_ballot_activity);
		mContext = this;
		listView = (ListViewOfNews) findViewById(R.id.sort_ballot_list);
		back = (ImageView) findViewById(R.id.sort_ballot_back);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		dealData();// 数据初始化
		MySortBallotListAdapter adapter = new MySortBallotListAdapter();
		listView.setAdapter(adapter);
	}

	/**
	 * 数据初始化
	 */
	private void dealData() {
		// temp holds one parsed count per item, index-matched with tempDataList until the sort
		// below; both lists are cleared so a repeated run starts empty.
		temp = new int[dataList2.size()];
		tempDataList.clear();
		sortList.clear();
		for (int i = 0; i < dataList2.size(); i++) {

			HashMap<String, String> thisMap = dataList2.get(i);

			// 获得投票项的名称
			String name = MapUtils.getString(thisMap, "title");
			String ext = MapUtils.getString(thisMap, "extproperty");

			HashMap<String, String> extproperty = null;
			if (!StringUtils.isBlank(ext)) {
				extproperty = JsonUtils.toHashMap(ext);
			}
			if (extproperty != null) {

				Object obj1 = MapUtils.getString(extproperty, "voteCount");
				voteCount = (String) obj1;
			}
			HashMap<String, String> tempMap = new HashMap<String, String>();
			tempMap.put("name", name);
			tempMap.put("voteCount", voteCount);
			// A null or non-numeric count is treated as zero.
			try {
				temp[i] = Integer.parseInt(voteCount);
			} catch (NumberFormatException e) {
				temp[i] = 0;
				tempMap.put("voteCount", "0");
			}
			tempDataList.add(tempMap);
		}
		// Counts are sorted ascending, then each value claims the first remaining map with the
		// same count. That map is removed, so equal counts map to distinct items.
		Arrays.sort(temp);
		for (int i = 0; i < temp.length; i++) {
			for (int j = 0; j < tempDataList.size(); j++) {
				HashMap<String, String> tempMap = tempDataList.get(j);
				int counter = Integer.parseInt(MapUtils.getString(tempMap,"voteCount"));
				if (temp[i] == counter) {
					// Inserting at the front reverses the ascending order: counts 3, 7, 5 sort to
					// 3, 5, 7 and build [3], then [5,3], then [7,5,3].
					sortList.add(0, tempMap);
					tempDataList.remove(tempMap);
					break;
				}
			}

		}
	}

	/**
	 * Stores the list reference itself; it must be called before the activity is created for its
	 * items to appear.
	 */
	public static void setDatas(ArrayList<HashMap<String, String>> dataList) {
		dataList2 = dataList;
	}

	public class MySortBallotListAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return sortList == null ? 0 : sortList.size();
		}

		@Override
		public Object getItem(int arg0) {
			return sortList.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int arg0, View arg1, ViewGroup arg2) {
			// A new row is inflated on every call; the recycled view argument is not used.
			View view = View.inflate(mContext, R.layout.sort_list, null);
			TextView title = (TextView) view
					.findViewById(R.id.sort_ballot_listview_title);
			TextView count = (TextView) view
					.findViewById(R.id.sort_ballot__listview_counter);
			HashMap<String, String> thisMap = sortList.get(arg0);
			// 获得投票项的名称
			String name = MapUtils.getString(thisMap,"name");
			String counter = MapUtils.getString(thisMap,"voteCount");
			title.setText(name);
			count.setText(counter);
			return view;
		}

	}
}
