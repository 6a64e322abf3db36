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
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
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
import network.chaintech.kmp_date_time_picker.utils.WheelPickerDefaults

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

    @Composable
    fun Content(paddingValues: PaddingValues) {
        // This is the root column. It fills the size given, has 15dp padding on each side, is
        // start-aligned with a 12dp gap between children, and is scrolled by scrollState.
        Column(
            modifier = Modifier.fillMaxSize()
                .padding(start = 15.dp, end = 15.dp)
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // The 15dp spacer plus the 12dp column gap puts the first label 27dp below the top of
            // the scroll content.
            Spacer(Modifier.height(15.dp))
            // showNoteSection and readOnly are plain values, not Compose state. New values are
            // picked up only when something else makes this content recompose.
            if (showNoteSection) {
                // This throws if the view model has no colorUtil. The note label here and the
                // progress overlay further down both require it.
                val colorUtil = viewModel.colorUtil!!
                ShowLabel("Short Note", colorUtil, true)
                // Read-only notes appear as plain text on a card at 40% alpha. Editable notes get
                // a text field and a counter. The two branches use different group keys, so
                // switching readOnly replaces the subtree instead of reusing its slots.
                if (readOnly) {
                    Box(
                        modifier = Modifier.fillMaxWidth()
                            .clip(RoundedCornerShape(8.dp))
                            .background(colorModel.cardWhiteColor.toComposeColor().copy(alpha = 0.4f))
                            .padding(10.dp)
                    ) {
                        Text(text = noteText.value, color = colorModel.black_dark.toComposeColor())
                    }
                } else {
                    val colorCompanion = Color.Companion
                    // This is keyed on the controller instance. A new SoftwareKeyboardController,
                    // or a switch to or from null, rebuilds the Done action so it never holds an
                    // earlier controller.
                    val hideKeyboard = remember(keyboardController) { KeyboardHideAction(keyboardController, 3) }
                    // This is remembered with no key, so the setter is built once for this slot.
                    // It keeps the noteText state object from the first composition, and a
                    // different state object passed in later is never seen by it.
                    // A note longer than 250 characters is not taken.
                    val onValueChange = remember { { text: String -> if (text.length <= 250) noteText.value = text } }
                    // maxLines and minLines are both 5, so the field stays five lines tall however
                    // short or long the note is. The keyboard shows a Done action wired to the
                    // remembered handler.
                    OutlinedTextField(
                        value = noteText.value,
                        onValueChange = onValueChange,
                        modifier = Modifier.fillMaxWidth()
                            .clip(RoundedCornerShape(8.dp))
                            .background(colorCompanion.White),
                        // enabled follows !readOnly. This branch runs only when readOnly is false, so
                        // the field is enabled here.
                        enabled = !readOnly,
                        // This starts from the ambient LocalTextStyle and overrides only size and line
                        // height. Other text attributes still come from the surrounding theme.
                        textStyle = LocalTextStyle.current.copy(fontSize = 16.sp, lineHeight = 20.sp),
                        placeholder = { EnterNoteHintText() },
                        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                        keyboardActions = KeyboardActions(onDone = { hideKeyboard(this) }),
                        singleLine = false,
                        maxLines = 5,
                        minLines = 5,
                        colors = TextFieldDefaults.outlinedTextFieldColors(
                            textColor = colorModel.black_dark.toComposeColor(),
                            backgroundColor = colorModel.cardWhiteColor.toComposeColor(),
                            cursorColor = if (colorModel.isDarkMode) colorCompanion.White else colorCompanion.Black,
                            focusedBorderColor = colorModel.themeColor.toComposeColor(),
                            unfocusedBorderColor = colorModel.feedListBGColor.toComposeColor()
                        )
                    )
                    // The remaining count is 250 minus the current note length. For example, 40
                    // typed characters give 210.
                    // The counter is aligned to the end of the root column, so it sits under the
                    // right edge of the field.
                    Text(
                        text = "Characters Left: " + (250 - noteText.value.length),
                        modifier = Modifier.align(Alignment.End).padding(top = 0.dp),
                        color = colorModel.dark_gray.toComposeColor()
                    )
                }
            }
            ShowLabel("Date/Time", colorModel, true)
            // When allDay is false, the card holds "Starts", a date chip and a start-time
            // selector. When it is true, the card holds a time selector, a duration dropdown and
            // "before start time". Each layout has its own group key, so its nodes and remembered
            // values are not carried across when allDay flips.
            if (!allDay.value) {
                // The timed card nests a box, then a column with 16dp padding and a 12dp gap, then
                // a row. The row holds "Starts", the date chip and the time selector. All three
                // nodes close together after the selector.
                Box(
                    modifier = Modifier.fillMaxWidth()
                        .clip(RoundedCornerShape(8.dp))
                        .background(colorModel.cardWhiteColor.toComposeColor())
                        .padding(0.dp)
                ) {
                    Column(
                        modifier = Modifier.fillMaxWidth().padding(16.dp),
                        verticalArrangement = Arrangement.spacedBy(12.dp)
                    ) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Text(
                                text = "Starts",
                                modifier = Modifier.weight(1f),
                                color = colorModel.black_dark.toComposeColor()
                            )
                            // This is remembered once without a key, so the date chip's tap action stays bound
                            // to the first showDatePicker state object.
                            val openDatePicker = remember { { showDatePicker.value = true } }
                            // clickable is added after the border and background, so the tap area is the whole
                            // bordered chip.
                            Box(
                                modifier = Modifier.border(0.5.dp, Color.LightGray)
                                    .clip(RoundedCornerShape(10.dp))
                                    .background(colorModel.cardWhiteColor.toComposeColor())
                                    .clickable(onClick = openDatePicker)
                            ) {
                                Row(
                                    modifier = Modifier.padding(8.dp),
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    Text(text = startDisplay.value, color = colorModel.black_dark.toComposeColor())
                                }
                            }
                            Spacer(Modifier.width(8.dp))
                            // The start-time choices are rebuilt from colorModel.timeformat on every
                            // composition.
                            // The change handler is built anew on each composition and holds the current
                            // startHourState, startTime and startMinuteState.
                            BottomSheetDropdownSelector(
                                "Select Start Time",
                                colorModel,
                                getEventTimeArray(colorModel.timeformat),
                                startTime.value,
                                ValueChangeHandler(colorModel, startHourState, startTime, startMinuteState, 2)
                            )
                        }
                    }
                }
            } else {
                // The all-day card uses the same box, column and row nesting as the timed card.
                // All three close together after the trailing text.
                Box(
                    modifier = Modifier.fillMaxWidth()
                        .clip(RoundedCornerShape(8.dp))
                        .background(colorModel.cardWhiteColor.toComposeColor())
                        .padding(0.dp)
                ) {
                    Column(
                        modifier = Modifier.fillMaxWidth().padding(16.dp),
                        verticalArrangement = Arrangement.spacedBy(12.dp)
                    ) {
                        Row(
                            modifier = Modifier.padding(start = 0.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // timeOptions is also a Ref, so the dropdown shows whatever list it holds at
                            // composition time. Replacing the list does not by itself redraw the selector. It
                            // changes on screen only when a state read here, such as selectedTime or
                            // selectedDuration, changes too.
                            // This is remembered without a key and stays bound to the first selectedTime
                            // state object.
                            val onTimeSelected = remember { { value: String -> selectedTime.value = value } }
                            BottomSheetDropdownSelector(
                                "Select Time",
                                colorModel,
                                timeOptions.element,
                                selectedTime.value,
                                onTimeSelected
                            )
                            Spacer(Modifier.width(20.dp))
                            // The duration dropdown is fixed at 120dp wide, with a 20dp spacer before it and a
                            // 10dp spacer after it.
                            // The handler receives selectedDuration, timeOptions, durationValues, selectedTime
                            // and timeValues together. It is not remembered, so it always holds the current
                            // objects passed to this class.
                            val durationAction = InviteOptionSelectionAction(
                                selectedDuration,
                                timeOptions,
                                durationValues,
                                selectedTime,
                                timeValues
                            )
                            DropdownSelector(
                                colorModel,
                                durationOptions,
                                selectedDuration.value,
                                { durationAction(it) },
                                120.dp
                            )
                            Spacer(Modifier.width(10.dp))
                            Text(
                                text = "before start time",
                                modifier = Modifier.padding(start = 10.dp).weight(1f),
                                color = colorModel.black_dark.toComposeColor()
                            )
                        }
                    }
                }
            }
            Spacer(Modifier.height(5.dp))
            // In the colour row, SpaceBetween puts "Select color" at the start and the swatch and
            // info group at the end.
            Row(
                modifier = Modifier.fillMaxWidth()
                    .clip(RoundedCornerShape(8.dp))
                    .background(colorModel.cardWhiteColor.toComposeColor())
                    .padding(12.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(text = "Select color", color = colorModel.black_dark.toComposeColor())
                // This inner row keeps the swatch and the info icon together, so SpaceBetween treats
                // them as one item.
                Row {
                    // Tapping the swatch runs ColorModelStateAction with showColorPopup. The action is
                    // built on each composition.
                    // ColorModelStateAction(8) is CalendarClickAction(8): the colours open only for
                    // users allowed to change them, or for admins.
                    val openColors = CalendarClickAction(8, colorModel, showColorPopup)
                    Box(
                        Modifier.size(32.dp)
                            .clip(RoundedCornerShape(8.dp))
                            .background(selectedColor.value.toComposeColor())
                            .border(0.5.dp, Color.LightGray, RoundedCornerShape(8.dp))
                            .clickable { openColors() }
                            .padding(10.dp)
                    )
                    // A 24dp box with 5dp start and top padding leaves a 19dp by 19dp area, centred, for
                    // the icon.
                    Box(
                        modifier = Modifier.size(24.dp).padding(start = 5.dp, top = 5.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        val onInfoClick = remember { { showInfoPopup.value = true } }
                        // The icon text is drawn in iconFontFamily rather than the default font. Tapping it
                        // runs the remembered action on showInfoPopup.
                        Text(
                            text = "circle-info",
                            modifier = Modifier.padding(0.dp).clickable(onClick = onInfoClick),
                            color = colorModel.black_dark.toComposeColor(),
                            fontSize = 16.sp,
                            fontFamily = iconFontFamily
                        )
                        if (showInfoPopup.value) {
                            // This dismiss action is remembered separately from the icon's tap action,
                            // though both receive showInfoPopup.
                            val onDismissInfo = remember { { showInfoPopup.value = false } }
                            // focusable = true lets the popup take focus, so a back press or a tap outside it
                            // reaches onDismissInfo. It is aligned to the top centre of the info box that
                            // contains it.
                            Popup(
                                alignment = Alignment.TopCenter,
                                onDismissRequest = onDismissInfo,
                                properties = PopupProperties(focusable = true)
                            ) {
                                InfoPopupContent(colorModel)
                            }
                        }
                    }
                }
            }
            // The 20dp spacer plus a 12dp column gap on each side leaves 44dp between the colour
            // row and the privacy note.
            Spacer(Modifier.height(20.dp))
            // The module name is appended straight after "your ". For example, a name of
            // "Calendar" ends the note with "on your Calendar".
            Text(
                text = "Note: All reminders are private to you. Only you can see them on your " +
                    colorModel.calendarModuleName,
                color = Color.Gray,
                fontSize = 12.sp
            )
            // The save action receives every field value plus saveEnabled, showProgress, isSaving
            // and loadingState. It is created anew on each composition rather than remembered, so
            // it always holds the current viewModel and state objects.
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
            Button(
                onClick = { saveAction() },
                modifier = Modifier.fillMaxWidth().padding(top = 5.dp),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = colorModel.themeColor.toComposeColor(),
                    contentColor = Color.White
                )
            ) {
                SaveButtonLabel(colorModel)
            }
            Spacer(Modifier.height(50.dp))
            // The colour sheet is always composed. showColorPopup is passed to it as a visibility
            // flag instead of guarding the call with an if.
            // This is remembered without a key and bound to the first showColorPopup state.
            val onDismissColors = remember { { showColorPopup.value = false } }
            // This is remembered without a key and bound to the first selectedColor state.
            val onColorSelected = remember { { color: String -> selectedColor.value = color } }
            SelectColorPopup(
                showColorPopup.value,
                viewModel,
                colorList,
                selectedColor.value,
                onDismissColors,
                onColorSelected
            )
            // The date picker is composed only while showDatePicker is true. Its internal wheel
            // state is therefore dropped when it closes and starts again from selectedDate on the
            // next open.
            if (showDatePicker.value) {
                // The initial wheel position comes from selectedDate read in colorModel.timeZone.
                val startDate: LocalDate = getDateInLocalDateFormat(selectedDate.value, colorModel.timeZone)
                // This is remembered without a key and bound to the first showDatePicker
                // state.
                val onDismissDatePicker = remember { { showDatePicker.value = false } }
                WheelDatePickerView(
                    modifier = Modifier.fillMaxWidth().padding(top = 22.dp, bottom = 26.dp),
                    // This reads the state again inside the branch, so the value is true here.
                    showDatePicker = showDatePicker.value,
                    title = "Start Date",
                    doneLabel = "Done",
                    titleStyle = TextStyle(
                        color = colorModel.black_dark.toComposeColor(),
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold
                    ),
                    doneLabelStyle = TextStyle(
                        color = colorModel.themeColor.toComposeColor(),
                        fontSize = 16.sp,
                        fontWeight = FontWeight(600)
                    ),
                    startDate = startDate,
                    height = 180.dp,
                    rowCount = 5,
                    showShortMonths = false,
                    showMonthAsNumber = false,
                    textStyle = TextStyle(fontWeight = FontWeight(600)),
                    textColor = colorModel.themeColor.toComposeColor(),
                    hideHeader = false,
                    containerColor = (if (colorModel.isDarkMode) "#58585A" else "#EFEFF3").toComposeColor(),
                    shape = RoundedCornerShape(topStart = 18.dp, topEnd = 18.dp),
                    dateTimePickerView = DateTimePickerView.BOTTOM_SHEET_VIEW,
                    selectorProperties = WheelPickerDefaults.selectorProperties(borderColor = Color.LightGray),
                    dragHandle = { CircleDividerContent() },
                    // This handler is not remembered. It holds the current selectedDate, startDisplay
                    // and showDatePicker states along with colorModel.
                    onDoneClick = ValueChangeHandler(selectedDate, startDisplay, showDatePicker, colorModel),
                    onDismiss = onDismissDatePicker
                )
            }
            // The progress box is a child of the scrolling column. It is laid out after the 50dp
            // spacer like any other child, not drawn over the form.
            if (showProgress.value) {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    // This throws if colorUtil is null. The spinner colour comes from
                    // colorUtil.themeColor, not from colorModel.
                    val colorUtil = viewModel.colorUtil!!
                    CircularProgressIndicator(color = colorUtil.themeColor.toComposeColor())
                }
            }
        }
    }
}

/** The text of the save button. */
@Composable
fun RowScope.SaveButtonLabel(colorModel: ColorModel) {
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
    Box(
        modifier = Modifier
            .padding(top = 40.dp)
            .background(
                color = if (colorModel.isDarkMode) colorModel.feedListBGColor.toComposeColor() else "#f5f5dc".toComposeColor(),
                shape = MaterialTheme.shapes.small
            )
            .padding(8.dp)
    ) {
        Text(
            text = "The reminder is shown in this color on your calendar.",
            color = colorModel.black_dark.toComposeColor()
        )
    }
}
