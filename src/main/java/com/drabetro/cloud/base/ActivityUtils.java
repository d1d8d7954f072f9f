package com.drabetro.cloud.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.widget.ImageView;

import com.cmstopcloud.librarys.utils.DialogUtils;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.drabetro.cloud.activities.LinkActivity;
import com.drabetro.cloud.activities.ServerActivity;
import com.drabetro.cloud.entities.MenuEntity;
import com.drabetro.cloud.entities.SplashMenuEntity;
import android.os.Bundle;

import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.SplashStartEntity;
import com.drabetro.cloud.listener.LoginType;
import com.galvovex.zhanjiang.memberCenter.ui.NewLoginActivity;
import com.galvovex.zhanjiang.newsdetail.NewsDetailService;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.wondertek.cj_yun.R;

import java.util.List;

/** Helpers that screens share. */
public class ActivityUtils
{
	/** The site's theme colour from the start-up configuration, or the built-in one. */
	public static int getThemeColor(Context context)
	{
		SplashStartEntity start = AppData.getInstance().getSplashStartEntity(context);
		if (start != null && start.getConfig() != null && start.getConfig().getTheme_color() != null)
		{
			try
			{
				return Color.parseColor(start.getConfig().getTheme_color());
			}
			catch (IllegalArgumentException e)
			{
				// an unreadable colour falls back to the built-in one
			}
		}
		return context.getResources().getColor(R.color.theme_color);
	}

	/** Opens menu's page: a link menu as its web page, every other menu in ServerActivity (MenuPages chooses the page). */
	public static void startActivity(Activity activity, MenuEntity menu)
	{
		Intent intent;
		if (MenuPages.TYPE_LINK.equals(menu.getType()))
		{
			intent = new Intent(activity, LinkActivity.class);
			intent.putExtra("url", menu.getUrl());
			intent.putExtra("title", menu.getName());
		}
		else
		{
			intent = new Intent(activity, ServerActivity.class);
			intent.putExtra("MenuEntity", menu);
		}
		activity.startActivity(intent);
		AnimationUtil.setActivityAnimation(activity, 0);
	}

	/** Opens the start-up menu with id menuId; an id no menu has opens nothing. */
	public static void startActivityForMenu(Activity activity, int menuId)
	{
		SplashMenuEntity splashMenu = AppData.getInstance().getSplashMenuEntity(activity);
		if (splashMenu == null || splashMenu.getMenu() == null)
			return;
		for (MenuEntity menu : splashMenu.getMenu())
		{
			if (menu.getMenuid() == menuId)
			{
				startActivity(activity, menu);
				return;
			}
		}
	}

	/** Paints the background view in the site's theme colour (the built-in one without start-up data). */
	public static void setThemeBg(Activity activity, SplashStartEntity start, ImageView view)
	{
		int color = activity.getResources().getColor(R.color.theme_color);
		if (start != null && start.getConfig() != null && start.getConfig().getTheme_color() != null)
		{
			try
			{
				color = Color.parseColor(start.getConfig().getTheme_color());
			}
			catch (IllegalArgumentException e)
			{
				// an unreadable colour keeps the built-in one
			}
		}
		view.setBackgroundColor(color);
	}

	/** Opens the item at position of a list in the article detail. */
	public static void startNewsDetailActivity(Context context, int position, List<NewItem> list)
	{
		startNewsDetailActivity(context, new Intent(), new Bundle(), list.get(position), true);
	}

	/** Opens the item at position of a list (listId: the list it came from) in the article detail. */
	public static void startNewsDetailActivity(Context context, int position, List<NewItem> list, int listId)
	{
		startNewsDetailActivity(context, position, list);
	}

	/** Opens an article in the detail screen (NewsDetailService.NewsDetailActivity) with the extras it reads. */
	public static void startNewsDetailActivity(Context context, Intent intent, Bundle bundle, NewItem item, boolean fromList)
	{
		int newsId = 0;
		try
		{
			newsId = Integer.parseInt(item.getContentid());
		}
		catch (NumberFormatException e)
		{
			// an id the detail cannot read opens it empty
		}
		bundle.putInt("news_id", newsId);
		bundle.putInt("column_id", item.getRootMenuId());
		bundle.putString("news_title", item.getTitle());
		bundle.putString("news_abstract", item.getSummary());
		bundle.putString("leftImageUrl", item.getThumb());
		intent.putExtras(bundle);
		intent.setClass(context, NewsDetailService.NewsDetailActivity.class);
		context.startActivity(intent);
	}

