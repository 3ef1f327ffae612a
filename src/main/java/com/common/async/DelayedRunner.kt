/*
 * Runs the action after time milliseconds on the calling thread's Looper.
 */
package com.common.async

import android.os.Handler

fun <T> T.runDelayed(time: Long, action: () -> Unit) {
    Handler().postDelayed(ActionRunnable(action), time)

}
