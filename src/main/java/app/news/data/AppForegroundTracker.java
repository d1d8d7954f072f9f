/*
 * Tracks whether any of the app's activities are started or created by counting lifecycle
 * callbacks, once the callbacks from getLifecycleCallbacks are registered. When the started count
 * drops to zero, the tracker marks the app as in the background, stores the stop time, posts an
 * event, stops location updates and shows a toast. The first start after that posts a foreground
 * event and may request start statistics again. When the created count reaches zero, it requests
 * start statistics, posts a destroy event and reports app exit. All state sits in one lazily
 * created shared instance.
 */
package app.news.data;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.cmstopcloud.librarys.utils.LocationUtils;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.wondertek.cj_yun.R;
import com.zt.player.EBFloatVideoEntity;

import app.util.ActivityStats;
import eventbus.EventBusHelper;

public class AppForegroundTracker {

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static AppForegroundTracker instance;

    /**
     * Rises in onActivityStarted and falls in onActivityStopped, so it counts activities that are
     * currently started.
     */
    private int startedCount = 0;
    private int createdCount = 0;
    /**
     * Set only when startedCount falls to zero and cleared on the next start, so the
     * return-to-foreground branch runs once per background period.
     */
    private boolean inBackground = false;
    /**
     * Wall-clock milliseconds when the app went to the background; onActivityStarted measures the
     * gap from this value.
     */
    private long lastStopTime;

    public static AppForegroundTracker getInstance() {
        if (instance == null) {
            synchronized (AppForegroundTracker.class) {
                if (instance == null) {
                    instance = new AppForegroundTracker();
                }
            }
        }
        return instance;
    }

    public int getCreatedCount() {
        return createdCount;
    }

    /** Whether one of the app's screens is started (visible). */
    public boolean isAppOnForeground() {
        return startedCount > 0;
    }

    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            createdCount++;
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // The exit work runs only when the last created activity is destroyed, not once for
            // each activity.
            createdCount--;
            if (createdCount == 0) {
                requestStartStats();
                postDestroyEvent();
                ActivityStats.onAppExit(activity);
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // Example: stopped at 100000 ms and started at 145000 ms gives a 45000 ms gap, so
            // start statistics are requested; at 110000 ms only the foreground event and stats
            // run.
            if (inBackground) {
                // Count a new app start after at least 30 seconds in the background
                if (System.currentTimeMillis() - lastStopTime >= 30000L) {
                    requestStartStats();
                }
                postForegroundEvent();
                ActivityStats.onAppForeground(activity);
            }
            // The flag is cleared before the count rises, so later starts in the same foreground
            // period skip the branch above.
            inBackground = false;
            startedCount++;
        }

        @Override
        public void onActivityStopped(Activity activity) {
            startedCount--;
            if (startedCount == 0) {
                inBackground = true;
                lastStopTime = System.currentTimeMillis();
                postBackgroundEvent();
                LocationUtils.getInstance().removeUpdates();
                // The app name string is put into the format string to build the toast text.
                String appQuittingHint = String.format(activity.getString(R.string.app_switch_background), activity.getString(com.zt.player.R.string.app_name));
                ToastUtils.show(activity, appQuittingHint);
                // Background stats are skipped when the stopping activity is finishing.
                if (!activity.isFinishing()) {
                    ActivityStats.onAppBackground(activity);
                }
            }
        }
    };

    /**
     * Sends a "start" statistics request; the observer ignores the response, completion and any
     * error.
     */
    private void requestStartStats() {
        CTMediaCloudRequest.getInstance().requestAppStartTj("start", String.class, new rx.Observer<String>() {
            @Override
            public void onCompleted() {
            }


            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(String response) {
            }


        });

    }

    private void postBackgroundEvent() {
        EventBusHelper.getInstance().post(new EBFloatVideoEntity(1391));
    }

    private void postForegroundEvent() {
        EventBusHelper.getInstance().post(new EBFloatVideoEntity(1392));
    }

    private void postDestroyEvent() {
        EventBusHelper.getInstance().post(new EBFloatVideoEntity(1389));
    }

    public Application.ActivityLifecycleCallbacks getLifecycleCallbacks() {
        return lifecycleCallbacks;
    }

}
