/*
 * Shows a text-entry screen with a description, an edit field preset with existing text and a
 * confirm button, all configured from the launching intent's extras. Key presses, text changes and
 * the confirm click are handled by listener objects that are given this activity. A back press
 * cancels with an empty TextEntryResult and clears staticHandle.
 */
package com.peltarix.LiteTrakAx;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class EditTextActivity extends Activity {
	
	private final static String CLASSNAME = "[EditTextActivity]";
	private final boolean enabled = false;
	
	EditText editText = null;
	private TextView descriptionView = null;
	private Button confirmButton = null;
	private String description = "";
	private String existingText = "";
	boolean allowMultiLine;
	boolean allowSpaces;
	boolean allowSlashes;
	private View backgroundView = null;
	private int backgroundColor;
	
	/**
	 * At most one instance is kept here. A new onCreate finishes the previous one before replacing
	 * it, unless that one is already destroyed, as on rotation, where it shares the new one's
	 * activity record.
	 */
	public static EditTextActivity staticHandle = null;
	
    @Override
	public void onBackPressed() {
         
        // Cancelling still returns an intent, so the caller finds a TextEntryResult extra even on
        // cancel. staticHandle is cleared before finishing so it no longer points at a closing
        // activity.
        Intent data = new Intent();
        data.putExtra("TextEntryResult", "");
        setResult(RESULT_CANCELED, data);
        
        staticHandle = null;
        this.finish();
        
    }

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_textentry);
		
		if (staticHandle != null && !staticHandle.isDestroyed()) staticHandle.finish();
		staticHandle = this;
		
		backgroundView = this.findViewById(R.id.textEntryActivity);
		
		Intent intent = getIntent();
		// getExtras() must be non-null here. A missing string extra reads as null and a missing
		// boolean as false.
		description = intent.getExtras().getString("strDescr");
		existingText = intent.getExtras().getString("strExisting");
		allowMultiLine = intent.getExtras().getBoolean("bAllowMultiLine");
		allowSpaces = intent.getExtras().getBoolean("bAllowSpaces");
		allowSlashes = intent.getExtras().getBoolean("bAllowSlashes");
		short[] color = intent.getExtras().getShortArray("backgroundCol");
		if (color != null) {
			// Each channel is masked with & 255, so only its low eight bits are used; for example,
			// a stored 300 becomes 44. Without a backgroundCol extra, the layout's own background
			// stays.
			backgroundColor = Color.argb(color[TrakAxGlobals.ALPHA_INDEX]&255, color[TrakAxGlobals.RED_INDEX]&255, color[TrakAxGlobals.GREEN_INDEX]&255, color[TrakAxGlobals.BLUE_INDEX]&255);
			if (backgroundView != null) {
				backgroundView.setBackgroundColor(backgroundColor);
			}
		}
		
		descriptionView = (TextView)this.findViewById(R.id.descriptionTextField);
		descriptionView.setText(description);
		editText = (EditText) this.findViewById(R.id.editTextField);
		editText.setOnKeyListener(new EnterKeyListener(this));
		editText.addTextChangedListener(new UnderscoreTextWatcher(this));
		// The text is set after the watcher is added, so the watcher also sees the preset text.
		editText.setText(existingText);
		
		confirmButton = (Button)this.findViewById(R.id.donebutton);
		confirmButton.setOnClickListener(new ReturnTextClickListener(this));
	}
	
}
