/*
 * Runs BluetoothPrinterManager under Robolectric: listing bonded printers and the exact text
 * written to a printer's RFCOMM socket. print captures what the socket's output sink received, so
 * the assertions compare whole receipts, printer control sequences included. payload fixes every
 * field except width, table, tip, payment and items. The permission is granted before each test;
 * the last test revokes it to check the failure paths.
 */
package com.syretro.core.data.printer

import android.Manifest.permission.BLUETOOTH_CONNECT
import android.app.Application
import android.bluetooth.BluetoothManager
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.syretro.core.data.printer.BluetoothPrinterManager.getPairedPrinters
import com.syretro.core.data.printer.BluetoothPrinterManager.printReceipt
import java.util.UUID
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class BluetoothPrinterManagerTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val adapter = (app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
    private val addr = "00:11:22:33:44:55"
    /**
     * The escape character that begins the printer control sequences in the expected text.
     */
    private val e = "\u001B"
    /**
     * A separator line as wide as the paper in characters.
     */
    private fun dash(w: Int) = "-".repeat(w) + "\n"

    /**
     * Subtotal 420, GST 21 and total 461 are passed as given. The total equals 420 + 21 + 20 only
     * with the tip of 20 that the first test uses.
     */
    private fun payload(width: Int, table: String?, tip: Double, pay: String, vararg items: ReceiptItem) = ReceiptPayload(
        "Spice Hub", "MG Road", table, "42", "01 Jan 2025, 08:30 PM", items.toList(), 420.0, 21.0, tip, 461.0, pay, width
    )

    /**
     * Listing and printing both need BLUETOOTH_CONNECT, so it is granted before every test.
     */
    @Before
    fun grant() = shadowOf(app).grantPermissions(BLUETOOTH_CONNECT)

    /** Prints and returns what the device's socket received. */
    private fun print(block: suspend () -> Result<Boolean>): String {
        // Robolectric hands every device the same socket.
        val socket = adapter.getRemoteDevice(addr).createRfcommSocketToServiceRecord(UUID.randomUUID())
        // The block must report success, and afterwards the socket must no longer be connected, so
        // the manager closes it after writing.
        assertEquals(Result.success(true), runBlocking { block() })
        assertFalse(socket.isConnected)
        val sink = shadowOf(socket).outputStreamSink
        // US-ASCII gives one character per byte, so control bytes compare directly with the escape
        // strings in the expected text.
        return String(sink.readNBytes(sink.available()), Charsets.US_ASCII)
    }

    @Test
    fun listsTheBondedDeviceAndPrintsTheReceiptToIt() {
        val device = adapter.getRemoteDevice(addr)
        shadowOf(device).setName("Counter")
        // Listing returns bonded devices only while the adapter is enabled; once it is disabled
        // the list is empty.
        shadowOf(adapter).setBondedDevices(setOf(device))
        shadowOf(adapter).setEnabled(true)
        val items = arrayOf(ReceiptItem("Paneer Tikka", 2, 180.0, 360.0), ReceiptItem("Lassi", 1, 60.0, 60.0))
        assertEquals(listOf(PrinterDeviceInfo("Counter", addr, true)), getPairedPrinters(app))

        val out = print { printReceipt(app, addr, payload(32, "T4", 20.0, "upi", *items)) }
        // At width 32 the name column is 18 and the header is ITEM padded to 18 plus 14
        // characters. Each row is the name padded to 18, then "2x" right-aligned in 5, then the
        // amount right-aligned in 9, for 18 + 5 + 9 = 32. Total rows put the value at the right
        // edge, so 9 label characters plus 14 spaces plus 9 value characters fill 32.
        assertEquals(
            "$e@${e}a\u0001$e!\u0010${e}E\u0001Spice Hub\n$e!\u0000${e}E\u0000MG Road\n" +
                "${e}E\u0001TABLE: T4\n${e}E\u0000Order #42\nDate: 01 Jan 2025, 08:30 PM\n" + dash(32) +
                "${e}a\u0000ITEM                QTY      AMT\n" + dash(32) +
                "Paneer Tikka         2xRs.360.00\n" +
                "Lassi                1x Rs.60.00\n" + dash(32) +
                "${e}a\u0002Subtotal:              Rs.420.00\n" +
                "GST (5%):               Rs.21.00\n" +
                "Tip:                    Rs.20.00\n" + dash(32) +
                "${e}E\u0001TOTAL AMOUNT:          Rs.461.00\n${e}E\u0000" +
                "Payment via:                 UPI\n" + dash(32) +
                "${e}a\u0001Thank you for dining with us!\nPowered by Orderly Cloud POS\n\n\n\n\u001DVA\u0010",
            out
        )
    }

    @Test
    fun printsTheTestReceiptWithoutATipRow() {
        val out = print { BluetoothPrinterManager.printTestReceipt(app, addr) }
        // The test receipt is printed with the same header control sequence as a normal receipt.
        assertTrue(out.startsWith("$e@${e}a\u0001$e!\u0010${e}E\u0001ORDERLY HARDWARE TEST\n"))
        assertTrue(out.contains("TABLE: TEST-1\n"))
        // The 18-wide name column cuts an overlong name to 17 characters plus a dot.
        assertTrue(out.contains("Test Butter Chick.   1xRs.380.00\nTest Garlic Naan     2x Rs.90.00\n"))
        // A subtotal of 380 + 90 = 470 at 5% gives 23.50 GST and a total of 493.50. The separator
        // directly after GST shows that no Tip row is printed.
        assertTrue(out.contains("GST (5%):               Rs.23.50\n" + dash(32) + "${e}E\u0001TOTAL AMOUNT:          Rs.493.50\n"))
        assertTrue(out.endsWith("Payment via:        SELF-TEST OK\n" + dash(32) + "${e}a\u0001Thank you for dining with us!\nPowered by Orderly Cloud POS\n\n\n\n\u001DVA\u0010"))
    }

    @Test
    fun columnsFollowThePaperWidthAndCutWhatOverflows() {
        // Width 40: name column 26; the payment line is exactly full, so it gets one space and runs over.
        val items = arrayOf(ReceiptItem("x".repeat(26), 1, 5.0, 5.0), ReceiptItem("y".repeat(27), 12345, 1.0, 12345.5))
        val out = print { printReceipt(app, addr, payload(40, null, 0.0, "card ending 4242 terminal 07", *items)) }
        assertFalse(out.contains("TABLE"))
        // At width 40 the name column widens to 40 - 14 = 26, and the quantity and amount columns
        // stay at 5 and 9.
        assertTrue(out.contains(dash(40) + "${e}a\u0000" + "ITEM".padEnd(26) + "  QTY      AMT\n" + dash(40)))
        // A 27-character name is cut to 25 characters plus a dot. "12345x" is cut to the 5-wide
        // column as 12345, and Rs.12345.50 is cut to 9 characters as Rs.12345., so the row stays
        // exactly 40.
        assertTrue(out.contains("x".repeat(26) + "   1x  Rs.5.00\n" + "y".repeat(25) + ".12345Rs.12345.\n"))
        assertTrue(out.contains("Payment via: CARD ENDING 4242 TERMINAL 07\n"))
    }

    @Test
    fun failsWithoutPermissionBluetoothAddressOrPaperRoom() = runBlocking {
        val device = adapter.getRemoteDevice(addr)
        shadowOf(adapter).setBondedDevices(setOf(device))
        shadowOf(adapter).setEnabled(true)
        val receipt = payload(32, "T4", 0.0, "cash", ReceiptItem("Tea", 1, 10.0, 10.0))
        shadowOf(app).denyPermissions(BLUETOOTH_CONNECT)
        // Without the permission, listing yields an empty list and printing returns a
        // SecurityException as a failed Result instead of throwing.
        assertEquals(emptyList<PrinterDeviceInfo>(), getPairedPrinters(app))
        assertTrue(printReceipt(app, addr, receipt).exceptionOrNull() is SecurityException)

        shadowOf(app).grantPermissions(BLUETOOTH_CONNECT)
        // A malformed address also comes back as a failed Result, carrying
        // IllegalArgumentException.
        assertTrue(printReceipt(app, "not-an-address", receipt).exceptionOrNull() is IllegalArgumentException)
        // Narrower than 15 columns the name cut throws; the failure is returned and the socket closed.
        val socket = device.createRfcommSocketToServiceRecord(UUID.randomUUID())
        // At width 14 the name column is 14 - 14 = 0, which is too narrow to cut the name.
        assertTrue(printReceipt(app, addr, receipt.copy(paperWidthChars = 14)).exceptionOrNull() is IndexOutOfBoundsException)
        assertFalse(socket.isConnected)
        shadowOf(adapter).setEnabled(false)
        assertEquals(emptyList<PrinterDeviceInfo>(), getPairedPrinters(app))
    }
}
