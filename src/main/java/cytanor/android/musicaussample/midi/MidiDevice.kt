/*
 * Wraps one MIDI device and sends note-on and note-off messages to its first input port. openPort
 * opens the device asynchronously, and its listener runs on the main looper, calls close to
 * release any earlier device and port, then stores the new ones. Until that listener has run,
 * noteOn and noteOff send nothing because the port is still null.
 */
package cytanor.android.musicaussample.midi

import android.media.midi.MidiDeviceInfo
import android.media.midi.MidiInputPort
import android.media.midi.MidiManager
import android.os.Handler
import android.os.Looper
import kotlin.experimental.or
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MidiDevice(private val device: MidiDeviceInfo){

    private var midiInputPort: MidiInputPort? = null
    private var openedDevice: android.media.midi.MidiDevice? = null

    private val handler = Handler(Looper.getMainLooper())
    fun openPort(midiManager: MidiManager) {
        // first throws NoSuchElementException when the device has no input port.
        val inputPortInfo = device.ports.first { it.type == MidiDeviceInfo.PortInfo.TYPE_INPUT }
        midiManager.openDevice(device, {
            // Releases the device and port from an earlier openPort so that reopening does not
            // leave the old port open.
            close()
            openedDevice = it
            midiInputPort = it.openInputPort(inputPortInfo.portNumber)
        }, handler)
    }

    fun close() {
        midiInputPort?.close()
        midiInputPort = null
        openedDevice?.close()
        openedDevice = null
    }

    fun noteOn(note: Int, velocity: Int = 127){
        // Each call starts a separate IO coroutine, so the send happens off the calling thread and
        // two quick calls may be sent in either order.
        CoroutineScope(Dispatchers.IO).launch {
            // Three bytes: status with channel 0 (0x90 or 0x00 = 0x90), note, velocity. toByte
            // keeps only the low 8 bits, so 128 becomes -128.
            val noteMessage: ByteArray = byteArrayOf(
                NOTE_ON or CHANNEL,
                note.toByte(),
                velocity.toByte()
            )

            midiInputPort?.send(noteMessage, 0, noteMessage.size)
        }
    }

    fun noteOff(note: Int, velocity: Int = 127){
        CoroutineScope(Dispatchers.IO).launch {
            // Same layout as in noteOn, with status byte 0x80.
            val noteMessage: ByteArray = byteArrayOf(
                NOTE_OFF or CHANNEL,
                note.toByte(),
                velocity.toByte()
            )

            midiInputPort?.send(noteMessage, 0, noteMessage.size)
        }
    }

    companion object{
        private const val NOTE_ON: Byte = 0x90.toByte() //<- note on with no channel
        private const val NOTE_OFF: Byte = 0x80.toByte() //<- note off with no channel
        private const val CHANNEL: Byte = 0x00.toByte() //<- bit mask for channel selection (not used)
        private const val STATUS_MASK: Byte = 0xf0.toByte() //<- bit mask for status (note on or off)
        private const val CHANNEL_MASK: Byte = 0x0f.toByte() //<- bit mask for channel (not used)
    }
}
