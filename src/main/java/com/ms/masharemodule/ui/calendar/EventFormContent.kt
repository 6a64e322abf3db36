/*
 * Draws the set or edit reminder form as one scrolling column: an optional short note, a date and
 * time block, a colour row, a privacy line and a save button, followed by overlays. Most of what
 * it shows or changes sits in MutableState or Ref objects passed to the EventFormContent
 * constructor, so the caller owns that state and this code reads it and writes user input back.
 * The allDay flag chooses between an absolute start date and time and an interval before the
 * start. Taps set boolean states that show the date picker, colour popup, info popup or progress
 * indicator, and their dismiss callbacks clear them. Saving goes to ReminderSaveAction, which is
 * handed the form's states.
 */
package com.ms.masharemodule.ui.calendar

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import com.ms.assistantcore.ui.compose.CornerBackgroundHelper
import com.ms.masharemodule.model.ColorItem
import com.ms.masharemodule.model.ReminderResponseDetails
import com.ms.masharemodule.ui.calendar.viewmodel.CalenderViewModel
import com.ms.masharemodule.ui.common.BottomSheetDropdownSelector
import com.ms.masharemodule.ui.common.ColorModel
import com.ms.masharemodule.ui.common.NativeMethodHandler
import com.ms.masharemodule.ui.common.toComposeColor
import com.ms.masharemodule.ui.utility.getDateInLocalDateFormat
import com.ms.masharemodule.ui.utility.getEventTimeArray
import kotlin.jvm.internal.Ref
import kotlinx.datetime.LocalDate
import network.chaintech.kmp_date_time_picker.ui.datepicker.WheelDatePickerView
import network.chaintech.kmp_date_time_picker.utils.DateTimePickerView
import network.chaintech.kmp_date_time_picker.utils.SelectorProperties
import network.chaintech.kmp_date_time_picker.utils.WheelPickerDefaults
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.layout.MeasurePolicy

/**
 * Scaffold content of the set/edit reminder screen, drawn through Content(). ShowSetReminderScreen
 * passes its states by name; some names here say less than what they hold: allDay is
 * hasOriginalEventID (a reminder relative to an event), saveEnabled is isNetworkAvailable,
 * isSaving is the loaded reminder, formState is isEditReminder, loadingState is isRepeatEvent,
 * selectedTime is the interval and selectedDuration its unit, startHourState the start-time index
 * and startMinuteState the start time as the server wants it.
 */
