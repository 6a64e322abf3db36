package com.ms.masharemodule.ui.calendar

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.PopupProperties
import com.ms.masharemodule.model.CompanyResourceModel
import com.ms.masharemodule.model.CustomEventSettingItemModel
import com.ms.masharemodule.model.LocationGroupModel
import com.ms.masharemodule.ui.common.ColorModel
import com.ms.masharemodule.ui.common.toComposeColor
import masharemodule.shared.generated.resources.Res
import masharemodule.shared.generated.resources.fa_regular_400
import org.jetbrains.compose.resources.Font

@Composable
internal fun renderLocationGroupListSection(
    eventTabObject: CustomEventSettingItemModel,
    locationGroupList : List<LocationGroupModel>?,
    selectedLocationGroupItem: MutableState<LocationGroupModel?>,
    colorUtil: ColorModel,
    dropdownWidth: Dp
) {

    val focusManager = LocalFocusManager.current
    val iconFontFamily = FontFamily(Font(Res.font.fa_regular_400))

    val openDropdownDialog = remember { mutableStateOf(false) }
    // A null selection, or one whose name is null or empty, shows "Select"; otherwise the name is
    // shown, so a group named "North" reads "North".
    val selectedText = if(selectedLocationGroupItem.value != null) if(selectedLocationGroupItem.value!!.name.isNullOrEmpty()) "Select" else selectedLocationGroupItem.value!!.name.toString() else "Select"
    // This is seeded once from the selection at first composition. After that only the item click
    // below updates it, so a selection set from outside later does not change the label.
    val dropdownText = remember { mutableStateOf(selectedText) }

    Row(modifier = Modifier.fillMaxWidth().background(colorUtil.cardWhiteColor.toComposeColor(), RoundedCornerShape(8.dp)).clickable {
        // Focus is cleared first so no text field keeps focus while the menu is open.
        focusManager.clearFocus()
        openDropdownDialog.value = true
    }.padding(12.dp),horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {

        Text(text = dropdownText.value, color = colorUtil.black_dark.toComposeColor())

        Row(Modifier,horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            Box(
                modifier = Modifier
                    .size(24.dp),
                contentAlignment = Alignment.Center
            ) {
                // The icon repeats the row's click action, so tapping it also opens the menu. Its
                // text switches between two icon names drawn in the icon font.
                Text(
                    modifier = Modifier
                        .padding(0.dp)
                        .clickable {
                            focusManager.clearFocus()
                            openDropdownDialog.value = true
                        },
                    text = if(openDropdownDialog.value) "angle-down" else "chevron-right",
                    color = colorUtil.black_dark.toComposeColor(),
                    fontSize = 16.sp,
                    fontFamily = iconFontFamily
                )
            }

            // The popup properties are, in order, focusable, dismiss on back press and dismiss on
            // outside click. A dismiss arrives while the menu is open, so flipping the flag closes
            // it.
            DropdownMenu(
                expanded = openDropdownDialog.value,
                onDismissRequest = { openDropdownDialog.value = !openDropdownDialog.value },
                modifier = Modifier
                    .width(dropdownWidth)
                    .background(colorUtil.cardWhiteColor.toComposeColor())
                    .padding(start = 10.dp, end = 10.dp)
                    .align(Alignment.CenterVertically),
                offset = DpOffset(5.dp, 5.dp),
                properties = PopupProperties(true, true, true)
            ) {

                // The list must be non-null whenever this content composes, or the !! throws
                // NullPointerException.
                for (data in locationGroupList!!) {

                    // Picking the item that is already selected writes nothing and only closes the
                    // menu.
                    DropdownMenuItem(modifier = Modifier.fillMaxWidth().offset(x = (-5).dp), onClick = {
                        if (data != selectedLocationGroupItem.value) {

                            // The shared state is written first so the label below is derived from
                            // the new item.
                            selectedLocationGroupItem.value = data
                            dropdownText.value = if (selectedLocationGroupItem.value != null) if (selectedLocationGroupItem.value!!.name.isNullOrEmpty()) "Select" else selectedLocationGroupItem.value!!.name.toString() else "Select" }

                        openDropdownDialog.value = !openDropdownDialog.value
                    }) {
                        Row(modifier = Modifier.fillMaxWidth().offset(x = 15.dp), verticalAlignment = Alignment.CenterVertically) {
                            // The name goes through toString(), so a null name reads "null" here
                            // while the closed label reads "Select".
                            Text(modifier = Modifier.padding(5.dp),
                                text = AnnotatedString(data.name.toString()),
                                color = colorUtil.textgray1.toComposeColor()
                            )
                        }
                    }
                }
            }
        }
    }
}

@Composable
internal fun renderOtherResourceSection(
    eventTabObject: CustomEventSettingItemModel,
    otherResourceList : List<CompanyResourceModel>?,
    selectedOtherCategoryResourceItem: MutableState<CompanyResourceModel?>,
    colorUtil: ColorModel,
    dropdownWidth: Dp
) {

    val focusManager = LocalFocusManager.current
    val iconFontFamily = FontFamily(Font(Res.font.fa_regular_400))

    val openDropdownDialog = remember { mutableStateOf(false) }
    // This follows the same rule as the location group label: a null selection or a null or empty
    // name shows "Select".
    val selectedText = if(selectedOtherCategoryResourceItem.value != null) if(selectedOtherCategoryResourceItem.value!!.name.isNullOrEmpty()) "Select" else selectedOtherCategoryResourceItem.value!!.name.toString() else "Select"
    // This is seeded once, like the location group label. Only an item click below changes it
    // afterwards.
    val dropdownText = remember { mutableStateOf(selectedText) }

    // This section draws its own label above the selector row, unlike the location group section.
    ShowLabel("Resource", colorUtil)

    Row(modifier = Modifier.fillMaxWidth().background(colorUtil.cardWhiteColor.toComposeColor(), RoundedCornerShape(8.dp)).clickable {
        focusManager.clearFocus()
        openDropdownDialog.value = true
    }.padding(12.dp),horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {

        Text(text = dropdownText.value, color = colorUtil.black_dark.toComposeColor())

        Row(Modifier,horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            Box(
                modifier = Modifier
                    .size(24.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    modifier = Modifier
                        .padding(0.dp)
                        .clickable {
                            focusManager.clearFocus()
                            openDropdownDialog.value = true
                        },
                    text = if(openDropdownDialog.value) "angle-down" else "chevron-right",
                    color = colorUtil.black_dark.toComposeColor(),
                    fontSize = 16.sp,
                    fontFamily = iconFontFamily
                )
            }

            DropdownMenu(
                expanded = openDropdownDialog.value,
                onDismissRequest = { openDropdownDialog.value = !openDropdownDialog.value },
                modifier = Modifier
                    .width(dropdownWidth)
                    .background(colorUtil.cardWhiteColor.toComposeColor())
                    .padding(start = 10.dp, end = 10.dp)
                    .align(Alignment.CenterVertically),
                offset = DpOffset(5.dp, 5.dp),
                properties = PopupProperties(true, true, true)
            ) {

                // The list must be non-null whenever this content composes, or the !! throws
                // NullPointerException.
                for (data in otherResourceList!!) {

                    // Reselecting the current resource writes nothing and only closes the menu.
                    DropdownMenuItem(modifier = Modifier.fillMaxWidth().offset(y = (-5).dp), onClick = {
                        if (data != selectedOtherCategoryResourceItem.value) {

                            selectedOtherCategoryResourceItem.value = data
                            dropdownText.value = if (selectedOtherCategoryResourceItem.value != null) if (selectedOtherCategoryResourceItem.value!!.name.isNullOrEmpty()) "Select" else selectedOtherCategoryResourceItem.value!!.name.toString() else "Select" }

                        openDropdownDialog.value = !openDropdownDialog.value
                    }) {
                        Row(modifier = Modifier.fillMaxWidth().offset(x = 10.dp), verticalAlignment = Alignment.CenterVertically) {
                            Text(modifier = Modifier.padding(5.dp),
                                text = AnnotatedString(data.name.toString()),
                                color = colorUtil.textgray1.toComposeColor()
                            )
                        }
                    }
                }
            }
        }
    }
}
