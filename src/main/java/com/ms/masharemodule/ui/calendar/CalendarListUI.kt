/*
 * Builds the calendar screen in Compose: week and month tabs with a week strip or month grid, then
 * the loaded events and reminders grouped under sticky date headers. ShowCalendarUI gives the view
 * model its repo, colours and native handler, then starts the first load from today or reloads
 * when a refresh is requested. It creates the shared state (list scroll state, tab index, calendar
 * states, header and date lists, redraw flag) and hands it down. ShowCalendarItemList refills the
 * header and date lists that the day taps use to find a row, and draws the top section as item 0
 * ahead of the cards. Small function classes for sheets, day taps and reminder deletion act by
 * flipping the shared MutableState flags the composables read.
 */
package com.ms.masharemodule.ui.calendar

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.viewModelScope
import coil3.compose.AsyncImagePainter
import com.kizitonwose.calendar.compose.CalendarState
import com.kizitonwose.calendar.compose.HorizontalCalendar
import com.kizitonwose.calendar.compose.WeekCalendar
import com.kizitonwose.calendar.compose.rememberCalendarState
import com.kizitonwose.calendar.compose.weekcalendar.WeekCalendarState
import com.kizitonwose.calendar.compose.weekcalendar.rememberWeekCalendarState
import com.kizitonwose.calendar.core.CalendarDay
import com.kizitonwose.calendar.core.YearMonth
import com.kizitonwose.calendar.core.yearMonth
import com.ms.masharemodule.CalendarRepo
import com.ms.masharemodule.model.Event
import com.ms.masharemodule.ui.calendar.viewmodel.CalendarListState
import com.ms.masharemodule.ui.calendar.viewmodel.CalenderViewModel
import com.ms.masharemodule.ui.common.ColorModel
import com.ms.masharemodule.ui.common.NativeMethodHandler
import com.ms.masharemodule.ui.common.toComposeColor
import com.ms.masharemodule.ui.utility.formatToCustomDate
import com.ms.masharemodule.ui.utility.formatToUserFormattedDate
import com.ms.masharemodule.ui.utility.formattedTime
import com.ms.masharemodule.ui.utility.getDateInLocalDateFormat
import com.ms.masharemodule.ui.utility.getEpochMillisFromDate
import com.ms.masharemodule.ui.utility.getTodayDateFormatted
import com.valentinilk.shimmer.shimmer
import masharemodule.shared.generated.resources.Res
import masharemodule.shared.generated.resources.fa_regular_400
import org.jetbrains.compose.resources.Font
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.DayOfWeek
import kotlinx.datetime.LocalDate
import kotlinx.datetime.minus
import kotlinx.datetime.plus
import kotlin.jvm.internal.Ref

/**
 * The calendar list: week / month tabs with the week strip or the month grid, then the loaded events and reminders
 * under their date headers; a picked day scrolls to its date or loads it, the list's end loads more.
 */
