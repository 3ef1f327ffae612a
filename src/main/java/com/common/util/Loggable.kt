/*
 * Default logging methods forward to the shared Logger and tag each message from the implementing
 * class's runtime type.
 */
package com.common.util

interface Loggable {
    fun logException(exception:Exception) {
        Logger.instance.logException(exception)
    }

    fun log(message:Any?) {
        Logger.instance.log(logTag, message)
    }

    fun logWarning(message:Any?) {
        Logger.instance.logWarning(logTag, message)
    }

    val logTag: String
        get() = ClassTags.tagOf(javaClass)
}
