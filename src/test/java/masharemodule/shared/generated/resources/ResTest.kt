/*
 * Checks that the generated resource accessors load two images and a font inside a Compose screen
 * run under Robolectric.
 */
package masharemodule.shared.generated.resources

import androidx.activity.ComponentActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.text.font.FontFamily
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.ms.engage.TestHost
import org.jetbrains.compose.resources.Font
import org.jetbrains.compose.resources.painterResource
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class ResTest {

    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    @Test
    fun loadsTheFontAndTheImages() {
        // Called before setContent, so the resources can be reached when the content first
        // composes.
        TestHost.installProviders()
        val sizes = mutableListOf<Size>()
        rule.setContent {
            Column {
                listOf(Res.drawable.user, Res.drawable.reactsrc_style_event_sample_picture).forEach {
                    val painter = painterResource(it)
                    // Sizes are appended on every composition, so only the last two are compared
                    // below.
                    sizes += painter.intrinsicSize
                    Image(painter, null)
                }
                // The single-character text is drawn in the font from Res.font.fa_regular_400; the
                // node lookup below fails if the content did not compose.
                Text("\uf078", fontFamily = FontFamily(Font(Res.font.fa_regular_400)))
            }
        }
        rule.onNodeWithText("\uf078").assertExists()
        // The expected intrinsic sizes are 64 × 64 for user and 160 × 90 for the sample picture.
        assertEquals(listOf(Size(64f, 64f), Size(160f, 90f)), sizes.takeLast(2))
    }
}
