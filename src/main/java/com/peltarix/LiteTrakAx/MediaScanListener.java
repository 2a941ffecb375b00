package com.peltarix.LiteTrakAx;

import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * MediaScanListener is used to dispatch a native camera callback when the MediaScanner completes.
 */
final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {

	/**
	 * MainActivity handle
	 */
	private final MainActivity activity;

	/**
	 * Constructor
	 * @param activity
	 */
	MediaScanListener(MainActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * Pass the scanned path to the native camera result handler
	 */
    @Override
    public final void onScanCompleted(String path, Uri uri) {
		// Without a bridge the scan result is dropped. Only the path is passed on; the uri is not
		// used.
		if( activity.theTrakAxBridge != null) {
			activity.theTrakAxBridge.NativeCameraResult(path);
		}
    }

}
