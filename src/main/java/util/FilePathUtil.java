package util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/** The file path behind a picked item's address. */
public class FilePathUtil
{
	/** A file address's path, or a content address's file as the media store names it (null when unknown). */
	public static String getPath(Context context, Uri uri)
	{
		if (uri == null)
			return null;
		// File addresses need no lookup.
		if ("file".equals(uri.getScheme()))
			return uri.getPath();
		// Only the DATA column is asked for, so getString(0) reads it.
		Cursor cursor = context.getContentResolver().query(uri, new String[] { MediaStore.MediaColumns.DATA }, null, null, null);
		if (cursor == null)
			return null;
		try
		{
			// An empty result gives null; the cursor is closed on every path.
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		}
		finally
		{
			cursor.close();
		}
	}
}
