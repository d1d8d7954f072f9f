package app.db.base;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Helpers for building tables from an open helper's onCreate and onUpgrade.
 */
public class TableUtil
{
	/**
	 * Runs the create statement only when no table of that name exists yet, so it is safe to call
	 * from onCreate and again from every upgrade step.
	 */
	public static void createTable(SQLiteDatabase db, String createSql, String tableName)
	{
		Cursor cursor = db.rawQuery("select count(*) from sqlite_master where type = 'table' and name = ?",
				new String[]{tableName});
		try
		{
			// count(*) always yields one row; 0 means the table is missing.
			if (cursor.moveToFirst() && cursor.getInt(0) > 0)
			{
				return;
			}
		}
		finally
		{
			cursor.close();
		}
		db.execSQL(createSql);
	}
}
