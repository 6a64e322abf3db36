package com.ms.masharemodule.ui.calendar

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.Text
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.ms.masharemodule.model.ColorItem
import com.ms.masharemodule.ui.calendar.viewmodel.CalenderViewModel
import com.ms.masharemodule.ui.common.ColorModel
import com.ms.masharemodule.ui.common.toComposeColor
import masharemodule.shared.generated.resources.Res
import masharemodule.shared.generated.resources.fa_regular_400
import org.jetbrains.compose.resources.Font

@Composable
fun HorizontalDividerEvent(colorModel: ColorModel){
    Box(
        modifier = Modifier
            .background(if(!colorModel.isDarkMode) Color.LightGray else Color.White)
            .fillMaxWidth()
            .height(1.dp)
    )
}

@Composable
fun InfoItem(text: String, colorUtil: ColorModel) {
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
    Row(
        modifier = Modifier.clickable {
            // Clearing focus first drops any open text field's focus before the selection changes.
            // Tapping the RadioButton itself calls onClick without clearing focus.
            focusManager.clearFocus()
            onClick()
        },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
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
    // Nothing is composed while popupVisible is false. A back press or an outside tap only calls
    // onDismiss, so the caller must reset popupVisible to close the dialog.
    if (popupVisible) {
        Dialog(onDismissRequest = onDismiss) {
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
    // The shimmer band position is in pixels, not dp. It sweeps from x = -1000 to x = 1000 once
    // per second, then jumps back to the start instead of reversing.
    val translateAnimation = transition.animateFloat(
        initialValue = -1000f,
        targetValue = 1000f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 1000, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        )
    )

    // The band is 500 px wide. At the start of a cycle it spans -1000..-500, and at the end it
    // spans 1000..1500. Outside the band, the gradient's edge colour (alpha 0.6) fills the box,
    // and both ends match, so the band has no hard seam.
    val brush = Brush.linearGradient(
        colors = shimmerColors,
        start = Offset(translateAnimation.value, 0f),
        end = Offset(translateAnimation.value + 500f, 0f)
    )

    // Padding comes before the background, so the shimmer is painted 8dp inside the size the
    // caller gives.
    Box(
        modifier = modifier
            .padding(8.dp)
            .background(brush) // Apply the shimmer effect
    )
}

@Composable
fun ShimmerEventForm() {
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

        // The taller box has no spacer after it, so the next placeholder follows it directly.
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
