/*
 * Shows a ViewPager's page titles as tappable tabs in a two-row GridLayout inside a horizontal
 * scroll view, and keeps tab selection and pager position in step. Binding a pager with
 * setViewPager registers this view as its page change listener and calls notifyDataSetChanged,
 * which rebuilds one TableView per page and then applies selection through setCurrentItem. Tab
 * clicks move the pager, and the pager's onPageSelected calls back into setCurrentItem, which
 * restyles the tabs and posts a runnable that scrolls the chosen tab toward the center. Scroll and
 * layout changes tell a ScrollViewListener whether anything remains to scroll to the right.
 */
package com.viewpagerindicator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.gridlayout.widget.GridLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.util.DisplayUtils;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.TemplateManager;
import com.wondertek.cj_yun.R;

public class TabPageIndicatorTwoRow extends HorizontalScrollView implements PageIndicator {
    /**
     * Static, so one flag gates tab clicks on every instance at once; while false, the click
     * listener does nothing and the pager is not moved.
     */
    public static boolean isEnabled = true;
    private boolean isTop = false;
    private boolean isScrolledToLeft = true;
    /**
     * Set by onScrollChanged: true only when the scroll offset plus the visible inner width equals
     * the grid's width.
     */
    private boolean isScrolledToRight = false;
    /**
     * True when the grid is narrower than the screen; then no scrolling is possible, so it is
     * reported to the listener the same way as reaching the right edge.
     */
    private boolean isNotFull = false;
    private boolean isWhiteStyle;
    private ScrollViewListener scrollViewListener = null;
    private MoreChannelListener moreChannelListener = null;
    private Context context;
    /**
     * 为1时仅选中的标题显示底部线
     */
    private int type;
    /**
     * 标题选中时字体大小
     */
    private int selectTextSize;
    /**
     * 标题选中时字体颜色
     */
    private int selectTextColor;
    /**
     * 渐变开始颜色
     */
    private int indicatorStartColor;
    /**
     * 渐变结束颜色
     */
    private int indicatorEndColor;
    /**
     * 标题未选中时字体大小
     */
    private int unSelectTextSize;
    /**
     * 标题未选中时字体颜色
     */
    private int unSelectTextColor;
    private int selectTextStyle;
    /**
     * 底部线视图的高度
     */
    private int bottomLineHeight;
    /**
     * 底部线视图的圆角半径
     */
    private int bottomLineRadius;
    /**
     * 底部线的左边距
     */
    private int bottomLineMarginLeft;
    /**
     * 底部线右边距
     */
    private int bottomLineMarginRight;
    /**
     * Theme color read once in the constructor; TableView paints its tab_text background with it.
     */
    private int themeColor;
    /**
     * Holds one TableView per page, and its child index equals the page index, which
     * setCurrentItem and animateToTab rely on.
     */
    private final GridLayout mTabLayout;
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mListener;
    private OnTabReselectedListener mTabReselectedListener;
    /**
     * Last index applied by setCurrentItem; compared with the new index to decide whether to
     * scroll, and clamped in notifyDataSetChanged.
     */
    private int mSelectedTabIndex;
    /**
     * Pending centering scroll, kept so a newer selection can cancel it and so it can be posted
     * again after the view is reattached.
     */
    private Runnable mTabSelector;

