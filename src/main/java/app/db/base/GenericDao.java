package app.db.base;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads and writes entities through the helper that subclasses supply. An entity's table comes
 * from its {@link Table} annotation (else its simple class name in lower case); each field whose
 * name is a column of that table is stored in it, and the table's own primary key is the key.
 * The database is closed again after every call.
 */
public abstract class GenericDao<T>
{
	protected Context context;

	/** The entity class last written or read; deleteById deletes from its table. */
	private Class<?> entityClass;

	public GenericDao(Context context)
	{
		this.context = context;
	}

	/**
	 * Every method calls this once to open the database and again in finally to close it, so both
	 * calls must yield the helper whose database was opened.
	 */
	public abstract BaseSqlHelper getDbHelper();

	/**
	 * Runs a statement that returns no rows on the writable database; an SQL error still
	 * propagates after the helper is closed.
	 */
	public synchronized void execSql(String sql)
	{
		try
		{
			getDbHelper().getWritableDatabase().execSQL(sql);
		}
		finally
		{
			getDbHelper().close();
		}
	}

	public synchronized int delete(Class<T> cls, String whereClause, String[] whereArgs)
	{
		// Recorded before the delete runs, so a following deleteById uses this table even if this
		// call throws. A null whereClause deletes every row, and the result is the number of rows
		// removed.
		entityClass = cls;
		try
		{
			return getDbHelper().getWritableDatabase().delete(tableName(cls), whereClause, whereArgs);
		}
		finally
		{
			getDbHelper().close();
		}
	}

	/** Deletes the row whose primary key is id from the table of the entity class last used. */
	public synchronized int deleteById(int id)
	{
		if (entityClass == null)
		{
			// Without an earlier call there is no table to choose, so the call fails at once
			// instead of guessing one.
			throw new IllegalStateException("deleteById: no entity class used with this dao yet");
		}
		try
		{
			SQLiteDatabase db = getDbHelper().getWritableDatabase();
			String table = tableName(entityClass);
			// Only the first key column in table order is matched; with key (a, b) the clause is
			// "a = ?" with id as its argument. A table with no key column deletes nothing and
			// returns 0.
			for (Map.Entry<String, Boolean> column : columns(db, table).entrySet())
			{
				if (column.getValue())
				{
					return db.delete(table, column.getKey() + " = ?", new String[]{String.valueOf(id)});
				}
			}
			return 0;
		}
		finally
		{
			getDbHelper().close();
		}
	}

	/** Returns the new row id; a row with the same key makes it throw. */
	public synchronized long insert(T entity) throws IllegalAccessException
	{
		return write(entity, SQLiteDatabase.CONFLICT_ABORT);
	}

	/** Writes the entity, first removing any row that has the same key. */
	public synchronized long insertOrReplace(T entity) throws IllegalAccessException
	{
		// With REPLACE, SQLite deletes the conflicting row and inserts a new one, so columns
		// without a matching field take their defaults instead of keeping their old values.
		return write(entity, SQLiteDatabase.CONFLICT_REPLACE);
	}

	/**
	 * Updates the row that has the entity's primary key, or inserts the entity when there is no
	 * such row (or the key is an unset auto-increment 0). Returns the number of rows written.
	 */
	public synchronized int update(T entity) throws IllegalAccessException
	{
		entityClass = entity.getClass();
		try
		{
			SQLiteDatabase db = getDbHelper().getWritableDatabase();
			String table = tableName(entity.getClass());
			Map<String, Boolean> columns = columns(db, table);
			ContentValues values = toValues(entity, columns);
			// Key columns found in values build an AND-ed where clause; for key (id) with id 7 it
			// becomes "id = ?" with args ["7"].
			StringBuilder where = new StringBuilder();
			List<String> args = new ArrayList<>();
			for (Map.Entry<String, Boolean> column : columns.entrySet())
			{
				if (column.getValue())
				{
					// A key that is missing or null in values (no field for it, a null value, or
					// an auto-increment 0 that toValues skipped) cannot address a row, so args is
					// dropped and the entity is inserted.
					if (values.get(column.getKey()) == null)
					{
						args = null;
						break;
					}
					where.append(where.length() > 0 ? " AND " : "").append(column.getKey()).append(" = ?");
					args.add(values.getAsString(column.getKey()));
				}
			}
			// A table with no key leaves args empty and also falls through to the insert.
			if (args != null && !args.isEmpty())
			{
				int rows = db.update(table, values, where.toString(), args.toArray(new String[0]));
				// Zero rows means no row had this key, so the entity is inserted instead.
				if (rows > 0)
				{
					return rows;
				}
			}
			// insertOrThrow raises on a constraint failure instead of returning -1; 1 is returned
			// because the new row id is not passed back.
			db.insertOrThrow(table, null, values);
			return 1;
		}
		finally
		{
			getDbHelper().close();
		}
	}

	/**
	 * Runs a select and fills one cls object per row, setting the fields named like the result's
	 * columns. Returns null, not an empty list, when no row matches.
	 */
	public synchronized List<T> rawQuery(String sql, String[] selectionArgs, Class<T> cls) throws Exception
	{
		entityClass = cls;
		Cursor cursor = null;
		try
		{
			cursor = getDbHelper().getReadableDatabase().rawQuery(sql, selectionArgs);
			List<T> list = null;
			while (cursor.moveToNext())
			{
				if (list == null)
				{
					list = new ArrayList<>();
				}
				// cls needs a no-argument constructor; any reflection failure propagates as
				// Exception after the cursor and the helper are closed.
				list.add(fromCursor(cursor, cls));
			}
			return list;
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
			getDbHelper().close();
		}
	}

