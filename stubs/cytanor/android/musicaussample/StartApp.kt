package cytanor.android.musicaussample

import android.app.Application
import android.graphics.Bitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onRoot
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadow.api.Shadow
import org.robolectric.util.ReflectionHelpers

/**
 * The app's start on this machine, the host's part only (README: "Start the app"): Robolectric hosts
 * MainActivity with the stand-in Playdate plugged in with permission; this prints each status toast and the
 * texts on the screen it opens with, and saves a picture of that screen as target/start-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlaydateUsbManager::class], qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun start() {
        val application = ApplicationProvider.getApplicationContext<Application>()
        Playdate(application, hasPermission = true)
        ActivityScenario.launch(MainActivity::class.java)
        compose.waitForIdle()
        shadowOf(application).shownToasts.forEach {
            println("Toast: " + ReflectionHelpers.getField<String>(Shadow.extract(it), "text"))
        }
        compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text), useUnmergedTree = true)
            .fetchSemanticsNodes().forEach { println("Screen: " + it.config[SemanticsProperties.Text].joinToString()) }
        val picture = File("target/start-screen.png").absoluteFile
        picture.outputStream().use { compose.onRoot().captureToImage().asAndroidBitmap().compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Picture: $picture")
    }
}
