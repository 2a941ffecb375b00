/*
 * Stand-in for the phone's media store (the MediaStore provider, authority "media"), which
 * Robolectric does not supply: the rows of images, video and audio in an in-memory SQLite
 * database, with the columns the app reads and MediaStore.Images.Media.insertImage writes.
 * Tests and the start register it: Robolectric.setupContentProvider(MediaStoreProvider.class, "media").
 */
package com.peltarix.LiteTrakAx.host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Arrays;
import java.util.List;

public class MediaStoreProvider extends ContentProvider {
	private static final List<String> TABLES = Arrays.asList("images", "video", "audio");
	private SQLiteDatabase db;

	@Override
	public boolean onCreate() {
		// Rows live only in this in-memory database, made anew in each onCreate, so nothing is
		// kept between provider instances, unlike the platform's media store, which keeps its
		// rows.
		db = SQLiteDatabase.create(null);
		for (String table : TABLES) {
			db.execSQL("CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, datetaken INTEGER,"
				+ " _size INTEGER, _display_name TEXT, mime_type TEXT, date_added INTEGER, date_modified INTEGER, is_pending INTEGER)");
		}
		return true;
	}

	/** content://media/<volume>/<images|video|audio>/media[/<id>] */
	private static String table(Uri uri) {
		List<String> path = uri.getPathSegments();
		if (path.size() < 3 || path.size() > 4 || !TABLES.contains(path.get(1)) || !path.get(2).equals("media")) {
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		return path.get(1);
	}

	private static String where(Uri uri, String selection) {
		return uri.getPathSegments().size() == 4 ? DatabaseUtils.concatenateWhere(selection, "_id=?") : selection;
	}

	private static String[] args(Uri uri, String[] selectionArgs) {
		return uri.getPathSegments().size() == 4
			? DatabaseUtils.appendSelectionArgs(selectionArgs, new String[] { uri.getLastPathSegment() }) : selectionArgs;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return db.query(table(uri), projection, where(uri, selection), args(uri, selectionArgs), null, null, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		String table = table(uri);
		long id = db.insert(table, null, values);
		if (id < 0) {
			return null;
		}
		if (table.equals("images") && !values.containsKey("_data")) {
			// An image inserted without a path (insertImage writes a JPEG) gets a file under Pictures.
			ContentValues path = new ContentValues();
			File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
			path.put("_data", new File(dir, values.getAsString("_display_name") + "-" + id + ".jpg").getPath());
			db.update(table, path, "_id=?", new String[] { Long.toString(id) });
		}
		return ContentUris.withAppendedId(uri, id);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return db.update(table(uri), values, where(uri, selection), args(uri, selectionArgs));
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return db.delete(table(uri), where(uri, selection), args(uri, selectionArgs));
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		try (Cursor cursor = query(uri, new String[] { "_data" }, null, null, null)) {
			if (!cursor.moveToFirst() || cursor.isNull(0)) {
				throw new FileNotFoundException("No file for " + uri);
			}
			File file = new File(cursor.getString(0));
			file.getParentFile().mkdirs();
			return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
		}
	}

	@Override
	public String getType(Uri uri) {
		// Gives null for every URI in this stub, unlike the platform's media provider, which
		// returns a MIME type for its media URIs.
		return null;
	}
}
