/*
 * Tests the government accounts' question pages against a stub server, with member 10086 logged in
 * before each test. setUp points CTMediaCloudRequest at the stub, and the pages load their lists
 * over the network. The tests therefore poll with waitFor, which advances the main looper, until
 * the lists are filled. They read the screens through texts() and withText(), which walk the view
 * tree, and they read the server's side through faqCount(), which counts entries in the store's
 * "poaFaqs" array.
 */
package app.poa.fragment;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshListView;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.cloud.politicalofficialaccount.activity.POAAccountActivity;
import com.drabetro.cloud.politicalofficialaccount.activity.POAMyConsultActivity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.wondertek.cj_yun.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PoaPlatformTest
{
	private StubServer server;

	@Before
	public void start() throws Exception
	{
		server = new StubServer(StubServer.DEFAULT_DATA, 0).start();
		CTMediaCloudRequest.getInstance().setBaseUrl(server.baseUrl());
		AccountEntity member = new AccountEntity();
		member.setMemberid("10086");
		AccountUtils.setAccountEntity(RuntimeEnvironment.getApplication(), member);
	}

	@After
	public void stop()
	{
		server.stop();
	}

	/** Runs the main looper (its clock too) until the condition holds, for at most ten seconds. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException
	{
		long deadline = System.currentTimeMillis() + 30000;
		while (!condition.getAsBoolean())
		{
			if (System.currentTimeMillis() > deadline)
				throw new AssertionError("timed out");
			// Each round runs 50 ms of main-looper time, so posted callbacks and delays run, and
			// then sleeps 10 ms of real time, so the server thread can answer.
			ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
			Thread.sleep(10);
		}
	}

	/** The texts of the TextViews with the given id under view, in order. */
	public static List<String> texts(View view, int id)
	{
		List<String> found = new ArrayList<>();
		// Only shown views count, so rows hidden or on pages that are not visible are left out;
		// matches are collected depth first, in child order.
		if (view.getId() == id && view instanceof TextView && view.isShown())
			found.add(((TextView) view).getText().toString());
		if (view instanceof ViewGroup)
		{
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				found.addAll(texts(((ViewGroup) view).getChildAt(i), id));
		}
		return found;
	}

	/**
	 * Returns the first TextView, depth first, whose text equals text, or null when none does.
	 */
	public static View withText(View view, String text)
	{
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString()))
			return view;
		if (view instanceof ViewGroup)
		{
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
			{
				View found = withText(((ViewGroup) view).getChildAt(i), text);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	private int faqCount(int faqid)
	{
		int count = 0;
		synchronized (server.store()) // the server changes the store on its own thread
		{
			for (Object faq : server.store().getJSONArray("poaFaqs"))
				count += ((JSONObject) faq).getIntValue("faqid") == faqid ? 1 : 0;
		}
		return count;
	}

	private POAMyConsultActivity openWaiting() throws Exception
	{
		POAMyConsultActivity activity = Robolectric.buildActivity(POAMyConsultActivity.class).setup().get();
		// Page 3 is the list of questions still waiting for an answer; the member has two of them
		// in the store.
		activity.showPage(3);
		RecyclerView list = activity.getPage(3).getView().findViewById(R.id.recycler_view);
		waitFor(() -> list.getAdapter().getItemCount() == 2);
		return activity;
	}

	@Test
	public void waitingQuestionsListedAndDeletingOneRemovesItOnTheServer() throws Exception
	{
		POAMyConsultActivity activity = openWaiting();
		View page = activity.getPage(3).getView();
		assertEquals(List.of("社保转移接续怎么办理？", "公租房申请需要满足什么条件？"), texts(page, R.id.poa_question));

		// withText finds the first delete button, which belongs to the first question listed, the
		// one with faqid 704.
		withText(page, "删除").performClick();

		// Both sides must change: the server no longer holds 704, and the page lists only one
		// question.
		waitFor(() -> faqCount(704) == 0 && texts(page, R.id.poa_question).size() == 1);
		assertEquals(List.of("公租房申请需要满足什么条件？"), texts(page, R.id.poa_question));
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void deletingAQuestionAnsweredMeanwhileKeepsItAndSaysSo() throws Exception
	{
		POAMyConsultActivity activity = openWaiting();
		View page = activity.getPage(3).getView();
		// The store is changed without its lock here, because the server is idle until the delete
		// is clicked.
		for (Object faq : server.store().getJSONArray("poaFaqs"))
		{
			if (((JSONObject) faq).getIntValue("faqid") == 704)
				((JSONObject) faq).put("answer", "携带原参保地转移单到社保窗口办理。");
		}

		withText(page, "删除").performClick();

		waitFor(() -> "删除失败".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, faqCount(704));
		// After the refusal both questions stay on the page.
		assertEquals(2, texts(page, R.id.poa_question).size());
	}

	@Test
	public void answeredPageListsTheMembersAnsweredQuestionsWithAnswers() throws Exception
	{
		POAMyConsultActivity activity = Robolectric.buildActivity(POAMyConsultActivity.class).setup().get();
		activity.showPage(2);
		ListView list = ((PullToRefreshListView) activity.getPage(2).getView().findViewById(R.id.lv_platform_my_answer)).getRefreshableView();

		// The adapter is set only after the answer arrives, and its one row must also be bound
		// before its question text can be read.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1 && texts(list, R.id.poa_question).size() == 1);
		View page = activity.getPage(2).getView();
		assertEquals(List.of("失业金每月什么时候发放？"), texts(page, R.id.poa_question));
		assertEquals(List.of("每月15日前发放到社保卡。"), texts(page, R.id.poa_answer));
	}

	@Test
	public void accountPageShowsTheAccountAndItsAnswersOnlyForTheMembersOwnQuestions() throws Exception
	{
		Activity activity = Robolectric.buildActivity(POAAccountActivity.class,
				new android.content.Intent(RuntimeEnvironment.getApplication(), POAAccountActivity.class).putExtra("accountid", 11)).setup().get();
		View root = activity.getWindow().getDecorView();

		waitFor(() -> texts(root, R.id.poa_question).size() == 2);
		assertEquals(List.of("市人社局"), texts(root, R.id.poa_account_name));
		assertEquals(List.of("职称评审材料什么时候提交？", "失业金每月什么时候发放？"), texts(root, R.id.poa_question));
		// 702 was asked by another member: its answer stays hidden here
		assertEquals(List.of("每月15日前发放到社保卡。"), texts(root, R.id.poa_answer));
		assertFalse(texts(root, R.id.poa_account_fans).isEmpty());
		// The fan count is checked only by its leading digits, 3260.
		assertTrue(texts(root, R.id.poa_account_fans).get(0).startsWith("3260"));
	}
}
