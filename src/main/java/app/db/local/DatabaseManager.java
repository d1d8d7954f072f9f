/*
 * Process-wide singleton that funnels DAO work through synchronized instance methods, so calls
 * made through it from different threads run one at a time. Most methods catch exceptions, print
 * the stack trace and carry on, so failures show up only as empty results or missing writes.
 */
package app.db.local;

import android.content.Context;

import java.util.List;

import app.db.base.GenericDao;

public class DatabaseManager
{
	public static DatabaseManager instance = null;

	public static synchronized DatabaseManager getInstance(Context context)
	{
		// The application context serves only as the inner lock object; the manager keeps no
		// reference to any context.
		context = context.getApplicationContext();
		if (instance == null)
		{
			synchronized (context)
			{
				if (instance == null)
				{
					instance = new DatabaseManager();
				}
			}
		}
		return instance;
	}

	public synchronized <T> void execSql(GenericDao<T> dao, String sql)
	{
		// Unlike the other operations, failures here propagate to the caller.
		dao.execSql(sql);
	}

	public synchronized <T> void deleteWhere(GenericDao<T> dao, Class<T> cls, String whereAuguments, String[] whereArgs)
	{
		try
		{
			dao.delete(cls, whereAuguments, whereArgs);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public synchronized <T> void insert(GenericDao<T> dao, final T entity)
	{
		try
		{
			dao.insert(entity);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

    public synchronized <T> void insertOrReplace(GenericDao<T> dao, final T entity)
    {
        try
        {
            dao.insertOrReplace(entity);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

	public synchronized <T> void deleteById(GenericDao<T> dao, int id)
	{
		try
		{
			dao.deleteById(id);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public synchronized <T> boolean exists(GenericDao<T> dao, Class<T> cls, String tableName, final String condition, String[] whereArgs)
	{
		List<T> list = null;
		try
		{
			list = dao.rawQuery("select * from " + tableName + " " + condition, whereArgs, cls);
		}
		catch (Exception e)
		{
			return false;
		}
		// The answer rests only on the list being non-null, not on its size, and a failing query
		// gives false.
		return (null != list);
	}

	public synchronized <T> List<T> queryList(GenericDao<T> dao, Class<T> cls, String tableName, final String condition, String[] whereArgs)
	{
		List<T> list;
		try
		{
			list = dao.rawQuery("select * from " + tableName + " " + condition, whereArgs, cls);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// Callers get null rather than an exception when the query fails.
			return null;
		}
		return list;
	}

	public synchronized <T> void update(GenericDao<T> dao, final T object)
	{
		try
		{
			if (dao != null)
			{
				dao.update(object);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

}
