/*
 * Exercises the media paths of MainActivity and ShareActivity against a content provider that is
 * registered under the media authority before each test. The paths covered are sharing a file out
 * through a chooser, taking in a shared stream, the camera, opening files and URLs, and deleting
 * media-store rows. Rows are inserted with only a _data path, and the returned Uri is compared
 * with what the activities put in their intents. Started activities are read one at a time from
 * the shadow's queue, so each getNextStartedActivity call consumes one intent.
 */
package com.peltarix.LiteTrakAx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Share out, share in, camera, open media and media-store removal. */
@RunWith(RobolectricTestRunner.class)
public class MediaTest {
	private static final Uri IMAGES = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
	private static final Uri VIDEO = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
	private static final Uri AUDIO = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

	@Before
	public void mediaStore() {
		Phone.mediaStore();
	}

	/**
	 * Writes a one-byte file into the app cache directory so that code checking for an existing
	 * file finds it. An existing file of that name is overwritten.
	 */
	private static File file(String name) throws IOException {
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(1);
		}
		return file;
	}

	@Test
	public void shareOutOpensChooserForMediaStoreUri() {
		// The row has to exist before the share, because the test expects the chooser's
		// EXTRA_STREAM to be this row's Uri.
		Uri row = Phone.addRow(VIDEO, "/sdcard/Movies/mix.mp4");
		MainActivity activity = Phone.start();
		activity.GenericShare("/sdcard/Movies/mix.mp4");
		Intent request = shadowOf(activity).getNextStartedActivity();
		assertEquals(ShareActivity.class.getName(), request.getComponent().getClassName());
		// ShareActivity is built from the request intent by hand, because Robolectric records
		// started activities without launching them.
		ShareActivity share = Robolectric.buildActivity(ShareActivity.class, request).setup().get();
		Intent chooser = shadowOf(share).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(share.getString(R.string.str0166), chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("video/mp4", send.getType());
		assertEquals(row, send.getParcelableExtra(Intent.EXTRA_STREAM));
		// Feeding RESULT_OK back from the chooser is expected to finish ShareActivity and to pass
		// the same result code on to its own caller.
		shadowOf(share).receiveResult(chooser, Activity.RESULT_OK, null);
		assertTrue(share.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(share).getResultCode());
	}

	@Test
	public void shareOutOfAudioUsesAudioRowAndUnknownFileOrNullSharesNothing() {
		Uri row = Phone.addRow(AUDIO, "/sdcard/Music/take.m4a");
		MainActivity activity = Phone.start();
		activity.GenericShare("/sdcard/Music/take.m4a");
		ShareActivity share = Robolectric.buildActivity(ShareActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
		Intent send = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("audio/*", send.getType());
		assertEquals(row, send.getParcelableExtra(Intent.EXTRA_STREAM));
		// A path with no media-store row and a null path are both expected to start nothing. One
		// assertNull covers both calls, because any intent either one started would still be in
		// the queue.
		activity.GenericShare("/sdcard/Music/unknown.m4a");
		activity.GenericShare(null);
		assertNull(shadowOf(activity).getNextStartedActivity());
		// Built without an intent of its own, ShareActivity is expected to finish at once and
		// start nothing.
		ShareActivity empty = Robolectric.buildActivity(ShareActivity.class).setup().get();
		assertTrue(empty.isFinishing());
		assertNull(shadowOf(empty).getNextStartedActivity());
	}

	@Test
	public void shareInStartsMainActivityAndTellsEngine() throws IOException {
		// The file really exists here, unlike in the missing-file test below. That difference
		// decides whether NativeShareResult is expected.
		String path = file("in.mp4").getPath();
		Uri row = Phone.addRow(VIDEO, path);
		Phone.start();
		EngineCalls calls = new EngineCalls();
		Intent send = new Intent(Intent.ACTION_SEND).setType("video/mp4").putExtra(Intent.EXTRA_STREAM, row);
		// Checks that the package manager resolves a video/mp4 SEND intent to ShareActivity.
		assertEquals(ShareActivity.class.getName(),
			RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(send, 0).activityInfo.name);
		ShareActivity share = Robolectric.buildActivity(ShareActivity.class, send).setup().get();
		assertEquals("[NativeShareResult(" + path + ")]", calls.lines().toString());
		Intent main = shadowOf(share).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		// The path reaches MainActivity in the myShare extra. Building MainActivity from that
		// intent is then expected to pass the same path to the engine again.
		assertEquals(path, main.getStringExtra("myShare"));
		assertTrue(share.isFinishing());
		calls = new EngineCalls();
		Robolectric.buildActivity(MainActivity.class, main).setup();
		assertTrue(calls.has("NativeShareResult(" + path + ")"));
	}

	@Test
	public void shareInOfMissingFileDoesNotTellEngine() {
		String path = "/sdcard/Movies/gone.mp4";
		Uri row = Phone.addRow(VIDEO, path);
		Phone.start();
		EngineCalls calls = new EngineCalls();
		Intent send = new Intent(Intent.ACTION_SEND).setType("video/mp4").putExtra(Intent.EXTRA_STREAM, row);
		ShareActivity share = Robolectric.buildActivity(ShareActivity.class, send).setup().get();
		// The myShare extra is still expected for a path whose file does not exist; only the
		// engine call is left out.
		assertEquals(path, shadowOf(share).getNextStartedActivity().getStringExtra("myShare"));
		assertFalse(calls.has("NativeShareResult(" + path + ")"));
	}

	/** Starts the camera and plays the camera app: returns its request; the photo goes to the output file. */
	private static Intent camera(MainActivity activity, boolean writePhoto) throws IOException {
		activity.startCameraActivity();
		Intent capture = shadowOf(activity).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		// The photo path is taken from the EXTRA_OUTPUT Uri that the activity put on the capture
		// request, so the test writes exactly where the activity will look for the photo.
		File photo = new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		if (writePhoto) {
			// mkdirs creates the output directory, which may not yet exist. When writePhoto is
			// false nothing is written, so the result finds no file.
			photo.getParentFile().mkdirs();
			try (FileOutputStream out = new FileOutputStream(photo)) {
				// A 4x4 JPEG is enough to produce a decodable photo file.
				Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
			}
		}
		return capture;
	}

	@Test
	public void cameraPhotoIsStoredScannedAndSentToEngine() throws IOException {
		// The rows set up what the assertions expect. old.jpg, added before the camera starts,
		// survives. The photo's own row stays exactly once. copy.jpg, added after the camera
		// started, is gone. One row ends up with the display name title.
		Phone.addRow(IMAGES, "/sdcard/DCIM/old.jpg");
		MainActivity activity = Phone.start();
		Intent capture = camera(activity, true);
		String photo = ((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath();
		Phone.addRow(IMAGES, photo);
		Phone.addRow(IMAGES, "/sdcard/DCIM/Camera/copy.jpg");
		EngineCalls calls = new EngineCalls();
		shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
		assertEquals("[NativeCameraResult(" + photo + ")]", calls.lines().toString());
		assertEquals(1, Phone.rows(IMAGES, "_data", "/sdcard/DCIM/old.jpg"));
		assertEquals(1, Phone.rows(IMAGES, "_data", photo));
		assertEquals(0, Phone.rows(IMAGES, "_data", "/sdcard/DCIM/Camera/copy.jpg"));
		assertEquals(1, Phone.rows(IMAGES, "_display_name", "title"));
	}

	@Test
	public void cameraCancelMissingPhotoOrNoRequestGiveNoResult() throws IOException {
		MainActivity activity = Phone.start();
		EngineCalls calls = new EngineCalls();
		// Three cases are expected to give no engine call: RESULT_OK with no photo written,
		// RESULT_CANCELED with a photo, and a repeat RESULT_OK for the same request after it was
		// cancelled.
		shadowOf(activity).receiveResult(camera(activity, false), Activity.RESULT_OK, null);
		Intent capture = camera(activity, true);
		shadowOf(activity).receiveResult(capture, Activity.RESULT_CANCELED, null);
		shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
		assertEquals("[]", calls.lines().toString());
	}

	@Test
	public void openMediaStartsPlayerBrowserAndMarket() throws IOException {
		MainActivity activity = Phone.start();
		File clip = file("clip.mp4");
		activity.openVideoFile(clip.getPath());
		Intent play = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, play.getAction());
		assertEquals(Uri.fromFile(clip), play.getData());
		assertEquals("video/*", play.getType());
		activity.invokeBrowser("example.com/help");
		assertEquals(Uri.parse("http://example.com/help"), shadowOf(activity).getNextStartedActivity().getData());
		activity.invokeMarket("market://details?id=com.peltarix.LiteTrakAx");
		Intent market = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals(Uri.parse("market://details?id=com.peltarix.LiteTrakAx"), market.getData());
	}

	@Test
	public void openMediaSkipsMissingFileAndNullUrlAndKeepsHttps() {
		MainActivity activity = Phone.start();
		// A missing file and null URLs start nothing. A single assertNull covers all three calls,
		// because any intent they started would stay queued.
		activity.openVideoFile("/sdcard/Movies/none.mp4");
		activity.invokeBrowser(null);
		activity.invokeMarket(null);
		assertNull(shadowOf(activity).getNextStartedActivity());
		activity.invokeBrowser("https://example.com");
		assertEquals(Uri.parse("https://example.com"), shadowOf(activity).getNextStartedActivity().getData());
	}

	@Test
	public void removeItemDeletesThatPathsVideoOrAudioRows() {
		Phone.addRow(VIDEO, "/m/a.mp4");
		Phone.addRow(VIDEO, "/m/b.mp4");
		Phone.addRow(AUDIO, "/m/a.m4a");
		Phone.addRow(AUDIO, "/m/b.m4a");
		MainActivity activity = Phone.start();
		// Each path's row is removed from whichever table holds it, video or audio. The b rows
		// show that only the matching path goes, and a null path is expected to change nothing.
		activity.removeItemFromDB("/m/a.mp4");
		activity.removeItemFromDB("/m/a.m4a");
		activity.removeItemFromDB(null);
		assertEquals(0, Phone.rows(VIDEO, "_data", "/m/a.mp4"));
		assertEquals(1, Phone.rows(VIDEO, "_data", "/m/b.mp4"));
		assertEquals(0, Phone.rows(AUDIO, "_data", "/m/a.m4a"));
		assertEquals(1, Phone.rows(AUDIO, "_data", "/m/b.m4a"));
	}
}
