package com.drabetro.cloud.base;

import android.os.Bundle;

import com.drabetro.cloud.entities.MenuChildEntity;
import com.drabetro.cloud.entities.MenuEntity;
import com.drabetro.cloud.entities.NewItem;
import com.galvovex.zhanjiang.ReaderApplication;

import app.consult.ConsultFragment;
import app.consult.FiveConsultFragment;
import app.fragments.FindFragment;
import app.fragments.PersonalAudioFragment;
import app.fragments.PersonalNewsFragment;
import app.fragments.PersonalNewsFragment2;
import app.fragments.IndividuationListFragment;
import app.fragments.IndividuationNewsFragment;
import app.fragments.PoliticianFragment;
import app.fragments.ReadmeFragment;
import app.fragments.ServiceRecommendFragment;
import app.fragments.SpecialFragment;
import app.fragments.SpecialNewsFragment;
import app.fragments.TvBroadcastFragment;
import app.fragments.WebViewFragment;

/**
 * The one chooser of the page a menu opens, by its type and appid: the home's tabs, the menus
 * opened from Find, KingKong and the side menus (ActivityUtils.startActivity) all come here.
 * Type "link" is the web page at the menu's url; type "app" is the built-in page its appid names;
 * every other type ("news", "stream") is the menu's channel container.
 */
public class MenuPages
{
	/**
	 * Compared with equals, so the case must match what the server sends.
	 */
	public static final String TYPE_APP = "app";
	public static final String TYPE_LINK = "link";

	/** appid of the special-topic page (the appid special topics carry as content). */
	public static final int APP_SPECIAL = 10;
	/**
	 * appids sent by the server; create tests each one only when the menu's type is "app".
	 */
	public static final int APP_FIND = 10004;
	public static final int APP_INDIVIDUATION = 10005;
	public static final int APP_PERSONAL = 10006;
	public static final int APP_SERVICE_RECOMMEND = 10007;
	public static final int APP_README = 10008;
	public static final int APP_POLITICIAN = 10009;
	public static final int APP_TV_BROADCAST = 10011;
	public static final int APP_CONSULT = 10012;

	/** The page of menu; pageSource and pageChangeSource name where it was opened from. */
	public static BaseFragment create(MenuEntity menu, String pageSource, String pageChangeSource)
	{
		BaseFragment page;
		Bundle args = new Bundle();
		// Every page gets pageSource; only the channel container also gets pageChangeSource.
		args.putString("pageSource", pageSource);
		// "link" is tested first, so a link menu opens its url whatever appid it carries. An "app"
		// menu whose appid is not listed below falls through to the channel container.
		if (TYPE_LINK.equals(menu.getType()))
		{
			page = new WebViewFragment();
			args.putString("url", menu.getUrl());
		}
		else if (TYPE_APP.equals(menu.getType()) && menu.getAppid() == APP_FIND)
		{
			page = new FindFragment();
		}
		else if (TYPE_APP.equals(menu.getType()) && menu.getAppid() == APP_SERVICE_RECOMMEND)
		{
			page = new ServiceRecommendFragment();
		}
		else if (TYPE_APP.equals(menu.getType()) && menu.getAppid() == APP_README)
		{
			page = new ReadmeFragment();
			args.putInt("menu_id", menu.getMenuid());
		}
		else if (TYPE_APP.equals(menu.getType()) && menu.getAppid() == APP_POLITICIAN)
		{
			page = new PoliticianFragment();
			args.putSerializable("entity", asChannel(menu));
		}
		else if (TYPE_APP.equals(menu.getType()) && menu.getAppid() == APP_TV_BROADCAST)
		{
			page = new TvBroadcastFragment();
			args.putSerializable("entity", asChannel(menu));
		}
		else if (TYPE_APP.equals(menu.getType()) && menu.getAppid() == APP_CONSULT)
		{
			// template five's consult home, or the plain one
			if (TemplateManager.getTemplates(ReaderApplication.applicationContext) >= 5)
				page = new FiveConsultFragment();
			else
				page = new ConsultFragment();
			args.putString("title", menu.getName());
		}
		else if (TYPE_APP.equals(menu.getType()) && menu.getAppid() == APP_INDIVIDUATION)
		{
			// template five's list, or the plain list with the card slide
			if (TemplateManager.getTemplates(ReaderApplication.applicationContext) >= 5)
				page = new IndividuationNewsFragment();
			else
				page = new IndividuationListFragment();
			args.putSerializable("entity", asChannel(menu));
		}
		else if (TYPE_APP.equals(menu.getType()) && menu.getAppid() == APP_PERSONAL)
		{
			// Picked by the exact template number; see createPersonalPage.
			page = createPersonalPage(TemplateManager.getTemplates(ReaderApplication.applicationContext));
			args.putSerializable("entity", asChannel(menu));
		}
		else if (TYPE_APP.equals(menu.getType()) && menu.getAppid() == APP_SPECIAL)
		{
			// template five's topic page, or the list form
			if (TemplateManager.getTemplates(ReaderApplication.applicationContext) >= 5)
				page = new SpecialNewsFragment();
			else
				page = new SpecialFragment();
			args.putSerializable("entity", asChannel(menu));
			// The special page also gets the menu as a NewItem. Its listid becomes the contentid
			// (listid 37 gives "37") and its appid is 10.
			NewItem special = new NewItem();
			special.setContentid(String.valueOf(menu.getListid()));
			special.setTitle(menu.getName());
			special.setAppid(APP_SPECIAL);
			args.putSerializable("special", special);
		}
		else
		{
			// Chosen by template; it receives the MenuEntity itself, not a MenuChildEntity.
			page = TemplateManager.createNewsContainer(ReaderApplication.applicationContext);
			args.putSerializable("entity", menu);
			args.putString("pageChangeSource", pageChangeSource);
		}
		// Set before the page is returned, so the arguments are in place before it is attached
		// anywhere.
		page.setArguments(args);
		return page;
	}

	/** The personal page of the site's template: the RecyclerView one for 5, the one with audio tags for the card template (4), else the ListView one. */
	static BaseFragment createPersonalPage(int templates)
	{
		// Only 5 and 4 are matched; any other number, higher ones included, gets the ListView
		// page.
		switch (templates)
		{
			case 5:
				return new PersonalNewsFragment2();
			case 4:
				return new PersonalAudioFragment();
			default:
				return new PersonalNewsFragment();
		}
	}

	/** The menu as the single channel that channel pages read as their "entity". */
	static MenuChildEntity asChannel(MenuEntity menu)
	{
		// Field for field from the menu. parentid is the menu's own id, so the channel reads as a
		// child of that menu.
		MenuChildEntity entity = new MenuChildEntity(menu.getMenuid(), menu.getSort(), menu.getListid(), menu.getType(),
				menu.getName(), menu.getIcon(), menu.getIconcolor(), menu.getAppid(), menu.getChannelId());
		entity.setParentid(menu.getMenuid());
		return entity;
	}
}
