/*
 * Loads the top columns once with parentID 0 and splits the answer: visible columns go into the
 * shared AppConfig.homeColumns list as equal-width bottom tabs, and location columns are kept
 * aside. Each tab click replaces the content area with a fresh NewsViewPagerFragment for that
 * column, and currentIndex records which tab is shown. The fragment calls back into the public
 * methods to get the title strip, show or hide the editor entry and title, and swap the shown
 * location tab. The editor panel's open and close buttons hand grid setup and applying changes to
 * the current fragment. Everything indexed by currentIndex assumes the columns have loaded.
 */
package com.galvovex.zhanjiang.home.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galvovex.zhanjiang.R;
import com.galvovex.zhanjiang.bean.NewColumn;
import com.galvovex.zhanjiang.core.AppConfig;
import com.galvovex.zhanjiang.core.network.http.HttpManager;
import com.galvovex.zhanjiang.digital.callback.DownloadCallback;
import com.galvovex.zhanjiang.home.ui.adapter.ColumnAboveAdapter;
import com.galvovex.zhanjiang.home.ui.adapter.UnderColumnAdapter;
import com.galvovex.zhanjiang.home.ui.newsFragments.NewsViewPagerFragment;
import com.galvovex.zhanjiang.view.DragGridView;
import com.galvovex.zhanjiang.welcome.beans.ColumnClassifyResponse;
import com.galvovex.zhanjiang.widget.TabSlideLayout;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The other version's home (shortest host): the site's top columns (AppConfig.homeColumns, from
 * the server) as tabs at the bottom; the shown tab's sub-columns in a NewsViewPagerFragment under
 * a title strip; the column editor it opens; and the location columns (isLocation 1) a location
 * tab can switch to.
 */
