/*
 * The app's start here: runs the stand-in server, boots the launcher under Robolectric, goes on to
 * the home, prints its tabs and channels and writes target/home.png. Run by the README's start
 * command (mvn test -Dtest=AppStart); -Dstub.data=FILE serves another data file.
 */
package stubserver;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Paths;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart
{
	@Test
	public void start() throws Exception
	{
		String data = System.getProperty("stub.data");
		StubServer server = new StubServer(data == null ? StubServer.DEFAULT_DATA : Paths.get(data), 0).start();
		try
		{
			Activity home = AppHost.startToHome(server.baseUrl());
			System.out.println("Home: " + home.getClass().getSimpleName());
			System.out.println("Tabs: " + AppHost.tabTitles(home));
			System.out.println("Channels: " + AppHost.channelTitles(home));
			// The shown channel's feed starts loading after a short delay: run the looper, its clock moving, for two seconds.
			for (int i = 0; i < 40; i++)
			{
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
				Thread.sleep(10);
			}
			File png = new File("target/home.png");
			AppHost.screenshot(home, png);
			System.out.println("Screenshot: " + png.getAbsolutePath());
		}
		finally
		{
			server.stop();
		}
	}
}
