/*
 * Provides the Compose building blocks for the add/edit calendar event form: a scrollable tab
 * header, label and date/time rows, a generic string dropdown, radio options, a colour-picker
 * dialog, shimmer placeholders, and the resource and RSVP pickers. Selection state is hoisted.
 * Callers pass MutableState holders such as tabIndex, selectedResourceReservationItem and
 * RSVPOptionSelected, which these composables write when the user picks something, while colours
 * come from a ColorModel or the view model's colorUtil. The JvmName and JvmMultifileClass
 * annotations compile these top-level functions into a JVM facade class named
 * ShowAddEditEventScreenKt, which other files declaring the same name can share.
 */
@file:JvmName("ShowAddEditEventScreenKt")
@file:JvmMultifileClass

package com.ms.masharemodule.ui.calendar

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.ScrollableTabRow
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ms.masharemodule.ui.calendar.viewmodel.CalenderViewModel
import com.ms.masharemodule.ui.common.ColorModel
import com.ms.masharemodule.ui.common.alert_red
import com.ms.masharemodule.ui.common.toComposeColor
import masharemodule.shared.generated.resources.Res
import masharemodule.shared.generated.resources.fa_regular_400
import org.jetbrains.compose.resources.Font
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.window.Dialog
import com.ms.masharemodule.model.ColorItem
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.window.PopupProperties
import com.ms.masharemodule.model.CompanyResourceModel
import com.ms.masharemodule.model.CustomEventSettingItemModel
import com.ms.masharemodule.ui.utility.getFontAwesomeIconName

const val defaultTabIndex = 0

/**
 * Shared text size for the label, date and time cells of DateTimeRow.
 */
val labelFontSize = 14.sp

private val unusedFontSize = 16.sp

@Composable
fun AddEditScreenTabLayout(
    tabIndex: MutableState<Int>,
    tabTitles: ArrayList<CalendarTabModel>,
    viewModel: CalenderViewModel,
    rememberLazyListState: LazyListState,
    onTabClick: (Int) -> Unit
) {
    val scope = rememberCoroutineScope()

    // The header is drawn only when there are at least two tabs. With zero or one tab the
    // composable emits nothing, and tabIndex is never changed from here.
    if (tabTitles.size >= 2) {

        CustomScrollableAddEditScreenTabRow(
            tabs = tabTitles,
            viewModel = viewModel,
            selectedTabIndex = tabIndex.value,
            onTabClick = remember(tabIndex, onTabClick) {
                { index: Int ->
                    tabIndex.value = index

                    onTabClick(index)
                }
            })
    }


}

@Composable
fun CustomScrollableAddEditScreenTabRow(
    tabs: ArrayList<CalendarTabModel>,
    viewModel: CalenderViewModel,
    selectedTabIndex: Int,
    onTabClick: (index: Int) -> Unit
) {
    // All four colours dereference viewModel.colorUtil with !!, so it must be set before this
    // composable runs, or composition throws a NullPointerException.
    val colorUnselectedTab = viewModel.colorUtil!!.headerBarUnselectedColor.toComposeColor()
    val colorSelectedTab = viewModel.colorUtil!!.headerBarSelectedColor.toComposeColor()

    val tabBackgroundColor = viewModel.colorUtil!!.headerBarBgColor.toComposeColor()
    val colorScheme = viewModel.colorUtil!!.tabIndicatorColor.toComposeColor()

    val density = LocalDensity.current
    val tabWidths = remember {
        mutableStateListOf<Dp>().apply {
            repeat(tabs.size) { add(0.dp) }
        }
    }

    ScrollableTabRow(
        selectedTabIndex = selectedTabIndex,
        backgroundColor = tabBackgroundColor,
        indicator = { tabPositions ->
            TabRowDefaults.Indicator(
                modifier = Modifier.customTabIndicatorOffset(
                    currentTabPosition = tabPositions[selectedTabIndex]
                ),
                height = 3.dp,
                color = colorScheme
            )
        },
        tabs = {
            tabs.forEachIndexed { index, tabTitle ->
                val isSelected = index == selectedTabIndex

                // Each tab is a plain Column rather than a Tab. The clickable passes indication =
                // null, so a tap gives no ripple and only calls onTabClick with the tab's
                // position.
                Column(
                    modifier = Modifier.padding(0.dp).wrapContentHeight()
                        .clickable(
                            enabled = true,
                            indication = null,
                            interactionSource = remember {
                                MutableInteractionSource()
                            }) {
                            onTabClick(index)
                        }
                        .onGloballyPositioned {
                            tabWidths[index] = with(density) { it.size.width.toDp() }
                        },
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Center
                ) {
                    // The selected tab shows its title in the selected colour and bold, and every
                    // other tab uses the unselected colour and normal weight. maxLines = 1 keeps
                    // long titles on a single line inside the scrollable row.
                    Text(
                        modifier = Modifier.padding(vertical = 8.dp),
                        text = tabTitle.title,
                        color = if (isSelected) colorSelectedTab else colorUnselectedTab,
                        fontSize = 14.sp,
                        fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal,
                        maxLines = 1,
                    )
                    // The 6dp dot, filled with the selected-tab colour, is handed to
                    // ConditionalView together with isSelected, so it is tied to the current tab
                    // only.
                    ConditionalView(isSelected) {
                        Canvas(
                            modifier = Modifier
                                .padding(horizontal = 4.dp)
                                .size(
                                    6.dp
                                ).align(Alignment.CenterHorizontally)
                        ) {
                            drawCircle(color = colorSelectedTab)
                        }
                    }
                }


            }

        })
}