@Composable
fun ShowCalendarUI(
    repo: CalendarRepo,
    colorUtil: ColorModel,
    nativeMethodHandler: NativeMethodHandler?,
    viewModel: CalenderViewModel
) {
    // These are set on every composition, ahead of everything below, because the child composables
    // read viewModel.colorUtil with !! and would throw if it were still null.
    viewModel.repo = repo
    viewModel.colorUtil = colorUtil
    viewModel.nativeMethodHandler = nativeMethodHandler
    // take(10) keeps the first ten characters, which LocalDate.parse reads as an ISO date. Because
    // it is remembered, today stays fixed for as long as this composable lives, even after
    // midnight passes.
    val today = remember { LocalDate.parse(getTodayDateFormatted(colorUtil.timeZone).take(10)) }
    // Each new value of the refresh request restarts the LaunchedEffect below, so asking for a
    // refresh is just emitting a different value.
    val refreshRequest by viewModel.refreshCalendarRequest.collectAsState()
    LaunchedEffect(refreshRequest) {
        // An empty firstEventDate means nothing has been loaded yet, so the first load starts at
        // today. Any later refresh reloads the current list through the view model instead.
        if (viewModel.firstEventDate.isEmpty()) {
            viewModel.updateSelectedDate(today)
            // The same epoch millis for today is passed as both of the first two bounds, with
            // today's ISO date after them.
            val from = getEpochMillisFromDate(today.toString())
            viewModel.getList(repo, from.toString(), from.toString(), today.toString(), true)
        } else {
            viewModel.reloadCalendarList()
        }
    }
    val items by viewModel.calendarItems.collectAsState()
    val listState = rememberLazyListState()
    val coroutineScope = rememberCoroutineScope()
    // The ids follow the list positions, and showCalendarTabLayout looks the tab up with
    // tabs[tabIndex.intValue], so the order of the two entries must match the index values.
    val tabs = remember {
        arrayListOf(
            CalendarTabModel(id = 0, title = "Week", source = "week_tab"),
            CalendarTabModel(id = 1, title = "Month", source = "month_tab")
        )
    }
    // The screen opens on the Week tab, at index 0.
    val tabIndex = remember { mutableIntStateOf(0) }
    // kotlinx.datetime lists DayOfWeek from Monday to Sunday. CalendarWeekStrip rotates this list
    // by the first day of the week, so the order kept here does not decide the header order.
    val daysOfWeek = remember { DayOfWeek.entries.toList() }
    // The month grid runs from 12 months before to 12 months after today's month and opens on
    // today's month, with weeks starting on Sunday.
    val monthState = rememberCalendarState(
        today.yearMonth.minusMonths(12), today.yearMonth.plusMonths(12), today.yearMonth, DayOfWeek.SUNDAY
    )
    // The week strip covers 365 days on each side of today, opens on today's week and also starts
    // on Sunday.
    val weekState = rememberWeekCalendarState(
        today.minus(365, DateTimeUnit.DAY), today.plus(365, DateTimeUnit.DAY), today, DayOfWeek.SUNDAY
    )
    // ShowCalendarItemList fills both lists from the loaded items. The day callbacks of the week
    // strip and the month grid read them to find which row to scroll to.
    val calendarHeaderList = remember { mutableStateListOf<String>() }
    val calendarEventDateList = remember { mutableStateListOf<String>() }
    // Only a change of this flag matters, never its value. Composables that read it redraw each
    // time it is flipped.
    val refreshUIOnClick = remember { mutableStateOf(false) }
    val isNetworkAvailable = remember { mutableStateOf(true) }
    // The top section is item 0 of the list, so a date's row is one further down.
    val scrollIndex: (Int, Int) -> Unit = { index, offset ->
        coroutineScope.launch { listState.animateScrollToItem(if (index == 0) 0 else index + 1, offset) }
    }
    // All of the shared state goes in here, together with the refresh, scroll and load-more
    // callbacks built above.
    CalendarItemListContent(
        viewModel, items, listState, calendarHeaderList, calendarEventDateList, tabs, tabIndex, daysOfWeek,
        monthState, weekState, refreshUIOnClick, isNetworkAvailable, nativeMethodHandler,
        { viewModel.refreshCalendar() }, scrollIndex, { viewModel.loadMore() }, 0, 0
    ).Content()
}

/** The list under the tabs: shimmer while loading, the failure with Retry, the empty text, or the dated items. */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ShowCalendarItemList(
    viewModel: CalenderViewModel,
    list: List<Event>,
    listState: LazyListState,
    calendarHeaderList: SnapshotStateList<String>,
    calendarEventDateList: SnapshotStateList<String>,
    tabs: ArrayList<CalendarTabModel>,
    tabIndex: MutableIntState,
    daysOfWeek: List<DayOfWeek>,
    monthState: CalendarState,
    weekState: WeekCalendarState,
    refreshUIOnClick: MutableState<Boolean>,
    isNetworkAvailable: MutableState<Boolean>,
    nativeMethodHandler: NativeMethodHandler?,
    retry: () -> Unit,
    scrollIndex: (Int, Int) -> Unit,
    onLoadMore: () -> Unit,
) {
    // This relies on ShowCalendarUI having set colorUtil on the view model first.
    val colorUtil = viewModel.colorUtil!!
    val state by viewModel.stateExpose.collectAsState()
    val timeZone = colorUtil.timeZone
    // Items grouped under their day's header, in list order.
    val dated = list.groupBy { formatToCustomDate(it.start.orEmpty(), timeZone) }
    // The day callbacks find a date's row from these lists.
    LaunchedEffect(list, timeZone) {
        // There is one header per day, in the order groupBy first met each day. The date list
        // instead has one ISO date per item, in list order, so a day appears in it once for each
        // of its items. A null start counts as an empty string.
        calendarHeaderList.clear()
        calendarHeaderList.addAll(dated.keys)
        calendarEventDateList.clear()
        calendarEventDateList.addAll(list.map { getDateInLocalDateFormat(it.start.orEmpty(), timeZone).toString() })
    }
    // The effect is keyed on listState only, so the action starts once and does not restart when
    // the items change.
    LaunchedEffect(listState) { ShowCalendarItemListAction(listState, viewModel, onLoadMore)() }
    LazyColumn(
        state = listState,
        modifier = Modifier.background(colorUtil.feedListBGColor.toComposeColor())
    ) {
        // The tabs and calendar are always item 0, which is why scrollIndex adds one to any index
        // above 0.
        item {
            CalendarTopSectionContent(
                viewModel, tabs, tabIndex, daysOfWeek, monthState, weekState, scrollIndex,
                calendarHeaderList, calendarEventDateList, refreshUIOnClick
            ).Content()
        }
        // The state is bound to a local value so that the Failed branch can read its msg through a
        // smart cast.
        when (val shown = state) {
            is CalendarListState.Progress -> items(4) { ShimmerItemRenderer.calendarShimmerItemA(this, it) }
            is CalendarListState.Failed -> item {
                Column(Modifier.fillMaxWidth().padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(shown.msg, color = colorUtil.dark_gray.toComposeColor())
                    TextButton(onClick = retry) { RetryButtonContent() }
                }
            }
            else -> {
                // The empty text is shown when the list is empty. The loop below then adds
                // nothing, but the loading-more spinner can still appear.
                if (list.isEmpty()) item { EmptyEventsContent() }
                // Each day adds its sticky header first and then one card per item, so the rows
                // keep the order that groupBy produced.
                for ((header, events) in dated) {
                    stickyHeader { DateHeaderStickyText(viewModel, header) }
                    items(events.size) { index ->
                        EventCard(events[index], viewModel, isNetworkAvailable, nativeMethodHandler, retry, refreshUIOnClick)
                    }
                }
                // The spinner is the last row and shows only while more items are loading.
                if (viewModel.isInMoreLoadingState.value) item { LoadingIndicatorItem(viewModel) }
            }
        }
    }
}

