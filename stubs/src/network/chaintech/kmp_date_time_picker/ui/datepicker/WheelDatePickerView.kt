/*
 * Stand-in for WheelDatePickerView of network.chaintech:kmp-date-time-picker, which isn't served
 * here: a wheel date picker (day, month and year wheels that settle on the row in the middle),
 * shown in a modal bottom sheet or a dialog, with a header holding the title and the done label.
 */
package network.chaintech.kmp_date_time_picker.ui.datepicker

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import kotlinx.datetime.Clock
import kotlinx.datetime.LocalDate
import kotlinx.datetime.Month
import kotlinx.datetime.TimeZone
import kotlinx.datetime.todayIn
import network.chaintech.kmp_date_time_picker.utils.DateTimePickerView
import network.chaintech.kmp_date_time_picker.utils.SelectorProperties
import network.chaintech.kmp_date_time_picker.utils.WheelPickerDefaults

/**
 * Shows the picker while [showDatePicker] is true. The wheels start at [startDate]; each settled
 * change goes to [onDateChangeListener], the done label hands the date to [onDoneClick], and a
 * dismissal calls [onDismiss]. A null [minDate], [maxDate] or [yearsRange] means no bound.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun WheelDatePickerView(
    modifier: Modifier = Modifier,
    showDatePicker: Boolean = false,
    title: String = "DUE DATE",
    doneLabel: String = "Done",
    titleStyle: TextStyle = TextStyle(),
    doneLabelStyle: TextStyle = TextStyle(),
    startDate: LocalDate = Clock.System.todayIn(TimeZone.currentSystemDefault()),
    minDate: LocalDate? = null,
    maxDate: LocalDate? = null,
    yearsRange: IntRange? = IntRange(1922, 2122),
    height: Dp,
    rowCount: Int = 3,
    showShortMonths: Boolean = false,
    showMonthAsNumber: Boolean = false,
    textStyle: TextStyle = TextStyle(),
    textColor: Color = Color(0xFF007AFF),
    hideHeader: Boolean = false,
    containerColor: Color = Color.White,
    shape: Shape = RoundedCornerShape(10.dp),
    dateTimePickerView: DateTimePickerView = DateTimePickerView.BOTTOM_SHEET_VIEW,
    selectorProperties: SelectorProperties = WheelPickerDefaults.selectorProperties(),
    dragHandle: @Composable (() -> Unit)? = { BottomSheetDefaults.DragHandle() },
    onDoneClick: (LocalDate) -> Unit = {},
    onDateChangeListener: (LocalDate) -> Unit = {},
    onDismiss: () -> Unit = {}
) {
    if (!showDatePicker) return
    val content = @Composable {
        DatePickerContent(
            modifier, title, doneLabel, titleStyle, doneLabelStyle, startDate, minDate, maxDate, yearsRange,
            height, rowCount, showShortMonths, showMonthAsNumber, textStyle, textColor, hideHeader,
            selectorProperties, onDoneClick, onDateChangeListener
        )
    }
    when (dateTimePickerView) {
        DateTimePickerView.BOTTOM_SHEET_VIEW -> ModalBottomSheet(
            onDismissRequest = onDismiss,
            sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
            shape = shape,
            containerColor = containerColor,
            dragHandle = dragHandle
        ) { content() }

        DateTimePickerView.DIALOG_VIEW -> Dialog(onDismissRequest = onDismiss) {
            Surface(shape = shape, color = containerColor) { content() }
        }
    }
}

@Composable
private fun DatePickerContent(
    modifier: Modifier,
    title: String,
    doneLabel: String,
    titleStyle: TextStyle,
    doneLabelStyle: TextStyle,
    startDate: LocalDate,
    minDate: LocalDate?,
    maxDate: LocalDate?,
    yearsRange: IntRange?,
    height: Dp,
    rowCount: Int,
    showShortMonths: Boolean,
    showMonthAsNumber: Boolean,
    textStyle: TextStyle,
    textColor: Color,
    hideHeader: Boolean,
    selectorProperties: SelectorProperties,
    onDoneClick: (LocalDate) -> Unit,
    onDateChangeListener: (LocalDate) -> Unit
) {
    val years = (yearsRange ?: IntRange(minDate?.year ?: 1922, maxDate?.year ?: 2122)).toList()
    var year by remember { mutableIntStateOf(startDate.year) }
    var month by remember { mutableIntStateOf(startDate.monthNumber) }
    var day by remember { mutableIntStateOf(startDate.dayOfMonth) }
    val daysInMonth = daysIn(year, month)
    var selected = LocalDate(year, month, day.coerceAtMost(daysInMonth))
    if (minDate != null && selected < minDate) selected = minDate
    if (maxDate != null && selected > maxDate) selected = maxDate
    val date = selected
    LaunchedEffect(date) { if (date != startDate) onDateChangeListener(date) }

    Column(modifier) {
        if (!hideHeader) {
            Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
                Text(title, style = titleStyle, modifier = Modifier.weight(1f))
                Text(doneLabel, style = doneLabelStyle, modifier = Modifier.clickable { onDoneClick(date) }.padding(8.dp))
            }
        }
        val rowHeight = height / rowCount
        Box(Modifier.fillMaxWidth().height(rowHeight * rowCount), contentAlignment = Alignment.Center) {
            if (selectorProperties.enabled) {
                Box(
                    Modifier.fillMaxWidth().padding(horizontal = 8.dp).height(rowHeight)
                        .border(1.dp, selectorProperties.borderColor, RoundedCornerShape(8.dp))
                )
            }
            Row(Modifier.fillMaxWidth()) {
                val wheel = Modifier.weight(1f)
                Wheel(wheel, (1..daysInMonth).map { it.toString().padStart(2, '0') }, date.dayOfMonth - 1, rowCount, rowHeight, textStyle, textColor) { day = it + 1 }
                Wheel(wheel, Month.entries.map { monthLabel(it, showShortMonths, showMonthAsNumber) }, date.monthNumber - 1, rowCount, rowHeight, textStyle, textColor) { month = it + 1 }
                Wheel(wheel, years.map { it.toString() }, years.indexOf(date.year).coerceAtLeast(0), rowCount, rowHeight, textStyle, textColor) { year = years[it] }
            }
        }
    }
}

/**
 * One wheel: its rows scroll past the middle row, and when scrolling stops it settles on the row
 * nearest the middle and reports that row's index.
 */
