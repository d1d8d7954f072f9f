/*
 * The app's host here: drives the launcher and the home under Robolectric against the stand-in
 * server, and reads what the home shows. Used by the start run (AppStart) and the tests.
 */
package stubserver;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drabetro.cloud.activities.SplashActivity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.viewpagerindicator.TabPageIndicatorTwoRow;
import com.wondertek.cj_yun.R;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

public class AppHost
{
	/** Runs the main looper until the condition holds, for at most ten seconds. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException
	{
		long deadline = System.currentTimeMillis() + 30000;
		while (!condition.getAsBoolean())
		{
			if (System.currentTimeMillis() > deadline)
				throw new AssertionError("timed out");
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	/** Starts the launcher against the server at baseUrl and returns the home it opens, with its channels shown. */
	public static Activity startToHome(String baseUrl) throws InterruptedException
	{
		return startToHome(baseUrl, null);
	}

	/** The same, the launcher started with launch (as a tapped push starts it). */
	public static Activity startToHome(String baseUrl, Intent launch) throws InterruptedException
	{
		CTMediaCloudRequest.getInstance().setBaseUrl(baseUrl);
		Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
		try
		{
			waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
		}
		catch (AssertionError e)
		{
			throw new AssertionError("launcher stopped at: " + ((TextView) splash.findViewById(R.id.splash_status)).getText());
		}
		Intent homeIntent = shadowOf(splash).getNextStartedActivity();
		Activity activity = Robolectric.buildActivity(classOf(homeIntent.getComponent().getClassName()), homeIntent).setup().get();
		waitFor(() -> !channelTitles(activity).isEmpty() || tabTitles(activity).isEmpty());
		return activity;
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> classOf(String name)
	{
		try
		{
			return (Class<? extends Activity>) Class.forName(name);
		}
		catch (ClassNotFoundException e)
		{
			throw new AssertionError(e);
		}
	}

	/** The titles of the home's bottom tabs. */
	public static List<String> tabTitles(Activity home)
	{
		List<String> titles = new ArrayList<>();
		ViewGroup tabs = home.findViewById(R.id.home_tabs);
		for (int i = 0; i < tabs.getChildCount(); i++)
			titles.add(((TextView) tabs.getChildAt(i)).getText().toString());
		return titles;
	}

	/** The channel titles of the indicator strip that is showing. */
	public static List<String> channelTitles(Activity home)
	{
		List<String> titles = new ArrayList<>();
		collectChannels(home.getWindow().getDecorView(), titles);
		return titles;
	}

	private static void collectChannels(View view, List<String> titles)
	{
		if (view instanceof TabPageIndicatorTwoRow && view.isShown())
		{
			ViewGroup grid = (ViewGroup) ((ViewGroup) view).getChildAt(0);
			for (int i = 0; i < grid.getChildCount(); i++)
				titles.add(((TextView) grid.getChildAt(i).findViewById(R.id.tab_title)).getText().toString());
		}
		else if (view instanceof ViewGroup)
		{
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collectChannels(((ViewGroup) view).getChildAt(i), titles);
		}
	}

	/** Draws the activity's window into a PNG file. */
	public static void screenshot(Activity activity, File png) throws IOException
	{
		View decor = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		png.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(png))
		{
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
