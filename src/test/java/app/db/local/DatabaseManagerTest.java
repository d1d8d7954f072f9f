/*
 * Checks DatabaseManager's insert, queryList and insertOrReplace against the video_record table,
 * going through an AppDao typed to a small @Table row class.
 */
package app.db.local;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.db.base.Table;

@RunWith(RobolectricTestRunner.class)
public class DatabaseManagerTest {

    /** A row of AppDbHelper's video_record table (url is its primary key). */
    @Table("video_record")
    static class VideoRecord {
        String url;
        int pos;

        VideoRecord() {
        }

        VideoRecord(String url, int pos) {
            this.url = url;
            this.pos = pos;
        }
    }

    @Test
    public void insertIsReadBackAndInsertOrReplaceReplacesIt() {
        Context context = RuntimeEnvironment.getApplication();
        DatabaseManager manager = DatabaseManager.getInstance(context);
        AppDao<VideoRecord> dao = new AppDao<>(context);
        String url = "https://example.com/v/1.mp4";
        String[] args = {url};

        manager.insert(dao, new VideoRecord(url, 10));
        // The where clause is passed with a leading space, and its single ? is bound to args.
        List<VideoRecord> rows = manager.queryList(dao, VideoRecord.class, "video_record", " where url = ?", args);
        assertEquals(1, rows.size());
        assertEquals(10, rows.get(0).pos);

        // The url is the table's primary key, so a row with the same url replaces the first one.
        // There is still one row, and its pos is now 42.
        manager.insertOrReplace(dao, new VideoRecord(url, 42));
        rows = manager.queryList(dao, VideoRecord.class, "video_record", " where url = ?", args);
        assertEquals(1, rows.size());
        assertEquals(42, rows.get(0).pos);
    }
}
