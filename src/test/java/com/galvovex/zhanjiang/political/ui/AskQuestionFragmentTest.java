/*
 * Drives the question form shown inside MyPoliticalListActivity against a local StubServer, as a
 * signed-in member. The form is filled through its own views and wheels, pictures are fed in
 * through onActivityResult, and a submit lands as a new row in the server's politicalQuestions
 * array, which the tests read by index. Every tap is spaced one simulated second apart by pause,
 * because the form drops taps that come too quickly. Validation tests check the toast and that no
 * row was added.
 */
package com.galvovex.zhanjiang.political.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.galvovex.zhanjiang.R;
import com.galvovex.zhanjiang.newsdetail.LinkWebViewActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

import stubserver.AppHost;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AskQuestionFragmentTest
{
	private StubServer server;
	private MyPoliticalListActivity activity;
	private AskQuestionFragment form;

	@Before
	public void start() throws Exception
	{
		server = new StubServer(StubServer.DEFAULT_DATA, 0).start();
		// The request client is shared, so it is pointed at this test's server before the activity
		// is built.
		CTMediaCloudRequest.getInstance().setBaseUrl(server.baseUrl());
		AccountEntity member = new AccountEntity();
		member.setMemberid("10086");
		member.setNickname("林小海");
		member.setMobile("13800138000");
		AccountUtils.setAccountEntity(RuntimeEnvironment.getApplication(), member);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyPoliticalListActivity.class)
				.putExtra("isAskQuesPolitical", true).putExtra("anonymous", 1).putExtra("agreement", 1);
		activity = Robolectric.buildActivity(MyPoliticalListActivity.class, intent).setup().get();
		// The form is the fragment hosted in the my_political_list container.
		form = (AskQuestionFragment) activity.getSupportFragmentManager().findFragmentById(R.id.my_political_list);
		// the catalog has come when the wheel of question types opens
		AppHost.waitFor(() -> {
			// Pausing before every try keeps the repeated probe taps outside the double-tap
			// window.
			pause();
			activity.findViewById(R.id.political_class_dialog).performClick();
			return ShadowDialog.getLatestDialog() != null;
		});
		// The probe's dialog is closed, and the pause lets the next tap be accepted.
		ShadowDialog.getLatestDialog().dismiss();
		pause();
	}

	@After
	public void stop()
	{
		server.stop();
	}

	/** Taps further apart than the form's double-tap guard. */
	private static void pause()
	{
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	private JSONArray questions()
	{
		// The live server array, so after a wait its size and rows include the newly stored
		// question.
		return server.store().getJSONArray("politicalQuestions");
	}

	/** Picks the shown type and department on their wheels, and 湛江市 / 麻章区 / 太平镇 as the region. */
	private void pickTypeDepartmentAndRegion()
	{
		pause();
		activity.findViewById(R.id.political_class_dialog).performClick();
		pause();
		// Closing the type wheel leaves the type it showed selected.
		ShadowDialog.getLatestDialog().dismiss();
		activity.findViewById(R.id.political_group_dialog).performClick();
		pause();
		Dialog wheel = ShadowDialog.getLatestDialog();
		// the wheel opened on the first department; the reader taps the second
		((android.view.ViewGroup) ((android.view.ViewGroup) wheel.findViewById(R.id.wheelListview)).getChildAt(0)).getChildAt(3).performClick();
		pause();
		wheel.dismiss();
		activity.findViewById(R.id.political_city_dialog).performClick();
		pause();
		ListView regions = ShadowDialog.getLatestDialog().findViewById(R.id.listview);
		// Three item taps pick one row per region level in turn, giving the three-part region
		// shown in political_city_dialog.
		regions.performItemClick(null, 1, 0);
		regions.performItemClick(null, 3, 0);
		regions.performItemClick(null, 2, 0);
		pause();
	}

	private void fill(String title, String content, String phone)
	{
		((EditText) activity.findViewById(R.id.political_title_edit)).setText(title);
		((EditText) activity.findViewById(R.id.political_content_edit)).setText(content);
		((EditText) activity.findViewById(R.id.political_user_phone_edit)).setText(phone);
		// The privacy box has to be ticked for a submit to be accepted.
		activity.findViewById(R.id.political_privacy_check).performClick();
	}

	@Test
	public void anAskedQuestionWithAPictureIsStoredOnTheServer() throws Exception
	{
		pickTypeDepartmentAndRegion();
		assertEquals("湛江市麻章区太平镇", ((TextView) activity.findViewById(R.id.political_city_dialog)).getText().toString());
		File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "lamp.png");
		try (FileOutputStream out = new FileOutputStream(picture))
		{
			// Writes a real 8 by 8 PNG, so the upload has a readable file.
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		ArrayList<LocalMedia> picked = new ArrayList<>();
		picked.add(new LocalMedia(picture.getAbsolutePath(), picture.getAbsolutePath()));
		// Feeds the selection straight to the form as if the picker had returned it.
		form.onActivityResult(188, Activity.RESULT_OK, new Intent().putExtra(PictureSelector.EXTRA_RESULT_SELECTION, picked));
		fill("太平镇路灯不亮", "太平镇圩镇主街路灯一周未亮，请维修。", "13800138000");
		int before = questions().size();
		activity.findViewById(R.id.img_right_galley).performClick();
		// The new question is appended, so its index equals the size before the submit.
		AppHost.waitFor(() -> questions().size() > before);
		JSONObject asked = questions().getJSONObject(before);
		assertEquals("太平镇路灯不亮", asked.getString("title"));
		assertEquals("咨询", asked.getString("type"));
		assertEquals("市公安局交通警察支队", asked.getString("askTo"));
		assertEquals("太平镇", asked.getString("region"));
		assertEquals(10086, asked.getIntValue("uid"));
		assertEquals("林小海", asked.getString("userName"));
		// The picture is uploaded first, and the question's attachment, a JSON array held as a
		// string, carries the same URL the upload got.
		String url = server.store().getJSONArray("politicalUploads").getJSONObject(0).getString("url");
		assertEquals(url, JSONArray.parseArray(asked.getString("attachment")).getJSONObject(0).getString("url"));
		// The form's screen closes once the question is stored.
		AppHost.waitFor(activity::isFinishing);
	}

	@Test
	public void theFirstMissingFieldIsNamedAndNothingIsSent() throws Exception
	{
		int before = questions().size();
		activity.findViewById(R.id.img_right_galley).performClick();
		// With nothing filled in, the question type is the first field checked.
		assertEquals("问题类型不能为空", ShadowToast.getTextOfLatestToast());
		pickTypeDepartmentAndRegion();
		// With the type, department and region picked, an empty title is the next field named, and
		// no question reaches the server.
		fill("", "内容", "13800138000");
		activity.findViewById(R.id.img_right_galley).performClick();
		assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
		assertEquals(before, questions().size());
	}

	@Test
	public void aPhoneNotElevenDigitsLongIsRefused() throws Exception
	{
		int before = questions().size();
		pickTypeDepartmentAndRegion();
		// Ten digits, one short of the eleven required.
		fill("标题", "内容", "1380013800");
		activity.findViewById(R.id.img_right_galley).performClick();
		assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
		assertEquals(before, questions().size());
	}

	@Test
	public void anAnonymousQuestionNeedsNoNameOrPhone() throws Exception
	{
		pickTypeDepartmentAndRegion();
		// Ticking the anonymous option lets both name and phone stay empty; the server stores the
		// name 匿名, an empty phone and isAnonymous "1".
		activity.findViewById(R.id.user_privacy_pri).performClick();
		fill("匿名反映", "小区物业乱收费。", "");
		((EditText) activity.findViewById(R.id.political_user_name_edit)).setText("");
		int before = questions().size();
		activity.findViewById(R.id.img_right_galley).performClick();
		AppHost.waitFor(() -> questions().size() > before);
		JSONObject asked = questions().getJSONObject(before);
		assertEquals("匿名", asked.getString("userName"));
		assertEquals("", asked.getString("phone"));
		assertEquals("1", asked.getString("isAnonymous"));
	}

	@Test
	public void deletingAPictureLeavesTheOthersAndTheAddTile() throws Exception
	{
		ArrayList<LocalMedia> picked = new ArrayList<>();
		picked.add(new LocalMedia("/sdcard/a.jpg", "content://media/1"));
		picked.add(new LocalMedia("/sdcard/b.jpg", "content://media/2"));
		form.onActivityResult(188, Activity.RESULT_OK, new Intent().putExtra(PictureSelector.EXTRA_RESULT_SELECTION, picked));
		GridView grid = activity.findViewById(R.id.grideview_images_bl);
		// Two pictures plus the add tile make three grid items.
		assertEquals(3, grid.getAdapter().getCount());
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.media_grid_delete).performClick();
		// an index past the end (the add tile's own count) is ignored
		form.removeImageAt(grid.getAdapter().getCount());
		assertEquals(2, grid.getAdapter().getCount());
		assertTrue(((String) grid.getAdapter().getItem(1)).contains("default"));
		// After one deletion the grid holds the remaining picture and the add tile, and the
		// counter shows one of nine allowed.
		assertEquals("1/9", ((TextView) activity.findViewById(R.id.political_attachments_img_size)).getText().toString());
	}

	@Test
	public void tappingThePrivacyLinkOpensTheAgreementPage() throws Exception
	{
		activity.findViewById(R.id.privacy_url).performClick();
		// lets the bound click listener take taps again, as the other tests' waits do
		pause();
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(LinkWebViewActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("用户协议", opened.getStringExtra("title"));
	}
}
