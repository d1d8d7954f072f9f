/*
 * Shows a banner image for a menu item and opens the item's detail screen when tapped. The view
 * sizes itself once at construction to a fixed aspect of the screen width. bindItem then either
 * loads the item's banner through ImageLoader and wires the click, or hides the whole view.
 */
package app.broke.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.broken.activities.BrokeBannerDetailActivity;
import com.drabetro.cloud.broken.entities.BrokeMenuEntity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.wondertek.cj_yun.R;

import app.util.DisplayUtils;

public class BrokeBannerView extends RelativeLayout
{
    private View contentView;

    private ImageView bannerImage;

    public BrokeBannerView(Context context)
    {
        super(context);
        initView(context);
    }

    private void initView(final Context context)
    {
        // Keeps a 750:320 ratio to the screen width; multiplying first limits integer truncation,
        // e.g. 1080 * 320 / 750 = 460.
        int bannerHeight = DisplayUtils.getScreenWidth(context) * 320 / 750;
        // Inflating with this as the root attaches the layout and returns this view, so
        // contentView is the banner itself and the params and click listener apply to it.
        contentView = LayoutInflater.from(context).inflate(R.layout.view_broke_banner, this);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, bannerHeight);
        contentView.setLayoutParams(params);
        bannerImage = (ImageView) contentView.findViewById(R.id.banner_view);
    }

    public void bindItem(final BrokeMenuEntity.BrokeMenuItem menuItem)
    {
        // Null items, items without a banner URL and items whose id is "-1" are hidden with GONE,
        // so they take no space.
        if (menuItem != null && !TextUtils.isEmpty(menuItem.getBanner()) && !"-1".equals(menuItem.getId()))
        {
            setVisibility(VISIBLE);
            ImageLoader.getInstance().displayImage(menuItem.getBanner(), bannerImage, ImageOptionsUtils.getListOptions(1));

            contentView.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Intent intent = new Intent(getContext(), BrokeBannerDetailActivity.class);
                    intent.putExtra("menuItem", menuItem);
                    getContext().startActivity(intent);
                }
            });
        }
        else
        {
            setVisibility(GONE);
        }
    }
}