@Composable
private fun Wheel(
    modifier: Modifier,
    items: List<String>,
    selectedIndex: Int,
    rowCount: Int,
    rowHeight: Dp,
    textStyle: TextStyle,
    textColor: Color,
    onSelected: (Int) -> Unit
) {
    val state = rememberLazyListState(initialFirstVisibleItemIndex = selectedIndex)
    val rowHeightPx = with(LocalDensity.current) { rowHeight.toPx() }
    val nearest by remember(items.size, rowHeightPx) {
        derivedStateOf {
            (state.firstVisibleItemIndex + if (state.firstVisibleItemScrollOffset * 2 > rowHeightPx) 1 else 0)
                .coerceIn(0, items.size - 1)
        }
    }
    LaunchedEffect(nearest, state.isScrollInProgress) {
        if (!state.isScrollInProgress) {
            // Settling is a scroll too; a wheel already at rest on its row isn't moved again.
            if (nearest != state.firstVisibleItemIndex || state.firstVisibleItemScrollOffset != 0) {
                state.animateScrollToItem(nearest)
            }
            if (nearest != selectedIndex) onSelected(nearest)
        }
    }
    // A wheel shorter than before (fewer days in the month) keeps its row in range.
    LaunchedEffect(items.size) {
        if (state.firstVisibleItemIndex >= items.size) state.scrollToItem(items.size - 1)
    }
    // Empty rows above and below let the first and last items reach the middle row.
    val edge = rowHeight * (rowCount / 2)
    LazyColumn(modifier.height(rowHeight * rowCount), state = state, contentPadding = PaddingValues(vertical = edge)) {
        itemsIndexed(items) { index, item ->
            Box(Modifier.fillMaxWidth().height(rowHeight), contentAlignment = Alignment.Center) {
                Text(
                    item,
                    style = textStyle,
                    color = if (index == selectedIndex) textColor else Color.Gray,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}

private fun monthLabel(month: Month, short: Boolean, asNumber: Boolean): String {
    val name = month.name.lowercase().replaceFirstChar { it.uppercase() }
    return when {
        asNumber -> month.ordinal.plus(1).toString().padStart(2, '0')
        short -> name.take(3)
        else -> name
    }
}

private fun daysIn(year: Int, month: Int): Int =
    java.time.YearMonth.of(year, month).lengthOfMonth()
