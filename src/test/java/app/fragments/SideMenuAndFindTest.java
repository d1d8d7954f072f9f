/*
 * Robolectric tests that start the app against a fresh stub server and check where the left menu,
 * the right menu and the Find tab lead. Each test calls AppHost.startToHome with the server's base
 * address, then clicks a row, grid cell or option. It then checks either the fragment now visible
 * in the home content container or the Intent of the next activity started. The last test changes
 * the server's stored menus before startToHome, so the home loads the changed data.
 */
package app.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.drabetro.cloud.activities.HomeAppFiveActivity;
import com.drabetro.cloud.activities.LinkActivity;
import com.drabetro.cloud.activities.ServerActivity;
import com.drabetro.cloud.entities.MenuEntity;
import com.drabetro.cloud.views.OptionView;
import com.wondertek.cj_yun.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import stubserver.AppHost;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SideMenuAndFindTest
{
	/**
	 * Created in startServer and stopped in stopServer, so each test gets its own server and
	 * store.
	 */
	private StubServer server;

	@Before
	public void startServer() throws Exception
	{
		server = new StubServer(StubServer.DEFAULT_DATA, 0).start();
	}

	@After
	public void stopServer()
	{
		server.stop();
	}

	/**
	 * Returns the fragment attached to the given container, or null if there is none; the Find
	 * test uses it to check that the opened screen placed its content.
	 */
	private static Fragment shown(FragmentActivity activity, int containerId)
	{
		return activity.getSupportFragmentManager().findFragmentById(containerId);
	}

	@Test
	public void leftMenuListsEveryMenuAndTheChosenOneShowsInTheHome() throws Exception
	{
		HomeAppFiveActivity home = (HomeAppFiveActivity) AppHost.startToHome(server.baseUrl());
		ListView list = home.findViewById(R.id.frameleft_listview);
		// The default data gives twelve rows in the left list.
		assertEquals(12, list.getAdapter().getCount());

		// With a null view the click goes straight to the list's item listener with position 9 and
		// id 9.
		list.performItemClick(null, 9, 9);

		// The manager can hold several fragments, so only the visible one inside home_content is
		// taken; get() throws if the click placed nothing there, which fails the test.
		Fragment page = home.getSupportFragmentManager().getFragments().stream()
				.filter(f -> f.isVisible() && f.getId() == R.id.home_content).findFirst().get();
		assertEquals(WebViewFragment.class, page.getClass());
		// The menu's link is resolved against the stub server, so the expected address is the base
		// address followed by files/gov.html.
		assertEquals(server.baseUrl() + "files/gov.html", page.getArguments().getString("url"));
	}

	@Test
	public void rightMenuOpensTheMenuByIdAndTheWeatherEntryOpensNothing() throws Exception
	{
		// The local channel asks for the location permission unless it has it; granted, nothing else opens.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		Activity home = AppHost.startToHome(server.baseUrl());
		GridView grid = home.findViewById(R.id.right_menu_gridview);
		// The right grid has thirteen cells; the weather entry is the last one, at position 12.
		assertEquals(13, grid.getAdapter().getCount());

		grid.performItemClick(null, 4, 4);
		Intent opened = shadowOf(home).getNextStartedActivity();
		assertEquals(ServerActivity.class.getName(), opened.getComponent().getClassName());
		// Cell 4 carries menu id 5, so the grid's menus are not numbered by position; the menu
		// travels as the serializable "MenuEntity" extra.
		assertEquals(5, ((MenuEntity) opened.getSerializableExtra("MenuEntity")).getMenuid());

		grid.performItemClick(null, 12, 12);
		// getNextStartedActivity consumed the earlier Intent, so null here means the weather cell
		// started nothing.
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void findListsTheMenusAfterTheFirstThreeAndOpensEach() throws Exception
	{
		HomeAppFiveActivity home = (HomeAppFiveActivity) AppHost.startToHome(server.baseUrl());
		home.selectTab(2);
		OptionView options = home.findViewById(R.id.find_optionview);
		// Nine options remain after the first three menus are left out of Find.
		assertEquals(9, options.getChildCount());

		options.getChildAt(1).performClick();
		Intent opened = shadowOf(home).getNextStartedActivity();
		MenuEntity menu = (MenuEntity) opened.getSerializableExtra("MenuEntity");
		assertEquals("我的服务", menu.getName());
		assertEquals("服务", menu.getPageSource());
		// The local name server shadows the field from here on, which is why the link check below
		// uses this.server.
		ServerActivity server = Robolectric.buildActivity(ServerActivity.class, opened).setup().get();
		assertTrue(shown(server, R.id.server_content) != null);

		// Option 6 is a link menu and opens the same gov.html address as left row 9.
		options.getChildAt(6).performClick();
		Intent link = shadowOf(home).getNextStartedActivity();
		assertEquals(LinkActivity.class.getName(), link.getComponent().getClassName());
		assertEquals(this.server.baseUrl() + "files/gov.html", link.getStringExtra("url"));
	}

	@Test
	public void findShowsAGridFromTenMenusOn() throws Exception
	{
		// Adding a tenth menu, with the highest sort of 13, takes the Find list to ten, and Find
		// then shows a grid instead of the option view; the new menu sorts last, so it sits at
		// grid position 9.
		server.store().getJSONArray("menus").add(new JSONObject().fluentPut("menuid", 17).fluentPut("name", "栏目17")
				.fluentPut("sort", 13).fluentPut("type", "news"));
		HomeAppFiveActivity home = (HomeAppFiveActivity) AppHost.startToHome(server.baseUrl());
		home.selectTab(2);
		GridView grid = home.findViewById(R.id.find_gridview);
		assertTrue(grid.isShown());
		assertEquals(10, grid.getAdapter().getCount());
		grid.performItemClick(null, 9, 9);
		assertEquals(17, ((MenuEntity) shadowOf(home).getNextStartedActivity().getSerializableExtra("MenuEntity")).getMenuid());
	}
}