class EventFormContent(
    val scrollState: ScrollState,
    val showNoteSection: Boolean,
    val viewModel: CalenderViewModel,
    val readOnly: Boolean,
    val colorModel: ColorModel,
    val noteText: MutableState<String>,
    val keyboardController: SoftwareKeyboardController?,
    val allDay: MutableState<Boolean>,
    val showColorPopup: MutableState<Boolean>,
    val colorList: List<ColorItem>,
    val selectedColor: MutableState<String>,
    val showDatePicker: MutableState<Boolean>,
    val selectedDate: MutableState<String>,
    val showProgress: MutableState<Boolean>,
    val startTime: MutableState<String>,
    val startDisplay: MutableState<String>,
    val startHourState: MutableState<Int>,
    val startMinuteState: MutableState<String>,
    val timeOptions: Ref.ObjectRef<List<String>>,
    val selectedTime: MutableState<String>,
    val selectedDuration: MutableState<String>,
    val durationOptions: List<String>,
    val durationValues: List<String>,
    val timeValues: List<String>,
    val iconFontFamily: FontFamily,
    val showInfoPopup: MutableState<Boolean>,
    val saveEnabled: MutableState<Boolean>,
    val isSaving: MutableState<ReminderResponseDetails?>,
    val formState: MutableState<Boolean>,
    val nativeHandler: NativeMethodHandler?,
    val loadingState: MutableState<Boolean>
) {

    /**
     * Builds the whole form from the constructor's states; reading their values here subscribes
     * this composition, so a write from any callback below redraws the affected parts.
     */
    @Composable
    fun Content(paddingValues: PaddingValues) {
        // Each child modifier starts from this bare Modifier, so no padding or size from the
        // column leaks into them.
        val companion: Modifier = Modifier
        // The column fills the screen, keeps 15dp at both sides and scrolls through the caller's
        // scrollState, so the scroll position is held by the caller.
        val modifierVerticalScroll = companion.fillMaxSize()
            .padding(start = 15.dp, end = 15.dp)
            .verticalScroll(scrollState)
        // Children are 12dp apart, on top of the explicit Spacers placed between sections.
        val columnSpacing = Arrangement.spacedBy(12.dp)
        val alignment = Alignment.Companion
        Column(modifierVerticalScroll, columnSpacing, alignment.Start) {
            Spacer(companion.height(15.dp))
            // showNoteSection and readOnly are plain values, not Compose state. New values are
            // picked up only when something else makes this content recompose.
            if (showNoteSection) {
                // The !! throws a NullPointerException when colorUtil is null; it is read only
                // when the note section is shown.
                val colorUtil = viewModel.colorUtil!!
                ShowLabel("Short Note", colorUtil, true)
                // Read-only notes appear as plain text on a card at 40% alpha. Editable notes get
                // a text field and a counter.
                if (readOnly) {
                    val noteBoxModifier = CornerBackgroundHelper.clip8Rounded(
                        8f,
                        companion.fillMaxWidth(),
                        colorModel.cardWhiteColor.toComposeColor().copy(alpha = 0.4f)
                    ).padding(10.dp)
                    Box(noteBoxModifier) {
                        Text(
                            noteText.value,
                            companion,
                            colorModel.black_dark.toComposeColor(),
                        )
                    }
                } else {
                    // Inside this branch readOnly is false, so z1 is true and the field is
                    // enabled.
                    val z1 = !readOnly
                    // The same value also feeds the counter below.
                    val str = noteText.value
                    // Keeps the ambient text style and overrides only size and line height, so 5
                    // lines take about 100sp of text height.
                    val style = LocalTextStyle.current.copy(fontSize = 16.sp, lineHeight = 20.sp)
                    val colorCompanion = Color.Companion
                    // Clips the field to 8dp rounded corners on a white fill; the field's own
                    // backgroundColor below is drawn inside that clip.
                    val modifierH = CornerBackgroundHelper.clip8Rounded(
                        8f,
                        companion.fillMaxWidth(),
                        colorCompanion.White
                    )
                    val themeColor = colorModel.themeColor.toComposeColor()
                    val feedListColor = colorModel.feedListBGColor.toComposeColor()
                    val cardWhiteColor = colorModel.cardWhiteColor.toComposeColor()
                    // The first positional argument is the text colour; the cursor follows dark
                    // mode, white on dark and black on light.
                    val textFieldColors: TextFieldColors = TextFieldDefaults.outlinedTextFieldColors(
                        colorModel.black_dark.toComposeColor(),
                        backgroundColor = cardWhiteColor,
                        cursorColor = if (colorModel.isDarkMode) colorCompanion.White else colorCompanion.Black,
                        focusedBorderColor = themeColor,
                        unfocusedBorderColor = feedListColor
                    )
                    // The Done IME key is the only keyboard action set; it runs onDone below
                    // instead of inserting a newline.
                    val keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done)
                    val controller = keyboardController
                    // Keyed on the controller, so a new controller gives a new hide action; the 3
                    // is passed through as given.
                    val hideKeyboard = remember(controller) { KeyboardHideAction(controller, 3) }
                    // Passes the KeyboardActionScope on to the remembered action.
                    val onDone: KeyboardActionScope.() -> Unit = { hideKeyboard(this) }
                    val keyboardActions = KeyboardActions(onDone = onDone)
                    // This is remembered with no key, so the setter is built once for this slot.
                    // It keeps the noteText state object from the first composition, and a
                    // different state object passed in later is never seen by it.
                    // A note longer than 250 characters is not taken.
                    val onValueChange = remember { { text: String -> if (text.length <= 250) noteText.value = text } }
                    // minLines and maxLines are both 5, so the field keeps a fixed 5-line height
                    // and longer notes scroll inside it.
                    OutlinedTextField(
                        str,
                        onValueChange,
                        modifierH,
                        z1,
                        textStyle = style,
                        placeholder = { EnterNoteHintText() },
                        keyboardOptions = keyboardOptions,
                        keyboardActions = keyboardActions,
                        singleLine = false,
                        maxLines = 5,
                        minLines = 5,
                        colors = textFieldColors
                    )
                    // Counts down from 250 while the note changes only through this field; a
                    // 240-character note shows "Characters Left: 10" and an empty one shows 250.
                    val charactersLeft = "Characters Left: " + (250 - str.length)
                    val darkGray = colorModel.dark_gray.toComposeColor()
                    // The counter is aligned to the column's end, under the right edge of the
                    // field.
                    Text(
                        charactersLeft,
                        companion.align(alignment.End).padding(top = 0.dp),
                        darkGray,
                    )
                }
            }
            ShowLabel("Date/Time", colorModel, true)
            // When false the user picks a calendar date and a start time; when true the row offers
            // an interval, a unit and the words "before start time".
            val zBooleanValue = allDay.value
            if (!zBooleanValue) {
                val startsBoxModifier = CornerBackgroundHelper.clip8Rounded(
                    8f,
                    companion.fillMaxWidth(),
                    colorModel.cardWhiteColor.toComposeColor()
                ).padding(0.dp)
                Box(startsBoxModifier) {
                    val startsColumnModifier = companion.fillMaxWidth().padding(16.dp)
                    Column(
                        startsColumnModifier,
                        Arrangement.spacedBy(12.dp),
                        alignment.Start,
                    ) {
                        val centerVertically = alignment.CenterVertically
                        // The "Starts" label takes weight 1, so it fills the spare width and
                        // pushes the date box and time selector to the right.
                        Row(verticalAlignment = centerVertically) {
                            Text(
                                "Starts",
                                companion.weight(1.0f),
                                colorModel.black_dark.toComposeColor(),
                            )
                            // Remembered with no key, so it keeps the showDatePicker object from
                            // the first composition.
                            val openDatePicker = remember { { showDatePicker.value = true } }
                            val modifierH3 = CornerBackgroundHelper.clip8Rounded(
                                10f,
                                companion.border(0.5.dp, Color.LightGray),
                                colorModel.cardWhiteColor.toComposeColor()
                            )
                            // Tapping the date only sets the flag; the picker itself is composed
                            // near the end of the column while that flag stays true.
                            val dateBoxModifier = modifierH3.clickable(onClick = openDatePicker)
                            Box(dateBoxModifier) {
                                val dateRowModifier = companion.padding(8.dp)
                                Row(dateRowModifier, verticalAlignment = centerVertically) {
                                    // startDisplay is the formatted date text, kept apart from
                                    // selectedDate, which holds the value the picker and save
                                    // action read.
                                    Text(
                                        startDisplay.value,
                                        companion,
                                        colorModel.black_dark.toComposeColor(),
                                    )
                                }
                            }
                            Spacer(companion.width(8.dp))
                            // The choice list comes from getEventTimeArray with
                            // colorModel.timeformat and is rebuilt on every composition of this
                            // row.
                            val eventTimeArray = getEventTimeArray(colorModel.timeformat)
                            val str2 = startTime.value
                            // Each pick goes to ValueChangeHandler, which is given colorModel and
                            // the three start-time states; nothing else in this content writes
                            // startHourState or startMinuteState.
                            BottomSheetDropdownSelector(
                                "Select Start Time",
                                colorModel,
                                eventTimeArray,
                                str2,
                                ValueChangeHandler(colorModel, startHourState, startTime, startMinuteState, 2)
                            )
                        }
                    }
                }
            } else {
                val reminderBoxModifier = CornerBackgroundHelper.clip8Rounded(
                    8f,
                    companion.fillMaxWidth(),
                    colorModel.cardWhiteColor.toComposeColor()
                ).padding(0.dp)
                Box(reminderBoxModifier) {
                    val reminderColumnModifier = companion.fillMaxWidth().padding(16.dp)
                    Column(
                        reminderColumnModifier,
                        Arrangement.spacedBy(12.dp),
                        alignment.Start,
                    ) {
                        val reminderRowModifier = companion.padding(
                            start = 0.dp
                        )
                        Row(
                            reminderRowModifier,
                            Arrangement.Start,
                            alignment.CenterVertically,
                        ) {
                            // timeOptions is a Ref, not Compose state, so replacing its element
                            // does not recompose by itself; the list shown is the one held when a
                            // state read here, such as selectedTime or selectedDuration, next
                            // changes.
                            val timeOptionList = timeOptions.element
                            val str4 = selectedTime.value
                            // Remembered with no key, so it writes to the selectedTime object from
                            // the first composition.
                            val onTimeSelected = remember { { value: String -> selectedTime.value = value } }
                            BottomSheetDropdownSelector(
                                "Select Time",
                                colorModel,
                                timeOptionList,
                                str4,
                                onTimeSelected,
                            )
                            Spacer(companion.width(20.dp))
                            val dropdownWidth = 120.dp
                            // Built on each composition and given both option tables and both
                            // selection states, so a unit pick can reach the interval list and the
                            // chosen interval as well as the unit.
                            val durationAction = InviteOptionSelectionAction(
                                selectedDuration,
                                timeOptions,
                                durationValues,
                                selectedTime,
                                timeValues
                            )
                            // The unit dropdown is held to 120dp so the interval selector and the
                            // trailing text share the rest of the row.
                            DropdownSelector(
                                colorModel,
                                durationOptions,
                                selectedDuration.value,
                                { durationAction(it) },
                                dropdownWidth,
                            )
                            Spacer(companion.width(10.dp))
                            // The trailing text takes the leftover width with weight 1, after a
                            // 10dp spacer and 10dp of start padding.
                            Text(
                                "before start time",
                                companion.padding(start = 10.dp).weight(1.0f),
                                colorModel.black_dark.toComposeColor(),
                            )
                        }
                    }
                }
            }
            Spacer(companion.height(5.dp))
            val colorRowModifier = CornerBackgroundHelper.clip8Rounded(
                8f,
                companion.fillMaxWidth(),
                colorModel.cardWhiteColor.toComposeColor()
            ).padding(12.dp)
            Row(
                colorRowModifier,
                Arrangement.SpaceBetween,
                alignment.CenterVertically,
            ) {
                Text(
                    "Select color",
                    companion,
                    colorModel.black_dark.toComposeColor(),
                )
                Row {
                    // The swatch is a 32dp rounded square filled with the colour parsed from the
                    // selectedColor string.
                    val swatchModifier = CornerBackgroundHelper.clip8Rounded(
                        8f,
                        companion.size(32.dp),
                        selectedColor.value.toComposeColor()
                    )
                    val colorCompanion = Color.Companion
                    val borderedSwatch = swatchModifier.border(
                        0.5.dp,
                        colorCompanion.LightGray,
                        RoundedCornerShape(8.dp)
                    )
                    // Tapping the swatch runs ColorModelStateAction with showColorPopup. The action is
                    // built on each composition.
                    // ColorModelStateAction(8) is CalendarClickAction(8): the colours open only for
                    // users allowed to change them, or for admins.
                    val openColors = CalendarClickAction(8, colorModel, showColorPopup)
                    Box(
                        borderedSwatch
                            .clickable { openColors() }
                            .padding(10.dp),
                    )
                    // The info icon sits in a 24dp box, moved 5dp right and down from the swatch.
                    val infoBoxModifier = companion.size(24.dp).padding(start = 5.dp, top = 5.dp)
                    Box(infoBoxModifier, contentAlignment = alignment.Center) {
                        val iconColor = colorModel.black_dark.toComposeColor()
                        val iconModifier = companion.padding(0.dp)
                        val onInfoClick = remember { { showInfoPopup.value = true } }
                        // The label text is drawn in iconFontFamily rather than the default font,
                        // at 16sp, and tapping it only sets showInfoPopup.
                        Text(
                            "circle-info",
                            iconModifier.clickable(onClick = onInfoClick),
                            iconColor,
                            16.sp,
                            fontFamily = iconFontFamily
                        )
                        // The popup is composed only while showInfoPopup is true, and its dismiss
                        // callback sets the flag back to false.
                        if (showInfoPopup.value) {
                            val topCenter = alignment.TopCenter
                            val onDismissInfo = remember { { showInfoPopup.value = false } }
                            // Focusable, so the popup can take the back press and outside taps and
                            // report them through onDismissRequest.
                            Popup(
                                topCenter,
                                onDismissRequest = onDismissInfo,
                                properties = PopupProperties(focusable = true)
                            ) {
                                // Anchored top centre inside the 24dp icon box; the content's own
                                // top padding moves it below the icon.
                                InfoPopupContent(colorModel)
                            }
                        }
                    }
                }
            }
            Spacer(companion.height(20.dp))
            // The module name from colorModel ends the sentence, so the wording follows the host
            // calendar's name.
            val privacyNote =
                "Note: All reminders are private to you. Only you can see them on your " +
                    colorModel.calendarModuleName
            val colorCompanion = Color.Companion
            Text(
                privacyNote,
                companion,
                colorCompanion.Gray,
                12.sp,
            )
            // Positional arguments set the background to the theme colour and the content to
            // white.
            val buttonColors: ButtonColors = ButtonDefaults.buttonColors(
                colorModel.themeColor.toComposeColor(),
                colorCompanion.White,
            )
            val buttonModifier = companion.fillMaxWidth().padding(top = 5.dp)
            // Built again on every composition and handed 14 values, covering every state the save
            // needs, from the note and date to the network flag and progress flag.
            val saveAction = ReminderSaveAction(
                saveEnabled,
                showProgress,
                isSaving,
                noteText,
                colorModel,
                selectedDuration,
                formState,
                viewModel,
                nativeHandler,
                selectedDate,
                startTime,
                selectedColor,
                loadingState,
                selectedTime
            )
            // The click reads nothing itself; all checks and the request happen inside saveAction.
            Button(
                { saveAction() },
                buttonModifier,
                colors = buttonColors
            ) {
                SaveButtonLabel(colorModel)
            }
            Spacer(companion.height(50.dp))
            // The colour popup is composed on every pass and given the visibility flag, rather
            // than being wrapped in an if like the date picker.
            val booleanValue2 = showColorPopup.value
            // Both callbacks are remembered with no key, so they write to the state objects from
            // the first composition.
            val onDismissColors = remember { { showColorPopup.value = false } }
            val onColorSelected = remember { { color: String -> selectedColor.value = color } }
            SelectColorPopup(
                booleanValue2,
                viewModel,
                colorList,
                selectedColor.value,
                onDismissColors,
                onColorSelected,
            )
            // The picker is composed only while showDatePicker is true; the Done and dismiss
            // callbacks are the shown paths that can close it.
            if (showDatePicker.value) {
                val padding2 = companion.fillMaxWidth().padding(top = 22.dp, bottom = 26.dp)
                // One of two fixed colours, chosen by isDarkMode, fills the bottom sheet.
                val containerColor = (if (colorModel.isDarkMode) "#58585A" else "#EFEFF3").toComposeColor()
                // Because this block runs only when showDatePicker is true, this value is true
                // here and the picker is asked to show.
                val zBooleanValue2 = showDatePicker.value
                // The initial wheel position comes from selectedDate read in colorModel.timeZone.
                val startDate: LocalDate = getDateInLocalDateFormat(selectedDate.value, colorModel.timeZone)
                val style = TextStyle(
                    color = colorModel.black_dark.toComposeColor(),
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold
                )
                val titleStyle = TextStyle(
                    color = colorModel.themeColor.toComposeColor(),
                    fontSize = 16.sp,
                    fontWeight = FontWeight(600)
                )
                val positiveButtonColor = colorModel.themeColor.toComposeColor()
                // Only the selector border colour is changed from the picker library's defaults.
                val selectorProperties: SelectorProperties = WheelPickerDefaults.selectorProperties(
                    borderColor = colorCompanion.LightGray
                )
                // The wheel is 180dp high and shows 5 rows, so each row gets 36dp.
                val rowHeight = 180.dp
                val buttonTitleStyle = TextStyle(fontWeight = FontWeight(600))
                val highlightShape = RoundedCornerShape(topStart = 18.dp, topEnd = 18.dp)
                val pickerView = DateTimePickerView.BOTTOM_SHEET_VIEW
                // The Done callback gets selectedDate, startDisplay and showDatePicker, the same
                // states that feed the wheel's start date, the Starts label and the picker's
                // visibility.
                val onDateSelected = ValueChangeHandler(selectedDate, startDisplay, showDatePicker, colorModel)
                val onDismissDatePicker = remember { { showDatePicker.value = false } }
                WheelDatePickerView(
                    padding2,
                    zBooleanValue2,
                    "Start Date",
                    "Done",
                    style,
                    titleStyle,
                    startDate,
                    height = rowHeight,
                    rowCount = 5,
                    textStyle = buttonTitleStyle,
                    textColor = positiveButtonColor,
                    containerColor = containerColor,
                    shape = highlightShape,
                    dateTimePickerView = pickerView,
                    selectorProperties = selectorProperties,
                    dragHandle = { CircleDividerContent() },
                    onDoneClick = onDateSelected,
                    onDismiss = onDismissDatePicker,
                )
            }
            // The indicator is placed after the other column content, centred in a full-size box,
            // while showProgress is true; it reads colorUtil with !! as the note section does.
            if (showProgress.value) {
                val progressModifier = companion.fillMaxSize()
                Box(progressModifier, contentAlignment = alignment.Center) {
                    val colorUtil = viewModel.colorUtil!!
                    CircularProgressIndicator(
                        companion,
                        colorUtil.themeColor.toComposeColor(),
                    )
                }
            }
        }
    }
}

