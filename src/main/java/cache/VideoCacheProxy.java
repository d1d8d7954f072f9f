package cache;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Preloads the start of the short videos next to the one playing into the app's cache, so paging
 * to them starts sooner. Each row registers its video with its position while it is bound; while
 * the pager is idle the videos ahead in the scroll direction are fetched, during a drag they stop.
 * A video that fitted whole in its preload is played from the cache file.
 */
public class VideoCacheProxy {
    /** The bytes fetched of each video ahead. */
    private static final int PRELOAD_LENGTH = 512 * 1024;

    /**
     * Created once, with the application context, so it holds no screen.
     */
    private static VideoCacheProxy instance;

    private final File cacheDir;
    /**
     * Fetches run one at a time in the order queued. The thread is a daemon, so it never keeps the
     * process alive.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "video-preload");
        thread.setDaemon(true);
        return thread;
    });
    /**
     * Keyed by url. The insertion order is kept, so startCache queues fetches in the order the
     * rows registered.
     */
    private final Map<String, PreloadTask> tasks = new LinkedHashMap<>();
    /**
     * Becomes false when a drag starts, and true again when the pager goes idle or the proxy is
     * released.
     */
    private boolean preloading = true;

    private VideoCacheProxy(Context context) {
        cacheDir = new File(context.getApplicationContext().getCacheDir(), "video-cache");
    }

    public static synchronized VideoCacheProxy getInstance(Context context) {
        if (instance == null) {
            instance = new VideoCacheProxy(context);
        }
        return instance;
    }

    /** Registers the video of the row at position; it is fetched now unless a drag holds preloading. */
    public synchronized void addPreloadTask(String url, int position) {
        // A video already cached, whole or in part, is never registered, so startCache never
        // fetches it again.
        if (TextUtils.isEmpty(url) || isPreloaded(url)) {
            return;
        }
        PreloadTask task = new PreloadTask(url, position);
        // Registering a url again replaces its task. If the old one is already queued, its run
        // returns at once because it is cancelled.
        PreloadTask old = tasks.put(url, task);
        if (old != null) {
            old.cancelled = true;
        }
        // During a drag the task waits in the map until startCache queues it.
        if (preloading) {
            executor.execute(task);
        }
    }

    public synchronized void removePreloadTask(String url) {
        PreloadTask task = tasks.remove(url);
        if (task != null) {
            task.cancelled = true;
        }
    }

    /** The pager is idle at position: fetches the videos after it (before it when scrolling back). */
    public synchronized void startCache(int position, boolean reverse) {
        preloading = true;
        for (PreloadTask task : tasks.values()) {
            boolean ahead = reverse ? task.position < position : task.position > position;
            // A task that is running is not queued twice. A queued task that has not started may
            // be queued again; its later run returns once the file exists.
            if (ahead && !task.running && !isPreloaded(task.url)) {
                // Clears a cancel set by stopCache, so the queued run goes ahead.
                task.cancelled = false;
                executor.execute(task);
            }
        }
    }

    /** A drag began at position: stops the fetches behind and at it in the scroll direction. */
    public synchronized void stopCache(int position, boolean reverse) {
        preloading = false;
        for (PreloadTask task : tasks.values()) {
            // The position itself counts as behind. Going forward at position 4 cancels rows 0 to
            // 4 and keeps 5 and 6.
            boolean behind = reverse ? task.position >= position : task.position <= position;
            if (behind) {
                task.cancelled = true;
            }
        }
    }

    /** The address to play url from: the cache file when the whole video is there, else url itself. */
    public synchronized String getProxyUrl(String url) {
        // Playing a video cancels its own preload.
        PreloadTask task = tasks.get(url);
        if (task != null) {
            task.cancelled = true;
        }
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        // Only a whole .mp4 is played from the cache. A .part file, holding only the start of a
        // longer video, is ignored here.
        File whole = file(url, false);
        return whole.exists() ? Uri.fromFile(whole).toString() : url;
    }

    /** Stops every fetch and forgets the rows (the screen is closing). */
    public synchronized void release() {
        // Removing through the iterator keeps the loop valid while the map shrinks.
        for (Iterator<PreloadTask> it = tasks.values().iterator(); it.hasNext(); ) {
            it.next().cancelled = true;
            it.remove();
        }
        preloading = true;
    }

    private boolean isPreloaded(String url) {
        return file(url, false).exists() || file(url, true).exists();
    }

    /**
     * A .mp4 holds a whole video and a .part holds its first PRELOAD_LENGTH bytes. Both are named
     * by the url's hashCode in hex.
     */
    private File file(String url, boolean part) {
        return new File(cacheDir, Integer.toHexString(url.hashCode()) + (part ? ".part" : ".mp4"));
    }

    private class PreloadTask implements Runnable {
        final String url;
        final int position;
        /**
         * Written under the proxy's lock on the calling thread, and read without it on the preload
         * thread.
         */
        volatile boolean cancelled;
        volatile boolean running;

        PreloadTask(String url, int position) {
            this.url = url;
            this.position = position;
        }

        @Override
        public void run() {
            // Checked again on the preload thread, since a file may have appeared while the task
            // was queued.
            if (cancelled || isPreloadedLocked()) {
                return;
            }
            running = true;
            // The download is written to .tmp and renamed only when done, so a half-written file
            // never appears as .mp4 or .part.
            File tmp = new File(cacheDir, Integer.toHexString(url.hashCode()) + ".tmp");
            HttpURLConnection connection = null;
            try {
                cacheDir.mkdirs();
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(5000);
                int total = 0;
                boolean whole = false;
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(tmp)) {
                    byte[] buffer = new byte[8192];
                    // The last read can pass the limit: with 8192-byte reads, total can reach
                    // 524288 + 8191 bytes.
                    while (!cancelled && total < PRELOAD_LENGTH) {
                        int n = in.read(buffer);
                        // The stream ended before the limit, so the file holds the whole video.
                        if (n < 0) {
                            whole = true;
                            break;
                        }
                        out.write(buffer, 0, n);
                        total += n;
                    }
                }
                // A cancelled or empty fetch keeps nothing. Otherwise the file becomes .mp4 when
                // whole, else .part.
                if (!cancelled && total > 0) {
                    tmp.renameTo(file(url, !whole));
                }
            } catch (IOException e) {
                // an unreachable video is fetched when it plays
            } finally {
                // After a successful rename .tmp is gone, so this only removes what a failed or
                // cancelled fetch left.
                tmp.delete();
                if (connection != null) {
                    connection.disconnect();
                }
                // Cleared in every case, so startCache can queue the task again after a failure or
                // a cancel.
                running = false;
            }
        }

        /**
         * Runs on the preload thread, so it takes the proxy's lock, which the other callers of
         * isPreloaded already hold.
         */
        private boolean isPreloadedLocked() {
            synchronized (VideoCacheProxy.this) {
                return isPreloaded(url);
            }
        }
    }
}
