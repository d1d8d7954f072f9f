/*
 * Hosts the consult area tabs in a ViewPager, one ConsultAreaListFragment per area, each given its
 * area under "menuItem". setData has to run before initView, since the pager adapter reads
 * areaItems and is not told when the list changes. A single title TextView shows the current
 * page's name, and the "result" argument picks the starting page.
 */
package app.consult;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.consult.entity.ConsultAreaItemEntity;
import com.drabetro.cloud.consult.entity.ConsultAreaListEntity;
import com.drabetro.cloud.entities.ConsultStartDataEntity;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The consult tabs (newest, forced, rank and the areas) in a pager, one ConsultAreaListFragment
 * each; argument "result" selects a tab at start.
 */
public class ConsultPagerFragment extends BaseFragment implements ViewPager.OnPageChangeListener
{
	protected List<ConsultAreaItemEntity> areaItems = new ArrayList<>();
	protected ConsultAreaListEntity areaListEntity = new ConsultAreaListEntity();
	protected TextView consultTab;
	protected ViewPager viewPager;
	private int result;

	public void setData(List<ConsultAreaItemEntity> items, ConsultStartDataEntity startData)
	{
		if (items != null)
			areaItems = items;
		// When items is null the previous list, empty at first, is kept and still written into the
		// entity.
		areaListEntity.setAreas(areaItems);
		// Missing start data counts as not forced.
		areaListEntity.setIs_force(startData != null && startData.isIs_force());
	}

	@Override
	protected int getLayoutId()
	{
		return R.layout.fragment_consult_container;
	}

	@Override
	protected void initData(Bundle savedInstanceState)
	{
		result = getArguments() != null ? getArguments().getInt("result") : 0;
	}

	@Override
	protected void initView(View view)
	{
		consultTab = findView(R.id.consult_tab);
		viewPager = findView(R.id.consult_pager);
		setupViews(view, areaItems);
		// With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible area's fragment is resumed;
		// the state adapter may destroy off-screen fragments and rebuild them later from getItem.
		viewPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT)
		{
			@Override
			public Fragment getItem(int position)
			{
				Bundle bundle = new Bundle();
				bundle.putSerializable("menuItem", areaItems.get(position));
				ConsultAreaListFragment fragment = new ConsultAreaListFragment();
				fragment.setArguments(bundle);
				return fragment;
			}

			@Override
			public int getCount()
			{
				return areaItems.size();
			}

			@Override
			public CharSequence getPageTitle(int position)
			{
				return areaItems.get(position).getName();
			}
		});
		viewPager.addOnPageChangeListener(this);
		// The listener does not fire for the initial page, so page 0's name is written by hand; an
		// empty list skips this, since onPageSelected would index past the end.
		if (!areaItems.isEmpty())
			onPageSelected(0);
		selectTab(result);
	}

	/** Builds the tab titles over the pager; the plain pager shows them in its title strip. */
	protected void setupViews(View view, List<ConsultAreaItemEntity> areaItems)
	{
	}

	public void selectTab(int index)
	{
		// Index 0 is already the current page, so it is skipped; out-of-range indexes are ignored,
		// and a call before initView does nothing because viewPager is still null.
		if (viewPager != null && index > 0 && index < areaItems.size())
			viewPager.setCurrentItem(index);
	}

	@Override
	public void onPageSelected(int position)
	{
		consultTab.setText(areaItems.get(position).getName());
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{
	}

	@Override
	public void onPageScrollStateChanged(int state)
	{
	}
}