public class HomeActivity extends FragmentActivity
{
	/**
	 * Position in AppConfig.homeColumns of the shown tab; set only by showTab and read by
	 * getTabSlideLayout and updateHomeLocationData.
	 */
	public int currentIndex;
	public ColumnAboveAdapter aboveAdapter;
	public UnderColumnAdapter underColumnAdapter;
	public DragGridView customGridviewAbove;
	public GridView customGridviewUnder;
	public TextView tvColumnComplete;
	private TabSlideLayout tabSlideLayout;
	private TextView homeTitle;
	private View columnEditEntry;
	private View columnEditPanel;
	private LinearLayout homeTabs;
	private NewsViewPagerFragment newsFragment;
	/**
	 * Columns flagged isLocation 1 in the last answer, hidden or not; refilled on each success and
	 * handed out by reference through getHomeLocationColumns.
	 */
	private final ArrayList<ColumnClassifyResponse.ColumnsBean> locationColumns = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_columns);
		tabSlideLayout = (TabSlideLayout) findViewById(R.id.home_tab_slide);
		homeTitle = (TextView) findViewById(R.id.home_title);
		columnEditEntry = findViewById(R.id.home_column_edit);
		columnEditPanel = findViewById(R.id.home_column_panel);
		customGridviewAbove = (DragGridView) findViewById(R.id.home_grid_above);
		customGridviewUnder = (GridView) findViewById(R.id.home_grid_under);
		tvColumnComplete = (TextView) findViewById(R.id.home_column_complete);
		homeTabs = (LinearLayout) findViewById(R.id.home_tabs);
		columnEditEntry.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The panel is shown first, then the current fragment fills the drag grids with
				// its columns.
				columnEditPanel.setVisibility(View.VISIBLE);
				newsFragment.setupColumnDragGrid();
			}
		});
		findViewById(R.id.home_column_close).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				columnEditPanel.setVisibility(View.GONE);
				// Closing the panel hands the edited arrangement to the current fragment to apply.
				newsFragment.applyColumnChanges();
			}
		});
		HashMap<String, String> params = new HashMap<>();
		params.put("parentID", "0");
		// Runs once per activity creation; parentID 0 selects the top columns.
		HttpManager.getInstance().request(AppConfig.getInstance().getBaseUrl() + "/api/home/columns", params, new DownloadCallback<String>()
		{
			@Override
			public void onStart()
			{
			}

			@Override
			public void onSuccess(String result)
			{
				// Both lists are cleared first so a repeated answer replaces the earlier one
				// instead of appending to it.
				AppConfig.getInstance().homeColumns.clear();
				locationColumns.clear();
				for (Object row : JSON.parseArray(result))
				{
					JSONObject column = (JSONObject) row;
					// The two flags are checked independently, so one column can land in both
					// lists; a location column with isHide 1 is kept only for switching and gets
					// no tab.
					if (column.getIntValue("isLocation") == 1)
					{
						locationColumns.add(column.toJavaObject(ColumnClassifyResponse.ColumnsBean.class));
					}
					if (column.getIntValue("isHide") == 0)
					{
						AppConfig.getInstance().homeColumns.add(column.toJavaObject(NewColumn.class));
					}
				}
				// Tabs are rebuilt before the first one is shown; showTab(0) requires at least one
				// column with isHide 0 in the answer.
				showHomeTabs();
				showTab(0);
			}

			@Override
			public void onFail(String message)
			{
				// On failure no tabs are built and the title shows the message instead.
				homeTitle.setText(message);
			}
		});
	}

	private void showHomeTabs()
	{
		// Clearing the old tabs lets this run again after homeColumns changes, as
		// updateHomeLocationData does.
		homeTabs.removeAllViews();
		for (int i = 0; i < AppConfig.getInstance().homeColumns.size(); i++)
		{
			// Copied to a final local so each listener keeps its own position.
			final int index = i;
			TextView tab = new TextView(this);
			tab.setText(AppConfig.getInstance().homeColumns.get(i).columnName);
			tab.setPadding(24, 16, 24, 16);
			tab.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					showTab(index);
				}
			});
			// Width 0 with weight 1 gives every tab an equal share of the row.
			homeTabs.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		}
	}

	private void showTab(int index)
	{
		currentIndex = index;
		NewColumn column = AppConfig.getInstance().homeColumns.get(index);
		boolean isLocation = false;
		for (ColumnClassifyResponse.ColumnsBean location : locationColumns)
		{
			// Any match sets the flag; for example, tab columnID 12 with location ids 7 and 12
			// gives true, and no match leaves it false.
			isLocation |= location.getColumnID() == column.columnID;
		}
		// A new fragment is built on every switch, so the previous tab's pager state is not kept.
		newsFragment = new NewsViewPagerFragment();
		Bundle args = new Bundle();
		args.putInt("thisAttID", column.columnID);
		args.putString("theParentColumnName", column.columnName);
		args.putString("isShowIcon", "0");
		args.putInt("currentIndex", index);
		args.putBoolean("isHomeLocation", isLocation);
		newsFragment.setArguments(args);
		// commitNowAllowingStateLoss runs the replacement synchronously, so newsFragment is
		// attached when this returns, and it does not throw after the activity state has been
		// saved.
		getSupportFragmentManager().beginTransaction().replace(R.id.home_content, newsFragment).commitNowAllowingStateLoss();
	}

	/** The title strip of the shown tab's pager (null for another column). */
	public TabSlideLayout getTabSlideLayout(String columnId, int index)
	{
		// The id is compared as text, so only a caller passing the shown tab's columnID (for
		// example "12" for 12) receives the shared strip.
		return columnId.equals(String.valueOf(AppConfig.getInstance().homeColumns.get(currentIndex).columnID)) ? tabSlideLayout : null;
	}

	public ArrayList<ColumnClassifyResponse.ColumnsBean> getHomeLocationColumns()
	{
		// Returns the live list, not a copy, so its contents change when the columns reload.
		return locationColumns;
	}

	/** The shown location tab becomes the chosen location column. */
	public void updateHomeLocationData(NewColumn column)
	{
		// Replaces the shown tab in the shared list in place, then rebuilds the tabs and the
		// content so the new name and column appear at once.
		AppConfig.getInstance().homeColumns.set(currentIndex, column);
		showHomeTabs();
		showTab(currentIndex);
	}

	/** Shows the entry to the column editor. */
	public void setIsShowSubScribe(boolean show)
	{
		columnEditEntry.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	/** Several sub-columns: the title strip; one: its name as the title when showTitle. */
	public void setIsShowNiceTab(boolean showTitle, boolean showTabs, String title)
	{
		tabSlideLayout.setVisibility(showTabs ? View.VISIBLE : View.GONE);
		// The title shows only without the strip: showTitle true and showTabs false shows it, and
		// showTabs true hides it whatever showTitle is.
		homeTitle.setVisibility(!showTabs && showTitle ? View.VISIBLE : View.GONE);
		// A null title leaves the previous text in place.
		if (title != null)
		{
			homeTitle.setText(title);
		}
	}
}
