package com.ms.engage.utils

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialog
import com.ms.engage.R
import com.ms.engage.ui.BaseActivity

object UiUtility {

    /** Asks whether to log out; Yes logs out. */
    @JvmStatic
    fun showLogOutDialog(activity: Activity) {
        lateinit var dialog: AppCompatDialog
        dialog = getDialogBox(activity, { view ->
            dialog.dismiss()
            if (view.id == R.id.signout_yes_btn_id)
                Utility.logOutPulse(activity)
        }, R.string.logout, R.string.logout_dialog_txt)
        dialog.show()
    }

    /** A yes/no question, not yet shown; [listener] (when given) hears both buttons. */
    @JvmStatic
    fun getDialogBox(context: Context, listener: View.OnClickListener?, title: Int, message: Int): AppCompatDialog {
        val dialog = AppCompatDialog(context, R.style.AppCompatAlertDialogStyle)
        dialog.setContentView(R.layout.signout_dialog)
        dialog.findViewById<TextView>(R.id.signout_title_id)!!.setText(title)
        dialog.findViewById<TextView>(R.id.signout_message_id)!!.setText(message)
        dialog.findViewById<Button>(R.id.signout_yes_btn_id)!!.setOnClickListener(listener)
        dialog.findViewById<Button>(R.id.signout_no_btn_id)!!.setOnClickListener(listener)
        return dialog
    }

    /** Shows [alert] under [title] with its buttons in the theme's colour. */
    @JvmStatic
    fun showThemeAlertDialog(alert: AlertDialog, context: Context, title: String) {
        alert.setTitle(title)
        alert.show()
        val color = MAThemeUtil.getThemeColor(context)
        alert.getButton(AlertDialog.BUTTON_POSITIVE)?.setTextColor(color)
        alert.getButton(AlertDialog.BUTTON_NEGATIVE)?.setTextColor(color)
    }

    /** Shows [message] under [title] with an OK button (nothing when there is no activity). */
    @JvmStatic
    fun showAlertDialog(activity: BaseActivity?, message: String, title: String) {
        if (activity == null) return
        AlertDialog.Builder(activity).setTitle(title).setMessage(message).setPositiveButton(android.R.string.ok, null).show()
    }
}