@Composable
fun DateTimeRow(
    label: String,
    date: String,
    time: String
) {
    // The label, date and time cells each get weight 1f, so they split the width left after the
    // 8dp spacer into equal thirds. For example, in a 308dp row each cell gets 100dp.
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {

        // The label is bold and left-aligned in a fixed dark grey, while the date and time are
        // right-aligned so the two values line up at the right edge of their cells.
        Text(
            text = label,
            color = Color(0xFF333333),
            fontSize = labelFontSize,
            fontWeight = FontWeight.Bold,
            modifier = Modifier.weight(1f)
        )
        Text(
            text = date,
            fontSize = labelFontSize,

            modifier = Modifier.weight(1f),
            textAlign = TextAlign.End
        )
        Spacer(modifier = Modifier.width(8.dp))
        Text(
            text = time,
            fontSize = labelFontSize,

            modifier = Modifier.weight(1f),
            textAlign = TextAlign.End
        )
    }
}


@Composable
fun DropdownSelector(
    colorUtil: ColorModel,
    options: List<String>,
    selected: String,
    onSelectionChange: (String) -> Unit,
    dropdownWidth: Dp = 80.dp,
) {
    val focusManager = LocalFocusManager.current
    // Open/closed state is remembered per call site and starts closed. Only a tap on the inner box
    // toggles it, and picking an option or dismissing the menu sets it back to false.
    var expanded = remember { mutableStateOf(false) }
    val iconFont = FontFamily(Font(Res.font.fa_regular_400))


    // The outer box only clears focus when tapped, for example to hide a keyboard left open by a
    // text field. Opening the menu is left to the inner box.
    Box(
        modifier = Modifier.wrapContentSize().clickable {
            focusManager.clearFocus()

        }.padding(0.dp),
        contentAlignment = Alignment.TopStart
    ) {

        // Modifier order matters here. The 10dp padding is applied first, so the border, the
        // card-white background and the clickable area all sit inside that margin.
        Box(modifier = Modifier.padding(10.dp).border(
            width = 0.5.dp, color = Color.LightGray, shape = RoundedCornerShape(8.dp)
        ).background(
            color = colorUtil.cardWhiteColor.toComposeColor(), shape = RoundedCornerShape(10.dp)
        ).clickable {
            focusManager.clearFocus()
            // The toggle follows clearFocus, so focus is dropped before the menu opens. A second
            // tap on the box closes the menu again.
            expanded.value = !expanded.value
        }, contentAlignment = Alignment.TopStart) {
            Row(
                modifier = Modifier.padding(8.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                Text(
                    text = selected,
                    color = colorUtil.black_dark.toComposeColor(),
                )
                Spacer(modifier = Modifier.width(8.dp))
                // The escape sequence renders as an icon only because iconFont is applied to it.
                // With the default font it would show as an unknown character.
                Text(
                    modifier = Modifier.padding(0.dp),
                    text = "\uf078",
                    color = colorUtil.black_dark.toComposeColor(),
                    fontSize = 12.sp,
                    fontFamily = iconFont
                )
            }
        }



        // DropdownMenu that will show the list of options
        DropdownMenu(
            expanded = expanded.value,
            onDismissRequest = { expanded.value = false },
            modifier = Modifier.heightIn(min = 55.dp, max = 200.dp)
                .background(colorUtil.cardWhiteColor.toComposeColor())  // Add background color here
        ) {
            // Every option gets an item. Tapping one reports it through onSelectionChange and then
            // closes the menu. The entry equal to selected is bold, so duplicate strings in
            // options would all appear bold.
            options.forEach { option ->
                DropdownMenuItem(onClick = {
                    onSelectionChange(option)
                    expanded.value = false
                }) {
                    Text(
                        text = option,
                        color = colorUtil.black_dark.toComposeColor(),
                        fontWeight = if (option == selected) FontWeight.Bold else FontWeight.Normal
                    )
                }
            }
        }
    }
}

@Composable
fun HorizontalDividerEvent(colorModel: ColorModel){
    // Light grey is used in light mode and white in dark mode. The 1dp height makes the box read
    // as a full-width rule.
    Box(
        modifier = Modifier
            .background(if(!colorModel.isDarkMode) Color.LightGray else Color.White)
            .fillMaxWidth()
            .height(1.dp)
    )
}

@Composable
fun InfoItem(text: String, colorUtil: ColorModel) {
    // Plain body text in the model's dark text colour, with 4dp of vertical padding only, so
    // stacked items stay evenly spaced.
    Text(
        text = text,
        modifier = Modifier
            .padding(horizontal = 0.dp, vertical = 4.dp),
        color = toComposeColor(colorUtil.black_dark),
        fontSize = 16.sp
    )
}

@Composable
fun LabeledTextField(
    label: String,
    value: String,
    onValueChange: (String) -> Unit,
) {
    Column(modifier = Modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Text(text = label, color = Color(0xFF333333), fontSize = 14.sp, fontWeight = FontWeight.Bold)
        // The first padding, 4dp vertical, lies outside the white background, and the second, 8dp
        // horizontal and 12dp vertical, lies inside it, giving the input an inset look. The field
        // holds no state of its own and only shows value until the caller updates it from
        // onValueChange.
        BasicTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp).background(Color.White).padding(8.dp,12.dp)
        )
    }
}


