/*
 * Shows a chooser that shares one image, video or audio file, and also receives files sent to the
 * app with ACTION_SEND. When the activity is started with SharePath and ShareUri extras, onResume
 * builds the send intent through GenericShare, and the chooser's result code is handed back to the
 * caller as this activity finishes. For an incoming ACTION_SEND, onCreate resolves the stream to a
 * file path through MediaStore, relaunches MainActivity with that path, and passes the path to
 * native code when the file exists.
 */
package com.peltarix.LiteTrakAx;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.CursorLoader;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;

import java.io.File;

public class ShareActivity extends Activity {

    private static final boolean LOG = false;

    private static final String CLASSNAME = "[ShareActivity]";

    /**
     * View for sharing an image or video
     */
    private View shareView = null;
    /**
     * String to hold path to share
     */
    private String sharePath = null;
    private Uri shareUri = null;

    public void GenericShare(String sharePath, Uri shareUri) {
        if (shareUri != null) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            if (sharePath.endsWith("jpg") || sharePath.endsWith("jpeg")) {
                intent.setType("image/*");
            } else if (sharePath.endsWith("mp4")) {
                intent.setType("video/mp4");
            } else if (sharePath.endsWith("m4a")
                    || sharePath.endsWith("aac")) {
                intent.setType("audio/*");
            }
            intent.putExtra(Intent.EXTRA_STREAM, shareUri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            try {
                this.startActivityForResult(Intent.createChooser(intent,
                                TrakAxApp.getTrakAxContext().getString(R.string.str0166)),
                        TrakAxGlobals.SHARE_INTENT_ID);
            } catch (ActivityNotFoundException anfe) {
                Log.e("[J]TrakAx", "[ShareActivity] [FAIL] "
                        + "JNIgenericShare:ActivityNotFoundException");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        this.setResult(resultCode);
        this.finish();
    }

    /**
     * Back reports a cancel with an empty SharePath extra before closing.
     */
    @Override
    public void onBackPressed() {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("SharePath", "");
        this.setResult(Activity.RESULT_CANCELED, returnIntent);
        this.finish();
    }

    /**
     * Initial entry
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_share);
        shareView = findViewById(R.id.shareActivity);
        try {
            Intent callingIntent = getIntent();
            // Missing extras leave these fields null, which makes onResume finish the activity; a
            // missing extras bundle or action throws and ends in the outer catch.
            sharePath = callingIntent.getExtras().getString("SharePath");
            shareUri = (Uri) callingIntent.getExtras().get("ShareUri");
            String action = callingIntent.getAction();
            if (action.equals(Intent.ACTION_SEND)) {
                callingIntent.getExtras();
                Uri uri = (Uri) callingIntent.getParcelableExtra(Intent.EXTRA_STREAM);
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                CursorLoader loader = new CursorLoader(getApplicationContext(), uri, filePathColumn, null, null, null);
                // Reads the DATA column of the first row, which holds the file system path for the
                // shared URI.
                Cursor cursor = loader.loadInBackground();
                int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                String stringPath = cursor.getString(columnIndex);
                cursor.close();
                File file = null;
                try {
                    file = new File(stringPath);
                } catch (java.lang.IllegalArgumentException iae) {
                    Log.e("[J]TrakAx", "[ShareActivity] [FAIL] "
                            + "onActivityResult:IllegalArgumentException");
                    return;
                }
                // MainActivity receives the resolved path in the myShare extra whether or not the
                // file exists; only the native notification depends on the file existing and on
                // the bridge being set.
                Intent myIntent = new Intent(this, MainActivity.class);
                myIntent.setAction(Intent.ACTION_MAIN);
                myIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                myIntent.putExtra("myShare", file.getPath());
                startActivity(myIntent);
                if (file.exists()) {
                    if (MainActivity.staticHandle.theTrakAxBridge != null) {
                        TrakAxBridge.NativeShareResult(file.getPath());
                    }
                } else {
                    Log.e("[J]TrakAx", "[ShareActivity] [FAIL] "
                            + "onActivityResult:IllegalArgumentException");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Closes the chooser if it is still open when this activity goes away.
        this.finishActivity(TrakAxGlobals.SHARE_INTENT_ID);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only a caller-supplied path and URI trigger sharing; without both, the activity ends
        // immediately.
        if (sharePath == null || shareUri == null) {
            finish();
        } else {
            GenericShare(sharePath, shareUri);
        }
    }
}
