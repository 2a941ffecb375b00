/*
 * Static helpers shared by the tests. addRow and rows go through the application's real
 * ContentResolver, so they work only after mediaStore has registered the provider under the media
 * authority.
 */
package com.peltarix.LiteTrakAx;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;

import com.peltarix.LiteTrakAx.host.MediaStoreProvider;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The phone's part for the tests: the launcher start, the main looper, the media store's rows. */
final class Phone {

	static ActivityController<MainActivity> launch() {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		// setup runs create, start, post-create, resume and visible, so the returned controller
		// holds a resumed, visible activity.
		return Robolectric.buildActivity(MainActivity.class, launcher).setup();
	}

	static MainActivity start() {
		return launch().get();
	}

	static void idle(long ms) {
		// idleFor moves the main looper's clock forward by ms and runs every task due by then. A
		// value of zero runs only the tasks already due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	static void mediaStore() {
		Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
	}

	static Uri addRow(Uri table, String path) {
		ContentValues values = new ContentValues();
		values.put("_data", path);
		// Only _data is set, so every other column is left to the provider. The returned Uri
		// identifies the new row.
		return RuntimeEnvironment.getApplication().getContentResolver().insert(table, values);
	}

	static int rows(Uri table, String column, String value) {
		// The value is bound as a selection argument, but column is joined into the text as it
		// stands, so it must be a column the provider knows. try-with-resources closes the cursor
		// once the count has been read.
		try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(table, null, column + "=?", new String[] { value }, null)) {
			return cursor.getCount();
		}
	}
}
