/*
 * Checks whether a row exists in the local zans table, either by URL or by content id with an
 * optional site id. Both checks pass a parameterized where clause to DatabaseManager.exists.
 */
package app.news.data;

import android.content.Context;

import com.drabetro.cloud.entities.ZanData;
import com.cmstopcloud.librarys.utils.StringUtils;

import app.db.base.GenericDao;
import app.db.local.DatabaseManager;

public class ZanChecker {

    public static boolean isZannedByUrl(Context context, GenericDao<ZanData> dao, String jsonUrl) {
        String condition = " where url = ?";
        String[] params = {jsonUrl};
        return DatabaseManager.getInstance(context).exists(dao, ZanData.class, "zans", condition, params);
    }

    public static boolean isZannedByContent(Context context, GenericDao<ZanData> dao, String contentid, String siteid) {
        // An empty site id drops the site filter: contentid "5" with siteid "" matches any row
        // with contentid 5, while siteid "2" also requires site 2.
        String condition = StringUtils.isEmpty(siteid) ? " where contentid = ?" : " where contentid = ? and siteid = ?";
        String[] params = StringUtils.isEmpty(siteid) ? new String[]{contentid} : new String[]{contentid, siteid};
        return DatabaseManager.getInstance(context).exists(dao, ZanData.class, "zans", condition, params);
    }

}
