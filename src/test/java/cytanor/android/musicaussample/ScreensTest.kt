/*
 * Runs MainActivity under Robolectric on a 411 by 891 dp screen and counts clickable nodes to tell
 * which screen is showing. The chooser is expected to have 11, Rainbow's pads 12 and Green's 4,
 * and opening Rainbow is expected to switch to landscape.
 */
package cytanor.android.musicaussample

import android.content.pm.ActivityInfo
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import cytanor.android.musicaussample.pads.Pads
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class ScreensTest {

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun rainbowOpensTwelvePadsInLandscapeAndBackReturnsToTheChooser() {
        // Lazy grids compose only the items that fit on screen, so this count depends on the
        // screen size set in @Config.
        compose.onAllNodes(hasClickAction()).assertCountEquals(11)
        Pads.getPadSets().forEach { compose.onNode(hasText(it.label) and hasText(it.subtitle)).assertExists() }
        // Saved so that, after going back, the test can check the chooser's orientation is
        // restored.
        val orientation = compose.activity.requestedOrientation

        compose.onNodeWithText("Rainbow").performClick()
        compose.onAllNodes(hasClickAction()).assertCountEquals(12)
        compose.onNodeWithText("6x2").assertExists()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, compose.activity.requestedOrientation)

        // Back is pressed on the UI thread, where the dispatcher runs its callbacks.
        compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
        compose.onAllNodes(hasClickAction()).assertCountEquals(11)
        assertEquals(orientation, compose.activity.requestedOrientation)
    }

    @Test
    fun greenShowsItsFourPads() {
        compose.onNodeWithText("Green").performClick()
        compose.onAllNodes(hasClickAction()).assertCountEquals(4)
        // Expecting exactly one node per title catches a pad drawn twice as well as a missing one.
        listOf("1x1", "1x2", "2x1", "2x2").forEach { compose.onAllNodesWithText(it).assertCountEquals(1) }
    }
}