@Composable
fun RadioButtonOption(
    text: String,
    colorUtil: ColorModel,
    selectedOption: String,
    onClick: () -> Unit
) {
    val focusManager = LocalFocusManager.current
    // Tapping anywhere on the row clears focus and then calls onClick. A tap on the radio control
    // itself calls onClick directly, without the clearFocus step.
    Row(
        modifier = Modifier.clickable {
            focusManager.clearFocus()
            onClick()
        },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // An option counts as selected when selectedOption equals its text exactly, so the caller
        // tracks selection by display string. Only the selected colour is themed.
        RadioButton(
            selected = selectedOption == text,
            onClick = onClick,
            colors = RadioButtonDefaults.colors(
                selectedColor = toComposeColor(colorUtil.themeColor)
            ),
            )
        Text(text = text, color = toComposeColor(colorUtil.black_dark), fontSize = 14.sp)
    }
}

@Composable
fun SelectColorPopup(
    popupVisible: Boolean,
    viewModel: CalenderViewModel,
    colorsList: List<ColorItem>,
    selectedColor: String,
    onDismiss: () -> Unit,
    onColorSelected: (String) -> Unit
) {
    val focusManager = LocalFocusManager.current
    val materialFont = FontFamily(Font(Res.font.fa_regular_400))
    // Nothing is composed while popupVisible is false. Back presses and taps outside the dialog go
    // to onDismiss, so the caller must reset popupVisible there, or the dialog stays on screen.
    if (popupVisible) {
        Dialog(onDismissRequest = onDismiss) {
            // Receives this composable's focus manager, the current selectedColor as the initial
            // choice, and the icon font, together with both callbacks.
            SelectColorDialogContent(
                colorViewModel = viewModel,
                colorList = colorsList,
                focusManager = focusManager,
                onColorSelected = onColorSelected,
                onDismiss = onDismiss,
                initialColor = selectedColor,
                materialFont = materialFont
            )
        }
    }
}

