/*
 * Generic DAO for the app's local SQLite database; getDbHelper lazily builds one AppDbHelper per
 * DAO, named androidinject_db at schema version 23.
 */
package app.db.local;

import android.content.Context;

import app.db.base.BaseSqlHelper;
import app.db.base.GenericDao;

public class AppDao<T> extends GenericDao<T>
{
	private AppDbHelper dbHelper = null;

	public AppDao(Context context)
	{
		super(context);
	}

	@Override
	public BaseSqlHelper getDbHelper()
	{
		if (dbHelper == null)
		{
			dbHelper = new AppDbHelper(context, "androidinject_db", 23);
		}
		return dbHelper;
	}
}
