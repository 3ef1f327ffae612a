package com.common.async

import android.os.Handler

abstract class ResponseCallback<T> : ResultListener<T> {

    private lateinit var handler: Handler
    private var delivered: Boolean = false

    fun deliver(response: T) {
        delivered = false
        // onResult runs on the handler's thread, not the caller's.
        handler.post(object : Runnable {
            override fun run() {
                onResult(response)
            }
        })
    }

}
