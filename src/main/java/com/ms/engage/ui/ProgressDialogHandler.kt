/*
 * Keeps a map from a caller's id to the non-cancelable progress dialog shown for it, so that
 * dismiss can find and close that dialog later.
 */
package com.ms.engage.ui

import android.app.Activity
import android.app.Dialog
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import com.ms.engage.R

/** "Please wait" dialogs, each under an id, shown while a request runs. */
object ProgressDialogHandler {

    private val dialogs = HashMap<String, Dialog>()

    @JvmStatic
    fun show(activity: Activity, id: String) {
        dialogs[id] = AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle)
            .setTitle(R.string.str_please_wait).setView(ProgressBar(activity)).setCancelable(false).show()
    }

    @JvmStatic
    fun dismiss(activity: Activity, id: String) {
        // An id with no dialog does nothing.
        dialogs.remove(id)?.dismiss()
    }
}
