package app.db.base;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The open helper behind a GenericDao; subclasses create their tables in onCreate (through
 * TableUtil) and migrate them in onUpgrade.
 */
public abstract class BaseSqlHelper extends SQLiteOpenHelper
{
	public BaseSqlHelper(Context context, String name, int version)
	{
		// A null factory gives the default cursors; raising version makes the helper call
		// onUpgrade on the next open.
		super(context, name, null, version);
	}

	/**
	 * Nothing is shared by all databases; subclasses call this first, then create their own
	 * tables.
	 */
	@Override
	public void onCreate(SQLiteDatabase db)
	{
	}
}
