package com.peltarix.LiteTrakAx;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;

/**
 * One-button activity whose label comes from the Main native library. The static block loads that
 * library before stringFromJNI can run.
 */
public class TrakAx extends Activity {
    // Loads the 'Main' native library when the class is initialized.
    static {
        System.loadLibrary("Main");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Instead of inflating an XML layout resource we create
        // the visual hierarchy programmatically

        Button button;
        button = new Button(this);
        button.setOnClickListener(new ButtonClickListener(this,button));
        button.setText(stringFromJNI());  // <-- JNI call

        // display our view (activity content)
        setContentView(button);
    }

    /**
     * A native method that is implemented by the 'Main' native library.
     */
    public native String stringFromJNI();
}
