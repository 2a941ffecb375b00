/*
 * Stand-in for the phone's media scanner behind MediaScannerConnection.scanFile: Robolectric only
 * records the paths and never answers. This shadow (registered for all tests through shadows= in
 * robolectric.properties) scans each file into the media store (MediaStoreProvider): it finds the
 * file's row by path, or adds one, and calls the listener with the path and that row's Uri (null
 * when the file does not exist).
 */
package com.peltarix.LiteTrakAx.host;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(MediaScannerConnection.class)
public class ShadowMediaScanner {

	@Implementation
	protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
		MediaScannerConnection.OnScanCompletedListener callback) {
		for (String path : paths) {
			Uri uri = scan(context.getContentResolver(), path);
			if (callback != null) {
				callback.onScanCompleted(path, uri);
			}
		}
	}

	private static Uri scan(ContentResolver resolver, String path) {
		File file = new File(path);
		if (!file.exists()) {
			return null;
		}
		Uri table = path.endsWith("mp4") || path.endsWith("3gp") ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
			: path.endsWith("m4a") || path.endsWith("aac") ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
			: MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		try (Cursor cursor = resolver.query(table, new String[] { "_id" }, "_data=?", new String[] { path }, null)) {
			if (cursor != null && cursor.moveToFirst()) {
				return ContentUris.withAppendedId(table, cursor.getLong(0));
			}
		}
		ContentValues values = new ContentValues();
		values.put("_data", path);
		values.put("_size", file.length());
		return resolver.insert(table, values);
	}
}
