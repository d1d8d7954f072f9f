/*
 * Stores and reads a playback position per video URL in the video_record table through AppDao.
 * Every exception is printed and swallowed, so reads fall back to 0 and failed writes go
 * unnoticed.
 */
package app.news.data;

import android.content.Context;

import com.drabetro.cloud.entities.VideoRecordEntity;

import app.db.local.AppDao;
import app.db.base.GenericDao;

import java.util.List;

public class VideoRecordHelper {

    public static void saveVideoRecord(Context context, String url) {
        VideoRecordEntity videoRecordEntity = new VideoRecordEntity(url, 0);
        try {
            AppDao dao = new AppDao(context);
            dao.insert(videoRecordEntity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the pos of the first row for the URL, or 0 when there is no row or the query fails.
     */
    public static int getVideoRecordPos(Context context, String url) {
        List<VideoRecordEntity> list;
        try {
            AppDao dao = new AppDao(context);
            list = dao.rawQuery("select pos from video_record where url = ?",
                    new String[]{url}, VideoRecordEntity.class);
            if (list != null && list.size() > 0) {
                return list.get(0).getPos();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static void saveVideoPosition(Context context, String url, int pos) {
        VideoRecordEntity videoRecordEntity = new VideoRecordEntity(url, pos);
        try {
            GenericDao dao = new AppDao(context);
            dao.insert(videoRecordEntity);
            // Runs insert and then update with the same url and pos; if insert throws, the update
            // is skipped.
            dao.update(videoRecordEntity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
