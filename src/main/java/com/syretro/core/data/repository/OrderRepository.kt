/*
 * Holds the point-of-sale order draft in memory as state flows: the cart lines, the table, the
 * order mode, customer details, discounts, the kitchen note, held tickets and the table's running
 * order. Callers read the read-only flows and change them only through these methods. Held tickets
 * take a snapshot of the draft and clear it, and recalling a ticket restores it. submitPosOrder
 * turns the cart into a CreateOrderRequest, clears the draft once the server accepts it and
 * refreshes the table's running order. settleTableBill first submits any pending cart with
 * settle_now, then calls the settle endpoint.
 */
package com.syretro.core.data.repository

import com.syretro.core.data.TokenManager
import com.syretro.core.data.api.CreateOrderRequest
import com.syretro.core.data.api.OrderItemModifierRequest
import com.syretro.core.data.api.OrderItemRequest
import com.syretro.core.data.api.StaffApiService
import com.syretro.core.data.api.TableSettleRequest
import com.syretro.core.data.models.CartItem
import com.syretro.core.data.models.Menu
import com.syretro.core.data.models.MenuVariant
import com.syretro.core.data.models.ModifierGroup
import com.syretro.core.data.models.ModifierOption
import com.syretro.core.data.models.Order

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

/**
 * With singleton scope the injector shares one instance, so every caller sees the same cart and
 * draft.
 */
