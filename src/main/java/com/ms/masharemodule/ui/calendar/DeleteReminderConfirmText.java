package com.ms.masharemodule.ui.calendar;

import androidx.compose.material.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.TextUnitKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Bold 18 sp prompt text. One shared instance is enough, since it holds no state.
 */
public final class DeleteReminderConfirmText implements Function2<Composer, Integer, Unit> {
    public static final DeleteReminderConfirmText INSTANCE = new DeleteReminderConfirmText();

    @Override // kotlin.jvm.functions.Function2
    public final Unit invoke(Composer composer, Integer num) {
        // Redraws unless the arguments are unchanged and the composer allows skipping.
        if ((num.intValue() & 11) != 2 || !composer.getSkipping()) {
            FontWeight companion = FontWeight.Companion.getBold();
            TextKt.Text__4IGK_g("Would you like to delete this reminder?", null, 0L, TextUnitKt.getSp(18), null, companion, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 199686, 0, 131030);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
