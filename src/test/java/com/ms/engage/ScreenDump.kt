package com.ms.engage

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.isRoot
import java.io.File

/** Writes what a screen shows: its text, one line a node, and a PNG of its window, under target/screens. */
object ScreenDump {

    fun texts(rule: ComposeTestRule): List<String> {
        val out = mutableListOf<String>()
        fun walk(node: SemanticsNode) {
            node.config.getOrNull(SemanticsProperties.Text)?.forEach { out += it.text }
            node.config.getOrNull(SemanticsProperties.EditableText)?.let { out += it.text }
            node.children.forEach { walk(it) }
        }
        rule.onAllNodes(isRoot(), useUnmergedTree = true).fetchSemanticsNodes().forEach { walk(it) }
        return out
    }

    fun write(rule: ComposeTestRule, activity: Activity, name: String): File = write(rule, activity.window.decorView, name)

    /** Like the above for a window over the activity, such as a dialog's ([view] is its decor view). */
    fun write(rule: ComposeTestRule, view: View, name: String): File {
        val dir = File("target/screens").apply { mkdirs() }
        File(dir, "$name.txt").writeText(texts(rule).joinToString("\n") + "\n")
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val png = File(dir, "$name.png")
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return png
    }
}
