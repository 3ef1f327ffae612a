/*
 * Dispatches work: execute and runAsync queue onto a lazily created pool of ten threads,
 * postToMain posts to the main Looper, and postDelayed posts to the caller's Looper.
 */
package com.common.async

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executors

object TaskRunner {

    private val executor by lazy { Executors.newFixedThreadPool(10) }

    fun execute(r: Runnable) {
        executor.execute(r)
    }

    fun runAsync(r: () -> Unit) {
        execute(ActionRunnable(r))
    }

    fun postToMain(r: () -> Unit) {
        Handler(Looper.getMainLooper()).post(ActionRunnable(r))
    }

    fun postDelayed(delay: Long, r: Runnable) {
        Handler().postDelayed(r, delay)
    }

}
