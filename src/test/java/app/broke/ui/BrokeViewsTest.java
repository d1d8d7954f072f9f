/*
 * Robolectric tests for the banner view and the category popup. The test object itself subscribes
 * to EventBusHelper for EBBrokeMenuEntity and collects each event in events. The first test checks
 * the banner's visibility and the activity it starts. The second lays the popup out by hand, moves
 * a category in manage mode, picks one, and then checks the posted events, the dismissal and the
 * saved order.
 */
package app.broke.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.drabetro.cloud.broken.activities.BrokeBannerDetailActivity;
import com.drabetro.cloud.broken.entities.BrokeMenuEntity;
import com.drabetro.cloud.broken.entities.EBBrokeMenuEntity;
import com.wondertek.cj_yun.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import eventbus.EventBusHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BrokeViewsTest
{
	/**
	 * Built when the test object is created; JUnit makes a new object for each test method, so
	 * every test gets a fresh activity.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	public final List<EBBrokeMenuEntity> events = new ArrayList<>();

	/**
	 * Must stay public, because register finds the method with getMethod, which sees only public
	 * methods; otherwise register throws IllegalArgumentException.
	 */
	public void onMenu(EBBrokeMenuEntity event)
	{
		events.add(event);
	}

	@Before
	public void register()
	{
		// The bus is one static instance, so the matching unregister after each test keeps earlier
		// test objects from still receiving events.
		EventBusHelper.getInstance().register(this, "onMenu", EBBrokeMenuEntity.class);
	}

	@After
	public void unregister()
	{
		EventBusHelper.getInstance().unregister(this);
	}

	private static BrokeMenuEntity.BrokeMenuItem item(String id, String name, String banner)
	{
		BrokeMenuEntity.BrokeMenuItem item = new BrokeMenuEntity.BrokeMenuItem();
		item.setId(id);
		item.setName(name);
		item.setBanner(banner);
		item.setUrl("https://www.news-daily.example/broke/" + id);
		return item;
	}

	@Test
	public void aCategoryBannerOpensItsPageAndTheAllEntryHasNone()
	{
		BrokeBannerView banner = new BrokeBannerView(activity);
		// A category with id "3" shows the banner, and tapping it must start
		// BrokeBannerDetailActivity with the item as the serializable extra "menuItem".
		banner.bindItem(item("3", "城建", "https://www.news-daily.example/broke/3.png"));
		assertEquals(View.VISIBLE, banner.getVisibility());
		banner.performClick();
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(BrokeBannerDetailActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("城建", ((BrokeMenuEntity.BrokeMenuItem) opened.getSerializableExtra("menuItem")).getName());

		// The id "-1" entry has no banner page, so the view hides itself.
		banner.bindItem(item("-1", "全部", "https://www.news-daily.example/broke/all.png"));
		assertEquals(View.GONE, banner.getVisibility());
	}

	@Test
	public void thePopupPicksACategoryMovesOnesWhileManagingAndKeepsTheOrderWithoutTheAllEntry()
	{
		List<BrokeMenuEntity.BrokeMenuItem> menus = new ArrayList<>();
		// The list starts with the id "-1" entry, which the saved order is expected to leave out.
		menus.add(item("-1", "全部", null));
		menus.add(item("1", "交通", null));
		menus.add(item("2", "环境", null));
		menus.add(item("3", "城建", null));
		BrokeMenuPopup popup = new BrokeMenuPopup(menus, 100, activity, 2);
		popup.showAsDropDown(activity.getWindow().getDecorView());
		View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		// The popup is never drawn in this test, so the content is measured and laid out at 1080
		// by 1800 to give the grid children and positions.
		content.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY));
		content.layout(0, 0, 1080, 1800);
		GridView grid = content.findViewById(R.id.broke_menu_select);

		// Switches to manage mode, where the button reads 完成.
		content.findViewById(R.id.my_category_manage).performClick();
		assertEquals("完成", ((TextView) content.findViewById(R.id.my_category_manage)).getText().toString());
		// A long click on child 3 starts the drag, and a release 5 px inside child 1 drops it
		// there.
		View dragged = grid.getChildAt(3);
		View target = grid.getChildAt(1);
		assertTrue(grid.getOnItemLongClickListener().onItemLongClick(grid, dragged, 3, 3));
		long now = SystemClock.uptimeMillis();
		grid.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, target.getLeft() + 5, target.getTop() + 5, 0));
		// The move posts type 1 with the dragged position 3, and the list it carries has 城建 at
		// index 1.
		assertEquals(1, events.get(0).type);
		assertEquals(3, events.get(0).position);
		assertEquals("城建", events.get(0).menuItems.get(1).getName());

		// A tap posts type 2 with the tapped position, and the popup closes.
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		assertEquals(2, events.get(1).type);
		assertEquals(1, events.get(1).position);
		assertFalse(popup.isShowing());
		// Mode 0 is MODE_PRIVATE. The saved JSON holds 3 items, without the id "-1" entry, so 城建
		// comes first.
		String saved = activity.getSharedPreferences("app_data", 0).getString("broke_menu", null);
		List<BrokeMenuEntity.BrokeMenuItem> kept = JSON.parseArray(saved, BrokeMenuEntity.BrokeMenuItem.class);
		assertEquals(3, kept.size());
		assertEquals("城建", kept.get(0).getName());
	}
}
