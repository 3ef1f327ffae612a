package com.common.async

import android.os.Handler

fun <T> T.runDelayed(time: Long, action: () -> Unit) {
    // Runs action on the calling thread's Looper after time milliseconds.
    Handler().postDelayed(ActionRunnable(action), time)

}

/**
 * The same delay under the name callers use, DelayedRunner.runDelayed(receiver, time) { }.
 */
object DelayedRunner {
    fun <T> runDelayed(receiver: T, time: Long, action: () -> Unit) = receiver.runDelayed(time, action)
}