@Singleton
class OrderRepository @Inject constructor(
    private val apiService: StaffApiService,
    private val tokenManager: TokenManager
) {
    /**
     * Each private mutable flow has a read-only StateFlow view, and only the methods of this class
     * write to them.
     */
    private val _cartItems = MutableStateFlow<List<CartItem>>(emptyList())
    val cartItems: StateFlow<List<CartItem>> = _cartItems.asStateFlow()

    private val _activeTableId = MutableStateFlow<Int?>(null)
    val activeTableId: StateFlow<Int?> = _activeTableId.asStateFlow()

    private val _activeTableNumber = MutableStateFlow<String?>(null)
    val activeTableNumber: StateFlow<String?> = _activeTableNumber.asStateFlow()

    /**
     * Only "delivery" and "takeaway" are matched later on; any other value counts as dine-in, or
     * as takeaway when there is no valid table.
     */
    private val _orderMode = MutableStateFlow("dine_in") // "dine_in", "takeaway", "delivery"
    val orderMode: StateFlow<String> = _orderMode.asStateFlow()

    // Customer Metadata
    private val _customerName = MutableStateFlow("")
    val customerName: StateFlow<String> = _customerName.asStateFlow()

    private val _customerPhone = MutableStateFlow("")
    val customerPhone: StateFlow<String> = _customerPhone.asStateFlow()

    private val _deliveryAddress = MutableStateFlow("")
    val deliveryAddress: StateFlow<String> = _deliveryAddress.asStateFlow()

    // Discounts & Coupons
    private val _discountPercent = MutableStateFlow(0.0)
    /**
     * The setters keep discountPercent and customDiscountAmount apart: setting either one to a
     * positive value zeroes the other.
     */
    val discountPercent: StateFlow<Double> = _discountPercent.asStateFlow()

    private val _customDiscountAmount = MutableStateFlow(0.0)
    val customDiscountAmount: StateFlow<Double> = _customDiscountAmount.asStateFlow()

    private val _promoCode = MutableStateFlow("")
    val promoCode: StateFlow<String> = _promoCode.asStateFlow()

    // Current Order Kitchen Instructions
    private val _orderKitchenNote = MutableStateFlow("")
    val orderKitchenNote: StateFlow<String> = _orderKitchenNote.asStateFlow()

    // Held/Running Tickets
    private val _heldTickets = MutableStateFlow<List<HeldOrderTicket>>(emptyList())
    /**
     * The newest ticket comes first, because holdCurrentOrder prepends each new ticket.
     */
    val heldTickets: StateFlow<List<HeldOrderTicket>> = _heldTickets.asStateFlow()

    // Active Table Running Order
    private val _activeTableOrder = MutableStateFlow<Order?>(null)
    /**
     * fetchActiveTableOrder sets this value, and a successful settleTableBill clears it.
     */
    val activeTableOrder: StateFlow<Order?> = _activeTableOrder.asStateFlow()

    /**
     * A positive table id forces dine_in. A null, zero or negative id leaves the mode as it was,
     * so after a takeaway setActiveTable(null, null) keeps "takeaway".
     */
    fun setActiveTable(tableId: Int?, tableNumber: String?) {
        _activeTableId.value = tableId
        _activeTableNumber.value = tableNumber
        if (tableId != null && tableId > 0) {
            _orderMode.value = "dine_in"
        }
    }

    fun setOrderMode(mode: String) {
        _orderMode.value = mode
    }

    fun setCustomerName(name: String) {
        _customerName.value = name
    }

    fun setCustomerPhone(phone: String) {
        _customerPhone.value = phone
    }

    fun setDeliveryAddress(address: String) {
        _deliveryAddress.value = address
    }

    fun setDiscountPercent(pct: Double) {
        // The value is clamped to 0..100, so 150 is stored as 100. The check below uses the raw
        // pct, so a negative or zero value leaves any flat amount in place.
        _discountPercent.value = pct.coerceIn(0.0, 100.0)
        if (pct > 0.0) {
            _customDiscountAmount.value = 0.0
        }
    }

    fun setCustomDiscountAmount(amount: Double) {
        // Negative amounts are stored as 0. Only a positive amount clears the percentage.
        _customDiscountAmount.value = amount.coerceAtLeast(0.0)
        if (amount > 0.0) {
            _discountPercent.value = 0.0
        }
    }

    /**
     * The trimmed, uppercased code is stored in promoCode even when it is unknown, and the
     * returned text is meant for display. For example, " save50 " becomes "SAVE50", which sets a
     * ₹50 flat discount and zeroes the percentage.
     */
    fun applyPromoCode(code: String): String {
        val normalized = code.trim().uppercase()
        _promoCode.value = normalized
        return when (normalized) {
            "GAINZ10", "POS10", "WELCOME10" -> {
                // setDiscountPercent also zeroes any flat amount, so a percentage code replaces an
                // earlier flat code.
                setDiscountPercent(10.0)
                "10% Promo Applied ($normalized)"
            }
            "GAINZ20", "FLAT20" -> {
                setDiscountPercent(20.0)
                "20% Promo Applied ($normalized)"
            }
            "SAVE50", "FLAT50" -> {
                setCustomDiscountAmount(50.0)
                "₹50 Off Applied ($normalized)"
            }
            "SAVE100", "FLAT100" -> {
                setCustomDiscountAmount(100.0)
                "₹100 Off Applied ($normalized)"
            }
            "GAINZ15", "STAFF15", "VIP15" -> {
                setDiscountPercent(15.0)
                "15% VIP Promo Applied ($normalized)"
            }
            "" -> {
                // A blank code clears both kinds of discount and returns an empty message.
                // promoCode has already been set to "" above.
                setDiscountPercent(0.0)
                setCustomDiscountAmount(0.0)
                ""
            }
            else -> {
                // Any other code gets a generic 10% discount
                setDiscountPercent(10.0)
                "10% Coupon Applied ($normalized)"
            }
        }
    }

    /**
     * This resets only the discounts. The cart, customer fields and note are kept, unlike in
     * clearCart.
     */
    fun clearDiscounts() {
        _discountPercent.value = 0.0
        _customDiscountAmount.value = 0.0
        _promoCode.value = ""
    }

    fun setOrderKitchenNote(note: String) {
        _orderKitchenNote.value = note
    }

    /**
     * Toggles a preset entry in the comma-separated note. For example, with the note "No onion,
     * Extra cheese", passing "no onion" gives "Extra cheese", and passing "Less salt" gives "No
     * onion, Extra cheese, Less salt".
     */
    fun appendOrderKitchenNote(preset: String) {
        val current = _orderKitchenNote.value.trim()
        if (current.contains(preset, ignoreCase = true)) {
            // Rebuilding the note also trims each entry, drops empty ones and rejoins them with ",
            // ".
            _orderKitchenNote.value = current.split(",")
                .map { it.trim() }
                .filter { !it.equals(preset, ignoreCase = true) && it.isNotEmpty() }
                .joinToString(", ")
        } else {
            _orderKitchenNote.value = if (current.isEmpty()) preset else "$current, $preset"
        }
    }

    /**
     * Cart lines are merged by key: menu id, variant id and sorted modifier ids. Adding the same
     * item with modifiers [7, 3] and then [3, 7] gives one line with quantity 2. A non-null
     * instruction replaces the line's note, while null keeps the existing note.
     */
    fun addToCart(
        menu: Menu,
        variant: MenuVariant? = null,
        selectedModifiers: List<ModifierOption> = emptyList(),
        specialInstructions: String? = null
    ) {
        // Sorting by id makes the stored order independent of the order in which modifiers were
        // picked.
        val sortedModifiers = selectedModifiers.sortedBy { it.id }
        // update applies the lambda with compare-and-set and may run it again under contention, so
        // the lambda only builds a new list from currentList.
        _cartItems.update { currentList ->
            val existingIndex = currentList.indexOfFirst { item ->
                item.menu.id == menu.id &&
                item.variant?.id == variant?.id &&
                item.selectedModifiers.map { it.id }.sorted() == sortedModifiers.map { it.id }
            }

            // Working on a copy leaves the list already emitted unchanged, and the StateFlow emits
            // the new list.
            val newList = currentList.toMutableList()
            if (existingIndex != -1) {
                val item = currentList[existingIndex]
                newList[existingIndex] = item.copy(
                    quantity = item.quantity + 1,
                    specialInstructions = specialInstructions ?: item.specialInstructions
                )
            } else {
                newList.add(
                    CartItem(
                        menu = menu,
                        variant = variant,
                        quantity = 1,
                        specialInstructions = specialInstructions,
                        selectedModifiers = sortedModifiers
                    )
                )
            }
            newList
        }
    }

    /**
     * Finds the first line whose key matches oldItem and replaces its variant, modifiers and
     * instructions. The quantity is kept. If no line matches, the cart stays as it is.
     */
    fun updateCartItemCustomization(
        oldItem: CartItem,
        newVariant: MenuVariant?,
        newModifiers: List<ModifierOption>,
        newInstructions: String?
    ) {
        val sortedNewModifiers = newModifiers.sortedBy { it.id }
        // The old key is taken from the item passed in, so oldItem must carry the line's modifiers
        // as they are now.
        val oldModifierIds = oldItem.selectedModifiers.map { it.id }.sorted()

        _cartItems.update { currentList ->
            val index = currentList.indexOfFirst { item ->
                item.menu.id == oldItem.menu.id &&
                item.variant?.id == oldItem.variant?.id &&
                item.selectedModifiers.map { it.id }.sorted() == oldModifierIds
            }
            val newList = currentList.toMutableList()
            if (index != -1) {
                newList[index] = currentList[index].copy(
                    variant = newVariant,
                    selectedModifiers = sortedNewModifiers,
                    specialInstructions = newInstructions
                )
            }
            newList
        }
    }

    /**
     * Builds the new modifier list and then hands it to updateCartItemCustomization, which finds
     * the line by cartItem's current key. cartItem must therefore reflect the line as it is now.
     */
    fun toggleCartItemModifier(cartItem: CartItem, group: ModifierGroup, modifier: ModifierOption) {
        val current = cartItem.selectedModifiers.toMutableList()
        val isSingle = group.selection_type.equals("single", ignoreCase = true)
        val isSelected = current.any { it.id == modifier.id }
        // An option counts as part of the group if its id is among the group's modifiers or its
        // modifier_group_id equals the group id.
        val groupModifierIds = group.modifiers.map { it.id }.toSet()

        if (isSingle) {
            if (isSelected) {
                // Tapping the selected option of a single-choice group removes it only if the
                // group is optional and min_selections is 0 or less. Otherwise the selection
                // stays.
                if (!group.is_required && group.min_selections <= 0) {
                    current.removeAll { it.id == modifier.id }
                }
            } else {
                // Choosing a new option in a single-choice group first removes every option of
                // that group, so at most one remains.
                current.removeAll { groupModifierIds.contains(it.id) || it.modifier_group_id == group.id }
                current.add(modifier)
            }
        } else {
            if (isSelected) {
                current.removeAll { it.id == modifier.id }
            } else {
                val groupSelectedCount = current.count { groupModifierIds.contains(it.id) || it.modifier_group_id == group.id }
                // A max_selections of 0 or less means up to 99. For example, with a maximum of 2
                // and two options already chosen, a third tap is ignored.
                val effectiveMax = if (group.max_selections > 0) group.max_selections else 99
                if (groupSelectedCount < effectiveMax) {
                    current.add(modifier)
                }
            }
        }

        // The variant and instructions are passed through unchanged, so only the modifiers change.
        updateCartItemCustomization(cartItem, cartItem.variant, current, cartItem.specialInstructions)
    }

    fun removeFromCart(cartItem: CartItem) {
        // This removes the first element equal to cartItem by CartItem's equals, unlike the key
        // match used by the other cart methods.
        _cartItems.update { currentList ->
            currentList - cartItem
        }
    }

    fun updateQuantity(cartItem: CartItem, newQuantity: Int) {
        // A quantity of zero or less removes the line by equality instead of updating it.
        if (newQuantity <= 0) {
            removeFromCart(cartItem)
            return
        }
        _cartItems.update { currentList ->
            val targetModifiers = cartItem.selectedModifiers.map { it.id }.sorted()
            // Every line whose key matches gets the new quantity. addToCart merges matching keys,
            // so this is normally a single line.
            currentList.map { item ->
                if (item.menu.id == cartItem.menu.id &&
                    item.variant?.id == cartItem.variant?.id &&
                    item.selectedModifiers.map { it.id }.sorted() == targetModifiers
                ) {
                    item.copy(quantity = newQuantity)
                } else {
                    item
                }
            }
        }
    }

    fun updateInstructions(cartItem: CartItem, instructions: String?) {
        // Passing null clears the note on the matching line.
        _cartItems.update { currentList ->
            val targetModifiers = cartItem.selectedModifiers.map { it.id }.sorted()
            currentList.map { item ->
                if (item.menu.id == cartItem.menu.id &&
                    item.variant?.id == cartItem.variant?.id &&
                    item.selectedModifiers.map { it.id }.sorted() == targetModifiers
                ) {
                    item.copy(specialInstructions = instructions)
                } else {
                    item
                }
            }
        }
    }

    /**
     * Resets the cart and the per-order details. The table, order mode, held tickets and the
     * active table order are kept.
     */
    fun clearCart() {
        _cartItems.value = emptyList()
        _discountPercent.value = 0.0
        _customDiscountAmount.value = 0.0
        _promoCode.value = ""
        _orderKitchenNote.value = ""
        _customerName.value = ""
        _customerPhone.value = ""
        _deliveryAddress.value = ""
    }

    // Multi-tasking & Held Orders Actions
    fun holdCurrentOrder(tableId: Int?): Boolean {
        // Parks the current draft as a ticket. An empty cart returns false and changes nothing.
        val currentCart = _cartItems.value
        if (currentCart.isEmpty()) return false

        // Uses the stored table number if there is one, otherwise the passed id as text.
        val tableNum = _activeTableNumber.value ?: tableId?.toString()
        val mode = _orderMode.value
        // For example, takeaway with a blank name gives "Takeaway (Counter)", and dine-in with
        // table number "5" gives "Table 5".
        val targetName = when (mode) {
            "delivery" -> "Delivery (${_customerName.value.ifBlank { "Guest" }})"
            "takeaway" -> "Takeaway (${_customerName.value.ifBlank { "Counter" }})"
            else -> if (tableNum != null) "Table $tableNum" else "Counter Order"
        }

        // The time uses the device locale in 12-hour form and is stored only as display text.
        val timeFormatted = SimpleDateFormat("hh:mm a", Locale.getDefault()).format(Date())
        // The id takes the last five digits of the current milliseconds, so a time ending in
        // ...1234567 gives "HOLD-34567".
        val ticket = HeldOrderTicket(
            id = "HOLD-${System.currentTimeMillis().toString().takeLast(5)}",
            label = targetName,
            tableId = tableId,
            tableNumber = tableNum,
            orderMode = mode,
            customerName = _customerName.value,
            customerPhone = _customerPhone.value,
            deliveryAddress = _deliveryAddress.value,
            items = currentCart,
            kitchenNote = _orderKitchenNote.value,
            timestamp = timeFormatted
        )

        // The ticket is prepended, then clearCart wipes the draft. The table and order mode stay
        // set.
        _heldTickets.update { currentList -> listOf(ticket) + currentList }
        clearCart()
        return true
    }

    fun recallHeldOrder(ticketId: String) {
        // An unknown id returns without any change. A known ticket overwrites the current cart
        // without holding it first.
        val ticket = _heldTickets.value.find { it.id == ticketId } ?: return

        // Load ticket context
        _cartItems.value = ticket.items
        _orderMode.value = ticket.orderMode
        _customerName.value = ticket.customerName
        _customerPhone.value = ticket.customerPhone
        _deliveryAddress.value = ticket.deliveryAddress
        _orderKitchenNote.value = ticket.kitchenNote
        // Table fields are restored only when the ticket recorded a table number. Discounts are
        // not stored in tickets, so they keep their current values.
        if (ticket.tableNumber != null) {
            _activeTableId.value = ticket.tableId
            _activeTableNumber.value = ticket.tableNumber
        }

        // Remove from held list
        _heldTickets.update { currentList -> currentList.filter { it.id != ticketId } }
    }

    /**
     * Drops the ticket without loading it into the cart.
     */
    fun removeHeldOrder(ticketId: String) {
        _heldTickets.update { currentList -> currentList.filter { it.id != ticketId } }
    }

    suspend fun fetchActiveTableOrder(tableId: Int?): Order? {
        // A null or non-positive id clears the running order and returns null without a network
        // call.
        if (tableId == null || tableId <= 0) {
            _activeTableOrder.value = null
            return null
        }
        return try {
            val response = apiService.getOrders(tableId = tableId)
            val activeOrder = if (response.isSuccessful) {
                // Takes the first order, in server order, that is not paid and whose status_id is
                // neither 4 nor 5.
                response.body()?.firstOrNull { order ->
                    !order.payment_status.equals("paid", ignoreCase = true) &&
                    order.status_id !in listOf(4, 5)
                }
            } else {
                null
            }
            _activeTableOrder.value = activeOrder
            activeOrder
        } catch (e: Exception) {
            // Any exception is swallowed here and the running order becomes null, so callers only
            // see null.
            _activeTableOrder.value = null
            null
        }
    }

    /**
     * Rebuilds cart lines from a server order so that items can be added to it.
     */
    fun loadRunningOrderIntoCart(order: Order, menuCatalog: List<Menu>) {
        val loadedItems = order.items.map { item ->
            val menu = menuCatalog.find { it.id == item.menu_item_id } ?: Menu(
                id = item.menu_item_id.takeIf { it > 0 } ?: item.id ?: 1,
                name = item.item_name.ifBlank { "Menu Item" },
                full_price = item.price
            )
            // The variant is looked up only in the menu's variants, so a fallback menu gets no
            // variant here. Modifiers are not restored.
            val variant = menu.variants.find { it.id == item.variant_id }
            // Quantities below 1 are raised to 1.
            CartItem(
                menu = menu,
                variant = variant,
                quantity = item.quantity.coerceAtLeast(1),
                specialInstructions = item.special_instructions,
                selectedModifiers = emptyList()
            )
        }
        // An order with no items leaves the current cart as it is. Likewise a blank order note
        // leaves the current note.
        if (loadedItems.isNotEmpty()) {
            _cartItems.value = loadedItems
        }
        val orderNote = order.special_instructions
        if (!orderNote.isNullOrBlank()) {
            _orderKitchenNote.value = orderNote
        }
    }

    suspend fun submitOrder(tableId: Int?): Result<Unit> {
        // Sends the order as pending without settling it.
        return submitPosOrder(tableId, settleNow = false, paymentMethod = "pending")
    }

    suspend fun submitPosOrder(
        tableId: Int?,
        settleNow: Boolean = false,
        paymentMethod: String = "pending"
    ): Result<Unit> {
        val cart = _cartItems.value
        // An empty cart fails without any network call.
        if (cart.isEmpty()) return Result.failure(Exception("Cart is empty"))
        // Uses the first value from tokenManager.branchId and falls back to 1 when it is null.
        val branchId = tokenManager.branchId.first() ?: 1

        // For example, mode "dine_in" with tableId null or 0 is sent as "takeaway".
        val typeStr = when (_orderMode.value) {
            "delivery" -> "delivery"
            "takeaway" -> "takeaway"
            else -> if (tableId != null && tableId > 0) "dine_in" else "takeaway"
        }

        // A table id is sent only for dine-in orders, so delivery and takeaway orders go out with
        // table_id null.
        val activeTable = if (typeStr == "dine_in" && tableId != null && tableId > 0) tableId else null

        val itemsList = cart.map { item ->
            OrderItemRequest(
                menu_item_id = item.menu.id,
                variant_id = if (item.variant?.id != null && item.variant.id > 0) item.variant.id else null,
                quantity = item.quantity,
                price = item.unitPrice,
                special_instructions = item.specialInstructions,
                modifiers = item.selectedModifiers.map { mod ->
                    OrderItemModifierRequest(
                        modifier_id = mod.id,
                        modifier_name = mod.name,
                        modifier_price = mod.price,
                        quantity = 1
                    )
                }
            )
        }

        // Blank strings and zero discounts are sent as null. The payment method is lowercased only
        // when settling, otherwise it is "pending".
        val payload = CreateOrderRequest(
            branch_id = branchId,
            table_id = activeTable,
            customer_phone = _customerPhone.value.takeIf { it.isNotBlank() },
            customer_name = _customerName.value.takeIf { it.isNotBlank() },
            items = itemsList,
            payment_method = if (settleNow) paymentMethod.lowercase(Locale.ROOT) else "pending",
            order_type = typeStr,
            special_instructions = _orderKitchenNote.value.takeIf { it.isNotBlank() },
            discount_percentage = _discountPercent.value.takeIf { it > 0.0 },
            discount_amount = _customDiscountAmount.value.takeIf { it > 0.0 },
            promo_code = _promoCode.value.takeIf { it.isNotBlank() },
            settle_now = settleNow,
            delivery_address = _deliveryAddress.value.takeIf { it.isNotBlank() }
        )

        try {
            val response = apiService.createOrder(payload)
            // A non-2xx reply returns a failure with the HTTP code, and the cart is kept.
            if (!response.isSuccessful) return Result.failure(Exception("Order failed: HTTP ${response.code()} ${response.message()}"))
            // The draft is cleared only after the server accepts the order. The refresh below
            // catches its own errors, so it cannot turn this success into a failure.
            clearCart()

            if (activeTable != null) {
                fetchActiveTableOrder(activeTable)
            }
        } catch (e: Exception) {
            return Result.failure(e)
        }
        return Result.success(Unit)
    }

    /**
     * Settles a table or an order, adding an optional tip. The cart and running order are cleared
     * only when every step succeeds.
     */
    suspend fun settleTableBill(
        tableId: Int?,
        orderId: Int? = null,
        paymentMethod: String = "cash",
        tipAmount: Double = 0.0
    ): Result<Unit> {
        try {
            // 1. If local cart has items pending submission, submit them first
            val cart = _cartItems.value
            if (cart.isNotEmpty()) {
                // getOrThrow turns a submit failure into an exception, so the catch returns it and
                // the settle call is skipped.
                submitPosOrder(tableId, settleNow = true, paymentMethod = paymentMethod.lowercase(Locale.ROOT)).getOrThrow()
            }

            // 2. Call dedicated settle-bill endpoint if table or order exists
            if (tableId != null && tableId > 0 || orderId != null) {
                val response = apiService.settleBill(
                    TableSettleRequest(
                        table_id = if (tableId != null && tableId > 0) tableId else null,
                        order_id = orderId,
                        payment_method = paymentMethod.lowercase(Locale.ROOT),
                        tip_amount = tipAmount.takeIf { it > 0.0 }
                    )
                )
                if (!response.isSuccessful) return Result.failure(Exception("Settle bill failed: HTTP ${response.code()} ${response.message()}"))
            }
        } catch (e: Exception) {
            // The cart and the running order stay, so the bill can be settled again
            return Result.failure(e)
        }
        // submitPosOrder has already cleared the cart if it ran. This call also clears the draft
        // when only the settle endpoint was used.
        clearCart()
        _activeTableOrder.value = null
        return Result.success(Unit)
    }
}
