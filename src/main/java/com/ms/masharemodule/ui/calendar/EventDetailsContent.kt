/*
 * Renders the body of an event details screen as one vertical column: a fixed-order run of rows,
 * most shown only when their value is non-empty and most followed by an inset divider. Scalar
 * values come in through Kotlin Ref holders that the caller shares. Content reads them on each
 * composition and writes decoded meeting link values back into two of them. Taps are routed
 * through small action objects built from the shared colorModel and eventDetails. uriState and
 * rsvpState are Compose state, so replacing them recomposes the rows that read them, while changes
 * to the plain Ref holders do not by themselves trigger recomposition.
 */
package com.ms.masharemodule.ui.calendar

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material.Text
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.mohamedrejeb.richeditor.model.RichTextState
import com.ms.assistantcore.ui.compose.CornerBackgroundHelper
import com.ms.masharemodule.model.MSEventDetails
import com.ms.masharemodule.ui.common.ColorModel
import com.ms.masharemodule.ui.common.addVerticalSpacer
import com.ms.masharemodule.ui.common.toComposeColor
import com.ms.masharemodule.ui.utility.decodeTags
import kotlin.jvm.internal.Ref
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ProvidedValue
import androidx.compose.runtime.Updater
import app.util.SharedHelpers

/**
 * Event details section content: a column of detail rows separated by horizontal dividers.
 */
