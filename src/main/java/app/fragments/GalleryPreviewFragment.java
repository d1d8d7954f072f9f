/*
 * Shows a swipeable preview of image URLs in a PhotoViewPager, with an optional button that saves
 * the image on the current page. Callers may set the URLs, the start position, the direction
 * listener and the save button's visibility before the view exists. Each setter stores its value
 * for afterViewInit to apply, and calls made afterwards update the live pager or button directly.
 * onPageSelected keeps currentPosition in step with the pager and reports each selection to the
 * PageSelectListener.
 */
package app.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.drabetro.cloud.adapters.GalleryPreviewAdapter;
import com.drabetro.cloud.base.AppImageUtils;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.views.PhotoViewPager;
import com.cmstopcloud.librarys.utils.BgTool;
import com.cmstopcloud.librarys.utils.StringUtils;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片滑动预览页
 *
 */

public class GalleryPreviewFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
    private PhotoViewPager viewPager;
    private int currentPosition = 0;
    private GalleryPreviewAdapter adapter;
    private List<String> imageUrls;

    private PhotoViewPager.MyDirectListener directListener;
    private PageSelectListener pageSelectListener;

    private TextView saveButton;
    private boolean saveButtonVisible;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_gallerypre;
    }

    @Override
    protected void initData(Bundle bundle) {
    }

    @Override
    protected void initView(View view) {
        viewPager = findView(R.id.gallerypreview_viewpager);

        saveButton = findView(R.id.photo_save_bottom);
        saveButton.setOnClickListener(this);
        BgTool.setTextBgIcon(currentActivity, saveButton,R.string.txicon_down,R.color.color_666666);
    }

    @Override
    protected void afterViewInit() {
        // A null list becomes empty here, so the adapter never receives null when setImageUrls was
        // not called before the view was built.
        if(imageUrls == null){
            imageUrls = new ArrayList<>();
        }

        adapter = new GalleryPreviewAdapter(imageUrls);
        adapter.setData(imageUrls);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(this);

        if(directListener !=null){
            viewPager.setMyDirectListener(directListener);
        }

        // Applies a position stored by showImagesAt before the pager existed; otherwise the pager
        // starts at 0.
        viewPager.setCurrentItem(currentPosition);

        saveButton.setVisibility(saveButtonVisible?View.VISIBLE:View.GONE);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.photo_save_bottom){
            saveCurrentImage();
        }
    }

    private void saveCurrentImage() {
        // Saves nothing when the position is past the end of the list or the URL there is empty.
        // Example: position 3 with only three URLs does nothing.
        if(imageUrls !=null && imageUrls.size()>currentPosition && !StringUtils.isEmpty(imageUrls.get(currentPosition))){
            AppImageUtils.loadGalleryPic(currentActivity, imageUrls.get(currentPosition));
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentPosition = position;
        if (pageSelectListener != null) {
            pageSelectListener.onPageSelected(position, imageUrls);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public void setImageUrls(List<String> imageUrls) {
        if (imageUrls == null) {
            imageUrls = new ArrayList<>();
        }
        // Keeps its own copy, so later changes to the caller's list do not reach the pager.
        this.imageUrls = new ArrayList<>(imageUrls);
        if (adapter != null) {
            adapter.setData(this.imageUrls);
        }
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void showImagesAt(List<String> images, int position) {
        // currentPosition is set before setImageUrls so that, if the view is not yet built,
        // afterViewInit opens at this position.
        this.currentPosition = position;
        this.setImageUrls(images);
        if (viewPager != null) {
            viewPager.setCurrentItem(position);
        }
    }

    public void setDirectListener(PhotoViewPager.MyDirectListener directListener) {
        this.directListener = directListener;
        if (viewPager != null) {
            viewPager.setMyDirectListener(directListener);
        }
    }

    public void setPageSelectListener(PageSelectListener pageSelectListener) {
        this.pageSelectListener = pageSelectListener;
    }

    public void setSaveButtonVisible(boolean visible) {
        // Remembered for afterViewInit when the button does not exist yet.
        saveButtonVisible = visible;
        if(saveButton != null){
            saveButton.setVisibility(visible?View.VISIBLE:View.GONE);
        }
    }

    public interface PageSelectListener {
        void onPageSelected(int position, List<String> galleryDatas);
    }
}
