/*
 * Open button action for alerts that carry a file path. It picks a video or audio MIME family from
 * the path's ending and starts a view intent for that file.
 */
package com.peltarix.LiteTrakAx;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import java.io.File;

final class OpenMediaClickListener implements DialogInterface.OnClickListener {
	final AlertDialogRunnable parent;
	final String path;

	OpenMediaClickListener(final AlertDialogRunnable parent, String path) {
		this.parent = parent;
		this.path = path;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
        	Intent viewIntent = new Intent(android.content.Intent.ACTION_VIEW);
		// Only the endings mp4 and 3gp count as video, and m4a and aac as audio. Any other path
		// makes the click do nothing. The test is on the raw suffix, so both "clip.mp4" and
		// "clipmp4" match.
		if (path.endsWith("mp4") || path.endsWith("3gp")) {
			try {
				viewIntent.setDataAndType(Uri.fromFile(new File(path)), "video/*");
				viewIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
				parent.activity.startActivity(viewIntent);
			} catch (ActivityNotFoundException e) {
				Log.e("[J]TrakAx", "[MainActivity] [FAIL] ActivityNotFoundException!");
			}
		} else if (path.endsWith("m4a") || path.endsWith("aac")) {
			try {
				viewIntent.setDataAndType(Uri.fromFile(new File(path)), "audio/*");
				viewIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
				parent.activity.startActivity(viewIntent);
			} catch (ActivityNotFoundException e) {
				Log.e("[J]TrakAx", "[MainActivity] [FAIL] ActivityNotFoundException!");
			}
		}
	}
}
