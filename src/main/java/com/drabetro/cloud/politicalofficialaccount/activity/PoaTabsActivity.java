/*
 * Subclasses list their pages through addPage from initData; initView then builds one equal-width
 * tab per title and shows page 0. A page is added to the fragment manager only when first shown,
 * tagged by its index, and afterwards hidden and shown rather than replaced, so each keeps its
 * state; the same tags let addPage pick up restored pages after recreation.
 */
package com.drabetro.cloud.politicalofficialaccount.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.List;

/** Host of some official-account pages: a row of tab titles over the page of the chosen one. */
public abstract class PoaTabsActivity extends BaseActivity
{
	private final List<String> titles = new ArrayList<>();
	private final List<Fragment> pages = new ArrayList<>();
	private final List<TextView> tabs = new ArrayList<>();
	/**
	 * Starts at -1 so the first showPage(0) is never skipped as already shown.
	 */
	private int current = -1;

	/** Adds the pages with addPage. */
	protected abstract void addPages();

	protected void addPage(String title, Fragment page, Bundle arguments)
	{
		// pages.size() is the index this page will take, matching showPage's tag, so subclasses
		// must add their pages in the same order every time.
		Fragment restored = getSupportFragmentManager().findFragmentByTag("poa_page_" + pages.size());
		if (restored != null)
			page = restored;
		else
			page.setArguments(arguments);
		titles.add(title);
		pages.add(page);
	}

	@Override
	protected int getLayoutId()
	{
		return R.layout.activity_poa_tabs;
	}

	@Override
	protected void initData(Bundle savedInstanceState)
	{
		addPages();
	}

	@Override
	protected void initView()
	{
		LinearLayout tabRow = findView(R.id.poa_tabs);
		for (int i = 0; i < titles.size(); i++)
		{
			TextView tab = new TextView(this);
			tab.setText(titles.get(i));
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(0, 24, 0, 24);
			tab.setOnClickListener(this);
			tabRow.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
			tabs.add(tab);
		}
		// A single page needs no tab row.
		tabRow.setVisibility(titles.size() > 1 ? View.VISIBLE : View.GONE);
		// Needs at least one page, since showPage reads pages.get(index).
		showPage(0);
	}

	@Override
	public void onClick(View v)
	{
		int index = tabs.indexOf(v);
		if (index >= 0)
			showPage(index);
	}

	/** Shows page index, adding it the first time. */
	public void showPage(int index)
	{
		if (index == current)
			return;
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// After recreation several restored pages may be added at once; hiding all but index
		// leaves only the chosen one visible.
		for (int i = 0; i < pages.size(); i++)
			if (i != index && pages.get(i).isAdded())
				transaction.hide(pages.get(i));
		if (pages.get(index).isAdded())
			transaction.show(pages.get(index));
		else
			transaction.add(R.id.poa_page, pages.get(index), "poa_page_" + index);
		// commitNow applies the change at once, so isAdded is already true on the next tab switch.
		transaction.commitNow();
		current = index;
		for (int i = 0; i < tabs.size(); i++)
			tabs.get(i).setTextColor(i == index ? ActivityUtils.getThemeColor(this) : getResources().getColor(R.color.color_333333));
	}

	public Fragment getPage(int index)
	{
		return pages.get(index);
	}
}
