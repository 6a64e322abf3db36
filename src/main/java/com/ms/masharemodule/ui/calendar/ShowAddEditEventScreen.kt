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
import com.ms.masharemodule.ui.common.toComposeColor
import masharemodule.shared.generated.resources.Res
import masharemodule.shared.generated.resources.fa_regular_400
import org.jetbrains.compose.resources.Font

const val defaultTabIndex = 0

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

    // With zero or one tab no row is drawn at all, since there is nothing to switch between.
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
    // Requires viewModel.colorUtil to be set before this row is composed; each !! throws
    // NullPointerException when it is null.
    val colorUnselectedTab = viewModel.colorUtil!!.headerBarUnselectedColor.toComposeColor()
    val colorSelectedTab = viewModel.colorUtil!!.headerBarSelectedColor.toComposeColor()

    val tabBackgroundColor = viewModel.colorUtil!!.headerBarBgColor.toComposeColor()
    val colorScheme = viewModel.colorUtil!!.tabIndicatorColor.toComposeColor()

    val density = LocalDensity.current
    // One width slot per tab, starting at 0.dp. It is sized from tabs.size on first composition
    // only, so the index writes below assume the tab count does not grow while this stays
    // composed.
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
                            // Converts the measured pixel width to dp for the current density,
                            // e.g. 300 px at density 2.5 becomes 120.dp.
                            tabWidths[index] = with(density) { it.size.width.toDp() }
                        },
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Center
                ) {
                    Text(
                        modifier = Modifier.padding(vertical = 8.dp),
                        text = tabTitle.title,
                        color = if (isSelected) colorSelectedTab else colorUnselectedTab,
                        fontSize = 14.sp,
                        fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal,
                        maxLines = 1,
                    )
                    ConditionalView(isSelected) {
                        Canvas(
                            modifier = Modifier
                                .padding(horizontal = 4.dp)
                                .size(
                                    6.dp
                                ).align(Alignment.CenterHorizontally)
                        ) {
                            // With no radius given, drawCircle fills the largest circle that fits
                            // the canvas, so the 6.dp size gives a 3.dp radius.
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
    // The three weight(1f) texts share equally whatever the 8.dp spacer leaves. For example, a
    // 308.dp row gives each text 100.dp.
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {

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
    // Held only in remembered state, so the menu starts closed whenever this selector re-enters
    // composition.
    var expanded = remember { mutableStateOf(false) }
    val drawableType = FontFamily(Font(Res.font.fa_regular_400))


    Box(
        modifier = Modifier.wrapContentSize().clickable {
            focusManager.clearFocus()

        }.padding(0.dp),
        contentAlignment = Alignment.TopStart
    ) {

        Box(modifier = Modifier.padding(10.dp).border(
            width = 0.5.dp, color = Color.LightGray, shape = RoundedCornerShape(8.dp)
        ).background(
            color = colorUtil.cardWhiteColor.toComposeColor(), shape = RoundedCornerShape(10.dp)
        ).clickable {
            focusManager.clearFocus()
            // Clears focus first, then toggles the menu, so a second tap on the field closes it.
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
                // This glyph only renders correctly in the icon font family built above.
                Text(
                    modifier = Modifier.padding(0.dp),
                    text = "\uf078",
                    color = colorUtil.black_dark.toComposeColor(),
                    fontSize = 12.sp,
                    fontFamily = drawableType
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
            // Picking the option that is already selected still calls onSelectionChange. Every
            // option equal to selected is shown bold, duplicates included.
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
