/*
 * Keeps the application context in a static field so that code without a Context can reach it, and
 * turns exceptions into printable stack-trace text.
 */
package com.peltarix.LiteTrakAx;

import android.app.Application;
import android.content.Context;

import java.io.PrintWriter;
import java.io.StringWriter;

public class TrakAxApp extends Application {
    private static Context appContext;

    /**
     * Returns an empty string for null. Otherwise it returns the full stack trace preceded by a
     * CRLF, so the trace starts on its own line when appended to a log message.
     */
    public static String exceptionToString(Exception exception) {
        final String returnValue;
        if (exception == null) {
            returnValue = "";
        } else {
            // convert to string as a stack trace
            StringWriter sWriter = new StringWriter();
            PrintWriter pWriter = new PrintWriter(sWriter);
            exception.printStackTrace(pWriter);
            returnValue = "\r\n" + sWriter.toString();
        }
        return returnValue;
    }

    /* (non-Javadoc)
     * @see android.app.Application#onCreate()
     */
    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
    }

    /**
     * Global application context implemented as a static magic variable
     */
    public static Context getTrakAxContext() {
        // Null until the application's onCreate has run.
        return appContext;
    }
}
