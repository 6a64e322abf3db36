package com.ms.masharemodule.ui.calendar

import androidx.compose.foundation.ClickableKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.foundation.lazy.LazyDslKt
import androidx.compose.material.TextKt
import androidx.compose.material3.DividerKt
import androidx.compose.runtime.Applier
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalKt
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProvidedValue
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.CompositionLocalsKt
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Dp
import com.mohamedrejeb.richeditor.model.RichTextState
import com.ms.assistantcore.ui.compose.CornerBackgroundHelper
import com.ms.assistantcore.ui.recent.RecentActionDispatcher
import com.ms.engage.ui.oktaAuth.MailPropertyReader
import com.ms.masharemodule.model.MSEventDetails
import com.ms.masharemodule.ui.common.ColorModel
import com.ms.masharemodule.ui.common.ColorModelKt
import com.ms.masharemodule.ui.utility.UtilityKt
import kotlin.jvm.internal.Ref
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
) : Function2<Composer, Int, Unit> {
    /**
     * Draws the event detail rows top to bottom inside one padded column. Every String ref passed
     * in must hold a non-null value, with "" meaning absent. The code casts each element to String
     * or CharSequence, so a null element throws instead of hiding its row. The Boolean refs only
     * gate rows here, and only meetingLink and meetingLinkText are written back.
     */
    override fun invoke(composer: Composer, changed: Int) {
        // When recomposition can be skipped, the whole column is skipped. The else branch must
        // emit the same nesting of groups and nodes on every pass, or the slot table goes out of
        // step.
        if ((changed and 11) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val companion = Modifier.Companion
            // The 16dp padding applies to the whole section, so every row and divider below is
            // inset by it as well.
            val modifierPadding = PaddingKt.padding_3ABfNKs(companion, Dp.constructor_impl(16f))
            val arrangement = Arrangement
            val top = arrangement.Top
            val companion2 = Alignment.Companion
            val measurePolicyColumnMeasurePolicy = ColumnKt.columnMeasurePolicy(top, companion2.Start, composer, 0)
            val currentCompositeKeyHash2 = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
            val currentCompositionLocalMap2 = composer.currentCompositionLocalMap
            val modifierMaterializeModifier2 = ComposedModifierKt.materializeModifier(composer, modifierPadding)
            val constructor2 = ComposeUiNode.Companion.Constructor
            // Layout nodes can only be emitted into a composition that has an applier.
            // invalidApplier reports the case where there is none.
            if (composer.applier !is Applier<*>) {
                ComposablesKt.invalidApplier()
            }
            composer.startReusableNode()
            // On first composition the node is created. On later passes the existing node is
            // reused, so its policy, locals and modifier are updated rather than rebuilt.
            if (composer.inserting) {
                composer.createNode(constructor2)
            } else {
                composer.useNode()
            }
            val columnComposer = Updater.constructor_impl(composer)
            val keyHashSetter2 = androidx.collection.g_2.s(ComposeUiNode.Companion, columnComposer, measurePolicyColumnMeasurePolicy, columnComposer, currentCompositionLocalMap2)
            // The composite key hash is written only on insert or when it differs from the
            // remembered one, which avoids a redundant write on each recomposition.
            if (columnComposer.inserting || columnComposer.rememberedValue() != currentCompositeKeyHash2) {
                androidx.collection.g_2.v(currentCompositeKeyHash2, columnComposer, currentCompositeKeyHash2, keyHashSetter2)
            }
            androidx.collection.g_2.z(ComposeUiNode.Companion, columnComposer, modifierMaterializeModifier2, composer, 1573521328)
            // The event type row and its divider appear only for a non-empty eventType. The
            // divider sits inside the condition so an empty type leaves no stray line.
            if (eventType.length > 0) {
                ShowEventDetailsScreenKt.EventDetailRow("eventType", "calendar", "Event Type", eventType, false, colorModel, RowClickHandler(0), false, composer, 1835446, 144)
                // Uses the same 60dp start inset, 10dp vertical margins and 1dp height as the
                // dividers built from the constants below.
                DividerKt.HorizontalDivider_9IZ8Weo(SizeKt.height_3ABfNKs(PaddingKt.`padding_qDBjuR0$default`(companion, Dp.constructor_impl(60f), Dp.constructor_impl(10f), 0.0f, Dp.constructor_impl(10f), 4, null), Dp.constructor_impl(1f)), 0.0f, 0L, composer, 6, 6)
            }
            composer.endReplaceGroup()
            // Start date is always shown and has no divider of its own. It shares the single
            // divider after the date block with the end and recurrence rows.
            ShowEventDetailsScreenKt.EventDetailRow("startDate", "clock", "Starts at", startDate.element as String, false, colorModel, RowClickHandler(7), false, composer, 1835446, 144)
            // Each optional row sits in its own keyed replace group. Showing or hiding one then
            // does not shift the slots of the rows after it.
            composer.startReplaceGroup(1573554998)
            // The end row is hidden only when the event is both all-day and on one day. An all-day
            // event spanning two days still shows "Ends at".
            if (!isAllDay.element || !isSameDay.element) {
                ShowEventDetailsScreenKt.EventDetailRow("endDateTime", "", "Ends at", endDateTime.element as String, false, colorModel, RowClickHandler(8), false, composer, 1835446, 144)
            }
            composer.endReplaceGroup()
            composer.startReplaceGroup(1573568412)
            if ((nextRecurrence.element as CharSequence).length > 0) {
                ShowEventDetailsScreenKt.EventDetailRow("nextRecurrenceOn", "", "Next Recurrence On", nextRecurrence.element as String, false, colorModel, RowClickHandler(9), false, composer, 1835446, 144)
            }
            composer.endReplaceGroup()
            val dividerStart = 60f
            val dividerVertical = 10f
            val dividerHeight = 1f
            DividerKt.HorizontalDivider_9IZ8Weo(SizeKt.height_3ABfNKs(PaddingKt.`padding_qDBjuR0$default`(companion, Dp.constructor_impl(dividerStart), Dp.constructor_impl(dividerVertical), 0.0f, Dp.constructor_impl(dividerVertical), 4, null), Dp.constructor_impl(dividerHeight)), 0.0f, 0L, composer, 6, 6)
            // organizer_name must be non-null here. The `!!` throws otherwise, and the organizer
            // row is shown unconditionally.
            val organizerName = eventDetails.organizer_name!!
            // The organizer row is the only plain date/people row with an action handler and the
            // trailing flag set to true.
            ShowEventDetailsScreenKt.EventDetailRow("organizerName", "user", "Organizer", organizerName, false, colorModel, DetailActionHandler(colorModel, eventDetails, 2), true, composer, 12845494, 16)
            DividerKt.HorizontalDivider_9IZ8Weo(SizeKt.height_3ABfNKs(PaddingKt.`padding_qDBjuR0$default`(companion, Dp.constructor_impl(dividerStart), Dp.constructor_impl(dividerVertical), 0.0f, Dp.constructor_impl(dividerVertical), 4, null), Dp.constructor_impl(dividerHeight)), 0.0f, 0L, composer, 6, 6)
            composer.startReplaceGroup(1573616138)
            // Events whose online_type is "B" never show a meeting link row, even when a link is
            // present.
            if (eventDetails.online_type != "B") {
                val meetingLinkValue = eventDetails.meeting_link
                // A null or empty meeting_link hides the row and its divider, and leaves
                // meetingLink untouched.
                if (meetingLinkValue != null && meetingLinkValue.length != 0) {
                    meetingLink.element = UtilityKt.decodeTags(meetingLinkValue)
                    val meetingLinkTextValue = eventDetails.meeting_link_text
                    // meetingLinkText is overwritten only when the event supplies non-empty text.
                    // Otherwise whatever the ref already held is kept.
                    if (meetingLinkTextValue != null && meetingLinkTextValue.length != 0) {
                        meetingLinkText.element = UtilityKt.decodeTags(meetingLinkTextValue)
                    }
                    // The row label falls back to the link itself when there is no link text. For
                    // example, a link with empty text shows the link string.
                    val linkLabel = if ((meetingLinkText.element as CharSequence).length == 0) meetingLink.element as String else meetingLinkText.element as String
                    // CalendarClickAction is given the meetingLink ref itself, not the label, so
                    // the action works with the link even when display text is shown.
                    ShowEventDetailsScreenKt.EventDetailRow("link", "link", "Meeting Link", linkLabel, true, colorModel, CalendarClickAction(7, colorModel, meetingLink), true, composer, 12870070, 0)
                    DividerKt.HorizontalDivider_9IZ8Weo(SizeKt.height_3ABfNKs(PaddingKt.`padding_qDBjuR0$default`(companion, Dp.constructor_impl(dividerStart), Dp.constructor_impl(dividerVertical), 0.0f, Dp.constructor_impl(dividerVertical), 4, null), Dp.constructor_impl(dividerHeight)), 0.0f, 0L, composer, 6, 6)
                }
            }
            composer.endReplaceGroup()
            composer.startReplaceGroup(1573652048)
            if ((location.element as CharSequence).length > 0) {
                ShowEventDetailsScreenKt.EventDetailRow("location", "location-dot", "Where", location.element as String, false, colorModel, RowClickHandler(1), false, composer, 1835446, 144)
                DividerKt.HorizontalDivider_9IZ8Weo(SizeKt.height_3ABfNKs(PaddingKt.`padding_qDBjuR0$default`(companion, Dp.constructor_impl(dividerStart), Dp.constructor_impl(dividerVertical), 0.0f, Dp.constructor_impl(dividerVertical), 4, null), Dp.constructor_impl(dividerHeight)), 0.0f, 0L, composer, 6, 6)
            }
            composer.endReplaceGroup()
            composer.startReplaceGroup(1573672279)
            if ((resourceName.element as CharSequence).length > 0) {
                ShowEventDetailsScreenKt.EventDetailRow("resourceName", "boxes-stacked", "Resources", resourceName.element as String, false, colorModel, RowClickHandler(2), false, composer, 1835446, 144)
                DividerKt.HorizontalDivider_9IZ8Weo(SizeKt.height_3ABfNKs(PaddingKt.`padding_qDBjuR0$default`(companion, Dp.constructor_impl(dividerStart), Dp.constructor_impl(dividerVertical), 0.0f, Dp.constructor_impl(dividerVertical), 4, null), Dp.constructor_impl(dividerHeight)), 0.0f, 0L, composer, 6, 6)
            }
            composer.endReplaceGroup()
            // Events marked as multi-team show a fixed "Multiple Teams" label instead of teamName.
            // Whether the row gets an action depends on the viewer.
            if (eventDetails.is_show_multiple_team_event == true) {
                composer.startReplaceGroup(1539916340)
                // Viewers who are neither admin nor the event's user_id get a non-actionable row.
                // user_id is compared to loginUserID as a string.
                if (!colorModel.isAdmin && eventDetails.user_id.toString() != colorModel.loginUserID) {
                    composer.startReplaceGroup(1540804986)
                    ShowEventDetailsScreenKt.EventDetailRow("multipleTeam", "users", "Team", "Multiple Teams", false, colorModel, RowClickHandler(3), false, composer, 1838518, 144)
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(1540000226)
                    // Admins and the event's own user get an actionable row whose dispatcher
                    // receives isTeamVisible.
                    ShowEventDetailsScreenKt.EventDetailRow("multipleTeam", "users", "Team", "Multiple Teams", false, colorModel, RecentActionDispatcher(colorModel, 24, eventDetails, isTeamVisible), true, composer, 12848566, 16)
                    composer.endReplaceGroup()
                }
                DividerKt.HorizontalDivider_9IZ8Weo(SizeKt.height_3ABfNKs(PaddingKt.`padding_qDBjuR0$default`(companion, Dp.constructor_impl(dividerStart), Dp.constructor_impl(dividerVertical), 0.0f, Dp.constructor_impl(dividerVertical), 4, null), Dp.constructor_impl(dividerHeight)), 0.0f, 0L, composer, 6, 6)
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(1541452762)
                val conversation_id = eventDetails.conversation_id
                // A single-team row needs both a non-empty conversation_id and a non-empty
                // teamName. If either is missing, the row and its divider are omitted.
                if (conversation_id != null && conversation_id.length > 0 && (teamName.element as CharSequence).length > 0) {
                    ShowEventDetailsScreenKt.EventDetailRow("teamName", "users", "Team", teamName.element as String, false, colorModel, RowClickHandler(4), false, composer, 1835446, 144)
                    DividerKt.HorizontalDivider_9IZ8Weo(SizeKt.height_3ABfNKs(PaddingKt.`padding_qDBjuR0$default`(companion, Dp.constructor_impl(dividerStart), Dp.constructor_impl(dividerVertical), 0.0f, Dp.constructor_impl(dividerVertical), 4, null), Dp.constructor_impl(dividerHeight)), 0.0f, 0L, composer, 6, 6)
                }
                composer.endReplaceGroup()
            }
            composer.startReplaceGroup(1573772319)
            // The description is laid out by hand as icon box, spacer, then a column with a label
            // and rich text. It is not passed to EventDetailRow.
            if ((description.element as CharSequence).length > 0) {
                val top1 = companion2.Top
                val modifierPadding2 = PaddingKt.`padding_VpY3zN4$default`(companion, 0.0f, Dp.constructor_impl(4f), 1, null)
                val measurePolicyRowMeasurePolicy = RowKt.rowMeasurePolicy(arrangement.Start, top1, composer, 48)
                val currentCompositeKeyHash3 = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
                val currentCompositionLocalMap3 = composer.currentCompositionLocalMap
                val modifierMaterializeModifier3 = ComposedModifierKt.materializeModifier(composer, modifierPadding2)
                val constructor3 = ComposeUiNode.Companion.Constructor
                if (composer.applier !is Applier<*>) {
                    ComposablesKt.invalidApplier()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor3)
                } else {
                    composer.useNode()
                }
                val rowComposer3 = Updater.constructor_impl(composer)
                val keyHashSetter3 = androidx.collection.g_2.s(ComposeUiNode.Companion, rowComposer3, measurePolicyRowMeasurePolicy, rowComposer3, currentCompositionLocalMap3)
                if (rowComposer3.inserting || rowComposer3.rememberedValue() != currentCompositeKeyHash3) {
                    androidx.collection.g_2.v(currentCompositeKeyHash3, rowComposer3, currentCompositeKeyHash3, keyHashSetter3)
                }
                Updater.set_impl_2(rowComposer3, modifierMaterializeModifier3, ComposeUiNode.Companion.SetModifier)
                val modifierSize = SizeKt.size_3ABfNKs(companion, Dp.constructor_impl(36f))
                // The 36dp icon box background follows dark mode. The same two colours are used
                // for the reminder and attendee icons.
                val iconBackground = if (colorModel.isDarkMode) ColorModelKt.toComposeColor("#1C1C1E") else ColorModelKt.toComposeColor("#EFEFF0")
                val smallSpacing = 8f
                // Rounded background with an 8dp corner value, which is also used as the spacer
                // width after the icon.
                val modifierBackground = CornerBackgroundHelper.roundedBackground(smallSpacing, modifierSize, iconBackground)
                val measurePolicyBox = BoxKt.maybeCachedBoxMeasurePolicy(companion2.Center, false)
                val currentCompositeKeyHashBox = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
                val currentCompositionLocalMapBox = composer.currentCompositionLocalMap
                val modifierMaterializeBox = ComposedModifierKt.materializeModifier(composer, modifierBackground)
                val constructorBox = ComposeUiNode.Companion.Constructor
                if (composer.applier !is Applier<*>) {
                    ComposablesKt.invalidApplier()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructorBox)
                } else {
                    composer.useNode()
                }
                val boxComposer = Updater.constructor_impl(composer)
                val keyHashSetterBox = androidx.collection.g_2.s(ComposeUiNode.Companion, boxComposer, measurePolicyBox, boxComposer, currentCompositionLocalMapBox)
                if (boxComposer.inserting || boxComposer.rememberedValue() != currentCompositeKeyHashBox) {
                    androidx.collection.g_2.v(currentCompositeKeyHashBox, boxComposer, currentCompositeKeyHashBox, keyHashSetterBox)
                }
                val iconFontSize = com.chinalwb.are.spans.a_2.c(ComposeUiNode.Companion, boxComposer, modifierMaterializeBox, 16)
                val bold = FontWeight.Companion.Bold
                val none = TextDecoration.Companion.None
                // The icon is drawn as the text "note" in fontFamily, bold, white in dark mode and
                // gray otherwise.
                TextKt.Text__4IGK_g("note", null, if (colorModel.isDarkMode) Color.Companion.getWhite_0d7_KjU() else Color.Companion.getGray_0d7_KjU(), iconFontSize, null, bold, fontFamily, 0L, none, null, 0L, 0, false, 0, 0, null, null, composer, 100862982, 0, 130706)
                // Closes the icon box. It must come before the spacer so the spacer becomes a
                // sibling in the row, not a child of the box.
                composer.endNode()
                SpacerKt.Spacer(SizeKt.width_3ABfNKs(companion, Dp.constructor_impl(smallSpacing)), composer, 6)
                // The text column gets a 10dp start padding, reusing dividerVertical. Text
                // therefore starts 36 + 8 + 10 = 54dp into the row, while dividers start at 60dp.
                val modifierPadding3 = PaddingKt.`padding_qDBjuR0$default`(companion, Dp.constructor_impl(dividerVertical), 0.0f, 0.0f, 0.0f, 14, null)
                val measurePolicyColumnMeasurePolicy2 = ColumnKt.columnMeasurePolicy(arrangement.Top, companion2.Start, composer, 0)
                val currentCompositeKeyHash4 = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
                val currentCompositionLocalMap4 = composer.currentCompositionLocalMap
                val modifierMaterializeModifier4 = ComposedModifierKt.materializeModifier(composer, modifierPadding3)
                val constructor4 = ComposeUiNode.Companion.Constructor
                if (composer.applier !is Applier<*>) {
                    ComposablesKt.invalidApplier()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor4)
                } else {
                    composer.useNode()
                }
                val columnComposer4 = Updater.constructor_impl(composer)
                val keyHashSetter4 = androidx.collection.g_2.s(ComposeUiNode.Companion, columnComposer4, measurePolicyColumnMeasurePolicy2, columnComposer4, currentCompositionLocalMap4)
                if (columnComposer4.inserting || columnComposer4.rememberedValue() != currentCompositeKeyHash4) {
                    androidx.collection.g_2.v(currentCompositeKeyHash4, columnComposer4, currentCompositeKeyHash4, keyHashSetter4)
                }
                Updater.set_impl_2(columnComposer4, modifierMaterializeModifier4, ComposeUiNode.Companion.SetModifier)
                TextKt.Text__4IGK_g("Description", null, Color.Companion.getGray_0d7_KjU(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 390, 0, 131066)
                // Provides the handler held in uriState as LocalUriHandler around the rich text.
                // Links in the rendered description then open through that handler.
                CompositionLocalKt.CompositionLocalProvider(CompositionLocalsKt.LocalUriHandler.provides(ShowEventDetailsScreenKt.`_access$ShowEventDetailScreen$lambda$38`(uriState)), ComposableLambdaKt.rememberComposableLambda(489575632, true, HtmlTextContent(richTextState, description, colorModel), composer, 54), composer, ProvidedValue.`$stable` or 48)
                // The first endNode closes the text column and the second closes the description
                // row. This order matches how they were opened.
                composer.endNode()
                composer.endNode()
                DividerKt.HorizontalDivider_9IZ8Weo(SizeKt.height_3ABfNKs(PaddingKt.`padding_qDBjuR0$default`(companion, Dp.constructor_impl(dividerStart), Dp.constructor_impl(dividerVertical), 0.0f, Dp.constructor_impl(dividerVertical), 4, null), Dp.constructor_impl(dividerHeight)), 0.0f, 0L, composer, 6, 6)
            }
            composer.endReplaceGroup()
            composer.startReplaceGroup(1573868388)
            // The RSVP row's value is read from rsvpState, not from a ref, so it reflects the
            // current response each time this section composes.
            if (showRsvp.element) {
                ShowEventDetailsScreenKt.EventDetailRow("rsvp", "calendar-check", "RSVP", ShowEventDetailsScreenKt.`_access$ShowEventDetailScreen$lambda$35`(rsvpState), false, colorModel, RowClickHandler(5), false, composer, 1835446, 144)
                DividerKt.HorizontalDivider_9IZ8Weo(SizeKt.height_3ABfNKs(PaddingKt.`padding_qDBjuR0$default`(companion, Dp.constructor_impl(dividerStart), Dp.constructor_impl(dividerVertical), 0.0f, Dp.constructor_impl(dividerVertical), 4, null), Dp.constructor_impl(dividerHeight)), 0.0f, 0L, composer, 6, 6)
            }
            composer.endReplaceGroup()
            composer.startReplaceGroup(1573888285)
            if ((visibility.element as CharSequence).length > 0) {
                ShowEventDetailsScreenKt.EventDetailRow("visibility", "eye", "Visibility", visibility.element as String, false, colorModel, RowClickHandler(6), false, composer, 1835446, 144)
                DividerKt.HorizontalDivider_9IZ8Weo(SizeKt.height_3ABfNKs(PaddingKt.`padding_qDBjuR0$default`(companion, Dp.constructor_impl(dividerStart), Dp.constructor_impl(dividerVertical), 0.0f, Dp.constructor_impl(dividerVertical), 4, null), Dp.constructor_impl(dividerHeight)), 0.0f, 0L, composer, 6, 6)
            }
            composer.endReplaceGroup()
            composer.startReplaceGroup(1573910334)
            // The reminder entry is a manual row like the description. Only the "Set A Reminder"
            // text is clickable.
            if (showReminder.element) {
                val centerVertically2 = companion2.CenterVertically
                val modifierPadding4 = PaddingKt.`padding_VpY3zN4$default`(companion, 0.0f, Dp.constructor_impl(4f), 1, null)
                val measurePolicyRowMeasurePolicy2 = RowKt.rowMeasurePolicy(arrangement.Start, centerVertically2, composer, 48)
                val currentCompositeKeyHash5 = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
                val currentCompositionLocalMap5 = composer.currentCompositionLocalMap
                val modifierMaterializeModifier5 = ComposedModifierKt.materializeModifier(composer, modifierPadding4)
                val constructor5 = ComposeUiNode.Companion.Constructor
                if (composer.applier !is Applier<*>) {
                    ComposablesKt.invalidApplier()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor5)
                } else {
                    composer.useNode()
                }
                val rowComposer5 = Updater.constructor_impl(composer)
                val keyHashSetter5 = androidx.collection.g_2.s(ComposeUiNode.Companion, rowComposer5, measurePolicyRowMeasurePolicy2, rowComposer5, currentCompositionLocalMap5)
                if (rowComposer5.inserting || rowComposer5.rememberedValue() != currentCompositeKeyHash5) {
                    androidx.collection.g_2.v(currentCompositeKeyHash5, rowComposer5, currentCompositeKeyHash5, keyHashSetter5)
                }
                Updater.set_impl_2(rowComposer5, modifierMaterializeModifier5, ComposeUiNode.Companion.SetModifier)
                val modifierSize2 = SizeKt.size_3ABfNKs(companion, Dp.constructor_impl(36f))
                val iconBackground2 = if (colorModel.isDarkMode) ColorModelKt.toComposeColor("#1C1C1E") else ColorModelKt.toComposeColor("#EFEFF0")
                val smallSpacing2 = 8f
                val modifierBackground2 = CornerBackgroundHelper.roundedBackground(smallSpacing2, modifierSize2, iconBackground2)
                val measurePolicyBox2 = BoxKt.maybeCachedBoxMeasurePolicy(companion2.Center, false)
                val currentCompositeKeyHashBox2 = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
                val currentCompositionLocalMapBox2 = composer.currentCompositionLocalMap
                val modifierMaterializeBox2 = ComposedModifierKt.materializeModifier(composer, modifierBackground2)
                val constructorBox2 = ComposeUiNode.Companion.Constructor
                if (composer.applier !is Applier<*>) {
                    ComposablesKt.invalidApplier()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructorBox2)
                } else {
                    composer.useNode()
                }
                val boxComposer2 = Updater.constructor_impl(composer)
                val keyHashSetterBox2 = androidx.collection.g_2.s(ComposeUiNode.Companion, boxComposer2, measurePolicyBox2, boxComposer2, currentCompositionLocalMapBox2)
                if (boxComposer2.inserting || boxComposer2.rememberedValue() != currentCompositeKeyHashBox2) {
                    androidx.collection.g_2.v(currentCompositeKeyHashBox2, boxComposer2, currentCompositeKeyHashBox2, keyHashSetterBox2)
                }
                val iconFontSize2 = com.chinalwb.are.spans.a_2.c(ComposeUiNode.Companion, boxComposer2, modifierMaterializeBox2, 16)
                val bold2 = FontWeight.Companion.Bold
                val none2 = TextDecoration.Companion.None
                // The icon is drawn as the text "alarm-clock" with the same styling as the other
                // manual icons.
                TextKt.Text__4IGK_g("alarm-clock", null, if (colorModel.isDarkMode) Color.Companion.getWhite_0d7_KjU() else Color.Companion.getGray_0d7_KjU(), iconFontSize2, null, bold2, fontFamily, 0L, none2, null, 0L, 0, false, 0, 0, null, null, composer, 100862982, 0, 130706)
                composer.endNode()
                SpacerKt.Spacer(SizeKt.width_3ABfNKs(companion, Dp.constructor_impl(smallSpacing2)), composer, 6)
                // The 15dp start padding is inside the clickable modifier, so the padded area also
                // responds to taps. DetailActionHandler is given 1 here and 2 for the organizer
                // row.
                TextKt.Text__4IGK_g("Set A Reminder", ClickableKt.`clickable_XHw0xAI$default`(PaddingKt.`padding_qDBjuR0$default`(companion, Dp.constructor_impl(15f), 0.0f, 0.0f, 0.0f, 14, null), false, null, null, DetailActionHandler(colorModel, eventDetails, 1), 7, null), ColorModelKt.toComposeColor(colorModel.themeColor), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131064)
                composer.endNode()
                DividerKt.HorizontalDivider_9IZ8Weo(SizeKt.height_3ABfNKs(PaddingKt.`padding_qDBjuR0$default`(companion, Dp.constructor_impl(dividerStart), Dp.constructor_impl(dividerVertical), 0.0f, Dp.constructor_impl(dividerVertical), 4, null), Dp.constructor_impl(dividerHeight)), 0.0f, 0L, composer, 6, 6)
            }
            composer.endReplaceGroup()
            composer.startReplaceGroup(1573976384)
            val list = attendees
            // Attendees show only for a non-null, non-empty list. This block draws no trailing
            // divider. The attachments block draws its divider first instead, so attendees shown
            // without attachments end without a line.
            if (list != null && !list.isEmpty()) {
                val top2 = companion2.Top
                val modifierPadding5 = PaddingKt.`padding_VpY3zN4$default`(companion, 0.0f, Dp.constructor_impl(4f), 1, null)
                val measurePolicyRowMeasurePolicy3 = RowKt.rowMeasurePolicy(arrangement.Start, top2, composer, 48)
                val currentCompositeKeyHash6 = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
                val currentCompositionLocalMap6 = composer.currentCompositionLocalMap
                val modifierMaterializeModifier6 = ComposedModifierKt.materializeModifier(composer, modifierPadding5)
                val constructor6 = ComposeUiNode.Companion.Constructor
                if (composer.applier !is Applier<*>) {
                    ComposablesKt.invalidApplier()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor6)
                } else {
                    composer.useNode()
                }
                val rowComposer6 = Updater.constructor_impl(composer)
                val keyHashSetter6 = androidx.collection.g_2.s(ComposeUiNode.Companion, rowComposer6, measurePolicyRowMeasurePolicy3, rowComposer6, currentCompositionLocalMap6)
                if (rowComposer6.inserting || rowComposer6.rememberedValue() != currentCompositeKeyHash6) {
                    androidx.collection.g_2.v(currentCompositeKeyHash6, rowComposer6, currentCompositeKeyHash6, keyHashSetter6)
                }
                Updater.set_impl_2(rowComposer6, modifierMaterializeModifier6, ComposeUiNode.Companion.SetModifier)
                val modifierSize3 = SizeKt.size_3ABfNKs(companion, Dp.constructor_impl(36f))
                val iconBackground3 = if (colorModel.isDarkMode) ColorModelKt.toComposeColor("#1C1C1E") else ColorModelKt.toComposeColor("#EFEFF0")
                val smallSpacing3 = 8f
                val modifierBackground3 = CornerBackgroundHelper.roundedBackground(smallSpacing3, modifierSize3, iconBackground3)
                val measurePolicyBox3 = BoxKt.maybeCachedBoxMeasurePolicy(companion2.Center, false)
                val currentCompositeKeyHashBox3 = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
                val currentCompositionLocalMapBox3 = composer.currentCompositionLocalMap
                val modifierMaterializeBox3 = ComposedModifierKt.materializeModifier(composer, modifierBackground3)
                val constructorBox3 = ComposeUiNode.Companion.Constructor
                if (composer.applier !is Applier<*>) {
                    ComposablesKt.invalidApplier()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructorBox3)
                } else {
                    composer.useNode()
                }
                val boxComposer3 = Updater.constructor_impl(composer)
                val keyHashSetterBox3 = androidx.collection.g_2.s(ComposeUiNode.Companion, boxComposer3, measurePolicyBox3, boxComposer3, currentCompositionLocalMapBox3)
                if (boxComposer3.inserting || boxComposer3.rememberedValue() != currentCompositeKeyHashBox3) {
                    androidx.collection.g_2.v(currentCompositeKeyHashBox3, boxComposer3, currentCompositeKeyHashBox3, keyHashSetterBox3)
                }
                val iconFontSize3 = com.chinalwb.are.spans.a_2.c(ComposeUiNode.Companion, boxComposer3, modifierMaterializeBox3, 16)
                val bold3 = FontWeight.Companion.Bold
                val none3 = TextDecoration.Companion.None
                // The icon is drawn as the text "user-group" with the same styling as the other
                // manual icons.
                TextKt.Text__4IGK_g("user-group", null, if (colorModel.isDarkMode) Color.Companion.getWhite_0d7_KjU() else Color.Companion.getGray_0d7_KjU(), iconFontSize3, null, bold3, fontFamily, 0L, none3, null, 0L, 0, false, 0, 0, null, null, composer, 100862982, 0, 130706)
                composer.endNode()
                SpacerKt.Spacer(SizeKt.width_3ABfNKs(companion, Dp.constructor_impl(smallSpacing3)), composer, 6)
                val modifierPadding6 = PaddingKt.`padding_qDBjuR0$default`(companion, Dp.constructor_impl(dividerVertical), 0.0f, 0.0f, 0.0f, 14, null)
                val measurePolicyColumnMeasurePolicy3 = ColumnKt.columnMeasurePolicy(arrangement.Top, companion2.Start, composer, 0)
                val currentCompositeKeyHash7 = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
                val currentCompositionLocalMap7 = composer.currentCompositionLocalMap
                val modifierMaterializeModifier7 = ComposedModifierKt.materializeModifier(composer, modifierPadding6)
                val constructor7 = ComposeUiNode.Companion.Constructor
                if (composer.applier !is Applier<*>) {
                    ComposablesKt.invalidApplier()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor7)
                } else {
                    composer.useNode()
                }
                val columnComposer7 = Updater.constructor_impl(composer)
                val keyHashSetter7 = androidx.collection.g_2.s(ComposeUiNode.Companion, columnComposer7, measurePolicyColumnMeasurePolicy3, columnComposer7, currentCompositionLocalMap7)
                if (columnComposer7.inserting || columnComposer7.rememberedValue() != currentCompositeKeyHash7) {
                    androidx.collection.g_2.v(currentCompositeKeyHash7, columnComposer7, currentCompositeKeyHash7, keyHashSetter7)
                }
                Updater.set_impl_2(columnComposer7, modifierMaterializeModifier7, ComposeUiNode.Companion.SetModifier)
                TextKt.Text__4IGK_g("Attending", null, ColorModelKt.toComposeColor(colorModel.dark_gray), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131066)
                // Attendees are laid out in a horizontally scrolling lazy row, 5dp apart with 8dp
                // padding. The items come from CalendarLambdaDispatcher, which is given the
                // attendee list.
                LazyDslKt.LazyRow(PaddingKt.padding_3ABfNKs(companion, Dp.constructor_impl(smallSpacing3)), null, null, false, arrangement.spacedBy_0680j_4(Dp.constructor_impl(5f)), null, null, false, CalendarLambdaDispatcher(2, list, colorModel), composer, 24582, 238)
                // The first endNode closes the attendee column and the second closes the attendee
                // row.
                composer.endNode()
                composer.endNode()
            }
            composer.endReplaceGroup()
            composer.startReplaceGroup(1574049219)
            val attachments = eventDetails.attachmets
            // Attachments come from eventDetails rather than a ref and show only when non-null and
            // non-empty. As the last block, its divider goes before it, not after.
            if (attachments != null && !attachments.isEmpty()) {
                DividerKt.HorizontalDivider_9IZ8Weo(SizeKt.height_3ABfNKs(PaddingKt.`padding_qDBjuR0$default`(companion, Dp.constructor_impl(dividerStart), Dp.constructor_impl(dividerVertical), 0.0f, Dp.constructor_impl(dividerVertical), 4, null), Dp.constructor_impl(dividerHeight)), 0.0f, 0L, composer, 6, 6)
                val top3 = companion2.Top
                val modifierPadding7 = PaddingKt.`padding_VpY3zN4$default`(companion, 0.0f, Dp.constructor_impl(4f), 1, null)
                val measurePolicyRowMeasurePolicy4 = RowKt.rowMeasurePolicy(arrangement.Start, top3, composer, 48)
                val currentCompositeKeyHash8 = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
                val currentCompositionLocalMap8 = composer.currentCompositionLocalMap
                val modifierMaterializeModifier8 = ComposedModifierKt.materializeModifier(composer, modifierPadding7)
                val constructor8 = ComposeUiNode.Companion.Constructor
                if (composer.applier !is Applier<*>) {
                    ComposablesKt.invalidApplier()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor8)
                } else {
                    composer.useNode()
                }
                val rowComposer8 = Updater.constructor_impl(composer)
                val keyHashSetter8 = androidx.collection.g_2.s(ComposeUiNode.Companion, rowComposer8, measurePolicyRowMeasurePolicy4, rowComposer8, currentCompositionLocalMap8)
                if (rowComposer8.inserting || rowComposer8.rememberedValue() != currentCompositeKeyHash8) {
                    androidx.collection.g_2.v(currentCompositeKeyHash8, rowComposer8, currentCompositeKeyHash8, keyHashSetter8)
                }
                Updater.set_impl_2(rowComposer8, modifierMaterializeModifier8, ComposeUiNode.Companion.SetModifier)
                val modifierSize4 = SizeKt.size_3ABfNKs(companion, Dp.constructor_impl(36f))
                // The attachment icon background is the fixed light colour, with no dark-mode
                // variant.
                val iconBackground4 = ColorModelKt.toComposeColor("#EFEFF0")
                val smallSpacing4 = 8f
                val modifierBackground4 = CornerBackgroundHelper.roundedBackground(smallSpacing4, modifierSize4, iconBackground4)
                val measurePolicyBox4 = BoxKt.maybeCachedBoxMeasurePolicy(companion2.Center, false)
                val currentCompositeKeyHashBox4 = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
                val currentCompositionLocalMapBox4 = composer.currentCompositionLocalMap
                val modifierMaterializeBox4 = ComposedModifierKt.materializeModifier(composer, modifierBackground4)
                val constructorBox4 = ComposeUiNode.Companion.Constructor
                if (composer.applier !is Applier<*>) {
                    ComposablesKt.invalidApplier()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructorBox4)
                } else {
                    composer.useNode()
                }
                val boxComposer4 = Updater.constructor_impl(composer)
                val keyHashSetterBox4 = androidx.collection.g_2.s(ComposeUiNode.Companion, boxComposer4, measurePolicyBox4, boxComposer4, currentCompositionLocalMapBox4)
                if (boxComposer4.inserting || boxComposer4.rememberedValue() != currentCompositeKeyHashBox4) {
                    androidx.collection.g_2.v(currentCompositeKeyHashBox4, boxComposer4, currentCompositeKeyHashBox4, keyHashSetterBox4)
                }
                val iconFontSize4 = com.chinalwb.are.spans.a_2.c(ComposeUiNode.Companion, boxComposer4, modifierMaterializeBox4, 16)
                val bold4 = FontWeight.Companion.Bold
                val none4 = TextDecoration.Companion.None
                val companion3 = Color.Companion
                // The icon is drawn as the text "paperclip" in gray regardless of dark mode.
                TextKt.Text__4IGK_g("paperclip", null, companion3.getGray_0d7_KjU(), iconFontSize4, null, bold4, fontFamily, 0L, none4, null, 0L, 0, false, 0, 0, null, null, composer, 100863366, 0, 130706)
                composer.endNode()
                SpacerKt.Spacer(SizeKt.width_3ABfNKs(companion, Dp.constructor_impl(smallSpacing4)), composer, 6)
                val modifierPadding8 = PaddingKt.`padding_qDBjuR0$default`(companion, Dp.constructor_impl(dividerVertical), 0.0f, 0.0f, 0.0f, 14, null)
                val measurePolicyColumnMeasurePolicy4 = ColumnKt.columnMeasurePolicy(arrangement.Top, companion2.Start, composer, 0)
                val currentCompositeKeyHash9 = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
                val currentCompositionLocalMap9 = composer.currentCompositionLocalMap
                val modifierMaterializeModifier9 = ComposedModifierKt.materializeModifier(composer, modifierPadding8)
                val constructor9 = ComposeUiNode.Companion.Constructor
                if (composer.applier !is Applier<*>) {
                    ComposablesKt.invalidApplier()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor9)
                } else {
                    composer.useNode()
                }
                val columnComposer9 = Updater.constructor_impl(composer)
                val keyHashSetter9 = androidx.collection.g_2.s(ComposeUiNode.Companion, columnComposer9, measurePolicyColumnMeasurePolicy4, columnComposer9, currentCompositionLocalMap9)
                if (columnComposer9.inserting || columnComposer9.rememberedValue() != currentCompositeKeyHash9) {
                    androidx.collection.g_2.v(currentCompositeKeyHash9, columnComposer9, currentCompositeKeyHash9, keyHashSetter9)
                }
                Updater.set_impl_2(columnComposer9, modifierMaterializeModifier9, ComposeUiNode.Companion.SetModifier)
                TextKt.Text__4IGK_g("Attachments", null, companion3.getGray_0d7_KjU(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 390, 0, 131066)
                // The attachment loop has its own replace group so a changing attachment count
                // does not disturb the surrounding slots.
                composer.startReplaceGroup(-1884043077)
                // Each attachment row is followed by an 8dp spacer, including the last one.
                for (attachment in attachments) {
                    ShowEventDetailsScreenKt.showAttachmentRow(attachment, colorModel, composer, 64)
                    SharedHelpers.heightSpacer(smallSpacing4, Modifier.Companion, composer, 6)
                }
                // Closes the attachment loop group and the column and row nodes
                MailPropertyReader.endGroupAndNodes(composer)
            }
            composer.endReplaceGroup()
            composer.endNode()
        }
    }
}
