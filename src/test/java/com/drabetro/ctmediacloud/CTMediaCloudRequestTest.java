/*
 * Makes one call through CTMediaCloudRequest to a stub server that refuses it, and checks that the
 * server's message reaches the subscriber's onFailure unchanged.
 */
package com.drabetro.ctmediacloud;

import android.app.Application;

import com.drabetro.ctmediacloud.base.CmsSubscriber;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import stubserver.AppHost;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CTMediaCloudRequestTest
{
	@Test
	public void refusedCallReachesOnFailureWithTheServersMessage() throws Exception
	{
		StubServer server = new StubServer(StubServer.DEFAULT_DATA, 0).start();
		try
		{
			CTMediaCloudRequest.getInstance().setBaseUrl(server.baseUrl());
			Application app = RuntimeEnvironment.getApplication();
			AtomicReference<String> failure = new AtomicReference<>();
			// An empty first argument makes the stub refuse the call with the message checked
			// below.
			CTMediaCloudRequest.getInstance().requestAppStartTj("", String.class, new CmsSubscriber<String>(app)
			{
				@Override
				public void onSuccess(String result)
				{
					// A success also ends the wait, but with a prefixed value, so the assertion
					// fails and shows what came back.
					failure.set("success: " + result);
				}

				@Override
				public void onFailure(String error)
				{
					failure.set(error);
				}
			});
			// The callback runs off the test thread, so the result goes through an AtomicReference
			// that the test polls.
			AppHost.waitFor(() -> failure.get() != null);
			assertEquals("type is required", failure.get());
		}
		finally
		{
			server.stop();
		}
	}
}