/**
 * One card: the event row; a tap opens the details screen (events) or the card's sheet (others), which also offers
 * the RSVP and the reminder's deletion.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EventCard(
    event: Event,
    viewModel: CalenderViewModel,
    isNetworkAvailable: MutableState<Boolean>,
    nativeMethodHandler: NativeMethodHandler?,
    retry: () -> Unit,
    refreshUIOnClick: MutableState<Boolean>
) {
    // This stays null until a tap selects the card. It is passed to the click action and to the
    // sheet, which reads the event from it.
    val selectedEventCard = remember { mutableStateOf<Event?>(null) }
    val showBottomSheet = remember { mutableStateOf(false) }
    val showRSVPButtonPopup = remember { mutableStateOf(false) }
    val showDeleteReminderPopup = remember { mutableStateOf(false) }
    val coroutineScope = rememberCoroutineScope()
    val colorUtil = viewModel.colorUtil!!
    val start = event.start.orEmpty()
    // When an item has no end, the start date is used as its end date.
    val startDate = userDate(start, colorUtil)
    val endDate = event.end?.let { userDate(it, colorUtil) } ?: startDate
    // The remember is keyed on event.rsvp, so a new answer from the loaded event resets it. An
    // answer set locally on the card lasts until event.rsvp changes.
    val rsvpState = remember(event.rsvp) { mutableStateOf(event.rsvp.orEmpty()) }
    // This writes to the shared event itself, so every later reader of allDay sees false instead
    // of null.
    if (event.allDay == null) event.allDay = false
    Box(
        Modifier.padding(horizontal = 10.dp, vertical = 5.dp).clickable {
            // Each tap starts a coroutine that runs the click action for this card.
            coroutineScope.launch { EventCardClickAction(selectedEventCard, event, viewModel, showBottomSheet)() }
        }
    ) {
        // nativeMethodHandler must not be null here because of the !!. New Ref holders are created
        // on every composition, and the end-date holder carries endDate.
        EventRowContent(
            viewModel, event, FontFamily(Font(Res.font.fa_regular_400)), rsvpState, nativeMethodHandler!!,
            Ref.BooleanRef(), startDate, Ref.ObjectRef<String?>().apply { element = endDate },
            formattedTime(start, colorUtil.timeZone, colorUtil.timeformat), Ref.ObjectRef(),
            showRSVPButtonPopup, showDeleteReminderPopup, showBottomSheet, selectedEventCard
        ).Content()
    }
    // The sheet is composed only while showBottomSheet is true. Its remembered state, such as
    // deleteDialogShown, is therefore created again each time the sheet opens.
    if (showBottomSheet.value) {
        val deleteDialogShown = remember { mutableStateOf(true) }
        // Kind 2 falls into the else branch of SheetVisibilityAction, so dismissing the sheet also
        // closes both popups.
        val dismiss = SheetVisibilityAction(showBottomSheet, showRSVPButtonPopup, showDeleteReminderPopup, 2)
        ModalBottomSheet(onDismissRequest = dismiss) {
            Column {
                CalendarSheetContent(
                    CalendarSheetContent.Kind.Event, selectedEventCard, viewModel,
                    deleteDialogShown = deleteDialogShown, showBottomSheetState = showBottomSheet,
                    showPopupState = showRSVPButtonPopup, deleteReminderPopupState = showDeleteReminderPopup,
                    listRefreshFlag = refreshUIOnClick, nativeHandler = nativeMethodHandler, onDismiss = dismiss
                ).run { Event() }
            }
        }
    }
}

/** [dateTime]'s date in the user's time zone and date format, as a card shows it. */
fun userDate(dateTime: String, colorUtil: ColorModel): String =
    formatToUserFormattedDate(getDateInLocalDateFormat(dateTime, colorUtil.timeZone).toString(), colorUtil.dateformat)

