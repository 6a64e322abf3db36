/*
 * Renders one calendar event as a Compose card: a colour strip from ShowCalendarColor on top, then
 * a row with a thumbnail or icon placeholder, a text column and an optional video badge.
 * EventRowContent is built by the caller with the event, the view model, preformatted date strings
 * and a set of state holders, and Content() reads all of them during composition. The text column
 * shows the title, a "Type:" line, a time line or an "All Day" line, and the RSVP control. An RSVP
 * value of "N" strikes through every text line. The MutableState holders and Ref boxes belong to
 * the caller; this class only reads them or hands them on to displayRSVPButton.
 */
package com.ms.masharemodule.ui.calendar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.SubcomposeAsyncImage
import com.ms.masharemodule.model.Event
import com.ms.masharemodule.model.EventDetailsHashModel
import com.ms.masharemodule.ui.calendar.viewmodel.CalenderViewModel
import com.ms.masharemodule.ui.common.NativeMethodHandler
import com.ms.masharemodule.ui.common.toComposeColor
import com.ms.masharemodule.ui.utility.decodeTags
import com.ms.masharemodule.ui.utility.getFontAwesomeIconName
import com.ms.masharemodule.ui.utility.isFutureTime
import masharemodule.shared.generated.resources.Res
import masharemodule.shared.generated.resources.fa_regular_400
import org.jetbrains.compose.resources.Font
import kotlin.jvm.internal.Ref
import androidx.compose.runtime.Composer

/**
 * Holds the inputs for one event row so that Content() can be called without parameters.
 * isMultiDay, endDate and untilDate are Kotlin Ref boxes, so Content() reads their element fields
 * at composition time and sees whatever the caller last stored in them. rsvpState, isRsvpVisible,
 * isDialogOpen and selectedEventCard are Compose states that are passed on to the RSVP button and
 * its click actions, so any writes to them will recompose their readers. isMenuOpen is a
 * constructor property that Content() itself never reads.
 */
