package cytanor.android.musicaussample

import android.content.Context
import android.hardware.usb.IUsbSerialReader
import android.hardware.usb.UsbConfiguration
import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbDeviceConnection
import android.hardware.usb.UsbEndpoint
import android.hardware.usb.UsbInterface
import android.hardware.usb.UsbManager
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowUsbManager

/**
 * Stand-in Playdate on Robolectric's USB host (a device, not rebuilt): a UsbDevice with the Playdate's
 * USB ids and its serial port's CDC interfaces, plugged in with or without permission, that gives back
 * as text what the app wrote to it. Needs @Config(shadows = [PlaydateUsbManager::class]).
 */
class Playdate(context: Context, hasPermission: Boolean) {

    private val usbManager = Shadow.extract<PlaydateUsbManager>(context.getSystemService(UsbManager::class.java))

    private val serialNumber = object : IUsbSerialReader.Stub() {
        override fun getSerial(packageName: String?) = "PDU1-Y000001"
    }

    init {
        val comm = UsbInterface(0, 0, "CDC control", UsbConstants.USB_CLASS_COMM, 2, 1)
        comm.setEndpoints(arrayOf(UsbEndpoint(0x83, UsbConstants.USB_ENDPOINT_XFER_INT, 8, 16)))
        val data = UsbInterface(1, 0, "CDC data", UsbConstants.USB_CLASS_CDC_DATA, 0, 0)
        data.setEndpoints(arrayOf(
            UsbEndpoint(0x81, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0),
            UsbEndpoint(0x02, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0)))
        val configuration = UsbConfiguration(1, "Playdate", 0x80, 250)
        configuration.setInterfaces(arrayOf(comm, data))
        val device = UsbDevice.Builder("/dev/bus/usb/001/002", 0x1331, 0x5740, 0, 0, 0, "Panic Inc", "Playdate",
            "1.0", arrayOf(configuration), null, false, false, false, false, false).build(serialNumber)
        usbManager.addOrUpdateUsbDevice(device, hasPermission)
    }

    /** The next line the app wrote to the serial port (waiting up to 5 s for it), or "" if it opened none. */
    fun received(): String {
        val stream = usbManager.connections.lastOrNull()?.let { shadowOf(it).outgoingDataStream } ?: return ""
        val line = StringBuilder()
        val deadline = System.currentTimeMillis() + 5000
        while (!line.endsWith("\n") && System.currentTimeMillis() < deadline) {
            if (stream.available() > 0) line.append(stream.read().toChar()) else Thread.sleep(10)
        }
        return line.toString()
    }
}

/** Robolectric's USB host, keeping the connections that the app opens. */
@Implements(UsbManager::class)
class PlaydateUsbManager : ShadowUsbManager() {
    val connections = mutableListOf<UsbDeviceConnection>()

    @Implementation
    override fun openDevice(device: UsbDevice?): UsbDeviceConnection? = super.openDevice(device).also { connections += it }
}
