/*
 * Each call builds a new Gson that reads and writes only fields marked @Expose.
 */
package com.common.util

import com.google.gson.Gson
import com.google.gson.GsonBuilder

object GsonProvider {
    fun getGson():Gson {
        return GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()
    }
}
