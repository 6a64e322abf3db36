package com.ms.masharemodule.ui.common;

import androidx.compose.foundation.BackgroundKt;
import androidx.compose.material3.ContentColorKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.RectangleShapeKt;
import androidx.compose.ui.graphics.vector.ImageVector;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The icon's content description is always the vector's name, so the name should read well for
 * accessibility.
 */
public final class ColoredIconContent implements Function2<Composer, Integer, Unit> {
    public final boolean showBackground;
    public final ColorModel colorModel;
    public final ImageVector icon;
    public final Color tint;

    public ColoredIconContent(ImageVector imageVector, Color color, boolean showBackground, ColorModel colorModel) {
        this.icon = imageVector;
        this.tint = color;
        this.showBackground = showBackground;
        this.colorModel = colorModel;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Unit invoke(Composer composer, Integer num) {
        if ((num.intValue() & 11) != 2 || !composer.getSkipping()) {
            String contentDescription = this.icon.getName();
            // The group wraps the tint choice. LocalContentColor is read only when no tint is
            // given.
            composer.startReplaceGroup(130825439);
            Color tint = this.tint;
            // Falls back to the local content color when no tint is given
            long iconColor = tint != null ? tint.unbox_impl() : composer.consume(ContentColorKt.getLocalContentColor()).unbox_impl();
            composer.endReplaceGroup();
            // colorModel is read only when showBackground is true, so it may be null otherwise.
            // Without a background the fill is transparent, and the modifier chain stays the same.
            IconKt.Icon_ww6aTOc(this.icon, contentDescription, BackgroundKt.background_bw27NRU(Modifier.Companion, this.showBackground ? ColorModelKt.toComposeColor(this.colorModel.getFeedListBGColor()) : Color.Companion.getTransparent_0d7_KjU(), RectangleShapeKt.getRectangleShape()), iconColor, composer, 0, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
