/*
 * Logs every throwable under the one tag ErrorLogger, which tests read back through Robolectric's
 * ShadowLog.
 */
package com.bravano.vvportal.logs;

import android.util.Log;

public class ErrorLogger {
    private static final String TAG = "ErrorLogger";

    /**
     * Writes the throwable to Android's log at error level; also RxJava's error consumer.
     */
    public static void log(Throwable throwable) {
        Log.e(TAG, throwable.getMessage(), throwable);
    }
}