/** The tabs and, under them, the week strip or the month of the selected tab. */
class CalendarTopSectionContent(
    val viewModel: CalenderViewModel,
    val tabs: List<CalendarTabModel>,
    val tabIndex: MutableIntState,
    val daysOfWeek: List<DayOfWeek>,
    val monthState: CalendarState,
    val weekState: WeekCalendarState,
    val scrollIndex: (Int, Int) -> Unit,
    val calendarHeaderList: SnapshotStateList<String>,
    val calendarEventDateList: SnapshotStateList<String>,
    val refreshUIOnClick: MutableState<Boolean>
) {
    // Draws the tab row and calendar by handing every field to showCalendarTabLayout.
    @Composable
    fun Content() = showCalendarTabLayout(
        viewModel, tabs, tabIndex, daysOfWeek, monthState, weekState, scrollIndex,
        calendarHeaderList, calendarEventDateList, refreshUIOnClick
    )
}

/**
 * Draws the tab row over the calendar of the selected tab. AnimatedContent is keyed on the tab
 * model, so switching tabs animates between the week strip and the month grid. No tab callback is
 * given and the native handler is null.
 */
@Composable
fun showCalendarTabLayout(
    viewModel: CalenderViewModel,
    tabs: List<CalendarTabModel>,
    tabIndex: MutableIntState,
    daysOfWeek: List<DayOfWeek>,
    monthState: CalendarState,
    weekState: WeekCalendarState,
    scrollIndex: (Int, Int) -> Unit,
    calendarHeaderList: SnapshotStateList<String>,
    calendarEventDateList: SnapshotStateList<String>,
    refreshUIOnClick: MutableState<Boolean>
) {
    val colorUtil = viewModel.colorUtil!!
    Column(Modifier.background(colorUtil.cardWhiteColor.toComposeColor())) {
        TabLayout(tabIndex, ArrayList(tabs.map { it.title }), viewModel, {}, null, refreshUIOnClick)
        // tabIndex must stay within tabs, since tabs[tabIndex.intValue] throws otherwise.
        AnimatedContent(targetState = tabs[tabIndex.intValue], label = "calendarTab") { tab ->
            CalendarSheetContent(
                CalendarSheetContent.Kind.CalendarWeekStrip, viewModel = viewModel, tabModel = tab,
                headerList = calendarHeaderList, eventDateList = calendarEventDateList, scrollIndex = scrollIndex,
                dates = daysOfWeek, monthState = monthState, weekState = weekState, refreshUIOnClick = refreshUIOnClick
            ).run { CalendarWeekStrip() }
        }
    }
}

/**
 * The calendar's tab row: a tap selects the tab, hands its index to onTabSelected (the list's scroll) and
 * redraws what reads refreshUIOnTabClick.
 */
@Composable
fun TabLayout(
    tabIndex: MutableIntState,
    tabTitles: ArrayList<String>,
    calenderViewModel: CalenderViewModel,
    onTabSelected: (Any?) -> Unit,
    nativeMethodHandler: NativeMethodHandler?,
    refreshUIOnTabClick: MutableState<Boolean>
) {
    // This depends on colorUtil having been set on the view model already.
    val colorUtil = calenderViewModel.colorUtil!!
    TabRow(
        selectedTabIndex = tabIndex.intValue,
        backgroundColor = colorUtil.headerBarBgColor.toComposeColor(),
        indicator = { TabIndicatorBox(tabIndex.intValue, colorUtil.tabIndicatorColor.toComposeColor())(it) }
    ) {
        // A tap sets the index, passes it to onTabSelected, then flips the redraw flag so that
        // views reading it update too.
        tabTitles.forEachIndexed { index, title ->
            Tab(selected = index == tabIndex.intValue, onClick = {
                tabIndex.intValue = index
                onTabSelected(index)
                refreshUIOnTabClick.value = !refreshUIOnTabClick.value
            }) {
                // The selected title uses the selected header colour, and all other titles use the
                // unselected one.
                Text(
                    title,
                    modifier = Modifier.padding(12.dp),
                    color = (if (index == tabIndex.intValue) colorUtil.headerBarSelectedColor else colorUtil.headerBarUnselectedColor).toComposeColor()
                )
            }
        }
    }
}

/**
 * The week strip (showWeek) or the month grid, under a title with the shown month and previous / next arrows.
 * A picked day is selected; the list scrolls to it, or loads it when it lies outside the loaded range.
 */
