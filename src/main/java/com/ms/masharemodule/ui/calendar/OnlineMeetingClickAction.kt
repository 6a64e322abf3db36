/*
 * Two click handlers for an event form, each a plain function object that first clears keyboard
 * focus. One opens a web page for linking an online-meeting provider, and the other opens the
 * event colour dialog when the user may change colours.
 */
package com.ms.masharemodule.ui.calendar

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import com.ms.masharemodule.ui.common.ColorModel

class OnlineMeetingClickAction (
    private val focusManager: FocusManager,
    private val colorModel: ColorModel ,
    private val onlineOptionState: MutableState<String>
):() ->  Unit{
    override fun invoke() {
        focusManager.clearFocus()
        val officeURL = colorModel.mangodomainURL + "/oauth2/widget_init?provider=M&from=OFFICE365_WIDGET&location=L21vYmlsZS9wYWdlcy9kYXNoYm9hcmQ=&current_felix_id=" + colorModel.loginUserID
        val zoomURL = colorModel.mangodomainURL + "/user/settings/services/new?provider=Zoom&from=mobile_zoom_widget&location=L21vYmlsZS9wYWdlcy9kYXNoYm9hcmQ=&repository_type=Zoom&current_felix_id=" + colorModel.loginUserID + "&from_event_dialog=true&is_live_broadcast=false&is_mobile=true"
        // Any option value other than exactly "Zoom Meeting" falls back to the Office 365 link.
        val url = if (onlineOptionState.value == "Zoom Meeting") zoomURL else officeURL
        colorModel.openWebView(url)
    }
}

class EventColorClickAction(
    private val focusManager: FocusManager,
    private val colorModel: ColorModel,
    private val colorDialogVisible: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        focusManager.clearFocus()
        // Admins may change colour even when the user setting is off; when neither allows it the
        // flag is left as it was, not set to false.
        val canChangeColor = colorModel.userChangeEventColorSetting || colorModel.isAdmin
        if (canChangeColor) colorDialogVisible.value = true
    }

}
