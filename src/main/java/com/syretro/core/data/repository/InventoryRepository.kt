/*
 * Keeps the staff app's stock catalog, purchase orders and stock audit logs in three in-memory
 * state flows, each seeded with sample data so screens have content before any network call.
 * Suspend methods call the staff API and map its transfer objects into app models. Only when a
 * call succeeds do they rewrite the matching flows, which collectors of the public read-only
 * streams then see. Receiving a delivery and recording an audit also change item stock, so both
 * the catalog and the order or log lists are updated. Every update replaces a whole list rather
 * than changing an element.
 */
package com.syretro.core.data.repository

import com.syretro.core.data.api.CreatePOApiRequest
import com.syretro.core.data.api.POLineItemDto
import com.syretro.core.data.api.StaffApiService
import com.syretro.core.data.api.StockAuditApiRequest
import com.syretro.core.data.models.InventoryItem
import com.syretro.core.data.models.POLineItem
import com.syretro.core.data.models.PurchaseOrder
import com.syretro.core.data.models.StockAuditLog

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * One shared instance is injected, so every screen observes the same three flows and sees each
 * other's updates. Each write reads the current `.value` and assigns a new list, so two writes to
 * the same flow running at the same time can overwrite each other's changes.
 */
@Singleton
class InventoryRepository @Inject constructor(
    private val apiService: StaffApiService
) {
    // 1. Live Stock Catalog State
    private val _items = MutableStateFlow<List<InventoryItem>>(getInitialStockCatalog())
    /**
     * Exposed read-only so that only this class can assign new lists. As a StateFlow it gives new
     * collectors the latest list at once, and it skips a new list that equals the current one.
     */
    val items: Flow<List<InventoryItem>> = _items.asStateFlow()

    // 2. Purchase Orders State
    private val _purchaseOrders = MutableStateFlow<List<PurchaseOrder>>(getInitialPurchaseOrders())
    /**
     * Starts with the seeded orders and changes on fetch, create and receive.
     */
    val purchaseOrders: Flow<List<PurchaseOrder>> = _purchaseOrders.asStateFlow()

    // 3. Audit Logs State
    private val _auditLogs = MutableStateFlow<List<StockAuditLog>>(getInitialAuditLogs())
    /**
     * Newest entries go first, since recorded audits are prepended.
     */
    val auditLogs: Flow<List<StockAuditLog>> = _auditLogs.asStateFlow()

    // --- API METHODS ---

    suspend fun fetchInventoryItems(): Result<List<InventoryItem>> {
        // Any exception from the call or from mapping, such as a network failure, becomes a failed
        // Result, so callers never see a thrown exception.
        return try {
            val response = apiService.getInventoryItems()
            if (response.isSuccessful && response.body() != null) {
                // The server's par_level is both the low-stock threshold and the reorder target.
                // Supplier fields are placeholders because the DTO does not carry them.
                val items = response.body()!!.data.map { dto ->
                    InventoryItem(
                        id = dto.id,
                        name = dto.name,
                        category = dto.category,
                        currentStock = dto.current_stock,
                        minParLevel = dto.par_level,
                        idealParLevel = dto.par_level,
                        unit = dto.unit,
                        unitCost = dto.unit_cost,
                        supplierName = "Approved Wholesale Supplier",
                        supplierPhone = "+91 90000 00000",
                        lastRestocked = dto.last_restocked ?: "Recently"
                    )
                }
                // If API returns data, map it into our local state stream
                if (items.isNotEmpty()) {
                    // An empty server list leaves the current catalog in place, whether seeded or
                    // fetched earlier, rather than clearing it.
                    _items.value = items
                }
                // Returns the flow's value, not the mapped list, so an empty response still yields
                // the list the app keeps showing.
                Result.success(_items.value)
            } else {
                // A successful status with a null body also lands here. The message is then built
                // from the status code, for example "Error 200: OK".
                Result.failure(Exception("Error ${response.code()}: ${response.message()}"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    suspend fun recordStockAudit(
        itemId: String,
        physicalStock: Double,
        reason: String,
        notes: String? = null
    ): Result<StockAuditLog> {
        return try {
            val request = StockAuditApiRequest(
                item_id = itemId,
                physical_stock = physicalStock,
                reason = reason,
                notes = notes
            )
            // Nothing local changes until the server accepts the audit, so a failed call leaves
            // both logs and stock untouched.
            val response = apiService.recordStockAudit(request)
            // The request must succeed and carry a non-null `data` payload. A body without data
            // counts as a failure.
            if (response.isSuccessful && response.body()?.data != null) {
                val auditData = response.body()!!.data!!
                val log = StockAuditLog(
                    auditId = auditData.audit_id,
                    itemId = auditData.item_id,
                    itemName = auditData.item_name,
                    systemStock = auditData.system_stock,
                    physicalStock = auditData.physical_stock,
                    variance = auditData.variance,
                    unit = auditData.unit,
                    varianceCost = auditData.variance_cost,
                    reason = auditData.reason,
                    timestamp = auditData.timestamp,
                    managerName = auditData.manager_name
                )
                
                // Prepend new audit log
                _auditLogs.value = listOf(log) + _auditLogs.value
                
                // Sync corresponding item stock level
                _items.value = _items.value.map { item ->
                    if (item.id == itemId) {
                        // Stock is set to the `physicalStock` argument rather than the server's
                        // returned value. If no item has `itemId`, the catalog is unchanged but
                        // the log is still added.
                        item.copy(
                            currentStock = physicalStock,
                            lastRestocked = "Just now (Audited)"
                        )
                    } else item
                }
                
                // The returned log carries the server's variance and cost figures. This code does
                // not compute them.
                Result.success(log)
            } else {
                Result.failure(Exception("Audit recording failed: ${response.code()} ${response.message()}"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    suspend fun fetchPurchaseOrders(): Result<List<PurchaseOrder>> {
        return try {
            val response = apiService.getPurchaseOrders()
            if (response.isSuccessful && response.body() != null) {
                val pos = response.body()!!.data.map { dto ->
                    PurchaseOrder(
                        poId = dto.po_id,
                        vendorName = dto.vendor_name,
                        vendorPhone = dto.vendor_phone ?: "",
                        items = dto.items.map { itemDto ->
                            POLineItem(
                                itemId = itemDto.item_id ?: "",
                                itemName = itemDto.item_name,
                                quantity = itemDto.quantity,
                                unit = itemDto.unit,
                                unitCost = itemDto.unit_cost
                            )
                        },
                        totalEstimatedCost = dto.total_estimated_cost,
                        expectedDeliveryDate = dto.expected_delivery_date,
                        status = dto.status,
                        createdTimestamp = dto.created_timestamp,
                        notes = dto.notes ?: ""
                    )
                }
                // As with items, an empty server list keeps the existing orders.
                if (pos.isNotEmpty()) {
                    _purchaseOrders.value = pos
                }
                // Null `vendor_phone`, `notes` and line `item_id` values become empty strings in
                // the mapped orders above. An order line with an empty id can then only match a
                // catalog item by name when it is received.
                Result.success(_purchaseOrders.value)
            } else {
                Result.failure(Exception("Failed to fetch POs: ${response.code()}"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    suspend fun createPurchaseOrder(
        vendorName: String,
        vendorPhone: String,
        itemsToOrder: List<POLineItem>,
        deliveryDate: String,
        notes: String
    ): Result<PurchaseOrder> {
        return try {
            val apiRequest = CreatePOApiRequest(
                vendor_name = vendorName,
                vendor_phone = vendorPhone,
                items = itemsToOrder.map { POLineItemDto(it.itemId, it.itemName, it.quantity, it.unit, it.unitCost) },
                expected_delivery_date = deliveryDate,
                notes = notes
            )
            val response = apiService.createPurchaseOrder(apiRequest)
            if (response.isSuccessful && response.body()?.data != null) {
                val dto = response.body()!!.data!!
                // The order is built from the server's reply, not from the arguments. So `poId`,
                // status, timestamps and `totalEstimatedCost` are whatever the server assigned.
                val createdPO = PurchaseOrder(
                    poId = dto.po_id,
                    vendorName = dto.vendor_name,
                    vendorPhone = dto.vendor_phone ?: "",
                    items = dto.items.map { itemDto ->
                        POLineItem(itemDto.item_id ?: "", itemDto.item_name, itemDto.quantity, itemDto.unit, itemDto.unit_cost)
                    },
                    totalEstimatedCost = dto.total_estimated_cost,
                    expectedDeliveryDate = dto.expected_delivery_date,
                    status = dto.status,
                    createdTimestamp = dto.created_timestamp,
                    notes = dto.notes ?: ""
                )
                
                // Prepend newly issued PO instantly
                _purchaseOrders.value = listOf(createdPO) + _purchaseOrders.value
                // The new order goes to the head of the list, ahead of fetched or seeded orders.
                Result.success(createdPO)
            } else {
                Result.failure(Exception("PO creation failed: ${response.code()} ${response.message()}"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    suspend fun receiveDelivery(poId: String, poDbId: Int? = null): Result<Boolean> {
        return try {
            // The order is looked up locally before the call, so its lines are the ones that will
            // be added to stock.
            val poToReceive = _purchaseOrders.value.find { it.poId == poId }
            
            // Call remote API receive endpoint (database ID, else the digits of the PO number, else 1)
            val realPoId = poDbId ?: poId.replace(Regex("[^0-9]"), "").toIntOrNull() ?: 1
            // With no `poDbId`, all non-digits are stripped from `poId`. For example, "PO-45"
            // gives 45. If no digits remain, or the digit string is too long for an Int,
            // `toIntOrNull` returns null and the id 1 is sent.
            val response = apiService.receivePurchaseOrder(realPoId)
            
            if (response.isSuccessful) {
                // Increment items stock inside the catalog matching the PO cart lines
                if (poToReceive != null) {
                    // Runs only after the server accepts the receipt. Nothing here checks the
                    // order's current status, so each successful call adds the quantities again.
                    _items.value = _items.value.map { item ->
                        val lineItemMatch = poToReceive.items.find { it.itemId == item.id || it.itemName.equals(item.name, true) }
                        // A line matches on item id or on a case-insensitive name, and `find`
                        // takes the first such line. If two lines match one item, only the first
                        // line's quantity is added.
                        if (lineItemMatch != null) {
                            item.copy(
                                currentStock = item.currentStock + lineItemMatch.quantity,
                                lastRestocked = "Today, Inwarded via ${poToReceive.poId}"
                            )
                        } else item
                    }
                    
                    // Mark the PO state as Received
                    _purchaseOrders.value = _purchaseOrders.value.map { order ->
                        if (order.poId == poId) order.copy(status = "Received") else order
                    }
                }
                // Success is returned even when `poId` is not in the local list. In that case the
                // server was called but no stock or status changed.
                Result.success(true)
            } else {
                Result.failure(Exception("Inward delivery receipt failed: ${response.code()} ${response.message()}"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    // Updates an item's stock in the local state and stamps the current time
    fun updateItemStock(itemId: String, newStock: Double) {
        // Changes only local state, with no API call, so a later fetch can replace it. An unknown
        // `itemId` changes nothing.
        _items.value = _items.value.map { item ->
            if (item.id == itemId) {
                // Unlike the literal labels set by the audit and receive paths, this stamps a
                // formatted clock time.
                item.copy(currentStock = newStock, lastRestocked = getCurrentTimestamp())
            } else item
        }
    }

    private fun getCurrentTimestamp(): String {
        // The pattern gives day, short month name and 12-hour time with an AM/PM marker. Month
        // names and the marker follow the device's default locale. A new formatter is built on
        // each call and is not shared.
        val sdf = SimpleDateFormat("dd MMM, hh:mm a", Locale.getDefault())
        return sdf.format(Date())
    }

    // --- DEFAULT ONE-TIME STATE FEEDS ---

    private fun getInitialStockCatalog(): List<InventoryItem> = listOf(
        InventoryItem(
            id = "INV-01", name = "Fresh Malai Paneer", category = "Dairy & Cheese",
            currentStock = 4.5, minParLevel = 10.0, idealParLevel = 25.0, unit = "kg",
            unitCost = 320.0, supplierName = "Nandini Fresh Dairy", supplierPhone = "+91 90000 00001",
            expiryDate = "31 Aug 2026", batchNo = "PAN-2608",
            dailyConsumptionAvg = 7.5
        ),
        InventoryItem(
            id = "INV-02", name = "Boneless Chicken Breast", category = "Poultry & Meat",
            currentStock = 6.0, minParLevel = 15.0, idealParLevel = 35.0, unit = "kg",
            unitCost = 280.0, supplierName = "Suguna Farms Wholesale", supplierPhone = "+91 90000 00002",
            expiryDate = "30 Aug 2026", batchNo = "CHK-9941",
            dailyConsumptionAvg = 12.0
        ),
        InventoryItem(
            id = "INV-03", name = "Farm Fresh Tomatoes", category = "Farm Produce",
            currentStock = 8.0, minParLevel = 20.0, idealParLevel = 45.0, unit = "kg",
            unitCost = 45.0, supplierName = "Greenfield Agro Hub", supplierPhone = "+91 90000 00003",
            expiryDate = "02 Sep 2026", batchNo = "TOM-108",
            dailyConsumptionAvg = 14.0
        ),
        InventoryItem(
            id = "INV-04", name = "Full Cream Cooking Butter", category = "Dairy & Cheese",
            currentStock = 3.2, minParLevel = 8.0, idealParLevel = 20.0, unit = "kg",
            unitCost = 480.0, supplierName = "Amul Pro Distributorship", supplierPhone = "+91 90000 00004",
            expiryDate = "15 Sep 2026", batchNo = "BUT-4402",
            dailyConsumptionAvg = 4.5
        ),
        InventoryItem(
            id = "INV-05", name = "Basmati Rice Royal 1121", category = "Grains & Dry",
            currentStock = 12.0, minParLevel = 25.0, idealParLevel = 60.0, unit = "kg",
            unitCost = 140.0, supplierName = "Metro Cash & Carry", supplierPhone = "+91 90000 00005",
            expiryDate = "28 Feb 2027", batchNo = "RIC-8812",
            dailyConsumptionAvg = 16.0
        ),
        InventoryItem(
            id = "INV-06", name = "Kashmiri Degi Chilli Powder", category = "Spices & Herbs",
            currentStock = 2.0, minParLevel = 5.0, idealParLevel = 12.0, unit = "kg",
            unitCost = 650.0, supplierName = "MDH Wholesale Spice Co.", supplierPhone = "+91 90000 00006",
            expiryDate = "10 Jan 2027", batchNo = "CHL-204",
            dailyConsumptionAvg = 1.2
        ),
        InventoryItem(
            id = "INV-07", name = "Fresh Full Cream Milk", category = "Dairy & Cheese",
            currentStock = 18.0, minParLevel = 15.0, idealParLevel = 40.0, unit = "L",
            unitCost = 54.0, supplierName = "Nandini Fresh Dairy", supplierPhone = "+91 90000 00001",
            expiryDate = "30 Aug 2026", batchNo = "MLK-0829",
            dailyConsumptionAvg = 22.0
        ),
        InventoryItem(
            id = "INV-08", name = "Fresh Mint & Coriander Leaves", category = "Farm Produce",
            currentStock = 1.5, minParLevel = 3.0, idealParLevel = 8.0, unit = "kg",
            unitCost = 80.0, supplierName = "Greenfield Agro Hub", supplierPhone = "+91 90000 00003",
            expiryDate = "30 Aug 2026", batchNo = "MNT-910",
            dailyConsumptionAvg = 2.8
        ),
        InventoryItem(
            id = "INV-09", name = "Biodegradable Meal Boxes (3-Comp)", category = "Packaging & Disposables",
            currentStock = 150.0, minParLevel = 100.0, idealParLevel = 500.0, unit = "pcs",
            unitCost = 12.5, supplierName = "EcoPack Solutions", supplierPhone = "+91 90000 00007",
            expiryDate = null, batchNo = "BX-552",
            dailyConsumptionAvg = 85.0
        ),
        InventoryItem(
            id = "INV-10", name = "Refined Sunflower Oil", category = "Grains & Dry",
            currentStock = 35.0, minParLevel = 30.0, idealParLevel = 90.0, unit = "L",
            unitCost = 135.0, supplierName = "Metro Cash & Carry", supplierPhone = "+91 90000 00005",
            expiryDate = "15 Dec 2026", batchNo = "OIL-771",
            dailyConsumptionAvg = 15.0
        )
    )

    /**
     * Seed totals equal the sum of quantity times unit cost. For the first order that is 20 × 320
     * + 30 × 54 = 6400 + 1620 = 8020, and for the third it is 50 × 140 + 60 × 135 = 15100.
     */
    private fun getInitialPurchaseOrders(): List<PurchaseOrder> = listOf(
        PurchaseOrder(
            poId = "PO-2026-0829-01",
            vendorName = "Nandini Fresh Dairy",
            vendorPhone = "+91 90000 00001",
            items = listOf(
                POLineItem("INV-01", "Fresh Malai Paneer", 20.0, "kg", 320.0),
                POLineItem("INV-07", "Fresh Full Cream Milk", 30.0, "L", 54.0)
            ),
            totalEstimatedCost = 8020.0,
            expectedDeliveryDate = "Tomorrow, 06:30 AM",
            status = "Dispatched",
            createdTimestamp = "Today, 11:30 AM",
            notes = "Early morning delivery before breakfast preparation"
        ),
        PurchaseOrder(
            poId = "PO-2026-0829-02",
            vendorName = "Suguna Farms Wholesale",
            vendorPhone = "+91 90000 00002",
            items = listOf(
                POLineItem("INV-02", "Boneless Chicken Breast", 30.0, "kg", 280.0)
            ),
            totalEstimatedCost = 8400.0,
            expectedDeliveryDate = "Tomorrow, 07:00 AM",
            status = "Dispatched",
            createdTimestamp = "Today, 11:45 AM",
            notes = "Temperature controlled chilled crate required"
        ),
        PurchaseOrder(
            poId = "PO-2026-0828-04",
            vendorName = "Metro Cash & Carry",
            vendorPhone = "+91 90000 00005",
            items = listOf(
                POLineItem("INV-05", "Basmati Rice Royal 1121", 50.0, "kg", 140.0),
                POLineItem("INV-10", "Refined Sunflower Oil", 60.0, "L", 135.0)
            ),
            totalEstimatedCost = 15100.0,
            expectedDeliveryDate = "Yesterday, 04:00 PM",
            status = "Delivered",
            createdTimestamp = "Yesterday, 02:00 PM",
            notes = "Bulk dry storage inward received"
        )
    )

    /**
     * Seed variance is physical minus system stock, and variance cost is variance times the item's
     * unit cost. For the first entry that is 4.5 − 6.0 = −1.5 and −1.5 × 320 = −480. The first
     * entry's physical stock, 4.5, equals that item's seeded current stock.
     */
    private fun getInitialAuditLogs(): List<StockAuditLog> = listOf(
        StockAuditLog(
            auditId = "AUD-1042", itemId = "INV-01", itemName = "Fresh Malai Paneer",
            systemStock = 6.0, physicalStock = 4.5, variance = -1.5, unit = "kg",
            varianceCost = -480.0, reason = "Kitchen Portion Spoilage & Trimmings",
            timestamp = "Today, 10:15 AM", managerName = "Ravi Sharma (GM)"
        ),
        StockAuditLog(
            auditId = "AUD-1041", itemId = "INV-03", itemName = "Farm Fresh Tomatoes",
            systemStock = 10.0, physicalStock = 8.0, variance = -2.0, unit = "kg",
            varianceCost = -90.0, reason = "Over-ripe produce sorting",
            timestamp = "Today, 09:30 AM", managerName = "Ravi Sharma (GM)"
        )
    )
}
