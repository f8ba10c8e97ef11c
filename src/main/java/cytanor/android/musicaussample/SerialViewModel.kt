/*
 * Opens a USB serial link to one device, picked by vendor and product id, and writes short text
 * commands to it. usbScan must run first, since it sets usbManager and device, which hasPermission
 * and initialise both read. initialise stores the connection and the bulk OUT endpoint that
 * serialSend then uses. Calling hasPermission before usbScan throws, because usbManager is
 * lateinit; serialSend before a successful initialise does nothing.
 */
package cytanor.android.musicaussample

import android.content.Context
import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbDeviceConnection
import android.hardware.usb.UsbEndpoint
import android.hardware.usb.UsbManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Talks to a Playdate over its USB serial (CDC ACM) port with Android's USB host API.
 */
class SerialViewModel : ViewModel() {

    private lateinit var usbManager: UsbManager
    private var device: UsbDevice? = null
    private var connection: UsbDeviceConnection? = null
    private var endpoint: UsbEndpoint? = null

    fun usbScan(context: Context, callback: (Boolean) -> Unit) {
        usbManager = context.getSystemService(Context.USB_SERVICE) as UsbManager
        // Takes the first attached device matching both ids; if none matches, device is null and
        // the callback gets false.
        device = usbManager.deviceList.values.firstOrNull { it.vendorId == VENDOR_ID && it.productId == PRODUCT_ID }
        callback(device != null)
    }

    fun hasPermission(): Boolean = usbManager.hasPermission(device)

    fun initialise(context: Context, callback: () -> Unit) {
        // Returns without calling back when no device was found or the port cannot be opened, so
        // the callback runs only after a full setup.
        val device = device ?: return
        val connection = usbManager.openDevice(device) ?: return
        val interfaces = (0 until device.interfaceCount).map { device.getInterface(it) }
        // first throws NoSuchElementException if the device has no CDC data interface; the same
        // holds for the bulk OUT endpoint and the communication interface below.
        val dataInterface = interfaces.first { it.interfaceClass == UsbConstants.USB_CLASS_CDC_DATA }
        // Passing true as force makes Android detach any kernel driver that holds the interface
        // before claiming it.
        connection.claimInterface(dataInterface, true)
        endpoint = (0 until dataInterface.endpointCount).map { dataInterface.getEndpoint(it) }
            .first { it.type == UsbConstants.USB_ENDPOINT_XFER_BULK && it.direction == UsbConstants.USB_DIR_OUT }
        // SET_CONTROL_LINE_STATE with DTR raised, to the communication interface, as a serial terminal does.
        val commInterface = interfaces.first { it.interfaceClass == UsbConstants.USB_CLASS_COMM }.id
        connection.controlTransfer(0x21, 0x22, 0x01, commInterface, null, 0, TIMEOUT)
        this.connection = connection
        // The callback runs on the main thread, whichever thread called initialise.
        context.mainExecutor.execute(callback)
    }

    /** Sends the Playdate's serial command "msg x y". Nothing is sent before initialise opens the port. */
    fun serialSend(x: Int, y: Int) {
        val connection = connection ?: return
        val message = "msg $x $y\n".toByteArray(Charsets.US_ASCII)
        // bulkTransfer can block for up to TIMEOUT ms, so it runs on the IO dispatcher. For x = 1
        // and y = 0, the bytes written are msg 1 0 followed by a newline.
        viewModelScope.launch(Dispatchers.IO) {
            connection.bulkTransfer(endpoint, message, message.size, TIMEOUT)
        }
    }

    companion object {
        private const val VENDOR_ID = 0x1331
        private const val PRODUCT_ID = 0x5740
        private const val TIMEOUT = 1000
    }
}