class EventRowContent(
    val viewModel: CalenderViewModel,
    val event: Event,
    val fontFamily: FontFamily,
    val rsvpState: MutableState<String>,
    val nativeMethodHandler: NativeMethodHandler,
    val isMultiDay: Ref.BooleanRef,
    val startDate: String,
    val endDate: Ref.ObjectRef<String?>,
    val time: String,
    val untilDate: Ref.ObjectRef<String?>,
    val isRsvpVisible: MutableState<Boolean>,
    val isMenuOpen: MutableState<Boolean>,
    val isDialogOpen: MutableState<Boolean>,
    val selectedEventCard: MutableState<Event?>,
) {
    /**
     * Builds the whole card in one pass and reads viewModel.colorUtil with !! at every colour
     * lookup, so colorUtil must be set before the first composition or a NullPointerException is
     * thrown. The event is read directly, which means a change to its fields only shows after
     * something else triggers recomposition. In the birthday case the event is also changed during
     * that read: event.allDay is set to true.
     */
    @Composable
    fun Content() {
        // The outer Column stacks the calendar colour strip above the content row, and both sit on
        // the card's white background colour from colorUtil.
        Column(
            modifier =
                Modifier.background(viewModel.colorUtil!!.cardWhiteColor.toComposeColor()),
        )
        {
            // This is called before the Row, so whatever ShowCalendarColor emits sits above the
            // row and spans the column's width.
            ShowCalendarColor(event)

            // The padding is uneven: 15dp on the start side and 10dp on the other three sides.
            // Children are centred vertically by default, but the thumbnail and the video badge
            // override this with align(Alignment.Top) so that they stay pinned to the top while
            // the text column grows.
            Row(
                modifier = Modifier.padding(15.dp, 10.dp, 10.dp, 10.dp)
                    .fillMaxWidth()
                    .background(viewModel.colorUtil!!.cardWhiteColor.toComposeColor()),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // An image is loaded only when event_image_url is neither null nor empty.
                // Otherwise the gray icon box in the else branch takes the same 60dp slot, so the
                // text column starts at the same x position either way.
                if (
                    !event.event_image_url.isNullOrEmpty()
                ) {
                    // Coil's SubcomposeAsyncImage composes the loading and error slots inside the
                    // image's own bounds. Modifier order matters here: width and height fix the
                    // slot at 60 by 60dp, the padding then removes 8dp on the end and bottom, and
                    // clip runs after the padding. The rounded image is therefore 52 by 52dp, with
                    // the gap on its end and bottom sides.
                    SubcomposeAsyncImage(
                        model = event.event_image_url,
                        contentDescription = null,
                        modifier =
                            Modifier.width(60.dp)
                                .height(60.dp)
                                .padding(end = 8.dp, bottom = 8.dp)
                                .align(Alignment.Top)
                                .clip(RoundedCornerShape(8.dp)),
                        loading = {
                            Box(
                                modifier =
                                    Modifier.fillMaxSize()
                                        .background(Color(0xFFEEEEEE)),
                            )
                        },
                        error = {
                            Box(
                                modifier =
                                    Modifier.fillMaxSize()
                                        .background(Color(0xFFEEEEEE)),
                                contentAlignment =
                                    Alignment.Center,
                            ) {
                                // When the image fails to load, the error slot shows the result of
                                // getFontAwesomeIconName("calendar") as text in fontFamily, in
                                // white over the same fill as the loading box. This slot differs
                                // from the gray placeholder in the else branch, which switches its
                                // icon for reminders.
                                Text(
                                    text = getFontAwesomeIconName("calendar"),
                                    color =
                                        Color(
                                            0xFFFFFFFF,
                                        ),
                                    textAlign =
                                        TextAlign.Center,
                                    fontFamily = fontFamily,
                                )
                            }
                        },
                        onError = CalendarCallbacks(18),
                    )
                } else {
                    // This placeholder takes the same size, padding, alignment and clip chain as
                    // the image, so it also has a 52dp rounded visible area. It is filled with
                    // Color.Gray.
                    Box(
                        modifier =
                            Modifier
                                .width(60.dp)
                                .height(60.dp)
                                .padding(end = 8.dp, bottom = 8.dp)
                                .align(Alignment.Top)
                                .clip(RoundedCornerShape(8.dp))
                                .background(Color.Gray),
                        contentAlignment = Alignment.Center,
                    ) {
                            // Reminder events ask getFontAwesomeIconName for "clock-three" and
                            // every other type asks for "calendar". The text is drawn at 32sp in
                            // white using the fontFamily supplied by the caller.
                            Text(
                                text = getFontAwesomeIconName(
                                    if (event
                                            .type ==
                                        "reminder"
                                    ) {
                                        "clock-three"
                                    } else {
                                        "calendar"
                                    }),
                                color = Color.White,
                                fontSize = 32.sp,
                                fontFamily = fontFamily,
                            )
                        }
                }

                // Falls back to a label derived from the event type when no tab name is set.
                val eventTabName: String? = event.event_tab_name?.ifEmpty { null }
                    ?: when (event.type) {
                        "event" -> "Event"

                        "bday" -> {
                            // Setting allDay here, while the label is being chosen, is the reason
                            // birthdays later take the all-day branch below and show "All Day"
                            // with no "Time:" prefix, whatever allDay held before.
                            event.allDay = true
                            "Birthday"
                        }

                        "holiday" -> "Holiday"
                        "tracker_event" -> "Tracker"
                        else -> event.type
                    }
                // An empty string, null, or the literal "{}" all skip parsing. A value that does
                // not start with "{" is also skipped, so for example "abc" yields null without
                // calling parseEventDetailsHash. A null model sends the layout to the plain title
                // branch below.
                val eventDetailsHashModel: EventDetailsHashModel? =
                    if (
                        !event.event_detail_hash.isNullOrEmpty() &&
                            event.event_detail_hash != "{}"
                    ) {
                        // Only the first character is checked, so "{bad" still reaches the parser.
                        // Any exception it throws is caught, its stack trace is printed and the
                        // row falls back to null instead of failing the composition.
                        if (event.event_detail_hash!!.startsWith("{")) {
                            try {
                                parseEventDetailsHash(event.event_detail_hash!!)
                            } catch (e: Exception) {
                                e.printStackTrace()
                                null
                            }
                        } else {
                            null
                        }
                    } else {
                        null
                    }
                // weight(1f, fill = true) gives this column all the width left over after the 60dp
                // thumbnail slot and, when present, the 32dp video badge. This lets long titles
                // wrap or ellipsize instead of pushing the badge off the row.
                Column(
                    modifier =
                        Modifier.weight(1.0f, true)
                            .padding(5.dp, 0.0.dp, 0.0.dp, 0.0.dp),
                ) {
                        // The icon-plus-title row is used only when a details model was parsed and
                        // its icon_class has at least one character. An empty icon_class takes the
                        // same path as a missing model.
                        if (
                            eventDetailsHashModel != null &&
                                eventDetailsHashModel.icon_class.length > 0
                        ) {
                            Row(
                                modifier = Modifier,
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.Top,
                            ) {
                                    // The icon glyph copies the title's colour, size, weight and
                                    // strikethrough so that the pair reads as one line. Unlike the
                                    // title, it uses the caller's fontFamily.
                                    Text(
                                        text = getFontAwesomeIconName(
                                            eventDetailsHashModel.icon_class,
                                        ),
                                        color =
                                            viewModel.colorUtil!!.black_dark
                                                .toComposeColor(),
                                        fontSize = 16.sp,
                                        fontWeight =
                                            FontWeight.Bold,
                                        fontFamily = fontFamily,
                                        textDecoration =
                                            if (event.rsvp == "N") {
                                                TextDecoration
                                                    .LineThrough
                                            } else {
                                                TextDecoration
                                                    .None
                                            },
                                    )
                                    // The 10dp start padding separates the title from the icon.
                                    // title_for_device is dereferenced with !!, so it must be
                                    // non-null in both title branches. It is trimmed before
                                    // decodeTags, and its length is capped at two lines with an
                                    // ellipsis.
                                    Text(
                                        modifier =
                                            Modifier
                                                .padding(start = 10.dp),
                                        text =
                                            decodeTags(event.title_for_device!!.trim()),
                                        color =
                                            viewModel.colorUtil!!.black_dark
                                                .toComposeColor(),
                                        fontSize = 16.sp,
                                        fontWeight =
                                            FontWeight.Bold,
                                        textDecoration =
                                            if (event.rsvp == "N") {
                                                TextDecoration
                                                    .LineThrough
                                            } else {
                                                TextDecoration
                                                    .None
                                            },
                                        overflow =
                                            TextOverflow.Ellipsis,
                                        maxLines = 2,
                                    )
                                }
                        } else {
                            // This title has the same styling as the icon-row title but no leading
                            // icon or padding, so it starts flush with the column.
                            Text(
                                text = decodeTags(event.title_for_device!!.trim()),
                                color =
                                    viewModel
                                        .colorUtil!!
                                        .black_dark
                                        .toComposeColor(),
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Bold,
                                textDecoration =
                                    if (event.rsvp == "N") {
                                        TextDecoration.LineThrough
                                    } else {
                                        TextDecoration.None
                                    },
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 2,
                            )
                        }
                        Spacer(
                            modifier = Modifier.height(6.dp),
                        )
                        // The label "Type: " is drawn in dark_gray and the name after it in
                        // black_dark. The Text colour is Color.Unspecified, so the span colours
                        // decide both. For example, an empty event_tab_name with type "holiday"
                        // becomes "Holiday" before toCamelCase is applied. eventTabName is
                        // unwrapped with !!, so it must be non-null when it gets here.
                        Text(
                            text =
                                buildAnnotatedString {
                                    withStyle(
                                        style =
                                            SpanStyle(
                                                color =
                                                    viewModel.colorUtil!!.dark_gray
                                                        .toComposeColor(),

                                            ),
                                    ) { append("Type: ") }
                                    withStyle(
                                        style =
                                            SpanStyle(
                                                color =
                                                    viewModel
                                                        .colorUtil!!
                                                        .black_dark
                                                        .toComposeColor(),

                                            ),
                                    ) { append(toCamelCase(eventTabName!!)) }
                                },
                            color = Color.Unspecified,
                            fontSize = 14.sp,
                            textDecoration =
                                if (event.rsvp == "N") {
                                    TextDecoration.LineThrough
                                } else {
                                    TextDecoration.None
                                },
                        )
                        Spacer(
                            modifier = Modifier.height(6.dp),
                        )

                        // allDay is unwrapped with !!, so it must be non-null here. For birthdays
                        // it has already been forced to true above. false selects the detailed
                        // time line and true selects the "All Day" line.
                        if (!event.allDay!!) {
                            Text(
                                text =
                                    buildAnnotatedString {
                                        // Both spans in the time line use dark_gray. Only the
                                        // multi-day suffix and the location use black_dark, which
                                        // makes those two parts stand out.
                                        withStyle(
                                            style =
                                                SpanStyle(
                                                    color =
                                                        viewModel
                                                            .colorUtil!!
                                                            .dark_gray
                                                            .toComposeColor(),

                                                ),
                                        ) { append("Time: ") }
                                        withStyle(
                                            style =
                                                SpanStyle(
                                                    color =
                                                        viewModel
                                                            .colorUtil!!
                                                            .dark_gray
                                                            .toComposeColor(),

                                                ),
                                        ) {
                                            // Events that are not manual entries use the
                                            // preformatted strings directly. With startDate "A",
                                            // endDate.element "B" and time "T", a normal event
                                            // reads "A - B T" and a reminder reads "A T".
                                            // day_based_flag must be exactly true to show "All
                                            // Day", so a null value falls through to the date
                                            // text.
                                            if (!event.isManualEntry) {
                                                if (event.day_based_flag == true) {
                                                    append("All Day")
                                                } else if (event.type != "reminder") {
                                                    append("$startDate - ${endDate.element} $time")
                                                } else {
                                                    append("$startDate $time")
                                                }
                                            } else {
                                                // Manual entries change their wording by position.
                                                // The first item reads "Starts on A T" and the last
                                                // item reads "Ends on B T". An item that is neither
                                                // first nor last, and not day-based, appends
                                                // nothing, so its line shows only "Time: " plus any
                                                // multi-day or location suffix.
                                                if (event.day_based_flag == true) {
                                                    append("All Day")
                                                } else if (event.isFirstItem) {
                                                    append("Starts on $startDate $time")
                                                } else if (event.isLastItem) {
                                                    append("Ends on ${endDate.element} $time")
                                                }
                                            }
                                        }
                                        // This is checked separately from the branch above, so the
                                        // bold suffix can follow any of the forms. For example,
                                        // with untilDate.element "U", "A - B T" becomes "A - B T
                                        // (Ends on U)". A null untilDate prints as "null" through
                                        // string interpolation.
                                        if (isMultiDay.element) {
                                            withStyle(
                                                style =
                                                    SpanStyle(
                                                        color =
                                                            viewModel
                                                                .colorUtil!!
                                                                .black_dark
                                                                .toComposeColor(),
                                                        fontWeight = FontWeight.Bold,

                                                    ),
                                            ) {
                                                append(" (Ends on ${untilDate.element})")
                                            }
                                        }
                                        // The location is copied into a local so that the
                                        // null-or-empty check works through smart casting. The
                                        // append still reads event_location again with !!, passes
                                        // it through decodeTags and adds it after a leading " at
                                        // ".
                                        val str = event.event_location
                                        if (!str.isNullOrEmpty()) {
                                            withStyle(
                                                style =
                                                    SpanStyle(
                                                        color =
                                                            viewModel
                                                                .colorUtil!!
                                                                .black_dark
                                                                .toComposeColor(),

                                                    ),
                                            ) {
                                                append(
                                                    " at " +
                                                        decodeTags(event.event_location!!),
                                                )
                                            }
                                        }
                                    },
                                color = Color.Unspecified,
                                fontSize = 14.sp,
                                textDecoration =
                                    if (event.rsvp == "N") {
                                        TextDecoration.LineThrough
                                    } else {
                                        TextDecoration.None
                                    },
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 2,
                            )
                        } else {
                            // In the all-day line, "All Day" is always drawn in black_dark. Unlike
                            // the time line, this Text sets no maxLines or overflow, but its
                            // content is short and fixed.
                            Text(
                                text =
                                    buildAnnotatedString {
                                        // Birthdays and holidays leave out the "Time: " label, so
                                        // a birthday row shows only "All Day". Every other all-day
                                        // type shows "Time: All Day".
                                        if ((event.type != "bday") &&
                                            (
                                                event
                                                    .type !=
                                                    "holiday"
                                            )
                                        ) {
                                            withStyle(
                                                style =
                                                    SpanStyle(
                                                        color =
                                                            viewModel
                                                                .colorUtil!!
                                                                .dark_gray
                                                                .toComposeColor(),

                                                    ),
                                            ) {
                                                append("Time: ")
                                            }
                                        }
                                        withStyle(
                                            style =
                                                SpanStyle(
                                                    color =
                                                        viewModel
                                                            .colorUtil!!
                                                            .black_dark
                                                            .toComposeColor(),

                                                ),
                                        ) {
                                            append("All Day")
                                        }
                                    },
                                color = Color.Unspecified,
                                fontSize = 14.sp,
                                textDecoration =
                                    if (event.rsvp == "N") {
                                        TextDecoration.LineThrough
                                    } else {
                                        TextDecoration.None
                                    },
                                )
                        }
                        Spacer(
                            modifier = Modifier.height(6.dp),
                        )
                        // colorUtil is passed without !!, so displayRSVPButton receives it as
                        // nullable. rsvpState and nativeMethodHandler are forwarded unchanged.
                        // CalendarClickActions gets the numeric selector together with
                        // selectedEventCard, the event, isRsvpVisible and isDialogOpen, which lets
                        // a click update the states the caller also holds.
                        displayRSVPButton(
                            event,
                            viewModel.colorUtil,
                            rsvpState,
                            nativeMethodHandler,
                            CalendarClickActions(
                                4,
                                selectedEventCard,
                                event,
                                isRsvpVisible,
                                isDialogOpen,
                            ),
                        )
                    }
                // The font family is built from the bundled fa_regular_400 resource through the
                // Compose Resources Font call, which has to run inside composition. Only the video
                // badge below uses it, while the other icons use the caller's fontFamily.
                val fontAwesomeFamily =
                    FontFamily(
                        Font(
                            Res.font.fa_regular_400,
                            FontWeight.Normal,
                            FontStyle.Normal,
                        ),
                    )
                // The badge appears only for online_type "B". A null, empty or other value shows
                // nothing, and the weighted text column then extends to the row's end.
                if (!event.online_type.isNullOrEmpty()) {
                        if (event.online_type == "B") {
                            // event.start is unwrapped with !!, so it must be non-null for type
                            // "B". When isFutureTime returns true the badge gets a fixed colour
                            // literal, and otherwise it falls back to Color.DarkGray. Either way
                            // the badge has 8dp rounded corners.
                            val videoBackground =
                                Modifier.background(
                                    color =
                                        if (isFutureTime(
                                                event.start!!,
                                            )
                                        ) {
                                            Color(0xFFD32F2F)
                                        } else {
                                            Color.DarkGray
                                        },
                                    shape = RoundedCornerShape(8.dp),
                                )

                            // The badge is 32dp square. Its background is applied after size, so
                            // it fills the full square, and align(Alignment.Top) keeps it level
                            // with the thumbnail instead of centred against the text.
                            Box(
                                modifier =
                                    Modifier
                                        .size(
                                            size = 32.dp,
                                        ).then(other = videoBackground)
                                        .align(Alignment.Top),
                                contentAlignment = Alignment.Center,
                            ) {
                                    // The literal word "video" is rendered in fontAwesomeFamily in
                                    // white at 16sp.
                                    Text(
                                        text = "video",
                                        fontFamily =
                                            fontAwesomeFamily,
                                        color =
                                            Color.White,
                                        fontSize = 16.sp,
                                    )
                                }
                        }
                    }
            }
        }
    }
}