@Composable
fun ShimmerBox(modifier: Modifier) {
    val shimmerColors = listOf(
        Color.White.copy(alpha = 0.6f),
        Color.White.copy(alpha = 0.3f),
        Color.White.copy(alpha = 0.6f)
    )

    val transition = rememberInfiniteTransition()
    // The offset sweeps linearly from -1000 to 1000 every 1000 ms and then jumps back to -1000,
    // because RepeatMode.Restart does not reverse.
    val translateAnimation = transition.animateFloat(
        initialValue = -1000f,
        targetValue = 1000f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 1000, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        )
    )

    // The gradient spans 500 px starting at the animated offset. For example, halfway through a
    // cycle the offset is 0, so the band runs from x = 0 to x = 500. The outer colour stops are
    // brighter than the middle one, so a dimmer stripe moves across the box.
    val brush = Brush.linearGradient(
        colors = shimmerColors,
        start = Offset(translateAnimation.value, 0f),
        end = Offset(translateAnimation.value + 500f, 0f)
    )

    // Padding is applied before the background, so the shimmer is inset 8dp inside the area the
    // caller's modifier gives.
    Box(
        modifier = modifier
            .padding(8.dp)
            .background(brush) // Apply the shimmer effect
    )
}

@Composable
fun ShimmerEventForm() {
    // Builds the loading skeleton of the form from twelve shimmer boxes. It shows one 50dp box,
    // then five 50dp boxes each followed by a 16dp gap, then one 100dp box, then five more 50dp
    // boxes with gaps.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Shimmer for input fields
        Spacer(modifier = Modifier.height(8.dp))
        ShimmerBox(
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp)
        )
        Spacer(modifier = Modifier.height(16.dp))
        repeat(5){
            ShimmerBox(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(50.dp)
            )
            Spacer(modifier = Modifier.height(16.dp))
        }

        ShimmerBox(
            modifier = Modifier
                .fillMaxWidth()
                .height(100.dp)
        )
        repeat(5){
            ShimmerBox(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(50.dp)
            )
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}

