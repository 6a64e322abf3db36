package com.ms.engage.ui.uac.composeui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** The grey of the placeholders shown where a list's items will be once loaded. */
private val placeholderGrey = Color(0xFFE0E0E0)

/** A list's row while it loads: a round picture and two lines of text, in grey. */
@Composable
fun LoadingListRow() {
    Row(Modifier.fillMaxWidth().padding(16.dp, 10.dp), verticalAlignment = Alignment.CenterVertically) {
        Box(Modifier.size(40.dp).background(placeholderGrey, CircleShape))
        Spacer(Modifier.width(12.dp))
        Column(Modifier.fillMaxWidth()) {
            Box(Modifier.fillMaxWidth(0.7f).height(14.dp).background(placeholderGrey, RoundedCornerShape(4.dp)))
            Spacer(Modifier.height(8.dp))
            Box(Modifier.fillMaxWidth(0.4f).height(12.dp).background(placeholderGrey, RoundedCornerShape(4.dp)))
        }
    }
}

/** A grid's cell while it loads: a grey tile. */
@Composable
fun LoadingGridCell() {
    Box(Modifier.padding(6.dp).aspectRatio(1f).background(placeholderGrey, RoundedCornerShape(8.dp)))
}
