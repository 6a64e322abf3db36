package com.ms.masharemodule.ui.common

import androidx.compose.ui.graphics.Color
import com.ms.masharemodule.model.CustomEventSettingItemModel

/**
 * What the hosting app hands the calendar screens: its colours (as "#RRGGBB" or "#AARRGGBB"), date and time
 * formats, time zone, the signed-in user and the server, feature flags, and the callbacks that lead back into
 * the app.
 */
class ColorModel {
    var themeColor = "#1C6FD1"
    var black_dark = "#222222"
    var dark_gray = "#666666"
    var textgray1 = "#8A8A8E"
    var cardWhiteColor = "#FFFFFF"
    var feedListBGColor = "#F2F2F7"
    var greyButtonBGColor = "#E5E5EA"
    var defaultButtonBackgroundColor = "#DCE9FA"
    var headerBarBgColor = "#FFFFFF"
    var headerBarSelectedColor = "#1C6FD1"
    var headerBarUnselectedColor = "#8A8A8E"
    var tabIndicatorColor = "#1C6FD1"
    var isDarkMode = false

    /** The colours a user can give an event or reminder: a JSON array of ColorItem. */
    var brandingColorArray = "[]"

    /** Date pattern such as "MM/dd/yyyy" and time pattern "hh:mm a" (12-hour) or "HH:mm" (24-hour). */
    var dateformat = "MM/dd/yyyy"
    var timeformat = "hh:mm a"
    var timeZone = "UTC"
    var timeZoneAbbreviation = "UTC"

    var loginUserID = ""
    var mangodomainURL = ""
    var mangoapps_version = ""
    var platformName = "android"
    var calendarModuleName = "Calendar"
    var isAdmin = false
    var userChangeEventColorSetting = false
    var canInviteOONUsersToEvent = false
    var photoStyleSquare = false
    var isResourceReservationEnabled = false

    /** The event types of the add/edit screen, one tab each. */
    var customEventArray: List<CustomEventSettingItemModel> = emptyList()

    /** "createevent" or "eventedit" for the add/edit screen. */
    var screenType = "createevent"
    var originalEventID = ""
    var eventTitle = ""
    var reminderID = ""
    var reminderTitle = ""
    var conversationID = ""
    var conversationName = ""
    var isSecretTeam = "false"

    var showToastMessage: (String) -> Unit = {}
    var closeAddEditScreen: (String) -> Unit = {}
    var handleLink: (String) -> Unit = {}
    var openURL: (String) -> Unit = {}
    var openWebView: (String) -> Unit = {}
    var handleUserClickAction: (loginUserId: String, userId: String) -> Unit = { _, _ -> }
    var showUserProfile: (isUser: Boolean, userId: String) -> Unit = { _, _ -> }
    var showEventDetailScreen: ((eventId: String, eventTabName: String) -> Unit)? = null
    var openSetAReminderScreen: (reminderId: String, reminderTitle: String, eventId: String, eventTitle: String) -> Unit =
        { _, _, _, _ -> }
    var showColleagueSelectionDialog: (selectedMembers: String, teamId: String, team: String, emails: String) -> Unit =
        { _, _, _, _ -> }
    var showTeamSelectionDialog: (teamIds: String, eventTypeId: String, emails: String, teamNames: String) -> Unit =
        { _, _, _, _ -> }
}

/** "#RRGGBB" or "#AARRGGBB" as a Compose colour. */
fun toComposeColor(color: String): Color {
    val value = color.removePrefix("#").toLong(16)
    return Color(if (color.length <= 7) value or 0xFF000000 else value)
}

@JvmName("stringToComposeColor")
fun String.toComposeColor(): Color = toComposeColor(this)

val black_dark = Color(0xFF222222)
val alert_red = Color(0xFFD32F2F)
val grey_about = Color(0xFF8A8A8E)
