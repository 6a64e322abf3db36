package com.ms.masharemodule.ui.calendar

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.DropdownMenu
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.PopupProperties
import com.ms.masharemodule.model.CompanyResourceModel
import com.ms.masharemodule.model.CustomEventSettingItemModel
import com.ms.masharemodule.ui.common.ColorModel
import com.ms.masharemodule.ui.common.toComposeColor
import com.ms.masharemodule.ui.utility.getDateOccurrenceData
import masharemodule.shared.generated.resources.Res
import masharemodule.shared.generated.resources.fa_regular_400
import org.jetbrains.compose.resources.Font

@Composable
fun renderSpaceResourceSection(
    eventTabObject: CustomEventSettingItemModel,
    resourceList: List<CompanyResourceModel>?,
    selectedCompanyLocationResourceItem: MutableState<CompanyResourceModel?>,
    colorUtil: ColorModel,
    width: Dp
) {
    val focusManager = LocalFocusManager.current
    val fontFamily = FontFamily(Font(Res.font.fa_regular_400))
    var showResourceList = remember { mutableStateOf(false) }
    var selectedSpaceName = selectedCompanyLocationResourceItem.value?.name
    // A null or empty name shows "Select", so the !! below cannot fail.
    if (selectedSpaceName.isNullOrEmpty()) selectedSpaceName = "Select"
    // remember keeps only the first value, so later changes to the selected resource reach this
    // label only through the state passed to the dropdown content below.
    var isSpaceNameFilled = remember { mutableStateOf(selectedSpaceName!!) }

    ShowLabel("Where", colorUtil)
    Row(
        Modifier.fillMaxWidth()
            .background(toComposeColor(colorUtil.cardWhiteColor), RoundedCornerShape(8.dp))
            .clickable {
                // Clears focus so that no focused input keeps focus while the menu opens.
                focusManager.clearFocus()
                showResourceList.value = true
            }
            .padding(12.dp),
        Arrangement.SpaceBetween,
        Alignment.CenterVertically,
    ) {
        Text(
            text = isSpaceNameFilled.value,
            color = toComposeColor(colorUtil.black_dark),
            style = MaterialTheme.typography.subtitle1,
        )

        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            Box(
                modifier = Modifier.size(24.dp),
                contentAlignment = Alignment.Center
            ) {
                // These names are drawn with the icon font loaded above.
                val icon = if (showResourceList.value) "angle-down" else "chevron-right"
                Text(
                    text = icon,
                    fontSize = 16.sp,
                    fontFamily = fontFamily,
                    color = toComposeColor(colorUtil.black_dark),
                    modifier = Modifier.padding(0.dp).clickable {
                        focusManager.clearFocus()
                        // The icon toggles the menu, while a click on the row only opens it.
                        showResourceList.value = !showResourceList.value
                    },
                )
            }
        }

        val showSpaceList = showResourceList.value
        val backgroundColor = colorUtil.cardWhiteColor
        val modifier = Modifier.width(width).background(toComposeColor(backgroundColor)).padding(start = 10.dp, end = 10.dp).align(Alignment.CenterVertically)
        DropdownMenu(
            expanded = showSpaceList,
            onDismissRequest = {
                showResourceList.value = false
            },
            modifier = modifier,
            offset = DpOffset(5.dp, 5.dp),
            properties = PopupProperties(
                focusable = true,
                dismissOnBackPress = true,
                dismissOnClickOutside = true
            )
        ) {
            // Passes the states so the content can change the selection, the label and the open
            // flag.
            ResourceDropdownContent(
                resourceList,
                selectedSpaceOrImage = selectedCompanyLocationResourceItem,
                shouldShowSpaceList = showResourceList,
                strSelectedSpaces = isSpaceNameFilled,
                colorUtil = colorUtil)
        }
    }
}

/**
 * Expects getDateOccurrenceData to return fields joined by "#::#": field 1 is the text after "on
 * the"/"on last", field 2 the day number, field 3 a number from 1 to 5, and field 5 is compared
 * with "true". At least 4 fields are needed, and 6 when field 3 is "4". A non-numeric field 3
 * makes toInt() throw.
 */
fun setMonthlyOccuranceDataBasedOnDate(eventStartDate: String, dropdownMonthOptionsArray: MutableState<List<String>>,monthlyRecurringOptionSelected: MutableState<String>) {

    val resultString = getDateOccurrenceData(eventStartDate)
    if (resultString.isNotEmpty()) {
        val resultStringArray = resultString.split("#::#")
        if (resultStringArray.isNotEmpty()){
            var occurenceStringValue = "first "

            if (resultStringArray[3] == "2"){
                occurenceStringValue = "second "
            } else if (resultStringArray[3] == "3"){
                occurenceStringValue = "Third "
            } else if (resultStringArray[3] == "4"){
                occurenceStringValue = "Fourth "
            }
            // For example, fields 1 = "X", 2 = "14" and 3 = "2" give "Monthly on day 14" and
            // "Monthly on the second  X". A value outside 1 to 5 leaves the previous options in
            // place.
            if(resultStringArray[3].toInt() < 4) {
                dropdownMonthOptionsArray.value = listOf("Monthly on day ${resultStringArray[2]}", "Monthly on the $occurenceStringValue ${resultStringArray[1]}")
            } else if(resultStringArray[3].toInt() == 4) {
                // For the fourth occurrence, a "last" option is offered only when field 5 is
                // "true".
                if (resultStringArray[5] == "true"){
                    dropdownMonthOptionsArray.value = listOf(
                        "Monthly on day ${resultStringArray[2]}",
                        "Monthly on the $occurenceStringValue ${resultStringArray[1]}",
                        "Monthly on last ${resultStringArray[1]}"
                    )
                } else {
                    dropdownMonthOptionsArray.value = listOf(
                        "Monthly on day ${resultStringArray[2]}",
                        "Monthly on the $occurenceStringValue ${resultStringArray[1]}"
                    )
                }
            } else if(resultStringArray[3].toInt() == 5) {
                // The fifth occurrence always offers "last" in place of the ordinal option.
                dropdownMonthOptionsArray.value = listOf(
                    "Monthly on day ${resultStringArray[2]}",
                    "Monthly on last ${resultStringArray[1]}"
                )
            }
            // Always resets the choice to the day-of-month option. This throws if the list is
            // empty.
            monthlyRecurringOptionSelected.value = dropdownMonthOptionsArray.value[0]
        }
    }
}
