/*
 * Exercises InventoryRepository as the manager: fetching items and purchase orders, stock audits,
 * creating and receiving orders, and local stock edits. Results come back as Result values, while
 * items, auditLogs and purchaseOrders are flows holding the repository's local state. The last
 * test seeds empty server lists to show that the local catalog survives and that rejected calls
 * leave every flow unchanged.
 */
package com.syretro.core.data.repository

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.syretro.core.data.Lib
import com.syretro.core.data.blocking
import com.syretro.core.data.models.POLineItem
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class InventoryRepositoryTest {
    @get:Rule val lib = Lib()
    private val repo get() = lib.inventory
    /**
     * Maps each item id to its current stock, as the items flow holds it now.
     */
    private suspend fun stock() = repo.items.first().associate { it.id to it.currentStock }

    @Test fun itemsAuditAndPurchaseOrders() = blocking {
        lib.login()
        val fetched = repo.fetchInventoryItems().getOrThrow()
        assertEquals(listOf("INV-01", "INV-02", "INV-03", "INV-05", "INV-07"), fetched.map { it.id })
        // The recommended reorder is the gap to par, 25 - 4.5 = 20.5.
        assertEquals(listOf(true, 20.5), fetched[0].run { listOf(isCritical, reorderRecommendedQuantity) }) // 4.5 kg, par 25
        val audit = repo.recordStockAudit("INV-03", 7.0, "Spoilage").getOrThrow()
        // System stock 8 and a count of 7 give a variance of -1; a variance cost of -45 means a
        // unit cost of 45.
        assertEquals(listOf(8.0, -1.0, -45.0), listOf(audit.systemStock, audit.variance, audit.varianceCost))
        // The new audit is the first entry of auditLogs.
        assertEquals(audit, repo.auditLogs.first().first())
        // Purchase orders are listed newest first.
        assertEquals(listOf("PO-2026-0829-02", "PO-2026-0829-01"), repo.fetchPurchaseOrders().getOrThrow().map { it.poId })
        val po = repo.createPurchaseOrder("Metro Cash & Carry", "+91 90000 00005",
            listOf(POLineItem("INV-05", "Basmati Rice Royal 1121", 10.0, "kg", 140.0)), "Friday", "Dry store").getOrThrow()
        // The new order is the third one, PO-0003, and its estimated cost is 10 kg × 140 = 1400.
        assertEquals(listOf("PO-0003", 1400.0), listOf(po.poId, po.totalEstimatedCost))
        assertTrue(repo.receiveDelivery(po.poId).getOrThrow())
        // Receiving marks only the new order; the two seeded orders stay Dispatched.
        assertEquals(listOf("Received", "Dispatched", "Dispatched"), repo.purchaseOrders.first().map { it.status })
        repo.fetchInventoryItems() // the server's own stock agrees
        // After refetching, INV-03 keeps the audited 7 and INV-05 includes the 10 kg just
        // received.
        assertEquals(listOf(7.0, 22.0), listOf(stock()["INV-03"], stock()["INV-05"]))
        repo.updateItemStock("INV-01", 9.0)
        // updateItemStock shows in items without a fetch.
        assertEquals(9.0, stock()["INV-01"])
    }

    @Test fun receivingAddsEachLineOncePerAcceptedCall() = blocking {
        lib.login()
        repo.fetchInventoryItems()
        repo.fetchPurchaseOrders()
        assertTrue(repo.receiveDelivery("PO-2026-0829-01").getOrThrow()) // by the PO number's digits
        // poDbId gives the database id directly instead of deriving it from the PO number.
        assertTrue(repo.receiveDelivery("PO-2026-0829-02", poDbId = 2).getOrThrow())
        val after = mapOf("INV-01" to 24.5, "INV-02" to 36.0, "INV-03" to 8.0, "INV-05" to 12.0, "INV-07" to 48.0)
        assertEquals(after, stock())
        assertTrue(repo.receiveDelivery("PO-2026-0829-01").isFailure) // already received: 409
        // The rejected second receive leaves stock unchanged, so each line is added once.
        assertEquals(after, stock())
    }

    @Test fun emptyRepliesKeepTheLocalCatalogAndRejectedCallsChangeNothing() =
        Lib(Lib.seed("inventory" to "[]", "purchaseOrders" to "[]")).use { lib ->
            blocking {
                lib.login()
                val repo = lib.inventory
                val items = repo.items.first()
                // An empty server list returns the local catalog unchanged rather than emptying
                // it.
                assertEquals(items, repo.fetchInventoryItems().getOrThrow())
                assertEquals(3, repo.fetchPurchaseOrders().getOrThrow().size)
                assertTrue(repo.recordStockAudit("INV-04", 1.0, "Count").isFailure) // unknown to the server
                assertTrue(repo.receiveDelivery("PO-2026-0829-01").isFailure)
                assertEquals(items, repo.items.first())
                // auditLogs still holds its two entries; the rejected audit added none.
                assertEquals(2, repo.auditLogs.first().size)
            }
        }
}
