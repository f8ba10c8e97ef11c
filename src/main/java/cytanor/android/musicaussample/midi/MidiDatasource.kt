/*
 * Keeps a LiveData list of the MIDI byte-stream devices that connect and disconnect. The
 * MidiManager is fetched at construction, but callbacks only arrive after initialise and stop
 * after stop. Each add or remove publishes a new list copy instead of changing the old one in
 * place, so observers always receive a new value.
 */
package cytanor.android.musicaussample.midi

import android.content.Context
import android.media.midi.MidiDeviceInfo
import android.media.midi.MidiDeviceStatus
import android.media.midi.MidiManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

class MidiDatasource(context: Context): MidiManager.DeviceCallback() {

    val availableDevices: LiveData<MutableList<MidiDeviceInfo>> = MutableLiveData(mutableListOf())

    val midiManager: MidiManager = context.getSystemService(Context.MIDI_SERVICE) as MidiManager

    fun initialise(context: Context) {
        // Callbacks run on the main executor, which setting LiveData.value in the handlers below
        // requires.
        midiManager.registerDeviceCallback(MidiManager.TRANSPORT_MIDI_BYTE_STREAM, ContextCompat.getMainExecutor(context), this)
    }

    fun stop() {
        midiManager.unregisterDeviceCallback(this)
    }

    override fun onDeviceAdded(device: MidiDeviceInfo?) {
        super.onDeviceAdded(device)
        println("onDeviceAdded() $device")
        // Null devices are ignored, and a device reported twice is appended twice.
        device?.let {
            (availableDevices as MutableLiveData).value = availableDevices.value?.plus(it)?.toMutableList()
        }
    }

    override fun onDeviceRemoved(device: MidiDeviceInfo?) {
        super.onDeviceRemoved(device)
        println("onDeviceRemoved() $device")
        device?.let {
            // minus() drops only the first equal entry.
            (availableDevices as MutableLiveData).value = availableDevices.value?.minus(it)?.toMutableList()
        }
    }

    override fun onDeviceStatusChanged(status: MidiDeviceStatus?) {
        super.onDeviceStatusChanged(status)
        println("onDeviceStatusChanged() $status")
    }


}
