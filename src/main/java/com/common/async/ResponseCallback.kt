/*
 * Base ResultListener whose deliver can be called from any thread; the response reaches onResult
 * through a Handler bound to the main Looper.
 */
package com.common.async

import android.os.Handler
import android.os.Looper

abstract class ResponseCallback<T> : ResultListener<T> {

    private val handler: Handler = Handler(Looper.getMainLooper())
    private var delivered: Boolean = false

    fun deliver(response: T) {
        delivered = false
        // onResult runs on the main thread, not the caller's.
        handler.post(object : Runnable {
            override fun run() {
                onResult(response)
            }
        })
    }

}
