package com.ms.engage.ui.avatar

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.widget.Toast
import androidx.activity.ComponentDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import com.ms.engage.Cache.Cache
import com.ms.engage.Cache.EngageUser
import com.ms.engage.R
import com.ms.engage.callback.ICacheModifiedListener
import com.ms.engage.handler.TransactionQManager
import com.ms.engage.model.Transaction
import com.ms.engage.ui.MAWebView
import com.ms.engage.utils.Constants
import com.ms.engage.utils.Utility
import com.ms.engage.widget.MAToast
import ms.imfusion.comm.MResponse
import ms.imfusion.comm.MTransaction

/**
 * The sheet rising from the bottom that previews a profile photo or avatar (see renderAvatarSheet), or a signature.
 * What it previews is set in the companion before it is shown.
 */
class AvatarBottomSheet : DialogFragment(), ICacheModifiedListener {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = ComponentDialog(requireContext())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(ComposeView(requireContext()).apply {
            setContent { MaterialTheme { renderAvatarSheet(dialog, this@AvatarBottomSheet) } }
        })
        dialog.window?.apply {
            setGravity(Gravity.BOTTOM)
            setBackgroundDrawable(ColorDrawable(Color.WHITE))
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, resources.displayMetrics.heightPixels * 2 / 3)
        }
        return dialog
    }

    /** Asks the server to make [avatarUrl] the user's profile photo; the sheet closes once it has. */
    fun updateAvatar(avatarUrl: String) {
        TransactionQManager.getInstance().addRoRToQueue(
            Transaction(1, "POST", Constants.JSON_APPLY_AVATAR, Utility.getCookie(), 952, arrayOf(avatarUrl), Cache.responseHandler, this, avatarUrl, 1)
        )
    }

    override fun cacheModified(transaction: MTransaction): MResponse? {
        val response = transaction.mResponse.response
        val context = context ?: return null
        if (response?.get("error_code") == "200" && response["error"] == null) dismissAllowingStateLoss()
        else MAToast.makeText(context, transaction.mResponse.errorString ?: getString(R.string.str_avatar_not_applied), Toast.LENGTH_SHORT)
        return null
    }

    companion object {
        /** Opened from the bottom menu (the avatar view only, no tabs). */
        @JvmField
        var isFromBottomMenu = false

        /** Shows the signature at [signPreviewUrl] instead. */
        @JvmField
        var isSignView = false

        @JvmField
        var signPreviewUrl = ""

        /** The signed-in user's own profile; otherwise [otherUser]'s. */
        @JvmField
        var isSelfProfile = true

        @JvmField
        var otherUser: EngageUser? = null

        /** Opens the server's avatar editor in place of the sheet. */
        @JvmStatic
        fun showEditOption(context: Context, dialog: Dialog) {
            dialog.dismiss()
            context.startActivity(
                Intent(context, MAWebView::class.java)
                    .putExtra("url", Utility.getServerUrl(context) + Constants.AVATAR_EDIT_PAGE)
                    .putExtra("title", context.getString(R.string.str_edit_avatar))
                    .putExtra("showHeaderBar", true)
            )
        }
    }
}