@Composable
fun CalendarWeekStrip(
    showWeek: Boolean,
    viewModel: CalenderViewModel,
    calendarHeaderList: SnapshotStateList<String>,
    calendarEventDateList: SnapshotStateList<String>,
    scrollIndex: (Int, Int) -> Unit,
    daysOfWeek: List<DayOfWeek>,
    monthState: CalendarState,
    weekState: WeekCalendarState,
    refreshUIOnClick: MutableState<Boolean>
) {
    // Draws the title, the day names and then either the week strip or the month grid.
    val colorUtil = viewModel.colorUtil!!
    val coroutineScope = rememberCoroutineScope()
    // The day callbacks share this holder, which starts at 0.
    val calendarHeight = remember { mutableStateOf<Any?>(0) }
    // At most one day is kept here, because DaySelectHandler clears the list before it adds a day.
    val selectedDates = remember { mutableStateListOf<LocalDate>() }
    // Read so that a newly picked day redraws the cells.
    viewModel.selectedDate.collectAsState().value
    // In week mode the title shows the month of the first day of the week. A week from Sunday, 30
    // March to Saturday, 5 April is therefore titled March.
    val shownMonth = if (showWeek) weekState.firstVisibleWeek.days.first().date.yearMonth
    else monthState.firstVisibleMonth.yearMonth
    // Reading the flag subscribes this composable to it, so flipping it from an arrow or a tab
    // redraws the cells.
    refreshUIOnClick.value
    Column {
        Example9PageSharedComponents.MonthAndWeekCalendarTitle(colorUtil, showWeek, shownMonth, monthState, weekState, refreshUIOnClick)
        Row(Modifier.fillMaxWidth()) {
            // The names are rotated by the first day's ordinal. With Sunday (ordinal 6), index 0
            // maps to (0+6)%7 = 6, so the row starts at Sunday.
            daysOfWeek.indices.forEach { index ->
                val day = daysOfWeek[(index + weekState.firstDayOfWeek.ordinal) % 7]
                // The first three letters in title case, so WEDNESDAY becomes "Wed".
                Text(
                    day.name.take(3).lowercase().replaceFirstChar { it.uppercase() },
                    modifier = Modifier.weight(1f),
                    fontSize = 12.sp,
                    color = colorUtil.dark_gray.toComposeColor(),
                    textAlign = androidx.compose.ui.text.style.TextAlign.Center
                )
            }
        }
        // The week strip's cells take the view model's selectedDate flow and the shared lists,
        // which they use to scroll to a day or load it.
        if (showWeek) {
            val dayContent = WeekDayContent(
                calendarHeaderList, viewModel.selectedDate, viewModel, calendarEventDateList, coroutineScope,
                scrollIndex, calendarHeight
            )
            WeekCalendar(state = weekState, dayContent = { day -> with(dayContent) { invoke(day) } })
        } else {
            // The month calendar passes a LocalDate as the first argument, and the cast needs it.
            // The second argument is ignored.
            val onDayClick: (Any?, Any?) -> Unit = { date, _ ->
                CalendarWeekStripDayPick(viewModel, date as LocalDate, calendarEventDateList, calendarHeaderList, coroutineScope, scrollIndex, calendarHeight)
            }
            // The same selectedDates list is passed in both list positions.
            val dayContent = CalendarDayContent(
                selectedDates, viewModel.selectedDate, viewModel, selectedDates, coroutineScope, onDayClick
            )
            HorizontalCalendar(state = monthState, dayContent = { day -> with(dayContent) { invoke(day) } })
        }
    }
}

/** A day picked in the month: the week strip's day callback, on that day. */
private fun CalendarWeekStripDayPick(
    viewModel: CalenderViewModel,
    date: LocalDate,
    calendarEventDateList: SnapshotStateList<String>,
    calendarHeaderList: SnapshotStateList<String>,
    coroutineScope: CoroutineScope,
    scrollIndex: (Int, Int) -> Unit,
    calendarHeight: MutableState<Any?>
) {
    // The month's date is wrapped as a RangeDate WeekDay so that the week strip's day callback can
    // be reused unchanged.
    val day = com.kizitonwose.calendar.core.WeekDay(date, com.kizitonwose.calendar.core.WeekDayPosition.RangeDate)
    CalendarDayCallback(0, viewModel, calendarHeight, day, calendarEventDateList, coroutineScope, calendarHeaderList, scrollIndex)(date)
}

