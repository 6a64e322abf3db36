package com.ms.masharemodule.ui.calendar

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.DropdownMenu
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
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
import masharemodule.shared.generated.resources.Res
import masharemodule.shared.generated.resources.fa_regular_400
import org.jetbrains.compose.resources.Font

/**
 * Shows the "Resource" label and a dropdown of company resources. The chosen item is written into
 * selectedResourceReservationItem, and reservationListWidth sets the width of the menu.
 */
@Composable
fun renderResourceReservationSection(eventTabObject: CustomEventSettingItemModel,companyAllResponseFlatList: List<CompanyResourceModel>?,selectedResourceReservationItem: MutableState<
        CompanyResourceModel?
    >,colorUtil :ColorModel,reservationListWidth : Dp){
    val focusManager = LocalFocusManager.current
    val fontFamily = FontFamily(
        Font(Res.font.fa_regular_400)
    )

    var showDropdown by remember { mutableStateOf(false) }
    // Initial text: the selected resource's name, or "Select" when there is none
    val initialSelectedText = if (selectedResourceReservationItem.value != null) {
        if (!selectedResourceReservationItem.value!!.name.isNullOrEmpty()) {
            selectedResourceReservationItem.value!!.name.toString()
        } else {
            "Select"
        }
    } else {
        "Select"
    }
    // remember has no key, so this text is fixed at first composition; a later change to
    // selectedResourceReservationItem from outside this function does not update the label, only a
    // pick in the menu does.
    val selectedText = remember { mutableStateOf(initialSelectedText) }

    ShowLabel(
        "Resource",
        colorUtil
    )
    Row(
        modifier = Modifier.fillMaxWidth()
            .background(colorUtil.cardWhiteColor.toComposeColor(), RoundedCornerShape(8.dp)).clickable{
                showDropdown = true
                // Clearing focus takes it away from any focused field on the screen before the
                // menu opens.
                focusManager.clearFocus()
            }.padding(12.dp),
        horizontalArrangement = Arrangement.SpaceBetween,verticalAlignment = Alignment.CenterVertically
    ) {
        Text(text = selectedText.value,color = colorUtil.black_dark.toComposeColor())
        Row(horizontalArrangement = Arrangement.Start,verticalAlignment = Alignment.Top){
            // Dropdown arrow glyph from the icon font
            Box(modifier = Modifier.size(24.dp), contentAlignment = Alignment.Center) {
                // The glyph shown depends on whether the menu is open.
                Text(text = if(showDropdown){
                    "angle-down"
                }else{
                    "chevron-right"
                },
                    modifier = Modifier.padding(0.dp).clickable{
                        // The glyph has its own click handler doing the same as the row's, so a
                        // tap on the arrow opens the menu too.
                        showDropdown = true
                        focusManager.clearFocus()
                    },
                    color = colorUtil.black_dark.toComposeColor(),
                    fontFamily = fontFamily,
                    fontSize = 16.sp)
            }

            // The popup is focusable and closes on back press or an outside tap, both through
            // onDismissRequest, which resets showDropdown.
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
                    // Only resources whose customType is "product", in any case, are listed, and
                    // those whose operational equals "2" are left out. A null list shows an empty
                    // menu.
                    var filteredCompanyResourceList = companyAllResponseFlatList?.filter { it.customType.equals("product", ignoreCase = true) }?.filter { !it.operational.equals("2") }

                    filteredCompanyResourceList?.forEach { item ->
                        Row(
                            modifier = Modifier.fillMaxWidth().padding(bottom = 4.dp)
                                .background(
                                    color = if (item.uuid == selectedResourceReservationItem.value?.uuid) colorUtil.defaultButtonBackgroundColor.toComposeColor() else Color.Transparent,
                                    shape = RoundedCornerShape(
                                        size = 8.dp
                                    )
                                ).clickable {
                                    // The caller's state and the local label are separate states,
                                    // so both must be set here or the label goes stale.
                                    selectedResourceReservationItem.value = item
                                    // Falls back to "Select", the same text shown when nothing is
                                    // selected, whereas the row label below falls back to an empty
                                    // string.
                                    selectedText.value = item.name.checkStringNullOrEmpty("Select")
                                    showDropdown = false
                                }
                        ){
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

/**
 * Shows the "RSVP Settings" label and a dropdown of RSVP options. The chosen option name is
 * written into RSVPOptionSelected, and reservationListWidth sets the width of the menu.
 */
@Composable
fun renderRSVPSection(RSVPOptionSelected :  MutableState<String>,colorUtil :ColorModel,reservationListWidth : Dp){
    val focusManager = LocalFocusManager.current
    val fontFamily = FontFamily(
        Font(Res.font.fa_regular_400)
    )

    val showDropdown = remember { mutableStateOf(false) }
    // Only the value of RSVPOptionSelected at first composition is used; later outside changes to
    // it leave this label as it was until an option is picked here.
    val selectedText = remember { mutableStateOf(RSVPOptionSelected.value) }

    ShowLabel(
        "RSVP Settings",
        colorUtil
    )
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
                Text(text = if(showDropdown.value){
                    "angle-down"
                }else{
                    "chevron-right"
                },
                    modifier = Modifier.padding(0.dp).clickable{
                        showDropdown.value = true
                        focusManager.clearFocus()
                    },
                    color = colorUtil.black_dark.toComposeColor(),
                    fontFamily = fontFamily,
                    fontSize = 16.sp)
            }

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

                    // Options are the enum constant names, so RSVPOptionSelected must hold one of
                    // those names for the current option to be highlighted.
                    var rsvpMapListto = AppSettingController.getRsvpResponseEnum().map { it.name }
                    rsvpMapListto?.forEach { item ->
                        Row(
                            modifier = Modifier.fillMaxWidth().padding(bottom = 4.dp)
                                .background(
                                    color = if (item.equals(RSVPOptionSelected.value)) colorUtil.defaultButtonBackgroundColor.toComposeColor() else Color.Transparent,
                                    shape = RoundedCornerShape(
                                        size = 8.dp
                                    )
                                ).clickable {
                                    // Writes the choice back to the caller's state, then mirrors
                                    // it into the local label, which does not follow that state by
                                    // itself.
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
