package app.jssdk;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** The device's album under Robolectric (a test's own setup): rows a test seeds, and pictures the app saves into it. */
public class FakeMediaStore extends ContentProvider
{
	public final List<ContentValues> rows = new ArrayList<>();
	private File folder;

	public static FakeMediaStore install(File folder)
	{
		FakeMediaStore store = Robolectric.buildContentProvider(FakeMediaStore.class).create(MediaStore.AUTHORITY).get();
		store.folder = folder;
		return store;
	}

	/** A file of kind "images" or "video" in the album's folder bucket (video length in ms). */
	public void add(String kind, File file, String bucket, long duration)
	{
		ContentValues row = new ContentValues();
		row.put("kind", kind);
		row.put(MediaStore.MediaColumns._ID, rows.size() + 1);
		row.put(MediaStore.MediaColumns.DATA, file.getPath());
		row.put(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, bucket);
		row.put(MediaStore.MediaColumns.DURATION, duration);
		rows.add(row);
	}

	private ContentValues row(Uri uri)
	{
		return rows.get((int) ContentUris.parseId(uri) - 1);
	}

	@Override
	public boolean onCreate()
	{
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
	{
		MatrixCursor cursor = new MatrixCursor(projection);
		boolean one = uri.getPathSegments().size() > 3;
		for (ContentValues row : rows)
		{
			if (one ? row != row(uri) : !uri.getPathSegments().get(1).equals(row.getAsString("kind")))
				continue;
			Object[] values = new Object[projection.length];
			for (int i = 0; i < projection.length; i++)
				values[i] = row.get(projection[i]);
			cursor.addRow(values);
		}
		return cursor;
	}

	/** A picture the app saves: a row, and its bytes written to a file of the folder. */
	@Override
	public Uri insert(Uri uri, ContentValues values)
	{
		File file = new File(folder, values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
		add(uri.getPathSegments().get(1), file, values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH), 0);
		rows.get(rows.size() - 1).putAll(values);
		Uri saved = ContentUris.withAppendedId(uri, rows.size());
		shadowOf(getContext().getContentResolver()).registerOutputStreamSupplier(saved, () -> {
			try
			{
				return new FileOutputStream(file);
			}
			catch (FileNotFoundException e)
			{
				throw new IllegalStateException(e);
			}
		});
		return saved;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
	{
		row(uri).putAll(values);
		return 1;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs)
	{
		return 0;
	}

	@Override
	public String getType(Uri uri)
	{
		return null;
	}
}
