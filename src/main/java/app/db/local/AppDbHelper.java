/*
 * Defines the schema of the local database and moves older database files forward to it. onCreate
 * builds all seven tables from the SQL strings held in fields. onUpgrade reuses those same strings
 * plus guarded ALTER statements, stepping through a fall-through switch keyed on the old version.
 * hasColumn lets each ALTER skip a column that already exists.
 */
package app.db.local;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.db.base.BaseSqlHelper;
import app.db.base.TableUtil;

public class AppDbHelper extends BaseSqlHelper
{

    /**
     * Holds the full current column set; upgrades add the later columns one by one, so a column
     * added later must appear both here, for fresh installs, and in a guarded ALTER, for upgraded
     * ones.
     */
    private String createCollectsSql = "create table collects(collectid INTEGER PRIMARY KEY AUTOINCREMENT,contentid int,appid int,title varchar,summary varchar,thumb varchar,images varchar,url varchar,palytime varchar,comments int,menuID int,siteid varchar,type int,created varchar,poster_id int,"
            + "source varchar,live_stat int,live_starttime varchar,live_is_start int,video varchar,thumb_ratio int,audio_url varchar)";

    private String createMenuChildsSql = "create table menuchilds(menuchildsid INTEGER PRIMARY KEY AUTOINCREMENT,sort int,listid int,type varchar,menuid int,parentid int,categoryid int)";

    private String createReadedSql = "create table newsReadedTable(readid INTEGER PRIMARY KEY AUTOINCREMENT,contentid varchar,readed int)";

    private String createPlatformPraiseSql = "create table platformpraise(newsid INTEGER PRIMARY KEY AUTOINCREMENT, contentid varchar)";

    private String createZansSql = "create table zans(zanid INTEGER PRIMARY KEY AUTOINCREMENT,contentid varchar,url varchar,siteid varchar,poster_id int)";

    private String createRequestCachesSql = "create table request_caches(request_id integer primary key autoincrement, created_date integer, url varchar, content varchar)";

    /**
     * The url itself is the key, so the table holds at most one position per url.
     */
    private String createVideoRecordSql = "create table video_record(url varchar primary key,pos int)";

    public AppDbHelper(Context context, String name, int version)
    {
        super(context, name, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        // Fresh installs get every table at its current layout, and SQLiteOpenHelper does not run
        // onUpgrade for a newly created database.
        super.onCreate(db);
        TableUtil.createTable(db, createCollectsSql, "collects");
        TableUtil.createTable(db, createMenuChildsSql, "menuchilds");
        TableUtil.createTable(db, createReadedSql, "newsReadedTable");
        TableUtil.createTable(db, createPlatformPraiseSql, "platformpraise");
        TableUtil.createTable(db, createZansSql, "zans");
        TableUtil.createTable(db, createRequestCachesSql, "request_caches");
        TableUtil.createTable(db, createVideoRecordSql, "video_record");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        // Cases have no break, so each entry point runs every later step in order; e.g. oldVersion
        // 15 creates zans, adds seven collects columns, then creates request_caches and
        // video_record. Only the listed old versions enter the chain.
        switch (oldVersion)
        {
            case 1:
                TableUtil.createTable(db, createReadedSql, "newsReadedTable");
            case 9:
                // The column check skips the ALTER when collects already has this column, since
                // SQLite rejects adding a duplicate column.
                if (!hasColumn(db, "collects", "siteid")) {
                    db.execSQL("ALTER TABLE collects ADD COLUMN siteid varchar");
                }
            case 11:
                TableUtil.createTable(db, createPlatformPraiseSql, "platformpraise");
            case 12:
                if (!hasColumn(db, "collects", "type")) {
                    db.execSQL("ALTER TABLE collects ADD COLUMN type int");
                }
                if (!hasColumn(db, "collects", "created")) {
                    db.execSQL("ALTER TABLE collects ADD COLUMN created varchar");
                }
                if (!hasColumn(db, "collects", "poster_id")) {
                    db.execSQL("ALTER TABLE collects ADD COLUMN poster_id int");
                }
            case 15:
                TableUtil.createTable(db, createZansSql, "zans");
            case 18:
                if (!hasColumn(db, "collects", "source")) {
                    db.execSQL("ALTER TABLE collects ADD COLUMN source varchar");
                }
                if (!hasColumn(db, "collects", "live_stat")) {
                    db.execSQL("ALTER TABLE collects ADD COLUMN live_stat int");
                }
                if (!hasColumn(db, "collects", "live_starttime")) {
                    db.execSQL("ALTER TABLE collects ADD COLUMN live_starttime varchar");
                }
                if (!hasColumn(db, "collects", "live_is_start")) {
                    db.execSQL("ALTER TABLE collects ADD COLUMN live_is_start int");
                }
                if (!hasColumn(db, "collects", "thumb_ratio")) {
                    db.execSQL("ALTER TABLE collects ADD COLUMN thumb_ratio int");
                }
                if (!hasColumn(db, "collects", "audio_url")) {
                    db.execSQL("ALTER TABLE collects ADD COLUMN audio_url varchar");
                }
                if (!hasColumn(db, "collects", "video")) {
                    db.execSQL("ALTER TABLE collects ADD COLUMN video varchar");
                }
            case 21:
                TableUtil.createTable(db, createRequestCachesSql, "request_caches");
            case 22:
                TableUtil.createTable(db, createVideoRecordSql, "video_record");

                break;
        }
    }

    /**
     * Returns false both when the column is absent and when the query fails, such as for a missing
     * table; the table name is concatenated, and only the constant names used above are passed.
     */
    private boolean hasColumn(SQLiteDatabase db, String tableName, String columnName)
    {
        boolean result = false;
        Cursor cursor = null;
        try
        {
            // 不取行，只读取列信息
            cursor = db.rawQuery("SELECT * FROM " + tableName + " LIMIT 0",
                    null);
            // getColumnIndex returns -1 when the name is not among the result's columns.
            result = cursor != null && cursor.getColumnIndex(columnName) != -1;
        } catch (Exception e)
        {
            e.printStackTrace();
        } finally
        {
            if (null != cursor && !cursor.isClosed())
            {
                // Closed in finally so the cursor is released even when the lookup throws.
                cursor.close();
            }
        }
        return result;
    }
}