	/**
	 * Shared by insert and insertOrReplace, which differ only in the conflict algorithm; the
	 * result is the row id that insertWithOnConflict returns.
	 */
	private long write(T entity, int conflictAlgorithm) throws IllegalAccessException
	{
		entityClass = entity.getClass();
		try
		{
			SQLiteDatabase db = getDbHelper().getWritableDatabase();
			String table = tableName(entity.getClass());
			return db.insertWithOnConflict(table, null, toValues(entity, columns(db, table)), conflictAlgorithm);
		}
		finally
		{
			getDbHelper().close();
		}
	}

	private static String tableName(Class<?> cls)
	{
		Table table = cls.getAnnotation(Table.class);
		// The annotation value is used as given; without it, class OrderItem maps to table
		// orderitem, lower-cased in the default locale.
		return table != null ? table.value() : cls.getSimpleName().toLowerCase();
	}

	/** The table's column names in order, each mapped to whether it is (part of) the primary key. */
	private static Map<String, Boolean> columns(SQLiteDatabase db, String table)
	{
		Map<String, Boolean> columns = new LinkedHashMap<>();
		// table_info gives one row per column, with pk 0 for non-key columns and the column's
		// 1-based place in the key otherwise. A table that does not exist gives no rows, so every
		// field is then skipped.
		Cursor cursor = db.rawQuery("pragma table_info(" + table + ")", null);
		try
		{
			while (cursor.moveToNext())
			{
				columns.put(cursor.getString(cursor.getColumnIndexOrThrow("name")),
						cursor.getInt(cursor.getColumnIndexOrThrow("pk")) > 0);
			}
		}
		finally
		{
			cursor.close();
		}
		return columns;
	}

	private static List<Field> fields(Class<?> cls)
	{
		List<Field> fields = new ArrayList<>();
		// Walks from cls up to but not including Object, so inherited fields are stored as well.
		// Static, transient and compiler-generated fields are left out, and setAccessible lets
		// private fields be read and set.
		for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass())
		{
			for (Field field : c.getDeclaredFields())
			{
				if (!Modifier.isStatic(field.getModifiers()) && !Modifier.isTransient(field.getModifiers())
						&& !field.isSynthetic())
				{
					field.setAccessible(true);
					fields.add(field);
				}
			}
		}
		return fields;
	}

	private static ContentValues toValues(Object entity, Map<String, Boolean> columns) throws IllegalAccessException
	{
		ContentValues values = new ContentValues();
		for (Field field : fields(entity.getClass()))
		{
			String name = field.getName();
			// The field name is used as the column name, so a field is stored only when it is
			// named exactly like a column.
			Boolean isKey = columns.get(name);
			if (isKey == null)
			{
				continue;
			}
			Object value = field.get(entity);
			// A numeric key of 0 is unset: SQLite assigns the next id.
			if (isKey && value instanceof Number && ((Number) value).longValue() == 0)
			{
				continue;
			}
			if (value == null)
			{
				// An explicit NULL is written, so an update clears that column.
				values.putNull(name);
			}
			else if (value instanceof Integer)
			{
				values.put(name, (Integer) value);
			}
			else if (value instanceof Long)
			{
				values.put(name, (Long) value);
			}
			else if (value instanceof Double || value instanceof Float)
			{
				values.put(name, ((Number) value).doubleValue());
			}
			else if (value instanceof Boolean)
			{
				// Stored as 1 or 0, which fromCursor reads back with getInt(index) != 0.
				values.put(name, (Boolean) value ? 1 : 0);
			}
			else
			{
				// Any other type, such as a String, a short or an enum, is stored as its
				// toString() text.
				values.put(name, value.toString());
			}
		}
		return values;
	}

	private static <E> E fromCursor(Cursor cursor, Class<E> cls) throws Exception
	{
		// A private no-argument constructor also works, through setAccessible.
		Constructor<E> constructor = cls.getDeclaredConstructor();
		constructor.setAccessible(true);
		E entity = constructor.newInstance();
		for (Field field : fields(cls))
		{
			int index = cursor.getColumnIndex(field.getName());
			// A field without a result column, or with NULL in it, keeps the value the constructor
			// gave it.
			if (index < 0 || cursor.isNull(index))
			{
				continue;
			}
			// Only String and the int, long, double, float and boolean kinds, primitive or boxed,
			// are filled; fields of other types are left as constructed.
			Class<?> type = field.getType();
			if (type == String.class)
			{
				field.set(entity, cursor.getString(index));
			}
			else if (type == int.class || type == Integer.class)
			{
				field.set(entity, cursor.getInt(index));
			}
			else if (type == long.class || type == Long.class)
			{
				field.set(entity, cursor.getLong(index));
			}
			else if (type == double.class || type == Double.class)
			{
				field.set(entity, cursor.getDouble(index));
			}
			else if (type == float.class || type == Float.class)
			{
				field.set(entity, cursor.getFloat(index));
			}
			else if (type == boolean.class || type == Boolean.class)
			{
				field.set(entity, cursor.getInt(index) != 0);
			}
		}
		return entity;
	}
}
