package com.ms.masharemodule.ui.calendar;

import androidx.compose.material.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.Color;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Single shared instance, since the hint holds no state.
 */
public final class EventLocationHintText implements Function2<Composer, Integer, Unit> {
    public static final EventLocationHintText INSTANCE = new EventLocationHintText();

    @Override // kotlin.jvm.functions.Function2
    public final Unit invoke(Composer composer, Integer num) {
        // Redraws the light-gray hint unless the caller marks the arguments unchanged and the
        // composer allows skipping.
        if ((num.intValue() & 11) != 2 || !composer.getSkipping()) {
            TextKt.Text__4IGK_g("Enter event location", null, Color.Companion.getLightGray_0d7_KjU(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 390, 0, 131066);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
