package com.ms.masharemodule.ui.calendar;

import androidx.compose.material.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.TextUnitKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Normal-weight 16 sp warning. It sits one step below the bold 18 sp delete prompt.
 */
public final class RecurringDeleteWarningText implements Function2<Composer, Integer, Unit> {
    public static final RecurringDeleteWarningText INSTANCE = new RecurringDeleteWarningText();

    @Override // kotlin.jvm.functions.Function2
    public final Unit invoke(Composer composer, Integer num) {
        // Redraws unless the arguments are unchanged and the composer allows skipping.
        if ((num.intValue() & 11) != 2 || !composer.getSkipping()) {
            FontWeight companion = FontWeight.Companion.getNormal();
            TextKt.Text__4IGK_g("This and all the recurring instances of this reminder will be permanently deleted from your calendar.", null, 0L, TextUnitKt.getSp(16), null, companion, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 199686, 0, 131030);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