	/** Opens the sign-in screen; after signing in it posts a LoginAccountEntity carrying loginType. */
	public static void startLoginActivity(Activity activity, LoginType loginType)
	{
		Intent intent = new Intent(activity, NewLoginActivity.class);
		intent.putExtra(NewLoginActivity.LOGIN_TYPE, loginType);
		activity.startActivity(intent);
	}

	public static boolean isLogin(Context context)
	{
		return AccountUtils.isLogin(context);
	}

	/** Whether the site has switched the feature with this id on in its back office. */
	public static boolean addBackgroundSwitch(Context context, int id)
	{
		SplashStartEntity start = AppData.getInstance().getSplashStartEntity(context);
		return start != null && start.getConfig() != null && start.getConfig().getBackground_switch() != null
				&& start.getConfig().getBackground_switch().contains(id);
	}

	/** Tells why a permission is needed (messageRes) in a dialog with the listener's two buttons. */
	public static void showPermDialog(Activity activity, int messageRes, DialogUtils.OnAlertDialogListener listener)
	{
		DialogUtils.getInstance(activity).createAlertDialog(null, activity.getString(messageRes), null, null, listener).show();
	}

	/** Whether activity is the home, whose pages sit under its own title bar. */
	public static boolean isHomeActivity(Activity activity)
	{
		return activity instanceof com.drabetro.cloud.activities.HomeBaseActivity;
	}

	/** Shows the poster posterId over the screen once the server has given it (cancelable: a tap outside closes it). */
	public static void getPoster(final Activity activity, int posterId, final boolean cancelable)
	{
		CTMediaCloudRequest.getInstance().requestPoster(posterId, com.alibaba.fastjson.JSONObject.class, new CmsSubscriber<com.alibaba.fastjson.JSONObject>(activity)
		{
			@Override
			public void onSuccess(com.alibaba.fastjson.JSONObject poster)
			{
				android.widget.ImageView image = new android.widget.ImageView(activity);
				com.bumptech.glide.Glide.with(activity).load(poster.getString("image")).into(image);
				new android.app.AlertDialog.Builder(activity).setTitle(poster.getString("title")).setView(image)
						.setCancelable(cancelable).setPositiveButton(android.R.string.ok, null).show();
			}

			@Override
			public void onFailure(String error)
			{
			}
		});
	}

	/** Earns the signed-in member the credits of the rule (SYS_SHARE, SYS_READ); nothing for a guest. */
	public static void getIntegarl(Context context, String rule)
	{
		if (!AccountUtils.isLogin(context))
			return;
		CTMediaCloudRequest.getInstance().addIntegral(AccountUtils.getMemberId(context), rule, Object.class, new CmsSubscriber<Object>(context)
		{
			@Override
			public void onSuccess(Object obj)
			{
			}

			@Override
			public void onFailure(String message)
			{
			}
		});
	}

	/** Opens the album's picture picker with the pictures already chosen; the choice comes back to requestCode as "selected". */
	public static void startSelectImageActivity(Activity activity, java.util.ArrayList<String> imagePaths, int requestCode)
	{
		activity.startActivityForResult(new Intent(activity, com.drabetro.cloud.activities.PicGalleryActivity.class).putStringArrayListExtra("selected", imagePaths), requestCode);
	}

	/** The same from a page of the tip-off editor, which hands on the order of its media. */
	public static void startSelectImageActivity(androidx.fragment.app.Fragment fragment, java.util.ArrayList<String> imagePaths,
			java.util.ArrayList<com.drabetro.cloud.broken.entities.BrokeMediaIndex> mediaList, int requestCode)
	{
		fragment.startActivityForResult(new Intent(fragment.getActivity(), com.drabetro.cloud.activities.PicGalleryActivity.class)
				.putStringArrayListExtra("selected", imagePaths).putExtra("mediaList", mediaList), requestCode);
	}

	/** Whether the site takes comments (its start-up config). */
	public static boolean isCanComment(Context context)
	{
		SplashStartEntity start = AppData.getInstance().getSplashStartEntity(context);
		return start != null && start.getConfig() != null && start.getConfig().getIs_comment() == 1;
	}

	/** The intent of the comment list (floors) of a content; the caller adds its extras. */
	public static Intent getCommentFloorIntent(Context context)
	{
		return new Intent(context, com.drabetro.cloud.activities.CommentFloorActivity.class);
	}

	/** Readies the share SDK before a share sheet opens; the share SDK stand-in keeps its platforms ready, so there is nothing to hand it. */
	public static void initShareSDKData(Context context)
	{
	}
}