@Composable
fun renderResourceReservationSection(eventTabObject: CustomEventSettingItemModel,companyAllResponseFlatList: List<CompanyResourceModel>?,selectedResourceReservationItem: MutableState<
        CompanyResourceModel?
    >,colorUtil :ColorModel,reservationListWidth : Dp){
    val focusManager = LocalFocusManager.current
    val fontFamily = FontFamily(
        Font(Res.font.fa_regular_400)
    )

    // The menu starts closed. The row tap and the arrow tap both only open it, and the menu's
    // dismiss callback or an item tap closes it.
    var showDropdown by remember { mutableStateOf(false) }
    // Initial text: the selected resource's name, or "Select" when there is none
    val initialSelectedText = if (selectedResourceReservationItem.value != null) {
        // The shown text falls back to "Select" both when no resource is chosen and when the
        // chosen resource has a null or empty name.
        if (!selectedResourceReservationItem.value!!.name.isNullOrEmpty()) {
            selectedResourceReservationItem.value!!.name.toString()
        } else {
            "Select"
        }
    } else {
        "Select"
    }
    // The text is remembered from the first composition only. Later changes to
    // selectedResourceReservationItem made outside this composable do not update it, and only taps
    // in the list below change it.
    val selectedText = remember { mutableStateOf(initialSelectedText) }

    ShowLabel(
        "Resource",
        colorUtil
    )
    // The whole card row is the tap target. Setting showDropdown before clearFocus means the menu
    // opens in the same frame as the keyboard is dismissed.
    Row(
        modifier = Modifier.fillMaxWidth()
            .background(colorUtil.cardWhiteColor.toComposeColor(), RoundedCornerShape(8.dp)).clickable{
                showDropdown = true
                focusManager.clearFocus()
            }.padding(12.dp),
        horizontalArrangement = Arrangement.SpaceBetween,verticalAlignment = Alignment.CenterVertically
    ) {
        Text(text = selectedText.value,color = colorUtil.black_dark.toComposeColor())
        Row(horizontalArrangement = Arrangement.Start,verticalAlignment = Alignment.Top){
            // Dropdown arrow glyph from the icon font
            Box(modifier = Modifier.size(24.dp), contentAlignment = Alignment.Center) {
                // The arrow icon name follows the menu state: angle-down while the list is open
                // and chevron-right while it is closed. getFontAwesomeIconName maps the name to
                // text for the icon font.
                Text(text = getFontAwesomeIconName(if(showDropdown){
                    "angle-down"
                }else{
                    "chevron-right"
                }),
                    modifier = Modifier.padding(0.dp).clickable{
                        showDropdown = true
                        focusManager.clearFocus()
                    },
                    color = colorUtil.black_dark.toComposeColor(),
                    fontFamily = fontFamily,
                    fontSize = 16.sp)
            }

            // The menu width comes from reservationListWidth, which the caller must measure,
            // because the menu does not take the row's width by itself. It opens offset 5dp in
            // each direction and closes on back press or an outside tap.
            DropdownMenu(
                expanded = showDropdown,
                onDismissRequest = { showDropdown = false },
                modifier = Modifier.width(reservationListWidth).background(colorUtil.cardWhiteColor.toComposeColor()).padding(start = 10.dp, end = 10.dp).align(alignment = Alignment.CenterVertically),
                offset = DpOffset(5.dp,5.dp),
                properties = PopupProperties(
                    focusable = true,
                    dismissOnBackPress = true,
                    dismissOnClickOutside = true
                )
            ) {
                Column(horizontalAlignment = Alignment.CenterHorizontally){
                    // Only entries whose customType is "product", compared ignoring case, and
                    // whose operational value is not the string "2" are listed. A null
                    // companyAllResponseFlatList leaves the menu empty.
                    var filteredCompanyResourceList = companyAllResponseFlatList?.filter { it.customType.equals("product", ignoreCase = true) }?.filter { !it.operational.equals("2") }

                    // The row whose uuid matches the currently selected resource is shown with the
                    // default button background, and all other rows stay transparent.
                    filteredCompanyResourceList?.forEach { item ->
                        Row(
                            modifier = Modifier.fillMaxWidth().padding(bottom = 4.dp)
                                .background(
                                    color = if (item.uuid == selectedResourceReservationItem.value?.uuid) colorUtil.defaultButtonBackgroundColor.toComposeColor() else Color.Transparent,
                                    shape = RoundedCornerShape(
                                        size = 8.dp
                                    )
                                ).clickable {
                                    // A tap first writes the hoisted state for the caller, then
                                    // updates the shown text with "Select" passed as the default,
                                    // and then closes the menu.
                                    selectedResourceReservationItem.value = item
                                    selectedText.value = item.name.checkStringNullOrEmpty("Select")
                                    showDropdown = false
                                }
                        ){
                            // The name is trimmed for display only. The stored
                            // CompanyResourceModel keeps its name untouched.
                            Text(
                                modifier = Modifier.padding(8.dp),
                                text = item.name.checkStringNullOrEmpty("").trim(),color = colorUtil.black_dark.toComposeColor()
                            )

                        }
                    }

                }

            }
        }
    }
}

