package com.common.util

/**
 * Log tags named after the class that logs.
 */
object ClassTags {
    fun tagOf(clazz: Class<*>): String = clazz.simpleName
}