    private final View.OnClickListener mTabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (TabPageIndicatorTwoRow.isEnabled) {
                TableView tabView = (TableView) view;
                // The pager's page is read before the move, so a tap on the tab already shown
                // counts as a reselect.
                final int oldSelected = mViewPager.getCurrentItem();
                final int newSelected = tabView.getIndex();
                if (context != null && mViewPager != null) {
                    mViewPager.setCurrentItem(newSelected);
                }

                // Example: on page 2, tapping tab 2 leaves the pager where it is and fires
                // onTabReselected(2); tapping tab 3 only moves the pager.
                if (oldSelected == newSelected && mTabReselectedListener != null) {
                    mTabReselectedListener.onTabReselected(newSelected);
                }
            }
        }
    };

    /**
     * Used in place of a null page title so TableView always has text to measure.
     */
    private static final CharSequence EMPTY_TITLE = "";

    public interface OnTabReselectedListener {
        void onTabReselected(int position);
    }

    public TabPageIndicatorTwoRow(Context context) {
        this(context, null);
    }

    public TabPageIndicatorTwoRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        themeColor = ActivityUtils.getThemeColor(context);
        // Must be set before initAttrs, which obtains styled attributes through this field.
        this.context = context;

        mTabLayout = new GridLayout(context);
        // With vertical orientation and two rows, GridLayout fills a column top to bottom before
        // starting the next, so tabs 0 and 1 share the first column, 2 and 3 the second, and so
        // on; setRowCount can change the row count later.
        mTabLayout.setRowCount(2);
        mTabLayout.setOrientation(GridLayout.VERTICAL);
        mTabLayout.setBackgroundColor(context.getResources().getColor(com.example.qrcode.R.color.transparent));
        // Right padding counts toward the grid's measured width, so the last column does not sit
        // flush with the scroll edge.
        mTabLayout.setPadding(0, 0, context.getResources().getDimensionPixelSize(R.dimen.DIMEN_15DP), 0);
        mTabLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(mTabLayout);
        // 获取不同的属性
        initAttrs(attrs);
        mTabLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Recomputed on every layout of the grid, since adding or removing tabs changes
                // its width. Example: 900px of tabs on a 1080px screen gives isNotFull true, and
                // the listener is told nothing lies to the right.
                int treegridViewWidth = mTabLayout.getWidth();
                int screenWidth = DisplayUtils.getScreenWidth(context);
                isNotFull = treegridViewWidth < screenWidth;
                if (scrollViewListener != null) {
                    scrollViewListener.onScrolledToRight(isScrolledToRight || isNotFull);
                }

            }
        });
        setBackgroundColor(context.getResources().getColor(com.example.qrcode.R.color.transparent));
    }

    private void addTab(int index, CharSequence text, int iconResId) {
        RelativeLayout tab = new TableView(getContext(), null, text, index);
        tab.setOnClickListener(mTabClickListener);
        // An undefined start lets GridLayout place the tab in the next free cell; weight 1 lets
        // columns share extra width.
        GridLayout.Spec columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f);
        GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();
        layoutParams.columnSpec = columnSpec;
        layoutParams.width = GridLayout.LayoutParams.WRAP_CONTENT;
        // Fixed height from a dimen resource, the same one TableView uses for its inflated
        // content.
        layoutParams.height = getContext().getResources().getDimensionPixelSize(R.dimen.DIMEN_30DP);
        tab.setLayoutParams(layoutParams);

        // Every tab gets the same id, so ids do not tell tabs apart; the child index and
        // TableView.getIndex do.
        tab.setId(R.id.title_id);
        mTabLayout.addView(tab);
    }

    private void animateToTab(final int position) {
        // Position must be a valid child index; the runnable reads geometry later, after layout
        // has run.
        final View tabView = mTabLayout.getChildAt(position);
        // Cancels any earlier pending scroll so only the latest selection moves the strip.
        if (mTabSelector != null) {
            removeCallbacks(mTabSelector);
        }
        mTabSelector = new Runnable() {
            public void run() {
                // Centers the tab in the visible width. Example: tab left 600, tab width 100, view
                // width 400 gives 600 - 150 = 450. smoothScrollTo clamps targets outside the
                // scroll range, such as negatives for tabs near the start.
                final int scrollPos = tabView.getLeft() - (getWidth() - tabView.getWidth()) / 2;
                smoothScrollTo(scrollPos, 0);
                // Cleared after running so onAttachedToWindow does not post a scroll that already
                // happened.
                mTabSelector = null;
            }
        };
        post(mTabSelector);
    }

    /**
     * 获取属性
     *
     * @param attrs
     */
    private void initAttrs(AttributeSet attrs) {
        // Values are read by raw styleable index, each with a default used when the XML leaves it
        // unset; the gradient defaults come from the two-element array below.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TabPageIndicator);
        type = array.getInt(9, 0);
        // Sizes are read as plain integers and applied later as dip units by setCurrentItem, so 20
        // means 20dip.
        selectTextSize = array.getInt(7, 20);
        selectTextColor = array.getColor(6, ActivityUtils.getThemeColor(getContext()));
        unSelectTextSize = array.getInt(11, 18);
        unSelectTextColor = array.getColor(10, getResources().getColor(R.color.color_c7ffffff));

        int[] gradientThemeColor = TemplateManager.getGradientThemeColor(getContext());

        indicatorStartColor = array.getColor(5, gradientThemeColor[0]);
        indicatorEndColor = array.getColor(0, gradientThemeColor[1]);

        selectTextStyle = array.getInt(8, 0);
        bottomLineHeight = array.getDimensionPixelSize(1, getResources().getDimensionPixelSize(R.dimen.DIMEN_2DP));
        bottomLineRadius = array.getDimensionPixelSize(4, getResources().getDimensionPixelSize(R.dimen.DIMEN_1D5P));
        bottomLineMarginLeft = array.getDimensionPixelSize(2, 0);
        bottomLineMarginRight = array.getDimensionPixelSize(3, 0);
        // Recycled last; the TypedArray must not be used after this.
        array.recycle();
    }

    /**
     * 设置底部线的样式
     *
     * @param tab_bottom_line
     */
    private void setBottomLineStyle(TextView tab_bottom_line) {
        // A tab whose layout has no tab_text view is left without bottom-line styling.
        if (tab_bottom_line == null) {
            return;
        }
        // The cast expects the layout's background to be a GradientDrawable; its fill comes from
        // the theme color, while radius, margins and height come from the attributes.
        GradientDrawable background = (GradientDrawable) tab_bottom_line.getBackground();
        background.setCornerRadius(bottomLineRadius);
        background.setColor(ActivityUtils.getThemeColor(getContext()));
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tab_bottom_line.getLayoutParams();
        layoutParams.leftMargin = bottomLineMarginLeft;
        layoutParams.rightMargin = bottomLineMarginRight;
        layoutParams.height = bottomLineHeight;
        tab_bottom_line.setLayoutParams(layoutParams);
    }

    @Override
    public void notifyDataSetChanged() {
        // Rebuilds all tabs from scratch; a pager must already be bound, since its adapter is read
        // next.
        mTabLayout.removeAllViews();
        PagerAdapter adapter = mViewPager.getAdapter();
        IconPagerAdapter iconAdapter = adapter instanceof IconPagerAdapter
                ? (IconPagerAdapter) adapter
                : null;
        final int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            if (title == null) {
                title = EMPTY_TITLE;
            }
            int iconResId = 0;
            if (iconAdapter != null) {
                iconResId = iconAdapter.getIconResId(i);
            }
            addTab(i, title, iconResId);
        }
        // Lowers the index when it is equal to or greater than count, so it points at the last
        // tab before being passed on to setCurrentItem. With count 0 it stays 0.
        if (mSelectedTabIndex >= count) {
            mSelectedTabIndex = Math.max(count - 1, 0);
        }
        // Reapplies selection styling to the new tabs and moves the pager to the kept index.
        setCurrentItem(mSelectedTabIndex);
        requestLayout();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mTabSelector != null) {
            // Re-post the selector we saved
            post(mTabSelector);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops the pending scroll while detached but keeps the reference so onAttachedToWindow
        // can post it again.
        if (mTabSelector != null) {
            removeCallbacks(mTabSelector);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
        if (mListener != null) {
            mListener.onPageScrollStateChanged(arg0);
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        if (mListener != null) {
            mListener.onPageScrolled(arg0, arg1, arg2);
        }
    }

    @Override
    public void onPageSelected(int arg0) {
        // Restyles the tabs before forwarding, so an outer listener already sees the new
        // selection.
        setCurrentItem(arg0);
        if (mListener != null) {
            mListener.onPageSelected(arg0);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        //滑动到最左侧的时候
        if (getScrollX() == 0) {
            isScrolledToLeft = true;
            isScrolledToRight = false;
        } else if (getScrollX() + getWidth() - getPaddingLeft() - getPaddingRight() == getChildAt(0).getWidth()) {
            //滑动到右侧
            isScrolledToRight = true;
            isScrolledToLeft = false;
        } else {
            isScrolledToRight = false;
            isScrolledToLeft = false;
        }

        // Notified on every scroll change, even when neither edge flag changed.
        if (scrollViewListener != null) {
            scrollViewListener.onScrolledToRight(isScrolledToRight || isNotFull);
        }
    }

    /**
     * 恢复默认样式
     */
    public void resetStyle() {
        // Restores the default colors and then rebuilds the tabs, because TableView reads
        // unSelectTextColor only when a tab is created.
        isWhiteStyle = false;
        selectTextColor = Color.WHITE;
        unSelectTextColor = getResources().getColor(R.color.color_c7ffffff);
        setBackgroundColor(context.getResources().getColor(com.example.qrcode.R.color.transparent));
        notifyDataSetChanged();
    }

    @Override
    public void setCurrentItem(int item) {
        // Throws until setViewPager has run.
        if (mViewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        mViewPager.setCurrentItem(item);
        // Every tab is restyled on each call, not only the old and new ones; since tabs follow
        // page order, i matches the page index.
        int tabCount = mTabLayout.getChildCount();
        for (int i = 0; i < tabCount; i++) {
            final View child = mTabLayout.getChildAt(i);
            final boolean isSelected = (i == item);
            TextView tab_title = (TextView) child.findViewById(R.id.tab_title);
            TextView tab_bottom_line = (TextView) child.findViewById(R.id.tab_text);
            // The bottom line shape is reapplied to every tab on every selection.
            setBottomLineStyle(tab_bottom_line);
            child.setSelected(isSelected);
            if (isSelected) {
                tab_title.setTextColor(selectTextColor);
                tab_title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, selectTextSize);
                // Scrolls only when the selection changes, so repeating the same index does not
                // restart the animation.
                if (mSelectedTabIndex != item) {
                    animateToTab(item);
                }
                // With type 1 only the selected tab shows its line; with other types visibility
                // stays as the layout set it.
                if (type == 1) {
                    tab_bottom_line.setVisibility(VISIBLE);
                }
            } else {
                tab_title.setTextColor(unSelectTextColor);
                tab_title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, unSelectTextSize);
                if (type == 1) {
                    tab_bottom_line.setVisibility(INVISIBLE);
                }
            }
        }
        // Stored last, so the comparison above sees the previous index.
        mSelectedTabIndex = item;
    }

    public void setMoreChannelListener(MoreChannelListener moreChannelListener) {
        this.moreChannelListener = moreChannelListener;
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    public void setOnTabReselectedListener(OnTabReselectedListener listener) {
        mTabReselectedListener = listener;
    }

    public void setRowCount(int count) {
        mTabLayout.setRowCount(count);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    public void setTop(boolean top) {
        isTop = top;
    }

    @Override
    public void setViewPager(ViewPager view) {
        // Rebinding the same pager returns at once, so the tabs are not rebuilt.
        if (mViewPager == view) {
            return;
        }
        if (mViewPager != null) {
            // Detaches from the old pager so it stops calling into this view.
            mViewPager.setOnPageChangeListener(null);
        }
        PagerAdapter adapter = view.getAdapter();
        // Checked before mViewPager is replaced, so a failed bind keeps the old pager reference.
        if (adapter == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        mViewPager = view;
        view.setOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        // Applied after the rebuild, so it overrides the clamped index that notifyDataSetChanged
        // chose.
        setCurrentItem(initialPosition);
    }

    /**
     * Switches to theme-colored selected text and gray unselected text, then rebuilds the tabs so
     * the new ones pick up the colors.
     */
    public void setWhiteStyle() {
        isWhiteStyle = true;
        selectTextColor = ActivityUtils.getThemeColor(getContext());
        unSelectTextColor = getResources().getColor(R.color.color_636363);
        setBackgroundColor(context.getResources().getColor(com.example.qrcode.R.color.transparent));
        notifyDataSetChanged();
    }


    /**
     * One tab: inflates its layout, sizes the title to the measured text, and remembers its page
     * index for the click listener; as an inner class it reads the outer view's unSelectTextColor
     * and themeColor.
     */
    public class TableView extends RelativeLayout {

        private TextView tab_title;
        private int mIndex;

        public TableView(Context context, AttributeSet attrs, CharSequence text, int index) {
            super(context, attrs);
            this.mIndex = index;
            initView(context, text);
        }

        private void initView(Context context, CharSequence text) {
            // Inflated without a parent, so layout params are set on it explicitly before it is
            // added.
            View view = LayoutInflater.from(context).inflate(R.layout.view_tabview_two_row, null);
            TextView tab_text = (TextView) view.findViewById(R.id.tab_text);
            ImageView tab_disseclect = (ImageView) view.findViewById(R.id.tab_disseclect);
            tab_disseclect.setBackgroundDrawable(getResources().getDrawable(R.drawable.custom_tab_indicator_unselected));
            tab_title = (TextView) view.findViewById(R.id.tab_title);
            tab_title.setText(text);
            int paddingBottom = context.getResources().getDimensionPixelSize(R.dimen.DIMEN_5DP);
            // 设置分类边框样式
            int paddingLeftRight = context.getResources().getDimensionPixelSize(R.dimen.DIMEN_3DP);
            tab_title.setPadding(0, 0, 0, 0);
            view.setPadding(paddingLeftRight, 0, paddingLeftRight, 0);
            Paint textPaint = tab_title.getPaint();
            // Measured with the title's own paint at its current size, before setCurrentItem
            // changes the size.
            float textWidth = textPaint.measureText(text + "");
            RelativeLayout.LayoutParams title_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            title_params.addRule(RelativeLayout.CENTER_IN_PARENT);
            // Two-character titles get extra width from the 5dp dimen. Example: if the text
            // measures 56px and the dimen resolves to 15px, the title is 71px wide; titles of
            // other lengths stay at 56px.
            if (text.length() == 2) {
                title_params.width = (int) textWidth + paddingBottom;
            } else {
                title_params.width = (int) textWidth;
            }
            title_params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            tab_title.setLayoutParams(title_params);
            GradientDrawable background = (GradientDrawable) tab_text.getBackground();
            tab_title.setTextColor(unSelectTextColor);
            // Layouts whose tab_text has no background skip the recoloring.
            if (background != null) {
                background.setColor(themeColor);
            }
            tab_text.setBackgroundDrawable(background);
            RelativeLayout.LayoutParams tab_disseclect_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            tab_disseclect_params.height = getResources().getDimensionPixelSize(R.dimen.DIMEN_30DP);
            view.setLayoutParams(tab_disseclect_params);
            this.addView(view);
        }

        public int getIndex() {
            return mIndex;
        }

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

        public void setText(String text) {
            tab_title.setText(text);
        }

    }

    /**
     * 滚动监听
     */
    public interface ScrollViewListener {
        /**
         * The argument is true when the strip is scrolled to its right end or the tabs are
         * narrower than the screen.
         */
        void onScrolledToRight(boolean isNotFull);
    }

    public interface MoreChannelListener {
        void moreChannel();
    }
}
