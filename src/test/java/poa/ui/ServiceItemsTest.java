/*
 * Tests ServiceItems' static helpers for service tiles under Robolectric. Holders are created in a
 * bare FrameLayout and bound against a one-service list. Opening the service is caught as a start
 * intent rather than launched.
 */
package poa.ui;

import android.app.Activity;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.drabetro.cloud.politicalofficialaccount.entity.POAServiceEntity;
import com.wondertek.cj_yun.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ServiceItemsTest
{
	/** A service row shows its name, the tile past the list is "more"; a type-2 service without mini program data opens as an article. */
	@Test
	public void serviceTilesBindAndATypeTwoWithoutMiniProgramOpensTheArticle()
	{
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		POAServiceEntity service = new POAServiceEntity();
		service.setName("社保查询");
		service.setType(2);
		service.setFrom("2001");
		service.setLocal(1);
		List<POAServiceEntity> list = Collections.singletonList(service);

		FrameLayout parent = new FrameLayout(activity);
		// Both holders are created with view type 0; the two tiles differ only in the position
		// later passed to bindService.
		RecyclerViewWithHeaderFooter.BaseViewHolder first = ServiceItems.createServiceViewHolder(parent, 0);
		RecyclerViewWithHeaderFooter.BaseViewHolder more = ServiceItems.createServiceViewHolder(parent, 0);
		ServiceItems.bindService(first, list, 0, true);
		// Position 1 is past the end of the one-item list, so with the last argument true this
		// tile binds as the 更多服务 tile.
		ServiceItems.bindService(more, list, 1, true);
		assertEquals("社保查询", ((TextView) first.itemView.findViewById(R.id.service_name)).getText().toString());
		assertEquals("更多服务", ((TextView) more.itemView.findViewById(R.id.service_name)).getText().toString());

		// The service has no mini program data set, so opening it is expected to start the article
		// detail screen.
		ServiceItems.openService(activity, service);
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.galvovex.zhanjiang.newsdetail.NewsDetailService$NewsDetailActivity", detail.getComponent().getClassName());
		// The from value "2001" arrives as the int extra news_id with the value 2001.
		assertEquals(2001, detail.getIntExtra("news_id", 0));
	}
}
