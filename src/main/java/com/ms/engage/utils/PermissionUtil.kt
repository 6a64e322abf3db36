/*
 * Checks and requests the storage write permission, and sends the user to the app's system
 * settings page when a permission must be granted there. Below Android 10 checkStoragePermission
 * asks the system for the grant, and from Android 10 it is true whatever the grant. The request
 * that askStorageStatePermission makes carries STORAGE_PERMISSION_REQUEST, which the activity's
 * permission result callback gets back.
 */
package com.ms.engage.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.ms.engage.R

object PermissionUtil {

    /**
     * The request code passed with the storage request, so the activity's
     * onRequestPermissionsResult can match the answer to this request.
     */
    const val STORAGE_PERMISSION_REQUEST = 1001

    /** Below Android 13 notifications need no permission. */
    @JvmStatic
    fun isSDKVersionLessThanAPI33(): Boolean = Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU

    /** From Android 10 the app's storage needs no permission. */
    @JvmStatic
    fun checkStoragePermission(context: Context): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ||
        ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED

    @JvmStatic
    fun askStorageStatePermission(activity: Activity) {
        ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), STORAGE_PERMISSION_REQUEST)
    }

    /** Sends the user to the app's system settings to allow [permission]; cancelling finishes [activity] if asked. */
    @JvmStatic
    fun showPermissionDialogSetting(activity: Activity, permission: String, finishOnCancel: Boolean) {
        // The message names only the part of the permission after its last dot, so
        // android.permission.CAMERA is shown as CAMERA.
        AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle)
            .setMessage(activity.getString(R.string.permission_settings_txt, permission.substringAfterLast('.')))
            .setPositiveButton(R.string.settings) { _, _ ->
                activity.startActivity(
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
                )
            }
            .setNegativeButton(android.R.string.cancel) { _, _ -> if (finishOnCancel) activity.finish() }
            .show()
    }
}
