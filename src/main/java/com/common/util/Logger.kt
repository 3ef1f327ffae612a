/*
 * Sends log lines to logcat through one shared instance. Debug lines and warnings use the tag the
 * caller gives, and exceptions use the fixed tag, with their stack trace.
 */
package com.common.util

import android.util.Log

/**
 * Writes the library's log lines and caught exceptions to logcat.
 */
class Logger private constructor() {

    companion object {
        private const val TAG = "Logger"

        @JvmField
        val instance = Logger()

        /**
         * Lets callers log an error without reaching the instance.
         */
        fun logError(exception: Exception) {
            instance.logError(exception)
        }
    }

    fun log(tag: String, message: Any?) {
        // A null message is logged as the text "null".
        Log.d(tag, message.toString())
    }

    fun logWarning(tag: String, message: Any?) {
        Log.w(tag, message.toString())
    }

    fun logException(exception: Exception) {
        Log.e(TAG, exception.message, exception)
    }

    fun logError(exception: Exception) {
        logException(exception)
    }
}