/** The shown month's name and year, with previous / next arrows when showNavigation. */
@Composable
fun SimpleCalendarTitle(
    colorUtil: ColorModel,
    modifier: Modifier,
    currentMonth: YearMonth,
    showNavigation: Boolean,
    goToPrevious: () -> Unit,
    goToNext: () -> Unit,
    refreshUIOnClick: MutableState<Boolean>
) {
    // Each arrow runs its navigation first and then flips the redraw flag, so the title and the
    // cells follow the move.
    Row(modifier.padding(horizontal = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        if (showNavigation) TextButton(onClick = { goToPrevious(); refreshUIOnClick.value = !refreshUIOnClick.value }) { Text("<") }
        // For example, "MARCH" and 2025 are shown as "March 2025".
        Text(
            "${currentMonth.month.name.lowercase().replaceFirstChar { it.uppercase() }} ${currentMonth.year}",
            modifier = Modifier.weight(1f),
            textAlign = androidx.compose.ui.text.style.TextAlign.Center,
            fontWeight = FontWeight.Bold,
            color = colorUtil.black_dark.toComposeColor()
        )
        if (showNavigation) TextButton(onClick = { goToNext(); refreshUIOnClick.value = !refreshUIOnClick.value }) { Text(">") }
    }
}

/** The title's previous arrow: the month before, or the week before. */
suspend fun monthAndWeekCalendarTitleFirst(showMonthOnly: Boolean, weekState: WeekCalendarState, monthState: CalendarState) {
    // Month mode goes to the month before the first visible month. Week mode goes to the date
    // seven days before the first visible day, which lands in the previous week.
    if (showMonthOnly) monthState.animateScrollToMonth(monthState.firstVisibleMonth.yearMonth.minusMonths(1))
    else weekState.animateScrollToWeek(weekState.firstVisibleWeek.days.first().date.minus(7, DateTimeUnit.DAY))
}

/** The title's next arrow: the month after, or the week after. */
suspend fun monthAndWeekCalendarTitleSecond(showMonthOnly: Boolean, weekState: WeekCalendarState, monthState: CalendarState) {
    // This mirrors the previous arrow, one month or seven days ahead.
    if (showMonthOnly) monthState.animateScrollToMonth(monthState.firstVisibleMonth.yearMonth.plusMonths(1))
    else weekState.animateScrollToWeek(weekState.firstVisibleWeek.days.first().date.plus(7, DateTimeUnit.DAY))
}

/** The day cells and the title shared by the week strip and the month. */
object Example9PageSharedComponents {
    /** The shown month's title; its arrows move by a week (isWeekMode) or by a month. */
    @Composable
    fun MonthAndWeekCalendarTitle(
        colorModel: ColorModel,
        isWeekMode: Boolean,
        month: YearMonth,
        calendarState: CalendarState,
        weekCalendarState: WeekCalendarState,
        refreshUIOnClick: MutableState<Boolean>
    ) {
        // The scope is remembered here so that the arrow actions can run their scrolls outside of
        // composition.
        val coroutineScope = rememberCoroutineScope()
        // Navigation is always turned on. !isWeekMode is passed on as the month-only flag, and the
        // two actions differ only in their last argument, 0 and 1.
        SimpleCalendarTitleContent(
            colorModel, Modifier.fillMaxWidth(), month, true,
            MonthAndWeekTitleClickAction(coroutineScope, !isWeekMode, weekCalendarState, calendarState, 0),
            MonthAndWeekTitleClickAction(coroutineScope, !isWeekMode, weekCalendarState, calendarState, 1),
            refreshUIOnClick
        ).Content()
    }

    /** A day's number, circled when selected, faded outside the range; a tap hands the date to onClick. */
    @Composable
    fun Day(
        date: LocalDate,
        calendarHeaderList: List<*>,
        isSelected: Boolean,
        isInCurrentMonth: Boolean,
        colorUtil: ColorModel?,
        onClick: (LocalDate) -> Unit
    ) {
        // When there is no colour model, the fixed hex colour is used instead.
        val theme = (colorUtil?.themeColor ?: "#1C6FD1").toComposeColor()
        // Cells outside the current month do not respond to taps.
        Box(
            Modifier.fillMaxWidth().padding(4.dp).clickable(enabled = isInCurrentMonth) { onClick(date) },
            contentAlignment = Alignment.Center
        ) {
            Box(
                Modifier.size(36.dp).background(if (isSelected) theme else Color.Transparent, CircleShape),
                contentAlignment = Alignment.Center
            ) {
                // The number is white on the filled circle when selected, dark inside the month
                // and light gray outside it, checked in that order.
                Text(
                    date.dayOfMonth.toString(),
                    color = when {
                        isSelected -> Color.White
                        isInCurrentMonth -> (colorUtil?.black_dark ?: "#222222").toComposeColor()
                        else -> Color.LightGray
                    }
                )
            }
        }
    }
}

/** A month cell's tap: the day is selected and handed on to onDayClick with the selected days. */
class DaySelectHandler(
    private val viewModel: CalenderViewModel,
    private val day: CalendarDay,
    private val dayList: SnapshotStateList<LocalDate>,
    private val coroutineScope: CoroutineScope,
    private val selectedDates: SnapshotStateList<LocalDate>,
    private val onDayClick: (Any?, Any?) -> Unit
) : (Any?) -> Unit {
    /**
     * The date argument is ignored, and the cell's own day.date is used. Clearing first keeps the
     * selection to a single day, which is then passed to onDayClick along with dayList.
     */
    override fun invoke(date: Any?) {
        selectedDates.clear()
        selectedDates.add(day.date)
        onDayClick(day.date, dayList)
    }
}

/** Sheet and popup visibility: kind 1 opens the popup over the sheet, 0 closes the popups, others close all. */
class SheetVisibilityAction(
    private val showBottomSheetState: MutableState<Boolean>,
    private val showPopupState: MutableState<Boolean>,
    private val deleteReminderPopupState: MutableState<Boolean>,
    private val kind: Int
) : () -> Unit {
    /**
     * Kind 1 only opens the popup and leaves the sheet as it is. Kind 0 closes both popups and
     * keeps the sheet open. Any other kind closes all three.
     */
    override fun invoke() {
        when (kind) {
            1 -> showPopupState.value = true
            0 -> {
                showPopupState.value = false
                deleteReminderPopupState.value = false
            }
            else -> {
                showBottomSheetState.value = false
                showPopupState.value = false
                deleteReminderPopupState.value = false
            }
        }
    }
}

/** The dialog over the sheet: a reminder's delete confirmation, or an event's RSVP popup. */
@Composable
fun CenteredBottomSheetDialog(
    showBottomSheet: Boolean,
    event: Event?,
    viewModel: CalenderViewModel,
    showPopup: Boolean,
    showDeletePopup: Boolean,
    deleteDialogShown: MutableState<Boolean>,
    nativeMethodHandler: NativeMethodHandler,
    closePopups: () -> Unit,
    onDismiss: () -> Unit,
    listRefreshFlag: MutableState<Boolean>
) {
    // Nothing is drawn while the sheet is hidden or no card has been selected.
    if (!showBottomSheet || event == null) return
    // The reminder flag decides which dialog a popup request opens: the delete confirmation for a
    // reminder, or the RSVP popup for anything else.
    val isReminder = event.type == "reminder"
    // The server's answer is awaited in the view model's scope, so the list still shows it when the sheet has gone.
    ReminderDialogContent(
        isReminder && (showPopup || showDeletePopup), deleteDialogShown, nativeMethodHandler, closePopups,
        !isReminder && (showPopup || showDeletePopup), event, viewModel, viewModel.viewModelScope, onDismiss,
        listRefreshFlag
    ).Content()
}

/** An event's RSVP popup: Attending / Not Attending with a comment (or the on-behalf picker). */
@Composable
fun ShowSelectedEventRSVPPopup(event: Event, viewModel: CalenderViewModel, onDismiss: () -> Unit, onConfirm: (String, String) -> Unit) {
    // The title is kept in a remembered holder set to "RSVP".
    val title = remember { Ref.ObjectRef<String>().apply { element = "RSVP" } }
    // The popup opens on "Not Attending" only when the saved answer is "N". Any other value,
    // including null, "Y" or "M", starts at "Attending".
    val status = remember { mutableStateOf(if (event.rsvp == "N") "Not Attending" else "Attending") }
    val comment = remember { mutableStateOf("") }
    Dialog(onDismissRequest = onDismiss) {
        androidx.compose.material3.Surface(shape = RoundedCornerShape(16.dp), color = Color.White) {
            SelectedEventRsvpPopupContent(viewModel, event, title, status, comment, onDismiss, onConfirm)
        }
    }
}

/** Sends an answer to an event from the list; the card shows it on success (CenteredBottomSheetRsvpAction). */
suspend fun submitRsvpResponse(
    viewModel: CalenderViewModel,
    event: Event,
    rsvp: String,
    note: String,
    onDismissRequest: () -> Unit,
    retry: () -> Unit,
    refreshUIOnClick: MutableState<Boolean>
) = CenteredBottomSheetRsvpAction(
    viewModel, event, Ref.ObjectRef<String>().apply { element = rsvp }, note, onDismissRequest, retry, refreshUIOnClick
)()

/** Deletes a reminder of the list on the server; on success it leaves the list. The server's answer is toasted. */
class ReminderDeleteCallback(
    private val coroutineScope: CoroutineScope,
    private val viewModel: CalenderViewModel,
    private val event: Event,
    private val onDismiss: () -> Unit,
    private val onDeleted: () -> Unit
) : () -> Unit {
    // Runs in the scope it was given, so the request continues even if the caller's screen leaves
    // composition.
    override fun invoke() {
        coroutineScope.launch {
            // With no repo the response is null. The generic message is then shown and nothing is
            // removed.
            val response = viewModel.repo?.deleteReminder(event.id)
            // The dialog closes before the response is checked, whether the delete worked or not.
            onDismiss()
            // The success message comes first, then the error's message, then the fixed fallback
            // text.
            val message = response?.ms_response?.success?.message
                ?: response?.ms_errors?.error?.message
                ?: "Something went wrong! Please try again after sometime."
            // Success is judged by whether ms_response is present, whatever the message says.
            if (response?.ms_response != null) {
                viewModel.removeReminderItem(event.id)
                // The deleted reminder's sheet closes with it.
                onDeleted()
            }
            // The toast shows for every outcome, provided a colour model with a toast callback is
            // set.
            viewModel.colorUtil?.showToastMessage?.invoke(message)
        }
    }
}

/** The card's colour strip: the theme colour for events, gray for the rest. */
@Composable
fun ShowCalendarColor(event: Event) {
    // Items of type "event" get the fixed blue strip, and every other type is gray.
    Box(
        Modifier.fillMaxWidth().height(4.dp)
            .background(if (event.type == "event") Color(0xFF1C6FD1) else Color.Gray)
    )
}

/** An event card's RSVP button, with the answer given so far; a reminder's button deletes it. */
@Composable
fun displayRSVPButton(
    event: Event,
    colorUtil: ColorModel?,
    rsvpState: MutableState<String>,
    nativeMethodHandler: NativeMethodHandler,
    onClick: () -> Unit
) {
    // Only the "event" and "reminder" types get a button.
    if (event.type != "event" && event.type != "reminder") return
    Button(
        onClick = onClick,
        colors = ButtonDefaults.buttonColors(containerColor = (colorUtil?.themeColor ?: "#1C6FD1").toComposeColor())
    ) {
        // A reminder's button always reads Delete. For an event, "Y", "M" and "N" show their
        // answer, and any other value shows the default RSVP label.
        if (event.type == "reminder") Text("Delete", color = Color.White)
        else when (rsvpState.value) {
            "Y" -> Text("Attending", color = Color.White)
            "M" -> Text("Maybe", color = Color.White)
            "N" -> Text("Not Attending", color = Color.White)
            else -> RsvpButtonLabel()
        }
    }
}

/** "team meeting" → "Team Meeting". */
fun toCamelCase(text: String): String =
    text.split(' ').joinToString(" ") { word -> word.lowercase().replaceFirstChar { it.uppercase() } }

/** The card image's failure callbacks (kind 18): the failure is logged and the error slot is drawn. */
class CalendarCallbacks(private val kind: Int) : (AsyncImagePainter.State.Error) -> Unit {
    /**
     * Only the failure's stack trace is printed.
     */
    override fun invoke(state: AsyncImagePainter.State.Error) {
        state.result.throwable.printStackTrace()
    }
}

/** A calendar card's loading placeholder. */
@Composable
fun ShimmerCalendarItem() {
    // A 60 dp square stands in for the image, with two bars at 70% and 50% width for the text
    // lines.
    Row(Modifier.fillMaxWidth().padding(15.dp, 10.dp).shimmer()) {
        Box(Modifier.size(60.dp).background(Color.LightGray, RoundedCornerShape(8.dp)))
        Column(Modifier.padding(start = 10.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
            Box(Modifier.fillMaxWidth(0.7f).height(16.dp).background(Color.LightGray))
            Box(Modifier.fillMaxWidth(0.5f).height(12.dp).background(Color.LightGray))
        }
    }
}

/** A holiday row's loading placeholder. */
@Composable
fun ShimmerHolidayItem() {
    // A single gray bar stands in for the holiday row while it loads.
    Box(Modifier.fillMaxWidth().padding(16.dp).height(16.dp).shimmer().background(Color.LightGray))
}

/**
 * The calendar's refresh: today is picked again, the week strip and the month go back to it and the list loads
 * again from today.
 */
suspend fun refreshCalendarList(
    retry: () -> Unit,
    viewModel: CalenderViewModel,
    startDateEpochMillis: Ref.LongRef,
    colorUtil: ColorModel?,
    scope: CoroutineScope,
    repo: CalendarRepo,
    todayEpochMillis: Ref.LongRef,
    todayFormattedDate: Ref.ObjectRef<*>,
    refreshUIOnClick: MutableState<Boolean>,
    monthState: CalendarState,
    weekState: WeekCalendarState
) {
    // The holder must contain a String, because of the cast. Its first ten characters are read as
    // an ISO date.
    val today = LocalDate.parse((todayFormattedDate.element as String).take(10))
    // The start bound goes back to today before the list loads again.
    startDateEpochMillis.element = todayEpochMillis.element
    viewModel.updateSelectedDate(today)
    viewModel.getList(repo, todayEpochMillis.element.toString(), todayEpochMillis.element.toString(), today.toString(), true)
    // The week scroll is launched in scope so this function does not wait for it. The month scroll
    // below is not animated and is awaited, then the redraw flag flips.
    scope.launch { weekState.animateScrollToWeek(today) }
    monthState.scrollToMonth(today.yearMonth)
    refreshUIOnClick.value = !refreshUIOnClick.value
}

/** A day's sticky header in the calendar list. */
class DateHeaderContent(val viewModel: CalenderViewModel, val header: String) {
    /**
     * Draws the sticky header text inside the given lazy item scope.
     */
    @Composable
    fun Content(scope: LazyItemScope) = with(scope) { DateHeaderStickyText(viewModel, header) }
}

/** The cards of one day's events and reminders in the calendar list. */
class EventItemsContent(
    val entry: Map.Entry<String, List<Event>>,
    val viewModel: CalenderViewModel,
    val isNetworkAvailable: MutableState<Boolean>,
    val nativeHandler: NativeMethodHandler,
    val retry: () -> Unit,
    val refreshUIOnClick: MutableState<Boolean>
) {
    /**
     * index must be below the size of the day's list. It picks one card from that day's events.
     */
    @Composable
    fun Content(index: Int) = EventCard(entry.value[index], viewModel, isNetworkAvailable, nativeHandler, retry, refreshUIOnClick)
}

/** The spinner at the calendar list's end while more loads. */
class MoreLoadingContent(val viewModel: CalenderViewModel) {
    /**
     * Draws the loading spinner inside the given lazy item scope.
     */
    @Composable
    fun Content(scope: LazyItemScope) = with(scope) { LoadingIndicatorItem(viewModel) }
}