class EventDetailsContent(
    val eventType: String,
    val colorModel: ColorModel,
    val startDate: Ref.ObjectRef<String>,
    val isAllDay: Ref.BooleanRef,
    val isSameDay: Ref.BooleanRef,
    val endDateTime: Ref.ObjectRef<String>,
    val nextRecurrence: Ref.ObjectRef<String>,
    val eventDetails: MSEventDetails,
    val meetingLink: Ref.ObjectRef<String>,
    val meetingLinkText: Ref.ObjectRef<String>,
    val location: Ref.ObjectRef<String>,
    val resourceName: Ref.ObjectRef<String>,
    val teamName: Ref.ObjectRef<String>,
    val description: Ref.ObjectRef<String>,
    val showRsvp: Ref.BooleanRef,
    val visibility: Ref.ObjectRef<String>,
    val showReminder: Ref.BooleanRef,
    val attendees: List<Any?>?,
    val isTeamVisible: Ref.BooleanRef,
    val fontFamily: FontFamily,
    val uriState: MutableState<UriHandler>,
    val richTextState: RichTextState,
    val rsvpState: MutableState<String>
) {
    /**
     * Builds the column top to bottom, so the order of the blocks is the on-screen order. Each
     * block draws its own trailing divider, so removing a block also removes its separator. The
     * attendees row has no trailing divider, and the attachments block draws its divider above its
     * row instead.
     */
    @Composable
    fun Content() {
        val companion = Modifier.Companion
        val arrangement = Arrangement
        val top = arrangement.Top
        val companion2 = Alignment.Companion
        Column(modifier = companion.padding(16.dp), verticalArrangement = top, horizontalAlignment = companion2.Start) {
            if (eventType.length > 0) {
                // The event type row appears only for a non-empty eventType. Its divider repeats
                // inline the same 60/10/1 dp inset that dividerModifier defines below.
                EventDetailRow("eventType", "calendar", "Event Type", eventType, false, colorModel, {}, false)
                HorizontalDivider(companion.padding(start = 60.dp, top = 10.dp, bottom = 10.dp).height(1.dp))
            }
            // The start date is always shown and read as-is, so an empty string still produces a
            // row.
            EventDetailRow("startDate", "clock", "Starts at", startDate.element as String, false, colorModel, {}, false)
            // The end row is hidden only when the event is both all-day and same-day. For example,
            // isAllDay=true with isSameDay=false still shows it, and isAllDay=false shows it
            // whatever isSameDay holds.
            if (!isAllDay.element || !isSameDay.element) {
                EventDetailRow("endDateTime", "", "Ends at", endDateTime.element as String, false, colorModel, {}, false)
            }
            if ((nextRecurrence.element as CharSequence).length > 0) {
                EventDetailRow("nextRecurrenceOn", "", "Next Recurrence On", nextRecurrence.element as String, false, colorModel, {}, false)
            }
            val dividerStart = 60f
            val dividerVertical = 10f
            val dividerHeight = 1f
            // This modifier is built once and reused by every later divider: a 60 dp start inset,
            // 10 dp above and below, and 1 dp tall.
            val dividerModifier = companion.padding(start = dividerStart.dp, top = dividerVertical.dp, bottom = dividerVertical.dp).height(dividerHeight.dp)
            // This divider is unconditional and closes the date group, whichever date rows were
            // drawn.
            HorizontalDivider(dividerModifier)
            // The non-null assertion makes organizer_name a precondition: a null value throws
            // NullPointerException during composition.
            val organizerName = eventDetails.organizer_name!!
            // Rows that get a real handler also pass true as the last argument. Inert rows pass an
            // empty lambda and false.
            EventDetailRow("organizerName", "user", "Organizer", organizerName, false, colorModel, DetailActionHandler(colorModel, eventDetails, 2), true)
            HorizontalDivider(dividerModifier)
            // The link block is considered for any online_type not equal to the string "B".
            if (eventDetails.online_type != "B") {
                val meetingLinkValue = eventDetails.meeting_link
                if (meetingLinkValue != null && meetingLinkValue.length != 0) {
                    // The decoded values go into the shared refs rather than locals. The click
                    // lambda below receives the meetingLink ref itself, so it sees the decoded
                    // link.
                    meetingLink.element = decodeTags(meetingLinkValue)
                    val meetingLinkTextValue = eventDetails.meeting_link_text
                    // A null or empty link text leaves meetingLinkText holding whatever it already
                    // had.
                    if (meetingLinkTextValue != null && meetingLinkTextValue.length != 0) {
                        meetingLinkText.element = decodeTags(meetingLinkTextValue)
                    }
                    // The label falls back to the link. If meetingLinkText is still empty after
                    // the step above, the raw decoded link is displayed; otherwise the text is.
                    val linkLabel = if ((meetingLinkText.element as CharSequence).length == 0) meetingLink.element as String else meetingLinkText.element as String
                    // Each tap builds a new CalendarClickAction from 7, colorModel and the
                    // meetingLink ref, and invokes it at once.
                    EventDetailRow("link", "link", "Meeting Link", linkLabel, true, colorModel, { CalendarClickAction(7, colorModel, meetingLink)() }, true)
                    HorizontalDivider(dividerModifier)
                }
            }
            // The location row is shown only when the location ref holds a non-empty string.
            if ((location.element as CharSequence).length > 0) {
                EventDetailRow("location", "location-dot", "Where", location.element as String, false, colorModel, {}, false)
                HorizontalDivider(dividerModifier)
            }
            // The resources row is shown only when resourceName is non-empty.
            if ((resourceName.element as CharSequence).length > 0) {
                EventDetailRow("resourceName", "boxes-stacked", "Resources", resourceName.element as String, false, colorModel, {}, false)
                HorizontalDivider(dividerModifier)
            }
            // Comparing with true treats a null flag like false, which sends it to the single-team
            // branch.
            if (eventDetails.is_show_multiple_team_event == true) {
                // The row is inert for a non-admin who is not the event's owner. user_id is
                // compared through its string form, so a user_id of 42 matches a loginUserID of
                // "42". Admins and the owner get a handler that sets isTeamVisible.element, which
                // is a plain holder, so setting it does not by itself trigger recomposition.
                if (!colorModel.isAdmin && eventDetails.user_id.toString() != colorModel.loginUserID) {
                    EventDetailRow("multipleTeam", "users", "Team", "Multiple Teams", false, colorModel, {}, false)
                } else {
                    EventDetailRow("multipleTeam", "users", "Team", "Multiple Teams", false, colorModel, { isTeamVisible.element = true }, true)
                }
                HorizontalDivider(dividerModifier)
            } else {
                val conversation_id = eventDetails.conversation_id
                // The single-team row needs both a non-empty conversation_id and a non-empty
                // teamName. If either is null or empty, the row and its divider are skipped.
                if (conversation_id != null && conversation_id.length > 0 && (teamName.element as CharSequence).length > 0) {
                    EventDetailRow("teamName", "users", "Team", teamName.element as String, false, colorModel, {}, false)
                    HorizontalDivider(dividerModifier)
                }
            }
            if ((description.element as CharSequence).length > 0) {
                val top1 = companion2.Top
                Row(modifier = companion.padding(vertical = 4.dp), horizontalArrangement = arrangement.Start, verticalAlignment = top1) {
                    val modifierSize = companion.size(36.dp)
                    // The tile is a 36 dp box with a rounded background of radius 8 (the same
                    // value used as the spacer width), shaded by dark mode. The string "note" is
                    // drawn inside it as bold 16 sp text in the supplied fontFamily.
                    val iconBackground = if (colorModel.isDarkMode) "#1C1C1E".toComposeColor() else "#EFEFF0".toComposeColor()
                    val smallSpacing = 8f
                    val modifierBackground = CornerBackgroundHelper.roundedBackground(smallSpacing, modifierSize, iconBackground)
                    Box(modifier = modifierBackground, contentAlignment = companion2.Center) {
                        val bold = FontWeight.Companion.Bold
                        val none = TextDecoration.Companion.None
                        Text("note", color = if (colorModel.isDarkMode) Color.White else Color.Gray, fontSize = 16.sp, fontWeight = bold, fontFamily = fontFamily, textDecoration = none)
                    }
                    Spacer(companion.width(smallSpacing.dp))
                    // The text column reuses dividerVertical (10 dp) as its start padding.
                    Column(modifier = companion.padding(start = dividerVertical.dp), verticalArrangement = arrangement.Top, horizontalAlignment = companion2.Start) {
                        Text("Description", color = Color.Gray)
                        // Providing uriState.value as LocalUriHandler makes anything inside
                        // HtmlTextContent that reads that local get this handler. Reading .value
                        // here also recomposes the subtree when uriState is replaced.
                        CompositionLocalProvider(LocalUriHandler provides uriState.value) {
                            HtmlTextContent(richTextState, description, colorModel).Content()
                        }
                    }
                }
                HorizontalDivider(dividerModifier)
            }
            if (showRsvp.element) {
                // rsvpState.value is Compose state, so this row updates when the response changes,
                // unlike the Ref-backed rows.
                EventDetailRow("rsvp", "calendar-check", "RSVP", rsvpState.value, false, colorModel, {}, false)
                HorizontalDivider(dividerModifier)
            }
            if ((visibility.element as CharSequence).length > 0) {
                EventDetailRow("visibility", "eye", "Visibility", visibility.element as String, false, colorModel, {}, false)
                HorizontalDivider(dividerModifier)
            }
            if (showReminder.element) {
                val centerVertically2 = companion2.CenterVertically
                // This row is centered vertically, whereas the description, attendees and
                // attachments rows align to the top.
                Row(modifier = companion.padding(vertical = 4.dp), horizontalArrangement = arrangement.Start, verticalAlignment = centerVertically2) {
                    val modifierSize2 = companion.size(36.dp)
                    val iconBackground2 = if (colorModel.isDarkMode) "#1C1C1E".toComposeColor() else "#EFEFF0".toComposeColor()
                    val smallSpacing2 = 8f
                    val modifierBackground2 = CornerBackgroundHelper.roundedBackground(smallSpacing2, modifierSize2, iconBackground2)
                    Box(modifier = modifierBackground2, contentAlignment = companion2.Center) {
                        val bold2 = FontWeight.Companion.Bold
                        val none2 = TextDecoration.Companion.None
                        Text("alarm-clock", color = if (colorModel.isDarkMode) Color.White else Color.Gray, fontSize = 16.sp, fontWeight = bold2, fontFamily = fontFamily, textDecoration = none2)
                    }
                    Spacer(companion.width(smallSpacing2.dp))
                    // Only the "Set A Reminder" text is clickable, not the tile. It runs a
                    // DetailActionHandler built with 1, where the organizer row uses 2.
                    Text(
                        "Set A Reminder",
                        modifier = companion.padding(start = 15.dp).clickable(onClick = DetailActionHandler(colorModel, eventDetails, 1)),
                        color = colorModel.themeColor.toComposeColor()
                    )
                }
                HorizontalDivider(dividerModifier)
            }
            val list = attendees
            // The attendees row requires a non-null, non-empty list and draws no trailing divider.
            if (list != null && !list.isEmpty()) {
                val top2 = companion2.Top
                Row(modifier = companion.padding(vertical = 4.dp), horizontalArrangement = arrangement.Start, verticalAlignment = top2) {
                    val modifierSize3 = companion.size(36.dp)
                    val iconBackground3 = if (colorModel.isDarkMode) "#1C1C1E".toComposeColor() else "#EFEFF0".toComposeColor()
                    val smallSpacing3 = 8f
                    val modifierBackground3 = CornerBackgroundHelper.roundedBackground(smallSpacing3, modifierSize3, iconBackground3)
                    Box(modifier = modifierBackground3, contentAlignment = companion2.Center) {
                        val bold3 = FontWeight.Companion.Bold
                        val none3 = TextDecoration.Companion.None
                        Text("user-group", color = if (colorModel.isDarkMode) Color.White else Color.Gray, fontSize = 16.sp, fontWeight = bold3, fontFamily = fontFamily, textDecoration = none3)
                    }
                    Spacer(companion.width(smallSpacing3.dp))
                    Column(modifier = companion.padding(start = dividerVertical.dp), verticalArrangement = arrangement.Top, horizontalAlignment = companion2.Start) {
                        Text("Attending", color = colorModel.dark_gray.toComposeColor())
                        // The LazyRow's items come from invoking a CalendarLambdaDispatcher built
                        // with 2, the list and colorModel on the LazyListScope receiver. Items are
                        // spaced 5 dp apart inside 8 dp padding.
                        LazyRow(
                            modifier = companion.padding(smallSpacing3.dp),
                            horizontalArrangement = arrangement.spacedBy(5.dp),
                            content = { CalendarLambdaDispatcher(2, list, colorModel)(this) }
                        )
                    }
                }
            }
            val attachments = eventDetails.attachments
            // Attachments need a non-null, non-empty list. Their divider is drawn before the row,
            // which separates them from the attendees row that has none of its own.
            if (attachments != null && !attachments.isEmpty()) {
                HorizontalDivider(dividerModifier)
                val top3 = companion2.Top
                Row(modifier = companion.padding(vertical = 4.dp), horizontalArrangement = arrangement.Start, verticalAlignment = top3) {
                    val modifierSize4 = companion.size(36.dp)
                    // Unlike the other tiles, the background and glyph colors here do not depend
                    // on colorModel.isDarkMode.
                    val iconBackground4 = "#EFEFF0".toComposeColor()
                    val smallSpacing4 = 8f
                    val modifierBackground4 = CornerBackgroundHelper.roundedBackground(smallSpacing4, modifierSize4, iconBackground4)
                    val companion3 = Color.Companion
                    Box(modifier = modifierBackground4, contentAlignment = companion2.Center) {
                        val bold4 = FontWeight.Companion.Bold
                        val none4 = TextDecoration.Companion.None
                        Text("paperclip", color = companion3.Gray, fontSize = 16.sp, fontWeight = bold4, fontFamily = fontFamily, textDecoration = none4)
                    }
                    Spacer(companion.width(smallSpacing4.dp))
                    Column(modifier = companion.padding(start = dividerVertical.dp), verticalArrangement = arrangement.Top, horizontalAlignment = companion2.Start) {
                        Text("Attachments", color = companion3.Gray)
                        // Each attachment row is followed by an 8 dp spacer, including the last
                        // one.
                        for (attachment in attachments) {
                            showAttachmentRow(attachment, colorModel)
                            addVerticalSpacer(8, companion)
                        }
                    }
                }
            }
        }
    }
}
