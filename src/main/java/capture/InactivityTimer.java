package capture;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/** Closes the scan screen after five minutes without a scan, to spare the battery. */
public final class InactivityTimer
{
	private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

	private final Activity activity;
	/**
	 * Bound to the main looper, so finish runs on the UI thread whichever thread creates the
	 * timer.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable finish;

	public InactivityTimer(final Activity activity)
	{
		this.activity = activity;
		finish = new Runnable()
		{
			@Override
			public void run()
			{
				activity.finish();
			}
		};
	}

	public void start()
	{
		onActivity();
	}

	/** Something was scanned: the five minutes start again. */
	public void onActivity()
	{
		// The pending finish is dropped first, so only one is ever queued and the five minutes
		// count from the latest call.
		cancel();
		handler.postDelayed(finish, INACTIVITY_DELAY_MS);
	}

	public void cancel()
	{
		handler.removeCallbacks(finish);
	}

	public void shutdown()
	{
		// Call this when the screen closes; otherwise a queued finish can still run up to five
		// minutes later.
		cancel();
	}
}
