/*
 * Creates a fresh ImageView for each page the ViewPager asks for and removes it when the page is
 * destroyed; the view itself serves as the page's key.
 */
package com.drabetro.cloud.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/** The pages of a picture preview: one picture (its address) a page, fitted to the screen. */
public class GalleryPreviewAdapter extends PagerAdapter
{
	private List<String> imageUrls;

	public GalleryPreviewAdapter(List<String> imageUrls)
	{
		// A null list means no pages.
		this.imageUrls = imageUrls == null ? new ArrayList<String>() : imageUrls;
	}

	public void setData(List<String> imageUrls)
	{
		this.imageUrls = imageUrls == null ? new ArrayList<String>() : imageUrls;
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		return imageUrls.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		// These match because instantiateItem returns the very ImageView it added.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position)
	{
		ImageView image = new ImageView(container.getContext());
		image.setScaleType(ImageView.ScaleType.FIT_CENTER);
		ImageLoader.getInstance().displayImage(imageUrls.get(position), image);
		container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		return image;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		container.removeView((View) object);
	}

	@Override
	public int getItemPosition(Object object)
	{
		// Always reports no position, so after setData the pager discards every live page and
		// rebuilds it from the new list instead of keeping stale pictures.
		return POSITION_NONE;
	}
}
