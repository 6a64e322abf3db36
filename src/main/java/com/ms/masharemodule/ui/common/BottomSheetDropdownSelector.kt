/*
 * One remembered flag ties the chip to the sheet: tapping the chip clears focus and sets the flag,
 * and the sheet is composed only while the flag is true. Nothing here keeps a copy of the choice.
 * Picking an option hands it to onSelected and lowers the flag, so the chip text and the bold row
 * change only when the caller passes a new selected value.
 */
package com.ms.masharemodule.ui.common

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import masharemodule.shared.generated.resources.Res
import masharemodule.shared.generated.resources.fa_regular_400
import org.jetbrains.compose.resources.Font

/**
 * A dropdown whose choices open in a bottom sheet: the chip shows [selected]; a tap opens the
 * sheet titled [title] with [options], the selected one in bold. Picking one calls [onSelected]
 * and closes the sheet.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BottomSheetDropdownSelector(
    title: String,
    colorModel: ColorModel,
    options: List<String>,
    selected: String,
    onSelected: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    val focusManager = LocalFocusManager.current
    // Held with remember rather than rememberSaveable, so an open sheet is not restored after the
    // activity is recreated.
    val showSheet = remember { mutableStateOf(false) }
    val iconFont = FontFamily(Font(Res.font.fa_regular_400))
    // The caller's modifier comes first, and padding comes after clickable, so the padded area is
    // part of the tap target.
    Row(
        modifier = modifier.border(0.5.dp, Color.LightGray, RoundedCornerShape(8.dp))
            .background(colorModel.cardWhiteColor.toComposeColor(), RoundedCornerShape(10.dp))
            .clickable {
                focusManager.clearFocus()
                showSheet.value = true
            }
            .padding(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Shown as given, even when it is not one of the options.
        Text(text = selected, color = colorModel.black_dark.toComposeColor())
        Spacer(Modifier.width(8.dp))
        // A fixed glyph from iconFont at 12sp marks the chip as a dropdown.
        Text(text = "\uf078", color = colorModel.black_dark.toComposeColor(), fontSize = 12.sp, fontFamily = iconFont)
    }
    // onDismissRequest fires on a swipe down or a tap outside the sheet; both only lower the flag.
    if (showSheet.value) {
        ModalBottomSheet(
            onDismissRequest = { showSheet.value = false },
            containerColor = colorModel.cardWhiteColor.toComposeColor()
        ) {
            Text(
                text = title,
                modifier = Modifier.padding(16.dp),
                color = colorModel.black_dark.toComposeColor(),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold
            )
            // The list opens at the selected option.
            val listState = rememberLazyListState(options.indexOf(selected).coerceAtLeast(0))
            // indexOf gives the first match, or -1 when selected is not in options, and
            // coerceAtLeast turns -1 into 0, the top of the list. The list is capped at 400dp and
            // scrolls past that.
            LazyColumn(Modifier.fillMaxWidth().heightIn(max = 400.dp), state = listState) {
                // No item keys are given, so rows are tracked by position. Every option equal to
                // selected, duplicates included, is drawn bold in the theme colour.
                items(options) { option ->
                    Text(
                        text = option,
                        modifier = Modifier.fillMaxWidth()
                            .clickable {
                                // Picking the option that is already selected still calls
                                // onSelected.
                                onSelected(option)
                                showSheet.value = false
                            }
                            .padding(horizontal = 16.dp, vertical = 12.dp),
                        color = if (option == selected) colorModel.themeColor.toComposeColor() else colorModel.black_dark.toComposeColor(),
                        fontWeight = if (option == selected) FontWeight.Bold else FontWeight.Normal
                    )
                }
            }
        }
    }
}
