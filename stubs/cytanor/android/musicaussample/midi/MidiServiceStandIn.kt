package cytanor.android.musicaussample.midi

import android.content.Context
import android.media.midi.IMidiDeviceListener
import android.media.midi.IMidiDeviceOpenCallback
import android.media.midi.IMidiDeviceServer
import android.media.midi.IMidiManager
import android.media.midi.MidiDeviceInfo
import android.os.Binder
import android.os.Bundle
import android.os.IBinder
import java.io.File
import java.io.FileDescriptor
import java.io.FileOutputStream
import org.robolectric.shadows.ShadowServiceManager
import org.robolectric.util.ReflectionHelpers.createDelegatingProxy

/**
 * Stand-in MIDI service for Robolectric, which has none (MIDI devices are devices, not rebuilt). Installed as
 * the "midi" binder service before the first MidiManager lookup, it lets Android's real MidiManager run: a
 * caller plugs devices in and out, the registered listeners are told, openDevice hands out a device server
 * whose input ports write to a file, and the messages that a MidiInputPort sent can be read back.
 */
class MidiServiceStandIn private constructor() {

    private val listeners = mutableListOf<IMidiDeviceListener>()
    private val sent = File.createTempFile("midi", ".bin").apply { deleteOnExit() }
    private var read = 0
    private var nextId = 1

    fun plugIn(inputPorts: Int): MidiDeviceInfo {
        val device = MidiDeviceInfo(MidiDeviceInfo.TYPE_VIRTUAL, nextId++, inputPorts, 0,
            Array(inputPorts) { "in $it" }, emptyArray(), Bundle(), false, MidiDeviceInfo.PROTOCOL_UNKNOWN)
        listeners.forEach { it.onDeviceAdded(device) }
        return device
    }

    fun unplug(device: MidiDeviceInfo) = listeners.forEach { it.onDeviceRemoved(device) }

    /** The data of the next packet an input port sent (waiting up to 5 s), less its type byte and timestamp. */
    fun nextMessage(): ByteArray {
        val deadline = System.currentTimeMillis() + 5000
        while (sent.length() <= read && System.currentTimeMillis() < deadline) Thread.sleep(10)
        val packet = sent.readBytes().copyOfRange(read, sent.length().toInt())
        read += packet.size
        return packet.copyOfRange(1, packet.size - 8)
    }

    // The IMidiManager calls that MidiManager makes
    fun registerListener(token: IBinder, listener: IMidiDeviceListener) = listeners.add(listener)

    fun unregisterListener(token: IBinder, listener: IMidiDeviceListener) = listeners.remove(listener)

    fun openDevice(token: IBinder, device: MidiDeviceInfo, callback: IMidiDeviceOpenCallback) =
        callback.onDeviceOpened(createDelegatingProxy(IMidiDeviceServer::class.java, DeviceServer()), Binder())

    /** The IMidiDeviceServer calls that MidiDevice makes. */
    inner class DeviceServer {
        private val binder = Binder()

        fun asBinder(): IBinder = binder

        fun openInputPort(token: IBinder, portNumber: Int): FileDescriptor = FileOutputStream(sent, true).fd
    }

    companion object {
        fun install() = MidiServiceStandIn().also {
            ShadowServiceManager.addBinderService(Context.MIDI_SERVICE, IMidiManager::class.java,
                createDelegatingProxy(IMidiManager::class.java, it))
        }
    }
}
