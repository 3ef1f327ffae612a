// Stand-in for Anko's startActivity / startActivityForResult helpers (Anko is not served from Maven):
// start the activity T with the given pairs as Intent extras.
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import java.io.Serializable

inline fun <reified T : Activity> Context.startActivity(vararg params: Pair<String, Any?>) {
    startActivity(createIntent(this, T::class.java, params))
}

inline fun <reified T : Activity> Activity.startActivityForResult(requestCode: Int, vararg params: Pair<String, Any?>) {
    startActivityForResult(createIntent(this, T::class.java, params), requestCode)
}

/** An explicit Intent for [clazz] carrying each pair as an extra, keyed by the pair's first value. */
@PublishedApi
internal fun createIntent(context: Context, clazz: Class<out Activity>, params: Array<out Pair<String, Any?>>): Intent {
    val intent = Intent(context, clazz)
    params.forEach { (key, value) ->
        when (value) {
            null -> intent.putExtra(key, null as Serializable?)
            is String -> intent.putExtra(key, value)
            is Int -> intent.putExtra(key, value)
            is Long -> intent.putExtra(key, value)
            is Boolean -> intent.putExtra(key, value)
            is Parcelable -> intent.putExtra(key, value)
            is Serializable -> intent.putExtra(key, value)
            else -> throw IllegalArgumentException("Extra $key has an unsupported type: ${value.javaClass.name}")
        }
    }
    return intent
}
