package app.jssdk;

import android.app.Activity;
import android.widget.GridView;

import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.AppData;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.ShareModuleEntity;
import com.wondertek.cj_yun.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import stubserver.AppHost;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static stubserver.AppHost.waitFor;

/**
 * Each platform keeps the ShareParams it was handed, and the stub server keeps the members'
 * credits. Both are checked after a share.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareHelperTest
{
	private StubServer server;
	private Activity home;

	@Before
	public void start() throws Exception
	{
		server = new StubServer(StubServer.DEFAULT_DATA, 0).start();
		home = AppHost.startToHome(server.baseUrl());
	}

	@After
	public void stop()
	{
		server.stop();
	}

	private ShareHelper helperFor(String contentid)
	{
		NewItem item = new NewItem();
		item.setContentid(contentid);
		return new ShareHelper(home, item);
	}

	private int credits()
	{
		synchronized (server.store()) // the server changes the store on its own thread
		{
			return server.store().getJSONArray("members").getJSONObject(0).getIntValue("credits");
		}
	}

	/** Sharing to WeChat hands it the article's title, text, link and picture; the share earns the member credits. */
	@Test
	public void sharingToWechatHandsThePlatformTheArticleAndCountsIt() throws Exception
	{
		AccountEntity member = new AccountEntity();
		member.setMemberid("10086");
		AccountUtils.setAccountEntity(home, member);

		// Type 22 is the WeChat friends platform. Member 10086 starts at 120 credits and one share
		// adds 5, making 125.
		helperFor("3001").shareByType(22, "http://news.example.cn/3001.html", "http://news.example.cn/3001.jpg", "湛江港新航线开通", "首条直达东盟的集装箱航线今日开通", 1, "0");

		Platform.ShareParams shared = last(ShareSDK.getPlatform(Wechat.NAME));
		assertEquals("湛江港新航线开通", shared.getTitle());
		assertEquals("首条直达东盟的集装箱航线今日开通", shared.getText());
		assertEquals("http://news.example.cn/3001.html", shared.getUrl());
		assertEquals("http://news.example.cn/3001.jpg", shared.getImageUrl());
		assertEquals(Platform.SHARE_WEBPAGE, shared.getShareType());
		// The credits are stored before the answer reaches the app, which then shows the outcome.
		waitFor(() -> credits() == 125 && ShadowToast.getLatestToast() != null);
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
	}

	/** A guest's share goes to the platform but earns no credits. */
	@Test
	public void aGuestsShareIsCountedWithoutCredits() throws Exception
	{
		AccountUtils.clearAccount(home);

		// Type 24 is QQ. With no account signed in, member 0 keeps its 120 credits.
		helperFor("3002").shareByType(24, "http://news.example.cn/3002.html", "http://news.example.cn/3002.jpg", "标题", "摘要", 1, "3002");

		assertEquals("http://news.example.cn/3002.html", last(ShareSDK.getPlatform(QQ.NAME)).getUrl());
		assertEquals(120, credits());
	}

	/**
	 * The newest share to the platform. This assumes at least one share was recorded.
	 */
	private static Platform.ShareParams last(Platform platform)
	{
		return platform.getShared().get(platform.getShared().size() - 1);
	}

	/** With the five-tab template (nav type 5) an unlisted type opens the app's bottom share sheet; the platform picked is handed the article. */
	@Test
	public void theFiveTabTemplateOffersTheBottomShareSheet() throws Exception
	{
		// The start answer's config named the five-tab template.
		AppData.getInstance().getSplashStartEntity(home).getConfig().setNav_type(5);

		// -100 is not a listed type, so the bottom share sheet opens instead of a platform.
		helperFor("3003").shareByType(-100, "http://news.example.cn/3003.html", "http://news.example.cn/3003.jpg", "渔港夜市开市", "夜市首日游客如织", 1, "3003");

		GridView sheet = ShadowDialog.getLatestDialog().findViewById(R.id.share_gridview);
		for (int i = 0; i < sheet.getAdapter().getCount(); i++)
		{
			// Sheet entries of type 2 go to WeChat Moments, as the check below shows.
			if (((ShareModuleEntity) sheet.getAdapter().getItem(i)).type == 2)
				sheet.performItemClick(null, i, i);
		}
		Platform.ShareParams shared = last(ShareSDK.getPlatform(WechatMoments.NAME));
		assertEquals("渔港夜市开市", shared.getTitle());
		assertEquals("http://news.example.cn/3003.html", shared.getUrl());
	}
}
