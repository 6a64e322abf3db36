/*
 * Renders HTML as rich text through a RichTextState in the dark text color from the ColorModel,
 * reading the HTML from a mutable reference holder.
 */
package com.ms.masharemodule.ui.calendar

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import com.mohamedrejeb.richeditor.model.RichTextState
import com.mohamedrejeb.richeditor.ui.material3.RichText
import com.ms.masharemodule.ui.common.ColorModel
import com.ms.masharemodule.ui.common.toComposeColor
import kotlin.jvm.internal.Ref

@Suppress("ktlint:standard:function-naming")
internal class HtmlTextContent(
    private val richTextState: RichTextState,
    private val htmlRef: Ref.ObjectRef<String>,
    private val colorModel: ColorModel,
) {
    /**
     * Runs on every recomposition, so setHtml reloads whatever string htmlRef holds at that
     * moment; because a plain Ref is not Compose state, writing htmlRef.element alone does not
     * trigger a recomposition.
     */
    @Composable
    fun Content() {
        // Update the RichTextState with new HTML content
        richTextState.setHtml(htmlRef.element)

        RichText(
            state = richTextState,
            modifier = Modifier.fillMaxWidth(),
            style = TextStyle(color = colorModel.black_dark.toComposeColor()),
        )
    }
}
