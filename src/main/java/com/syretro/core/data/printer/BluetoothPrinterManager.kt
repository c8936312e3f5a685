/*
 * Prints restaurant receipts on a bonded Bluetooth thermal printer by sending ESC/POS command
 * bytes and ASCII text over an RFCOMM socket. A permission check gates both the device listing and
 * printing. printReceipt resolves the adapter and device, then opens and connects a socket. It
 * writes the initialize, header, item table, totals, footer and cut sections in that order, then
 * flushes and closes the socket. printTestReceipt builds a fixed sample payload and sends it
 * through the same path. Two private formatters pad text into columns sized from paperWidthChars.
 * Each print opens and closes its own socket.
 */
package com.syretro.core.data.printer

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothSocket
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import java.nio.charset.Charset
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object BluetoothPrinterManager {

    /**
     * Service record UUID passed to createRfcommSocketToServiceRecord; the printer must expose a
     * matching service or connect fails.
     */
    private val SPP_UUID: UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")

    // ESC/POS Standard Thermal Commands
    private val ESC_INIT = byteArrayOf(0x1B, 0x40)                // Initialize Printer
    private val ESC_ALIGN_LEFT = byteArrayOf(0x1B, 0x61, 0x00)    // Left Align
    private val ESC_ALIGN_CENTER = byteArrayOf(0x1B, 0x61, 0x01)  // Center Align
    private val ESC_ALIGN_RIGHT = byteArrayOf(0x1B, 0x61, 0x02)   // Right Align
    private val ESC_BOLD_ON = byteArrayOf(0x1B, 0x45, 0x01)       // Emphasized/Bold On
    private val ESC_BOLD_OFF = byteArrayOf(0x1B, 0x45, 0x00)      // Emphasized/Bold Off
    private val ESC_DOUBLE_HEIGHT = byteArrayOf(0x1B, 0x21, 0x10) // Double Height Text
    private val ESC_NORMAL = byteArrayOf(0x1B, 0x21, 0x00)        // Normal Text
    private val GS_CUT = byteArrayOf(0x1D, 0x56, 0x41, 0x10)      // Full Paper Cut
    private val FEED_LINE = "\n".toByteArray(Charset.forName("US-ASCII"))

    // Check permission helper
    fun hasBluetoothPermission(context: Context): Boolean {
        // On API 31 and above the runtime BLUETOOTH_CONNECT permission is checked; older versions
        // check the install-time BLUETOOTH permission.
        return if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED
        } else {
            ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH) == PackageManager.PERMISSION_GRANTED
        }
    }

    // Get paired thermal printers
    fun getPairedPrinters(context: Context): List<PrinterDeviceInfo> {
        // A missing permission, a missing adapter and a disabled adapter all return an empty list,
        // so callers cannot tell these cases apart.
        if (!hasBluetoothPermission(context)) return emptyList()
        val bluetoothManager = context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager
        // Falls back to the static default adapter when the system service is absent or not a
        // BluetoothManager.
        val adapter = bluetoothManager?.adapter ?: BluetoothAdapter.getDefaultAdapter()
        if (adapter == null || !adapter.isEnabled) return emptyList()

        // Every bonded device is listed, not only printers, and each is flagged true; an unnamed
        // device gets a label built from its address.
        return adapter.bondedDevices?.map { device ->
            PrinterDeviceInfo(
                device.name ?: "Unknown Printer (${device.address})",
                device.address,
                true
            )
        } ?: emptyList()
    }

    suspend fun printReceipt(
        context: Context,
        deviceAddress: String,
        payload: ReceiptPayload
    ): Result<Boolean> = withContext(Dispatchers.IO) {
        if (!hasBluetoothPermission(context)) {
            return@withContext Result.failure(SecurityException("Bluetooth permission not granted."))
        }

        val bluetoothManager = context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager
        val adapter = bluetoothManager?.adapter ?: BluetoothAdapter.getDefaultAdapter()
        // A disabled adapter is not rejected here; a failing connect throws inside the try below
        // and comes back as a failure.
        if (adapter == null) {
            return@withContext Result.failure(IllegalStateException("Bluetooth adapter not available."))
        }

        val device: BluetoothDevice
        // A malformed address makes getRemoteDevice throw, and that exception is returned as the
        // failure.
        try {
            device = adapter.getRemoteDevice(deviceAddress)
        } catch (e: Exception) {
            return@withContext Result.failure(e)
        }

        // Declared outside the try so the finally block can close a socket that was created but
        // failed to connect.
        var socket: BluetoothSocket? = null
        return@withContext try {
            // Connect to printer channel
            socket = device.createRfcommSocketToServiceRecord(SPP_UUID)
            // Any ongoing discovery is stopped before connecting, because discovery slows or
            // disrupts the connection.
            adapter.cancelDiscovery()
            socket.connect()

            val outputStream = socket.outputStream
            val width = payload.paperWidthChars
            // For example, a width of 32 gives 32 dashes plus a newline.
            val dashLine = "-".repeat(width) + "\n"

            // Start printing buffer instructions
            // 1. Initialize
            outputStream.write(ESC_INIT)

            // 2. Header Block (Centered, Double Height, Bold)
            outputStream.write(ESC_ALIGN_CENTER)
            outputStream.write(ESC_DOUBLE_HEIGHT)
            outputStream.write(ESC_BOLD_ON)
            // The US-ASCII encoding replaces characters outside ASCII with '?', so non-English
            // store or item names print as question marks.
            outputStream.write((payload.storeName + "\n").toByteArray(Charset.forName("US-ASCII")))
            // ESC_NORMAL clears double height before the branch line, and bold is switched off
            // explicitly.
            outputStream.write(ESC_NORMAL)
            outputStream.write(ESC_BOLD_OFF)
            outputStream.write((payload.branchName + "\n").toByteArray(Charset.forName("US-ASCII")))
            // The table line is printed only when tableName is neither null nor empty.
            if (!payload.tableName.isNullOrEmpty()) {
                outputStream.write(ESC_BOLD_ON)
                outputStream.write(("TABLE: ${payload.tableName}\n").toByteArray(Charset.forName("US-ASCII")))
                outputStream.write(ESC_BOLD_OFF)
            }
            outputStream.write(("Order #${payload.orderNumber}\n").toByteArray(Charset.forName("US-ASCII")))
            outputStream.write(("Date: ${payload.date}\n").toByteArray(Charset.forName("US-ASCII")))
            outputStream.write(dashLine.toByteArray(Charset.forName("US-ASCII")))

            // 3. Items List Tabular Format
            outputStream.write(ESC_ALIGN_LEFT)
            val header = formatLine("ITEM", "QTY", "AMT", width)
            outputStream.write(header.toByteArray(Charset.forName("US-ASCII")))
            outputStream.write(dashLine.toByteArray(Charset.forName("US-ASCII")))

            for (item in payload.items) {
                // With a width of 32 the name column is 18 characters. Longer names keep 17
                // characters plus ".". A width below 15 gives a negative substring end, which
                // throws and is returned as a failure by the catch.
                val name = if (item.name.length > width - 14) {
                    item.name.substring(0, width - 15) + "."
                } else {
                    item.name
                }
                // The amount column holds 9 characters: "Rs.470.00" fits exactly, while
                // "Rs.1234.50" is cut by formatLine to "Rs.1234.5".
                val totalStr = "Rs." + String.format("%.2f", item.total)
                val qtyStr = "${item.qty}x"
                val line = formatLine(name, qtyStr, totalStr, width)
                outputStream.write(line.toByteArray(Charset.forName("US-ASCII")))
            }
            outputStream.write(dashLine.toByteArray(Charset.forName("US-ASCII")))

            // 4. Totals Section (Right aligned text columns)
            outputStream.write(ESC_ALIGN_RIGHT)
            outputStream.write(formatTwoCol("Subtotal:", "Rs." + String.format("%.2f", payload.subtotal), width).toByteArray(Charset.forName("US-ASCII")))
            // The 5% in the label is fixed text; the printed tax is whatever the payload carries.
            outputStream.write(formatTwoCol("GST (5%):", "Rs." + String.format("%.2f", payload.tax), width).toByteArray(Charset.forName("US-ASCII")))
            // The tip line appears only for a positive tip.
            if (payload.tip > 0.0) {
                outputStream.write(formatTwoCol("Tip:", "Rs." + String.format("%.2f", payload.tip), width).toByteArray(Charset.forName("US-ASCII")))
            }
            outputStream.write(dashLine.toByteArray(Charset.forName("US-ASCII")))

            // 5. Total Amount (Bold)
            outputStream.write(ESC_BOLD_ON)
            outputStream.write(formatTwoCol("TOTAL AMOUNT:", "Rs." + String.format("%.2f", payload.total), width).toByteArray(Charset.forName("US-ASCII")))
            outputStream.write(ESC_BOLD_OFF)
            outputStream.write(formatTwoCol("Payment via:", payload.paymentMethod.uppercase(), width).toByteArray(Charset.forName("US-ASCII")))
            outputStream.write(dashLine.toByteArray(Charset.forName("US-ASCII")))

            // 6. Footer Message (Centered)
            outputStream.write(ESC_ALIGN_CENTER)
            outputStream.write("Thank you for dining with us!\n".toByteArray(Charset.forName("US-ASCII")))
            outputStream.write("Powered by Orderly Cloud POS\n".toByteArray(Charset.forName("US-ASCII")))
            // Three blank lines are fed before the cut command.
            outputStream.write("\n\n\n".toByteArray(Charset.forName("US-ASCII")))

            // 7. Send Cut Command
            outputStream.write(GS_CUT)

            // Success is reported only after the flush; the finally block then closes the socket
            // on every path and swallows close errors so they cannot replace the result.
            outputStream.flush()
            Result.success(true)
        } catch (e: Exception) {
            Result.failure(e)
        } finally {
            try {
                socket?.close()
            } catch (e: Exception) {
                // Ignore
            }
        }
    }

    suspend fun printTestReceipt(context: Context, deviceAddress: String, paperWidth: Int = 32): Result<Boolean> = withContext(Dispatchers.IO) {
        val testPayload = ReceiptPayload(
            storeName = "ORDERLY HARDWARE TEST",
            branchName = "Thermal Station Diagnostic",
            tableName = "TEST-1",
            orderNumber = "DIAG-${java.util.Random().nextInt(9999)}",
            items = listOf(
                ReceiptItem("Test Butter Chicken", 1, 380.0, 380.0),
                ReceiptItem("Test Garlic Naan", 2, 45.0, 90.0)
            ),
            subtotal = 470.0,
            tax = 23.5,
            tip = 0.0,
            total = 493.5,
            paymentMethod = "SELF-TEST OK",
            paperWidthChars = paperWidth
        )
        // The sample sums are consistent: 470 plus 23.5 tax gives the 493.5 total.
        printReceipt(context, deviceAddress, testPayload)
    }

    private fun formatTwoCol(left: String, right: String, totalWidth: Int): String {
        // Example: width 32 with "Subtotal:" (9) and "Rs.470.00" (9) leaves 14 spaces. When the
        // two texts fill or exceed the width, a single space joins them and the line runs past the
        // width.
        val separators = totalWidth - left.length - right.length
        return if (separators > 0) {
            left + " ".repeat(separators) + right + "\n"
        } else {
            "$left $right\n"
        }
    }

    private fun formatLine(col1: String, col2: String, col3: String, totalWidth: Int): String {
        // With width 32 the columns are 18, 5 and 9 characters, summing to the width. Padding
        // left-aligns the first column and right-aligns the quantity and amount, and take() cuts
        // overflowing values from the right.
        val col1Width = totalWidth - 14
        val c1 = col1.padEnd(col1Width).take(col1Width)
        val c2 = col2.padStart(5).take(5)
        val c3 = col3.padStart(9).take(9)
        return "$c1$c2$c3\n"
    }
}
