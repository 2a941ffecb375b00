/*
 * Hosts the native editing engine reached through TrakAxBridge and connects it to Android.
 * Lifecycle, key, touch and surface events are forwarded to the bridge, while the bridge and other
 * code call back in to show dialogs, launch the camera, text entry, share or browser activities,
 * and query or edit the media store. The static staticHandle lets static entry points reach the
 * live instance. Lifecycle, surface and dialog flags are shared across callbacks and guarded by
 * stateLock. onCreate must run first, because it creates uiHandler, the dialogs, the surface view
 * and the bridge's native state; onDestroy tears these down and ends the process.
 */
package com.peltarix.LiteTrakAx;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager.LayoutParams;
import android.widget.RelativeLayout;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MainActivity extends Activity implements SurfaceHolder.Callback 
{
	private static final String CLASSNAME = "[MainActivity]";
	private static final boolean LOG = false;
	/**
	 * Set in onCreate to the newest instance and never cleared. Static callers such as
	 * NativeGlDecodedFrameAvailable and z_dismissWaitDialog do nothing while it is still null.
	 */
	public static MainActivity staticHandle = null;
	/**
	 * Written by startCameraActivity and read once by the CAMERA_INTENT_ID branch of
	 * onActivityResult, which clears it before looking at the result.
	 */
	private static Uri uriPhotoDestination = null;
	/**
	 * The four hardware coders are created lazily by their getters. They stay null on API levels
	 * below each getter's threshold, and onDestroy closes and clears the two decoders.
	 */
	private static DecoderWithExtractor theHwVideoDecoder = null;
	private static DecoderWithExtractor theHwAudioDecoder = null;
	private static Encoder theHwVideoEncoder = null;
	private static Encoder theHwAudioEncoder = null;
	public static Muxer theMediaMuxer = new Muxer();
	private static SurfaceView m_surfaceView = null;
	/**
	 * onCreate resets these licence fields and then sets both flags to true; onTouchEvent reads
	 * m_bApplicaitonLicenced before handling any touch.
	 */
	static boolean m_bLicenceCallbackCompleted = false;
	static boolean m_bApplicaitonLicenced = false;
	static String m_strLicenceResponseReason = "Unknown";
	private static final byte[] sodiumChloride = new byte[] 
	{
		0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0
	};
	static String BASE64_PUBLIC_KEY = "";
	private static com.a.a.a.a.h m_licenseChecker = null;
	private static LicenseCallback m_licenseCheckerCallback = null;
	private static final boolean m_bGooglePlayLicensing = false;
	public String lastSavedName;
	public TrakAxBridge theTrakAxBridge = new TrakAxBridge();
	/**
	 * Holds the result of InitTouchHandler; it gates both UpdateTouchHandler in onTouchEvent and
	 * DeInitTouchHandler in onDestroy.
	 */
	private boolean touchHandlerReady = false;
	boolean licenseFlagSet = false;
	/**
	 * True from surface creation or onResume until onPause, surfaceDestroyed, onExitConfirmed or a
	 * share launch; writes happen under stateLock.
	 */
	boolean surfaceReady = false;
	boolean windowFocused = true;
	private MediaAccessor mediaAccessor = new MediaAccessor();
	private CanvasDrawing canvasDrawing = new CanvasDrawing();
	/**
	 * Guards the lifecycle, surface and dialog flags. Several methods re-enter
	 * synchronized(stateLock) while already holding it, which works because Java monitors are
	 * reentrant.
	 */
	Object stateLock = new Object();
	/**
	 * Created on the main thread in onCreate and set to null in onDestroy. Every show, hide and
	 * update method posts to it, so those methods may be called from any thread, but only between
	 * onCreate and onDestroy.
	 */
	private Handler uiHandler = null;
	ProgressDialog progressDialog = null;
	boolean progressDialogShown = false;
	ProgressDialog waitDialog = null;
	boolean waitDialogShown = false;
	AlertDialog alertDialog = null;
	boolean alertDialogShown = false;
	AlertDialog quitDialog = null;
	boolean quitDialogShown = false;
	private Dialog splashDialog = null;
	boolean splashDialogShown = false;
	/**
	 * Set after the text-entry activity is launched; cleared when its result arrives or when the
	 * activity resumes.
	 */
	boolean textEntryPending = false;
	/**
	 * Delay in ms before the first frame-loop post, derived by setFrameRate from a frame rate.
	 */
	int frameIntervalMs = 16;
	private SplashView splashView = null;
	private RelativeLayout rootLayout = null;
	private SurfaceHolder surfaceHolder = null;
	private GestureDetector gestureDetector;
	private long lastTimestamp = -1L;
	private Handler delayedHandler = null;
	private String cameraDirectory;
	private String capturedImagePath;
	private final int surfaceWidth = 392;
	private final int bitrateFlags = 8;
	private final int colorFormat = 49;
	// Licence public key, split into 8 obfuscated parts (see unObfuscatePublicKey)
	private String[] obfuscatedPublicKeyParts = new String[] 
	{
		"KA/mjAEQACKgCBIIMA8QACOAAFEQAB0w9GikhqkgBNAjIBIIM",
		"w3kUYbqlcmPPGKQTjjfWSdRYTXBLG0KFFkIxc3LM+u4qf8xMn",
		"yeCGXq1oYQyofg8QUmiDmjnoi9gFyrZOLBJOE3z/0yyQYfwfm",
		"cPf5TN2PDAD3LKxHE8ZhYXyBVl/lG67ZQ+WxW8P8cnWkZy5KE",
		"3uD2pSITtXIaY5dfprTIOMTAgdiu6RpGIXQKtydVPcXFAXi6g",
		"b0v09W4fv9Q4PsZpdQW99ORYw2c7JE4DdglYuPjH/lihvqUJi",
		"IFdVEZJNPs+vA3RonaQnmJNgmmDzNw1SjIBXsJnSJJF3zNpnU",
		"zGaSzkp3l7uNB0pa9FRNSONcCK8uoxZ2lIQM/3wIPeWidaqab"
	};
	
	/**
	 * Static hook that marks a decoded GL frame on the current instance's bridge; it is a no-op
	 * until onCreate has set staticHandle.
	 */
	public static void NativeGlDecodedFrameAvailable() 
	{
		if (MainActivity.staticHandle != null)
		{
			MainActivity.staticHandle.theTrakAxBridge.NativeFlagGlDecodedFrameAvailable();
		}
	}
	
	private boolean handleKeyEvent(int keyCode, KeyEvent event) 
	{
		boolean keyUsed = true;
		boolean keyDown;
		// Maps the action to a pressed state: ACTION_DOWN gives true, ACTION_UP gives false, and
		// any other action, such as ACTION_MULTIPLE, counts as pressed.
		switch (event.getAction()) 
		{
			case KeyEvent.ACTION_DOWN:
				keyDown = true;
				break;
			case KeyEvent.ACTION_UP:
				keyDown = false;
				break;
			default :
				keyDown = true;
		}
		switch (keyCode) 
		{
			case KeyEvent.KEYCODE_UNKNOWN:
				keyUsed = false;
				break;
			// Volume and unrecognised keys are not consumed, so the system still adjusts the
			// STREAM_MUSIC volume chosen in onCreate.
			case KeyEvent.KEYCODE_VOLUME_UP:
				keyUsed = false;
				break;
			case KeyEvent.KEYCODE_VOLUME_DOWN:
				keyUsed = false;
				break;
			case KeyEvent.KEYCODE_MENU:
				keyUsed = true;
				break;
			case KeyEvent.KEYCODE_BACK:
				// Back acts only on release, so one press triggers the handler once. keyUsed stays
				// true, so both the down and up events also reach ButtonPress.
				if (event.getAction() == KeyEvent.ACTION_UP) 
				{
					hideAlertDialog();
					theTrakAxBridge.BackButtonHandler();
				}
				break;
			default :
				keyUsed = false;
		}
		if (keyUsed) 
		{
			// Only consumed keys, menu and back, are forwarded to the engine with their pressed
			// state.
			theTrakAxBridge.ButtonPress(event.getKeyCode(), keyDown);
		}
		return keyUsed;
	}
	
	/**
	 * Lazily builds a single audio decoder on API 16 and above; on older devices it returns null.
	 */
	public static DecoderWithExtractor getHwAudioDecoder() 
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) 
		{
			if (theHwAudioDecoder == null) 
			{
				theHwAudioDecoder = new DecoderWithExtractor(false);
			}
		}
		return theHwAudioDecoder;
	}
	
	/**
	 * Encoders need API 18; below that this returns null.
	 */
	public static Encoder getHwAudioEncoder() 
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) 
		{
			if (theHwAudioEncoder == null) 
			{
				theHwAudioEncoder = new Encoder(false);
			}
		}
		return theHwAudioEncoder;
	}
	
	public static DecoderWithExtractor getHwVideoDecoder() 
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) 
		{
			if (theHwVideoDecoder == null) 
			{
				theHwVideoDecoder = new DecoderWithExtractor(true);
			}
		}
		return theHwVideoDecoder;
	}
	
	public static Encoder getHwVideoEncoder() 
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) 
		{
			if (theHwVideoEncoder == null) 
			{
				theHwVideoEncoder = new Encoder(true);
			}
		}
		return theHwVideoEncoder;
	}
	
	/**
	 * Starts a new thread on each call and returns it, so the caller can join or query it.
	 */
	public static Thread performOnBackgroundThread(Runnable runnable) 
	{
		Thread runnableThread = new RunnableThread(runnable);
		runnableThread.start();
		return runnableThread;
	}
	
	// Even parts are reversed, odd parts have their letter case swapped
	private static String unObfuscatePublicKey(String[] obfuscatedPublicKey) 
	{
		// With any part count other than eight, the failure is logged and an empty string is
		// returned; otherwise the transformed parts are appended in array order.
		String publicKey = "";
		if (obfuscatedPublicKey.length != 8) 
		{
			Log.e("[J]TrakAx", "[MainActivity] [FAIL]  obfuscatedPublicKey.size != RSA_SUBKEYS");
		}
		else 
		{
			int i = 0;
			int subkey = 8;
			while (i < subkey) 
			{
				String key = obfuscatedPublicKey[i];
				if (i % 2 == 0) 
				{
					key = new StringBuffer(key).reverse().toString();
				}
				else 
				{
					char[] chArray = key.toCharArray();
					int index = 0;
					int length = chArray.length;
					while (index < length) 
					{
						char c = chArray[index];
						boolean isUpperCase = Character.isUpperCase(c);
						if (isUpperCase) 
						{
							c = Character.toLowerCase(c);
							chArray[index] = c;
						}
						else 
						{
							// Characters that are neither upper nor lower case, such as digits,
							// '+' and '/', keep their value.
							boolean isLowerCase = Character.isLowerCase(c);
							if (isLowerCase) 
							{
								c = Character.toUpperCase(c);
								chArray[index] = c;
							}
						}
						int sBuffer = index + 1;
						index = sBuffer;
					}
					String sBuffer2 = new String(chArray);
					key = sBuffer2;
				}
				String sBuffer3 = publicKey + key;
				publicKey = sBuffer3;
				int sBuffer4 = i + 1;
				i = sBuffer4;
			}
		}
		return publicKey;
	}
	
	@Override	
	public synchronized void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		// Each branch consumes its own request code; other codes, including SHARE_INTENT_ID, fall
		// through with no action, and surfaceReady is restored by onResume instead.
		switch (requestCode) 
		{
			case TrakAxGlobals.EDITTEXT_INTENT_ID :
				synchronized (stateLock) 
				{
					textEntryPending = false;
				}
				
				String strResult;
				// A missing Intent or a missing extra both become an empty string, so
				// NativeTextResult never receives null.
				if (data == null) 
				{
					Log.e("[J]TrakAx", CLASSNAME + " [WARN] onActivityResult:data=null");
					strResult = "";
				}
				else 
				{
					strResult = data.getStringExtra("TextEntryResult");
					if (strResult == null) 
					{
						Log.e("[J]TrakAx", CLASSNAME + " [WARN] onActivityResult:strResult=null");
						strResult = "";
					}
				}
				
				if (theTrakAxBridge != null)
				{
					// A cancelled entry still reports back, with false and whatever text was
					// present.
					if (resultCode == RESULT_OK)
					{
						theTrakAxBridge.NativeTextResult(true, strResult);
					}
					else
					{
						theTrakAxBridge.NativeTextResult(false, strResult);
					}
				}
				break;
			case TrakAxGlobals.CAMERA_INTENT_ID:
				// The destination is taken and cleared first, so a cancelled or failed capture
				// cannot leave a stale URI for the next result.
				Uri oNewImageUri = uriPhotoDestination;
				uriPhotoDestination = null;
				if (oNewImageUri == null) 
				{
					Log.w("[J]TrakAx", CLASSNAME + " [WARN] onActivityResult: uriNewImage == null");
				}
				else if (resultCode == RESULT_OK) 
				{
					File fileNewImage = null;
					try 
					{
						fileNewImage = new File(oNewImageUri.getPath());
					}
					catch (IllegalArgumentException e) 
					{
						Log.e("[J]TrakAx", CLASSNAME + " [FAIL] onActivityResult:IllegalArgumentException");
						// Breaking here leaves the switch and skips the rest of the camera branch.
						break;
					}
					catch (Exception e) 
					{
						Log.e("[J]TrakAx", CLASSNAME + " [FAIL] onActivityResult threw exception on new File();");
						break;
					}
					if (fileNewImage.exists()) 
					{
						// Runs before insertImage, so the row insertImage adds, whose id is above
						// the pre-capture threshold, is not among those checked for deletion.
						deleteDuplicateImages();
						try 
						{
							MediaStore.Images.Media.insertImage(getContentResolver(), oNewImageUri.getPath(), "title", "desc");
							// Indexes the captured file itself; MediaScanListener receives the
							// scan callback.
							MediaScannerConnection.scanFile(this, new String[] { fileNewImage.toString() }, null, new MediaScanListener(this));
						}
						catch (FileNotFoundException e) 
						{
							Log.e("[J]TrakAx", CLASSNAME + " [FAIL]  onActivityResult: fileNewImage.exists() threw FileNotFoundException");
						}
						catch (Exception e) 
						{
							Log.e("[J]TrakAx", CLASSNAME + " [FAIL] onActivityResult: fileNewImage.exists() threw exception");
						}
					}
					else 
					{
						Log.w("[J]TrakAx", CLASSNAME + " [WARN] onActivityResult: !fileNewImage.exists()");
					}
				}
				break;
		}
	}
	
	@Override	
	public void onCreate(Bundle savedInstanceState) 
	{
		// The whole setup runs under stateLock, so lifecycle and surface callbacks that also take
		// the lock wait until initialisation is complete.
		synchronized (stateLock) 
		{
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_main);

			MainActivity.m_bLicenceCallbackCompleted = false;
			MainActivity.m_bApplicaitonLicenced = false;
			MainActivity.m_strLicenceResponseReason = "Unknown";
			// Builds the key from the eight stored parts before anything that might read
			// BASE64_PUBLIC_KEY.
			MainActivity.BASE64_PUBLIC_KEY = MainActivity.unObfuscatePublicKey(obfuscatedPublicKeyParts);
			
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			getWindow().setFlags(LayoutParams.FLAG_KEEP_SCREEN_ON, LayoutParams.FLAG_KEEP_SCREEN_ON);
			// A second onCreate in the same process, for example after recreation, replaces the
			// handle after this warning.
			if (staticHandle != null) 
			{
				Log.w("[J]TrakAx", CLASSNAME + " [WARN] staticHandle already allocated!");
			}
			staticHandle = this;
			setFrameRate(TrakAxGlobals.DEFAULT_FPS);
			Handler handler = new Handler();
			
			boolean bSpashInitialised = false;
			// The splash screen is set up only when neither splash field is already set; otherwise
			// initialisation goes on without it.
			if (splashDialog != null) 
			{
				Log.e("[J]TrakAx", CLASSNAME + " [FAIL]  m_splashDialog != null");
			}
			else if (splashView != null) 
			{
				Log.e("[J]TrakAx", CLASSNAME + " [FAIL]  m_splashView != null");
			}
			else 
			{
				splashDialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
				if (splashDialog == null) 
				{
					Log.e("[J]TrakAx", CLASSNAME + " [FAIL]  !m_splashDialog");
				}
				else 
				{
					splashView = new SplashView(this);
					if (splashView == null) 
					{
						Log.e("[J]TrakAx", CLASSNAME + " [FAIL]  !m_splashView");
					}
					else 
					{
						splashDialog.setContentView(splashView);
						bSpashInitialised = true;
					}
				}
			}
			if (bSpashInitialised) 
			{
				synchronized (stateLock) 
				{
					splashDialog.show();
					splashView.repaint();
					splashDialogShown = true;
				}
				// ActivityRunnable runs 6000 ms later on the main thread, while the splash remains
				// visible.
				handler.postDelayed(new ActivityRunnable(this), 6000L);
			}
			// First post of the frame loop, delayed by the frameIntervalMs that setFrameRate has
			// just computed.
			handler.postDelayed(new FrameRenderLoop(this, handler), frameIntervalMs);
			// The engine is initialised before the touch handler and before the surface callback
			// is registered, so NativeSetSurface always reaches an initialised engine.
			theTrakAxBridge.TrakAxInit();
			touchHandlerReady = theTrakAxBridge.InitTouchHandler(10);
			m_surfaceView = new SurfaceView(TrakAxApp.getTrakAxContext());
			surfaceHolder = m_surfaceView.getHolder();
			surfaceHolder.addCallback(this);
			rootLayout = (RelativeLayout)findViewById(R.id.master_container);
			rootLayout.addView(m_surfaceView);
			// This GestureDetector constructor binds to the current thread's looper, which is the
			// main thread here.
			gestureDetector = new GestureDetector(new LongPressListener(this));
			gestureDetector.setOnDoubleTapListener(new DoubleTapListener(this));
			uiHandler = new Handler();

			// One horizontal progress dialog is built and reused. It cannot be cancelled by back
			// or by tapping outside, only through the neutral Cancel button, which
			// DialogCancelListener handles.
			progressDialog = new ProgressDialog(this);
			progressDialog.setMax(100);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressDialog.setCancelable(false);
			progressDialog.setProgress(0);
			progressDialog.setButton(DialogInterface.BUTTON_NEUTRAL, getString(R.string.str_cancel), new DialogCancelListener(this, handler));
			waitDialog = new ProgressDialog(this);
			waitDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			waitDialog.setCancelable(false);
			String strMessage = CLASSNAME + " [INFO] [Licence] Manufacturer[" + android.os.Build.MANUFACTURER + "] Product[" + android.os.Build.PRODUCT + "] Model[" + android.os.Build.MODEL + "]";
			
			// The licence state is forced to licensed here, so the check in onTouchEvent passes.
			MainActivity.m_bLicenceCallbackCompleted = true;
			MainActivity.m_bApplicaitonLicenced = true;
			
			String strExtra = "";
			try
			{
				// getExtras returns null for a plain launch; the resulting exception is caught
				// below.
				Bundle extras = getIntent().getExtras();
				strExtra = extras.getString("myShare");
				strMessage = CLASSNAME + " [INFO] share = " + strExtra;
				if (strExtra != null)
				{
					// staticHandle was set to this instance above, so the share path goes to this
					// activity's bridge.
					if (staticHandle.theTrakAxBridge != null)
					{
						staticHandle.theTrakAxBridge.NativeShareResult(strExtra);
					}
				}
			}
			catch (Exception ex)
			{
				// Started without share extras
			}
		}
	}
	
	@Override	
	public void onDestroy() 
	{
		synchronized (stateLock) 
		{
			finishActivity(0);
			surfaceReady = false;
			if (theTrakAxBridge != null)
			{
				// The touch handler is released before NativeOnStop and TrakAxDeinit, and the
				// bridge is nulled so that later callbacks checking for null skip it.
				if (touchHandlerReady) 
				{
					touchHandlerReady = false;
					theTrakAxBridge.DeInitTouchHandler();
				}
				theTrakAxBridge.NativeOnStop();
				theTrakAxBridge.TrakAxDeinit();
				theTrakAxBridge = null;
			}
			if (mediaAccessor != null) 
			{
				mediaAccessor.close();
				mediaAccessor = null;
			}
			if (canvasDrawing != null) 
			{
				canvasDrawing.close();
				canvasDrawing = null;
			}
			if (gestureDetector != null) 
			{
				gestureDetector = null;
			}
			synchronized (stateLock) 
			{
				// Each dialog is hidden, dismissed and dropped so no window outlives the activity.
				if (progressDialog != null) 
				{
					progressDialog.hide();
					progressDialog.dismiss();
					progressDialog = null;
					progressDialogShown = false;
				}
				if (waitDialog != null) 
				{
					waitDialog.hide();
					waitDialog.dismiss();
					waitDialog = null;
					waitDialogShown = false;
				}
				if (alertDialog != null) 
				{
					alertDialog.hide();
					alertDialog.dismiss();
					alertDialog = null;
					alertDialogShown = false;
				}
				if (quitDialog != null) 
				{
					quitDialog.hide();
					quitDialog.dismiss();
					quitDialog = null;
					quitDialogShown = false;
				}
			}
			if (uiHandler != null) 
			{
				uiHandler = null;
			}
			if (theHwVideoDecoder != null) 
			{
				theHwVideoDecoder.close();
				theHwVideoDecoder = null;
			}
			if (theHwAudioDecoder != null) 
			{
				theHwAudioDecoder.close();
				theHwAudioDecoder = null;
			}
			// super.onDestroy runs last, inside the lock, after all native and media resources are
			// released.
			super.onDestroy();
		}
		// Ending the process after teardown means static state, including staticHandle, the
		// licence flags and the muxer, never carries over into a fresh instance.
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		// The key callbacks all route through handleKeyEvent and fall back to the default handling
		// for keys it does not consume.
		if (handleKeyEvent(keyCode, event)) 
		{
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) 
	{
		if (handleKeyEvent(keyCode, event)) 
		{
			return true;
		}
		return super.onKeyMultiple(keyCode, repeatCount, event);
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) 
	{
		if (handleKeyEvent(keyCode, event)) 
		{
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	
	@Override
	protected void onPause() 
	{
		synchronized (stateLock) 
		{
			// Cleared before the engine pauses, so no frame work treats the surface as usable
			// during the pause.
			surfaceReady = false;
			theTrakAxBridge.NativeOnPause();
			super.onPause();
		}
	}
	
	@Override
	protected void onResume() 
	{
		synchronized (stateLock) 
		{
			// The engine resumes before the framework's onResume. Dialogs that still exist are
			// shown again, and surfaceReady and windowFocused are set without waiting for a
			// surface callback.
			theTrakAxBridge.NativeOnResume();
			super.onResume();
			synchronized (stateLock) 
			{
				z_restoreDialogs();
				textEntryPending = false;
			}
			surfaceReady = true;
			windowFocused = true;
		}
	}
	
	// Callers hold stateLock
	final void z_restoreDialogs() 
	{
		// Only dialogs that are still referenced are re-shown; hideAlertDialog and onDestroy null
		// them, so a dismissed alert does not come back.
		if (quitDialog != null) 
		{
			quitDialog.show();
			quitDialogShown = true;
		}
		if (alertDialog != null) 
		{
			alertDialog.show();
			alertDialogShown = true;
		}
	}
	
	/**
	 * Sets the same licensed state that onCreate forces.
	 */
	static void z_onLicenceAllowed() 
	{
		m_bLicenceCallbackCompleted = true;
		m_bApplicaitonLicenced = true;
	}
	
	/**
	 * Static route to hideWaitDialog; it does nothing before any instance exists.
	 */
	static void z_dismissWaitDialog() 
	{
		if (staticHandle != null) 
		{
			staticHandle.hideWaitDialog();
		}
	}
	
	final void onSplashTimeout() 
	{
		hideSplashScreen();
	}
	
	/**
	 * Only clears surfaceReady; no other teardown happens here.
	 */
	final void onExitConfirmed() 
	{
		synchronized (stateLock) 
		{
			surfaceReady = false;
		}
	}
	
	final void onExitDialogShown() 
	{
		// LOG is a constant false, so this branch never logs.
		if (LOG) 
		{
			Log.i("[J]TrakAx", CLASSNAME + " [INFO] onExitDialogShown");
		}
	}
	
	@Override
	protected void onStop() 
	{
		synchronized (stateLock) 
		{
			super.onStop();
			// The engine is told to stop after the framework's onStop, while stateLock is held.
			theTrakAxBridge.NativeOnStop();
		}
	}
	
	@Override	
	public boolean onTouchEvent(MotionEvent event) 
	{
		// Locks on this, the same monitor the synchronized onActivityResult uses, not stateLock.
		synchronized (this) 
		{
			MainActivity.m_bLicenceCallbackCompleted = true;
			// Without a licence every touch is consumed after showing the failure dialog and never
			// reaches the engine.
			if (!MainActivity.m_bApplicaitonLicenced) 
			{
				MainActivity.m_licenseCheckerCallback.showFailDialog();
				return true;
			}
		
			// Stores the real pointer count, which can exceed MAX_TOUCH_POINTERS even though the
			// copy loop below is capped.
			TrakAxGlobals.gUiTouchData.iCurrentTouchPoints = event.getPointerCount();
			int iTouchPointLoop = event.getPointerCount();
			if (iTouchPointLoop > TrakAxGlobals.MAX_TOUCH_POINTERS) 
			{
				iTouchPointLoop = TrakAxGlobals.MAX_TOUCH_POINTERS;
			}
			int i = 0;
			while (i < iTouchPointLoop) 
			{
				TrakAxGlobals.gUiTouchData.iPointerId[i] = event.getPointerId(i);
				// getActionIndex and getActionMasked describe the whole event, so every slot gets
				// the same values; iActionIndex identifies which pointer changed.
				TrakAxGlobals.gUiTouchData.iActionIndex[i] = event.getActionIndex();
				TrakAxGlobals.gUiTouchData.iAction[i] = event.getActionMasked();
				TrakAxGlobals.gUiTouchData.flPressure[i] = event.getPressure(i);
				TrakAxGlobals.gUiTouchData.iPosX[i] = (int)event.getX(i);
				TrakAxGlobals.gUiTouchData.iPosY[i] = (int)event.getY(i);
				i += 1;
			}
			// Mark unused touch slots as empty
			while (iTouchPointLoop < TrakAxGlobals.MAX_TOUCH_POINTERS) 
			{
				TrakAxGlobals.gUiTouchData.iPointerId[iTouchPointLoop] = TrakAxGlobals.INVALID_TOUCH_ID;
				iTouchPointLoop += 1;
			}
		}
		
		// Long-press and double-tap detection run on the same event before the engine receives the
		// shared touch arrays.
		gestureDetector.onTouchEvent(event);
		if (touchHandlerReady) 
		{
			theTrakAxBridge.UpdateTouchHandler(
				TrakAxGlobals.MAX_TOUCH_POINTERS, 
					TrakAxGlobals.gUiTouchData.iCurrentTouchPoints, 
					TrakAxGlobals.gUiTouchData.iPointerId, 
					TrakAxGlobals.gUiTouchData.iActionIndex, 
					TrakAxGlobals.gUiTouchData.iAction, 
					TrakAxGlobals.gUiTouchData.flPressure, 
					TrakAxGlobals.gUiTouchData.iPosX, 
					TrakAxGlobals.gUiTouchData.iPosY);
		}
		return true;
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) 
	{
		super.onWindowFocusChanged(hasFocus);
		synchronized (stateLock) 
		{
			// Recorded under stateLock together with the other lifecycle flags.
			windowFocused = hasFocus;
		}
	}
	
	public void GenericShare(String fullFileName) 
	{
		if (fullFileName != null) 
		{
			// Sharing goes ahead only for files already indexed in the media store; an unindexed
			// path returns null and nothing happens.
			Uri uri = getUriForMedia(fullFileName);
			if (uri != null) 
			{
				Intent shareIntent = new Intent(this, ShareActivity.class);
				shareIntent.putExtra("SharePath", fullFileName);
				shareIntent.putExtra("ShareUri", uri);
				shareIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
				synchronized (stateLock) 
				{
					// Rendering is marked stopped while the share activity is in front. If no
					// activity can be launched, the flag is restored at once; otherwise onResume
					// restores it on return.
					surfaceReady = false;
					try 
					{
						startActivityForResult(shareIntent, TrakAxGlobals.SHARE_INTENT_ID);
					}
					catch (ActivityNotFoundException e) 
					{
						surfaceReady = true;
						Log.e("[J]TrakAx", CLASSNAME + " [FAIL] JNIgenericShare:ActivityNotFoundException");
					}
				}
			}
		}
	}
	
	/**
	 * A second call finds both fields null and does nothing.
	 */
	final void hideSplashScreen() 
	{
		if (splashDialog != null) 
		{
			synchronized (stateLock) 
			{
				splashDialog.hide();
				splashDialog.dismiss();
				splashDialog = null;
				splashDialogShown = false;
			}
		}
		if (splashView != null) 
		{
			splashView.cleanUp();
			splashView = null;
		}
	}
	
	final void setFrameRate(int framesPerSecond) 
	{
		// Clamps the rate to 1 to 60 fps and converts it to a whole-ms period: 60 gives 16 ms, 25
		// gives 40 ms, and 0 becomes 1, which gives 1000 ms.
		if (framesPerSecond > 60) 
		{
			framesPerSecond = 60;
		}
		else if (framesPerSecond == 0) 
		{
			framesPerSecond = 1;
		}
		frameIntervalMs = 1000 / framesPerSecond;
	}
	
	final void openVideoFile(String fullFileName) 
	{
		final String VIDEO_PLAYER_MIME = "video/*";
		try 
		{
			File file = new File(fullFileName);
			// A missing file is ignored silently, and no player is launched.
			if (file.exists()) 
			{
				CompletionListener completionListener = new CompletionListener(this);
				Intent mediaPlayIntent = new Intent(Intent.ACTION_VIEW);
				mediaPlayIntent.setDataAndType(Uri.fromFile(file), VIDEO_PLAYER_MIME);
				mediaPlayIntent.addFlags(Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
				// NO_HISTORY keeps the player out of the back stack once the user leaves it.
				mediaPlayIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
				startActivity(mediaPlayIntent);
			}
		}
		catch (ActivityNotFoundException e) 
		{
			Log.e("[J]TrakAx", CLASSNAME + " [FAIL] ActivityNotFoundException!");
		}
	}
	
	/**
	 * Highest image id recorded just before the camera starts; deleteDuplicateImages removes only
	 * rows newer than this.
	 */
	private int lastImageIdBeforeCapture = 0;
	public int saveLastId = 0;
	// Removes images added since the camera was started, except the captured one
	public void deleteDuplicateImages() 
	{
		String[] projection = new String[] 
		{
			MediaStore.Images.ImageColumns.DATA, 
			MediaStore.Images.ImageColumns.DATE_TAKEN, 
			MediaStore.Images.ImageColumns.SIZE, 
			MediaStore.Images.ImageColumns._ID
		};
		// Example: if the highest id was 120 before capture and the camera then added rows 121 and
		// 122, both are visited newest first, and only the one whose DATA is not capturedImagePath
		// is deleted.
		String[] selectionArgs = new String[] { Integer.toString(lastImageIdBeforeCapture) };
		String where = MediaStore.Images.ImageColumns._ID + ">?";
		String order = MediaStore.Images.ImageColumns._ID + " DESC";
		// managedQuery leaves the cursor's lifetime to the activity, so it is not closed here.
		Cursor cursor = managedQuery(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, where, selectionArgs, order);
		int countImages = cursor.getCount();
		if (cursor.getCount() > 0) 
		{
			while (cursor.moveToNext()) 
			{
				int _id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID));
				String _path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
				Long _date = Long.valueOf(cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_TAKEN)));
				Long _size = Long.valueOf(cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns.SIZE)));
				// Requires capturedImagePath to be set, which means startCameraActivity must have
				// run first.
				if (!_path.contentEquals(capturedImagePath)) 
				{
					ContentResolver cr = getContentResolver();
					Log.e("[J]TrakAx", "##### remove " + _path + " " + _id);
					cr.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.ImageColumns._ID + "=?", new String[] { Long.toString(_id) });
				}
				else
				{
					Log.e("[J]TrakAx", "##### skipping " + _path + " " + _id);
				}
			}
		}
	}
	
	public int getFreeRamKb() 
	{
		int freeRamKb = 0;
		// availMem is in bytes; dividing by KILOBYTE_SIZE and casting to int gives the free memory
		// in kilobytes.
		ActivityManager lActivityManager = (ActivityManager)getSystemService(ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		lActivityManager.getMemoryInfo(mi);
		freeRamKb = (int)(mi.availMem / TrakAxGlobals.KILOBYTE_SIZE);
		return freeRamKb;
	}
	
	public int getLastImageId() 
	{
		int ret = 0;
		final String[] imageColumns = { MediaStore.Images.Media._ID };
		final String imageOrderBy = MediaStore.Images.Media._ID + " DESC";
		// Sorted by descending id, so the first row is the newest image; with no rows or no cursor
		// the result is 0.
		Cursor imageCursor = managedQuery(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageColumns, null, null, imageOrderBy);
		if (imageCursor != null && imageCursor.moveToFirst()) 
		{
			ret = imageCursor.getInt(imageCursor.getColumnIndex(MediaStore.Images.Media._ID));
		}
		return ret;
	}
	
	public Uri getUriForMedia(String fullFileName) 
	{
		// The table is chosen by a case-sensitive "mp4" suffix: such paths are looked up as video,
		// and every other path as audio.
		if (fullFileName.endsWith("mp4")) 
		{
			String[] projection = new String[] 
			{
				MediaStore.Video.VideoColumns.DATA, 
				MediaStore.Video.VideoColumns.DATE_TAKEN, 
				MediaStore.Video.VideoColumns.SIZE, 
				MediaStore.Video.VideoColumns._ID,	
			};
			String[] selection = new String[] { fullFileName };
			// The path must match the stored DATA exactly.
			String where = MediaStore.Video.VideoColumns.DATA + "=?";
			String order = MediaStore.Video.VideoColumns._ID + " DESC";
			Cursor cursor = managedQuery(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, where, selection, order);
			int countVideos = cursor.getCount();
			if (cursor.getCount() > 0) 
			{
				while (cursor.moveToNext()) 
				{
					int _id = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.VideoColumns._ID));
					String _path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATA));
					Long _date = Long.valueOf(cursor.getLong(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATE_TAKEN)));
					Long _size = Long.valueOf(cursor.getLong(cursor.getColumnIndex(MediaStore.Video.VideoColumns.SIZE)));
					ContentResolver cr = getContentResolver();
					String mediaId = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns._ID));
					// Returns on the first matching row, which is the one with the highest id, as
					// a content URI built from the table URI plus that id.
					Uri mediaUri = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, mediaId);
					Log.e("[J]TrakAx", "##### remove video uri " + mediaUri);
					return mediaUri;
				}
			} 
		}
		else 
		{
			String[] projection = new String[] 
			{
				MediaStore.Audio.AudioColumns.DATA, 
				MediaStore.Audio.AudioColumns.SIZE, 
				MediaStore.Audio.AudioColumns._ID, 
			};
			String[] selection = new String[] { fullFileName };
			String where = MediaStore.Audio.AudioColumns.DATA + "=?";
			String order = MediaStore.Audio.AudioColumns._ID + " DESC";
			Cursor cursor = managedQuery(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, where, selection, order);
			int countAudio = cursor.getCount();
			Log.e("[J]TrakAx", "##### AudioInDatabase " + fullFileName + " " + countAudio);
			if (cursor.getCount() > 0) 
			{
				while (cursor.moveToNext()) 
				{
					int iId = cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.AudioColumns._ID));
					String path = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.DATA));
					Long iSize = Long.valueOf(cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.SIZE)));					
					ContentResolver cr = getContentResolver();
					String mediaId = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns._ID));
					Uri mediaUri = Uri.withAppendedPath(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, mediaId);
					Log.e("[J]TrakAx", "##### returning audio uri " + path + " " + iId);
					return mediaUri;
				}
			}
		}
		// Reached when no indexed row matches the path.
		return null;		
	}
	
	public void hideAlertDialog()
	{
		// Runs on the caller's thread without taking stateLock; handleKeyEvent calls it on the
		// main thread.
		if (alertDialog != null) 
		{
			alertDialog.hide();
			alertDialog.dismiss();
			alertDialog = null;
			alertDialogShown = false;
		}
	}
	
	public void hideProgressBar() 
	{
		// Each of these wrappers posts a runnable, so dialog work runs on the main thread whatever
		// thread called it.
		uiHandler.post(new HideBarRunnable(this));
	}
	
	public void hideWaitDialog() 
	{
		uiHandler.post(new HideProgressRunnable(this));
	}
	
	public void invokeBrowser(final String urlString) 
	{
		if (urlString == null) 
		{
			Log.e("[J]TrakAx", CLASSNAME + " [FAIL] [invokeBrowser] No URL specified");
		}
		else
		{
			String url = urlString;
			if (!url.startsWith("http://") && !url.startsWith("https://")) 
			{
				url = "http://" + url;
			}
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			startActivity(browserIntent);
		}
	}
	
	public void invokeMarket(final String urlString) 
	{
		if (urlString == null) 
		{
			Log.e("[J]TrakAx", CLASSNAME + " [FAIL] [invokeBrowser] No URL specified");
		}
		else 
		{
			// The URI is passed through unchanged; if no app can handle it, the failure is only
			// logged.
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlString));
			try
			{
				startActivity(intent);
			}
			catch (ActivityNotFoundException e)
			{
				Log.e("[J]TrakAx", CLASSNAME + " [FAIL] [invokeMarket] ActivityNotFoundException!");
			}
		}
	}
	
	public void removeItemFromDB(String fullFileName) 
	{
		if (fullFileName != null) 
		{
			// The table is chosen as in getUriForMedia, but here every row whose DATA equals the
			// path is deleted, not just the newest.
			if (fullFileName.endsWith("mp4")) 
			{
				String[] projection = new String[] 
				{
					MediaStore.Video.VideoColumns.DATA, 
					MediaStore.Video.VideoColumns.DATE_TAKEN, 
					MediaStore.Video.VideoColumns.SIZE, 
					MediaStore.Video.VideoColumns._ID,	
				};
				String[] selection = new String[] { fullFileName };
				String where = MediaStore.Video.VideoColumns.DATA + "=?";
				String order = MediaStore.Video.VideoColumns._ID + " DESC";
				Cursor cursor = managedQuery(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, where, selection, order);
				int countVideos = cursor.getCount();
				if (cursor.getCount() > 0) 
				{
					while (cursor.moveToNext()) 
					{
						int _id = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.VideoColumns._ID));
						String _path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATA));
						Long _date = Long.valueOf(cursor.getLong(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATE_TAKEN)));
						Long _size = Long.valueOf(cursor.getLong(cursor.getColumnIndex(MediaStore.Video.VideoColumns.SIZE)));
						ContentResolver cr = getContentResolver();
						String mediaId = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns._ID));
						cr.delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.VideoColumns._ID + "=?", new String[] { Long.toString(_id) });
					}
				} 
			}
			else 
			{
				String[] projection = new String[] 
				{
					MediaStore.Audio.AudioColumns.DATA, 
					MediaStore.Audio.AudioColumns.SIZE, 
					MediaStore.Audio.AudioColumns._ID, 
				};
				String[] selection = new String[] { fullFileName };
				String where = MediaStore.Audio.AudioColumns.DATA + "=?";
				String order = MediaStore.Audio.AudioColumns._ID + " DESC";
				Cursor cursor = managedQuery(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, where, selection, order);
				int countAudio = cursor.getCount();
				if (cursor.getCount() > 0) 
				{
					while (cursor.moveToNext()) 
					{
						int iId = cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.AudioColumns._ID));
						String path = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.DATA));
						Long iSize = Long.valueOf(cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.SIZE)));					
						ContentResolver cr = getContentResolver();
						String mediaId = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns._ID));
						cr.delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, MediaStore.Audio.AudioColumns._ID + "=?", new String[] { Long.toString(iId) });
					}
				}
			}
		}
	}
	
	public void showAlertDialog(final String strTitle, final String strMessage, final String strTextButton, final int iIconId) 
	{
		// AlertDialogRunnable takes the message before the title.
		uiHandler.post(new AlertDialogRunnable(this, strMessage, strTitle, strTextButton, iIconId));
	}
	
	public void showProgressBar(final String progressMessage, final int progress, final int secondaryProgress) 
	{
		uiHandler.post(new ProgressUpdateRunnable(this, progressMessage, progress, secondaryProgress));
	}
	
	public void showQuitConfirmationDialog() 
	{
		uiHandler.post(new ExitDialogRunnable(this));
	}
	
	public void showWaitDialog(String statusMessage) 
	{
		uiHandler.post(new ShowProgressRunnable(this, statusMessage));
	}
	
	public void startCameraActivity() 
	{
		// The image goes to DCIM/Camera as TrakAx- followed by a yyyyMMdd_HHmmss timestamp and
		// .jpg, so two captures within the same second produce the same name.
		cameraDirectory = Environment.getExternalStorageDirectory().getPath() + "/" + Environment.DIRECTORY_DCIM + "/Camera/";
		String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		String imageName = "TrakAx-" + timestamp + ".jpg";
		capturedImagePath = cameraDirectory + imageName;
		Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		File file = new File(cameraDirectory, imageName);
		cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		// The path and URI are stored before launch so that onActivityResult and
		// deleteDuplicateImages can find the file later.
		uriPhotoDestination = Uri.fromFile(file);
		cameraIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		// The snapshot must be taken before the camera runs, or its newly written rows would fall
		// below the threshold.
		lastImageIdBeforeCapture = getLastImageId();
		Log.e("[J]TrakAx", "##### captureLastId: " + lastImageIdBeforeCapture);
		try 
		{
			startActivityForResult(cameraIntent, TrakAxGlobals.CAMERA_INTENT_ID);
		}
		catch (ActivityNotFoundException e) 
		{
			Log.e("[J]TrakAx", CLASSNAME + " [FAIL] cameraIntent:" + e.getMessage());
		}
	}
	
	public void startKeyboardActivity(String strDescr, String strExisting, boolean bAllowMultiLine, boolean bAllowSpaces, boolean bAllowSlashes, short[] backgroundCol) 
	{
		Intent myIntent = new Intent(this, EditTextActivity.class);
		myIntent.putExtra("strDescr", strDescr);
		myIntent.putExtra("strExisting", strExisting);
		myIntent.putExtra("bAllowMultiLine", bAllowMultiLine);
		myIntent.putExtra("bAllowSpaces", bAllowSpaces);
		myIntent.putExtra("bAllowSlashes", bAllowSlashes);
		myIntent.putExtra("backgroundCol", backgroundCol);
		myIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		// The result comes back in onActivityResult's EDITTEXT_INTENT_ID branch under the
		// TextEntryResult extra.
		startActivityForResult(myIntent, TrakAxGlobals.EDITTEXT_INTENT_ID);
		textEntryPending = true;
	}
	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) 
	{
		synchronized (stateLock) 
		{
			// The holder is read again from the surface view and its current Surface is handed to
			// the engine each time the size or format changes.
			surfaceHolder = m_surfaceView.getHolder();
			theTrakAxBridge.NativeChangedSurface(surfaceHolder.getSurface());
			surfaceReady = true;
		}
	}
	
	@Override
	public void surfaceCreated(SurfaceHolder holder) 
	{
		synchronized (stateLock) 
		{
			surfaceHolder = m_surfaceView.getHolder();
			// The engine gets the new Surface before rendering is marked ready.
			theTrakAxBridge.NativeSetSurface(surfaceHolder.getSurface());
			surfaceReady = true;
		}
	}
	
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) 
	{
		synchronized (stateLock) 
		{
			// Only the flag is cleared; the engine is not told about the destroyed surface here.
			surfaceReady = false;
		}
	}
	
	public void updateProgressBarMessage(String message) 
	{
		uiHandler.post(new ProgressMessageRunnable(this, message));
	}
	
	public void updateProgressBarPercent(int progress, int secondaryProgress) 
	{
		uiHandler.post(new ProgressRunnable(this, progress, secondaryProgress));
	}
	
	public void updateWaitDialogMessage(String message) 
	{
		uiHandler.post(new UpdateMessageRunnable(this, message));
	}
}
