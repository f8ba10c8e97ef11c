/*
 * Tests MidiDatasource and MidiDevice against Android's own MidiManager, backed by the binder
 * service that MidiServiceStandIn.install registers. One test checks that device lists follow
 * devices being plugged in and unplugged until stop is called. The others check the bytes sent for
 * note-on and note-off, and that opening a device with no input port throws.
 */
package cytanor.android.musicaussample.midi

import android.content.Context
import android.media.midi.MidiManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MidiTest {

    /**
     * Installed in a field initialiser, so the service is registered before the context hands out
     * a MidiManager.
     */
    private val midi = MidiServiceStandIn.install()
    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * The device listener and open callbacks arrive as main-looper messages here, so each step
     * idles the looper before asserting.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun datasourceListsByteStreamDevicesUntilStopped() {
        val datasource = MidiDatasource(context)
        datasource.initialise(context)
        val device = midi.plugIn(1)
        idle()
        assertEquals(listOf(device), datasource.availableDevices.value)
        midi.unplug(device)
        idle()
        assertEquals(emptyList<Any>(), datasource.availableDevices.value)
        // After stop, a newly plugged device must not appear, which shows the listener no longer
        // updates the list.
        datasource.stop()
        midi.plugIn(1)
        idle()
        assertEquals(emptyList<Any>(), datasource.availableDevices.value)
    }

    @Test
    fun deviceSendsNoteOnAndNoteOffToItsInputPort() {
        val device = MidiDevice(midi.plugIn(1))
        device.openPort(context.getSystemService(MidiManager::class.java)!!)
        idle()
        device.noteOn(60)
        // In MIDI, 0x90 is note-on on channel 1, 0x3C is note 60 and 0x7F is velocity 127, the
        // velocity expected when noteOn is given only a note.
        assertArrayEquals(byteArrayOf(0x90.toByte(), 0x3C, 0x7F), midi.nextMessage())
        device.noteOff(60, 64)
        // 0x80 is note-off on channel 1, and 0x40 carries the release velocity 64.
        assertArrayEquals(byteArrayOf(0x80.toByte(), 0x3C, 0x40), midi.nextMessage())
    }

    /**
     * A device plugged in with zero input ports is expected to make openPort throw
     * NoSuchElementException.
     */
    @Test(expected = NoSuchElementException::class)
    fun openPortOnADeviceWithNoInputPortThrows() {
        MidiDevice(midi.plugIn(0)).openPort(context.getSystemService(MidiManager::class.java)!!)
    }
}
