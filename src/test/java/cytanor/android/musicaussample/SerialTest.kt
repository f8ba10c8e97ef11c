/*
 * Runs MainActivity with the PlaydateUsbManager shadow, so the USB host is either empty or holds
 * one device that the test builds, with or without permission. Each test checks the toasts the app
 * shows and what a pad tap writes to the serial port.
 */
package cytanor.android.musicaussample

import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlaydateUsbManager::class])
class SerialTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private fun start(playdate: Boolean, permission: Boolean = false): Playdate? {
        // The device is added before the activity launches, so it is already attached when the
        // activity starts.
        val device = if (playdate) Playdate(ApplicationProvider.getApplicationContext(), permission) else null
        ActivityScenario.launch(MainActivity::class.java)
        // Runs the work queued on the main thread, such as toasts and callbacks sent through
        // mainExecutor, before the asserts read it.
        ShadowLooper.idleMainLooper()
        return device
    }

    @Test
    fun withoutPlaydateTheToastSaysNotFound() {
        start(playdate = false)
        assertEquals("Playdate not found", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun withoutPermissionTheToastAsksForItAndATapSendsNothing() {
        val playdate = start(playdate = true)!!
        assertEquals("Playdate USB permission required", ShadowToast.getTextOfLatestToast())
        compose.onNodeWithText("Rainbow").performClick()
        compose.onNodeWithText("2x1").performClick()
        // received returns an empty string when no connection was ever opened, so this shows the
        // tap opened no port.
        assertEquals("", playdate.received())
    }

    @Test
    fun withPermissionItConnectsAndATapSendsThePadPosition() {
        val playdate = start(playdate = true, permission = true)!!
        // Exactly two toasts are expected: first the connecting one, then the connected one as the
        // latest.
        assertEquals(2, ShadowToast.shownToastCount())
        assertTrue(ShadowToast.showedToast("Connecting to Playdate"))
        assertEquals("Playdate connected", ShadowToast.getTextOfLatestToast())
        compose.onNodeWithText("Rainbow").performClick()
        compose.onNodeWithText("2x1").performClick()
        // The pad titled 2x1 is expected to send msg 1 0 and a newline, which is one less than
        // each number in its title.
        assertEquals("msg 1 0\n", playdate.received())
    }
}
