package com.ms.engage.utils

import androidx.compose.ui.graphics.Color

/** An Android colour int (as Context.getColor gives it) as a Compose colour. */
fun toComposeColor(color: Int): Color = Color(color)
