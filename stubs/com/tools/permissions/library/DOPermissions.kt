// Stand-in for the maker's permissions library (not served): checks through the platform, asks the system and
// splits its answer into granted and denied callbacks.
package com.tools.permissions.library

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager.PERMISSION_GRANTED

/**
 * A check passes only when every permission is granted; results reach the activity, cast to
 * DOPermissionsCallbacks, granted list first, each callback skipped when empty.
 */
class DOPermissions {

    fun hasPermission(context: Context, perms: Array<String>) =
        perms.all { context.checkSelfPermission(it) == PERMISSION_GRANTED }

    fun getPermissions(activity: Activity, rationale: String, requestCode: Int, perms: Array<String>) =
        activity.requestPermissions(perms, requestCode)

    fun setRequestPermission(activity: Activity, requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        val (granted, denied) = permissions.indices.partition { grantResults[it] == PERMISSION_GRANTED }
        val callbacks = activity as DOPermissionsCallbacks
        if (granted.isNotEmpty()) callbacks.onPermissionsGranted(requestCode, granted.map { permissions[it] })
        if (denied.isNotEmpty()) callbacks.onPermissionsDenied(requestCode, denied.map { permissions[it] })
    }

    interface DOPermissionsCallbacks {
        fun onPermissionsGranted(requestCode: Int, perms: List<String>)
        fun onPermissionsDenied(requestCode: Int, perms: List<String>)
    }

    companion object {
        private val instance = DOPermissions()

        @JvmStatic
        fun getInstance() = instance
    }
}