/** The text of the save button. */
@Composable
fun RowScope.SaveButtonLabel(colorModel: ColorModel) {
    // A RowScope extension, so it can be called only inside Row-scoped content such as Button's;
    // the background repeats the button's theme colour, and the 10dp above and below add height to
    // the button.
    Text(
        text = "Save",
        modifier = Modifier
            .background(color = colorModel.themeColor.toComposeColor())
            .padding(top = 10.dp, bottom = 10.dp)
    )
}

/**
 * What the info icon beside the colour swatch explains. The 40dp top gap puts it below the icon;
 * the 8dp is inner padding.
 */
@Composable
fun InfoPopupContent(colorModel: ColorModel) {
    // Dark mode uses feedListBGColor; light mode uses one fixed light colour, with the small shape
    // from MaterialTheme.
    Box(
        modifier = Modifier
            .padding(top = 40.dp)
            .background(
                color = if (colorModel.isDarkMode) colorModel.feedListBGColor.toComposeColor() else "#f5f5dc".toComposeColor(),
                shape = MaterialTheme.shapes.small
            )
            .padding(8.dp)
    ) {
        // black_dark is used for the text in both modes, over either background.
        Text(
            text = "The reminder is shown in this color on your calendar.",
            color = colorModel.black_dark.toComposeColor()
        )
    }
}
