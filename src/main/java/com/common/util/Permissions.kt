package com.common.util

import android.app.Activity
import android.content.pm.PackageManager
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import com.common.app.CommonApplication

/**
 * Runtime permissions: checked against the application, requested through an activity, whose
 * onRequestPermissionsResult gets the answer.
 */
object Permissions {
    @JvmStatic
    fun hasPermission(permission: String): Boolean =
            ContextCompat.checkSelfPermission(CommonApplication.instance, permission) == PackageManager.PERMISSION_GRANTED

    @JvmStatic
    fun requestPermission(activity: Activity, requestCode: Int, permission: String) {
        ActivityCompat.requestPermissions(activity, arrayOf(permission), requestCode)
    }
}
