/*
 * Wraps a Kotlin lambda as a Runnable for Handlers and executors.
 */
package com.common.async

internal class ActionRunnable(private val action: () -> Unit) : Runnable {

    override fun run() {
        action.invoke()
    }

}