@Composable
fun renderRSVPSection(RSVPOptionSelected :  MutableState<String>,colorUtil :ColorModel,reservationListWidth : Dp){
    val focusManager = LocalFocusManager.current
    val fontFamily = FontFamily(
        Font(Res.font.fa_regular_400)
    )

    // Mirrors the resource picker's state, held as MutableState objects instead of delegated
    // properties.
    val showDropdown = remember { mutableStateOf(false) }
    // The shown text is copied from RSVPOptionSelected once. Later outside changes to that state
    // are not reflected here unless the user picks again from this menu.
    val selectedText = remember { mutableStateOf(RSVPOptionSelected.value) }

    ShowLabel(
        "RSVP Settings",
        colorUtil
    )
    // Any tap on the card opens the menu and drops keyboard focus. The menu's dismiss callback and
    // item taps are the only things that close it.
    Row(
        modifier = Modifier.fillMaxWidth()
            .background(colorUtil.cardWhiteColor.toComposeColor(), RoundedCornerShape(8.dp)).clickable{
                showDropdown.value = true
                focusManager.clearFocus()
            }.padding(12.dp),
        horizontalArrangement = Arrangement.SpaceBetween,verticalAlignment = Alignment.CenterVertically
    ) {
        Text(text = selectedText.value,color = colorUtil.black_dark.toComposeColor())
        Row(horizontalArrangement = Arrangement.Start,verticalAlignment = Alignment.Top){
            // Dropdown arrow glyph from the icon font
            Box(modifier = Modifier.size(24.dp), contentAlignment = Alignment.Center) {
                Text(text = getFontAwesomeIconName(if(showDropdown.value){
                    "angle-down"
                }else{
                    "chevron-right"
                }),
                    modifier = Modifier.padding(0.dp).clickable{
                        showDropdown.value = true
                        focusManager.clearFocus()
                    },
                    color = colorUtil.black_dark.toComposeColor(),
                    fontFamily = fontFamily,
                    fontSize = 16.sp)
            }

            // Uses the same width, offset and dismiss rules as the resource menu, with
            // reservationListWidth supplied by the caller.
            DropdownMenu(
                expanded = showDropdown.value,
                onDismissRequest = { showDropdown.value = false },
                modifier = Modifier.width(reservationListWidth).background(colorUtil.cardWhiteColor.toComposeColor()).padding(start = 10.dp, end = 10.dp).align(alignment = Alignment.CenterVertically),
                offset = DpOffset(5.dp,5.dp),
                properties = PopupProperties(
                    focusable = true,
                    dismissOnBackPress = true,
                    dismissOnClickOutside = true
                )
            ) {
                Column(horizontalAlignment = Alignment.CenterHorizontally){

                    // The options are the name of each entry returned by
                    // AppSettingController.getRsvpResponseEnum(), so the stored selection is that
                    // name string.
                    var rsvpOptionNames = AppSettingController.getRsvpResponseEnum().map { it.name }
                    // An entry is highlighted when it equals RSVPOptionSelected.value exactly. A
                    // tap writes the hoisted state and the shown text before closing the menu.
                    rsvpOptionNames?.forEach { item ->
                        Row(
                            modifier = Modifier.fillMaxWidth().padding(bottom = 4.dp)
                                .background(
                                    color = if (item.equals(RSVPOptionSelected.value)) colorUtil.defaultButtonBackgroundColor.toComposeColor() else Color.Transparent,
                                    shape = RoundedCornerShape(
                                        size = 8.dp
                                    )
                                ).clickable {
                                    RSVPOptionSelected.value = item
                                    selectedText.value = item
                                    showDropdown.value = false
                                }
                        ){
                            Text(
                                modifier = Modifier.padding(8.dp),
                                text = item.checkStringNullOrEmpty("").trim(),color = colorUtil.black_dark.toComposeColor()
                            )

                        }
                    }
                }

            }
        }
    }
}

@Composable
fun ShowLabel(label: String, colorUtil: ColorModel,isRequired:Boolean=false) {
    // The row holds the label text and, when isRequired is true, a red asterisk placed 2dp after
    // it. isRequired defaults to false, so plain calls show no marker.
    Row(
        horizontalArrangement = Arrangement.spacedBy(0.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically
    ) {

        Text(text = label,
            modifier = Modifier
                .padding(start = 8.dp, top = 0.dp, end = 0.dp, bottom = 0.dp),
            color = colorUtil.black_dark.toComposeColor(),
            fontSize = 16.sp)

        if (isRequired){
            Text(text = "*",
                modifier = Modifier.padding(
                    start = 2.dp,
                    top = 0.dp,
                    end = 0.dp,
                    bottom = 0.dp
                ),
                color = alert_red,
                textAlign = TextAlign.Center
            )
        }
    }
}
