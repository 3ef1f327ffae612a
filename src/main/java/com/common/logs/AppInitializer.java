package com.common.logs;

import android.app.Application;
import android.util.Log;

/**
 * Sets up the error log: an uncaught exception is written to ErrorReport's file, so the next bug
 * report carries it, and then handed on to the handler that was installed before.
 */
public class AppInitializer {

    public static void initialize(Application application) {
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                ErrorReport.writeLog(Log.getStackTraceString(throwable));
                if (previous != null) {
                    previous.uncaughtException(thread, throwable);
                }
            }
        });
    }
}
