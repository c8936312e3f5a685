/*
 * Covers OrderRepository: the cart state flow, merging and editing cart lines, modifier toggles,
 * promo codes and discounts, kitchen notes, held tickets and loading a running order. It also
 * covers submitting and settling against the stub. Most tests run offline against the fallback
 * menu served by lib.menu, using dish ids 1 to 6. Tests that touch the server log in first and
 * read orders back through lib.api. A submitted order becomes activeTableOrder and empties the
 * cart, and settling clears activeTableOrder.
 */
package com.syretro.core.data.repository

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.syretro.core.data.Lib
import com.syretro.core.data.blocking
import com.syretro.core.data.models.ModifierGroup
import com.syretro.core.data.models.ModifierOption
import com.syretro.core.data.models.Order
import com.syretro.core.data.models.OrderItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class OrderRepositoryTest {
    @get:Rule val lib = Lib()
    private val repo get() = lib.orders
    /**
     * The cart as it stands now, read fresh on each access.
     */
    private val cart get() = repo.cartItems.value
    private val menu get() = lib.menu // the fall-back menu until getMenu() succeeds
    /**
     * Renders each line as dish/variant [modifier ids] xquantity note, which is the form the
     * assertions compare.
     */
    private fun lines() = cart.map { "${it.menu.id}/${it.variant?.id} ${it.selectedModifiers.map { m -> m.id }} x${it.quantity} ${it.specialInstructions}" }

    @Test fun aTableOrderIsLoadedSubmittedAndSettled() = blocking {
        lib.login()
        menu.getMenu()
        // Table 4's running order is loaded into the cart, with each line matched to the fetched
        // menu's dish.
        repo.loadRunningOrderIntoCart(repo.fetchActiveTableOrder(4)!!, menu.cachedMenu)
        assertEquals(listOf("11/null [] x2 null", "12/null [] x1 null"), lines())
        assertEquals(listOf(7), cart[1].menu.modifier_groups.map { it.id }) // the catalog's dish
        repo.clearCart()

        val rice = menu.findMenuById(14)!!
        val noodles = menu.findMenuById(11)!!
        repo.setActiveTable(5, "T5")
        // Rice's second variant, 102 at 370, with its first modifier from its first group.
        repo.addToCart(rice, rice.variants[1], rice.modifier_groups[0].modifiers.take(1))
        repo.addToCart(noodles, noodles.variants[1], specialInstructions = "No chilli")
        // Raises the noodles line to 2 at 130 each.
        repo.updateQuantity(cart[1], 2)
        repo.applyPromoCode("gainz10")
        repo.setOrderKitchenNote("Rush")
        repo.submitOrder(5).getOrThrow()
        assertTrue(cart.isEmpty())
        val sent = repo.activeTableOrder.value!!
        assertEquals(listOf("14 102 1 370.0 null", "11 null 2 130.0 No chilli"),
            sent.items.map { "${it.menu_item_id} ${it.variant_id} ${it.quantity} ${it.price} ${it.special_instructions}" })
        // The subtotal is 370 + 2 × 130 = 630, GAINZ10 takes 10% of that as 63, and the total is
        // 630 - 63 = 567.
        assertEquals(listOf(630.0, 63.0, 567.0), listOf(sent.sub_total_amount, sent.discount_amount, sent.total_amount))
        // dine_in is the default mode, so the table id is sent.
        assertEquals(listOf("dine_in", "Rush", "5"), listOf(sent.order_type, sent.special_instructions, "${sent.table_id}"))

        repo.settleTableBill(5, paymentMethod = "UPI").getOrThrow()
        assertNull(repo.activeTableOrder.value)
        assertNull(repo.fetchActiveTableOrder(5))
        // The payment method reaches the server in lower case.
        assertEquals("paid upi", lib.api.getOrders(tableId = 5).body()!!.single().let { "${it.payment_status} ${it.payment_method}" })
    }

    @Test fun cartLinesMergeSplitAndChange() {
        val tikka = menu.findMenuById(1)!!
        val (full, half) = tikka.variants
        val (a, b) = listOf(ModifierOption(1, 9, "a"), ModifierOption(2, 9, "b"))
        repo.addToCart(tikka, full, listOf(b, a), "Well done")
        repo.addToCart(tikka, full, listOf(a, b))
        repo.addToCart(tikka, half)
        // The same dish, variant and modifiers, in any order, merge into one line of quantity 2
        // that keeps the first line's note. The half variant gets its own line.
        assertEquals(listOf("1/1 [1, 2] x2 Well done", "1/2 [] x1 null"), lines())
        repo.updateCartItemCustomization(cart[0], half, listOf(a), "Mild")
        repo.updateInstructions(cart[1], "Extra sauce")
        // Changing the first line to half with modifier a keeps its quantity of 2 and does not
        // merge with the other half line, because their modifiers differ.
        assertEquals(listOf("1/2 [1] x2 Mild", "1/2 [] x1 Extra sauce"), lines())
        // Setting a quantity of 0 removes the line.
        repo.updateQuantity(cart[0], 0)
        assertEquals(listOf("1/2 [] x1 Extra sauce"), lines())
        repo.removeFromCart(cart[0])
        assertTrue(cart.isEmpty())
    }

    @Test fun modifierTogglesKeepToTheirGroupsRules() {
        val momo = menu.findMenuById(2)!!
        val style = momo.modifier_groups.single() // single choice, required
        val spice = ModifierGroup(8, "Spice", modifiers = listOf(ModifierOption(81, 8, "Hot"))) // single, optional
        val sauces = ModifierGroup(9, "Sauces", selection_type = "multiple", max_selections = 2,
            modifiers = (91..93).map { ModifierOption(it, 9, "s$it") })
        val (s1, s2, s3) = sauces.modifiers
        repo.addToCart(momo, selectedModifiers = listOf(style.modifiers[0]))
        fun toggle(g: ModifierGroup, m: ModifierOption) = repo.toggleCartItemModifier(cart.single(), g, m)
        fun picked() = cart.single().selectedModifiers.map { it.id }
        toggle(style, style.modifiers[1])
        // In a required single-choice group, a toggle replaces the current pick with option 20.
        assertEquals(listOf(20), picked())
        toggle(style, style.modifiers[1])
        // Toggling the picked option again keeps it, because the required group cannot be left
        // empty.
        assertEquals(listOf(20), picked())
        toggle(spice, spice.modifiers[0])
        assertEquals(listOf(20, 81), picked())
        toggle(spice, spice.modifiers[0])
        // An optional single-choice option is added on the first toggle and removed on the second.
        assertEquals(listOf(20), picked())
        listOf(s1, s2, s3).forEach { toggle(sauces, it) }
        // With max_selections 2, the third sauce is ignored.
        assertEquals(listOf(20, 91, 92), picked())
        toggle(sauces, s1)
        toggle(sauces, s3)
        // Removing s1 frees a slot, so s3 is appended after s2.
        assertEquals(listOf(20, 92, 93), picked())
        toggle(sauces.copy(max_selections = 0), s1) // no limit
        assertEquals(listOf(20, 91, 92, 93), picked())
    }

    @Test fun promoCodesAndDiscountsExcludeEachOther() {
        fun applied(code: String) = repo.applyPromoCode(code) + " | " +
            "${repo.discountPercent.value} ${repo.customDiscountAmount.value} ${repo.promoCode.value}"
        // Codes are trimmed and upper-cased before matching.
        assertEquals("10% Promo Applied (GAINZ10) | 10.0 0.0 GAINZ10", applied(" gainz10 "))
        assertEquals("₹50 Off Applied (FLAT50) | 0.0 50.0 FLAT50", applied("flat50"))
        // Each code replaces the previous one, so a percentage clears any flat amount and a flat
        // amount clears any percentage.
        assertEquals("20% Promo Applied (FLAT20) | 20.0 0.0 FLAT20", applied("FLAT20"))
        assertEquals("₹100 Off Applied (SAVE100) | 0.0 100.0 SAVE100", applied("SAVE100"))
        assertEquals("15% VIP Promo Applied (VIP15) | 15.0 0.0 VIP15", applied("VIP15"))
        // An unknown code still applies a 10% coupon.
        assertEquals("10% Coupon Applied (HELLO) | 10.0 0.0 HELLO", applied("hello"))
        // An empty code clears both discounts and the code, and returns an empty message.
        assertEquals(" | 0.0 0.0 ", applied(""))
        repo.setDiscountPercent(150.0)
        repo.setCustomDiscountAmount(-5.0)
        // The percentage is clamped to at most 100, and a negative flat amount becomes 0.
        assertEquals(listOf(100.0, 0.0), listOf(repo.discountPercent.value, repo.customDiscountAmount.value))
        repo.applyPromoCode("FLAT50")
        repo.clearDiscounts()
        assertEquals(listOf<Any>(0.0, 0.0, ""), listOf(repo.discountPercent.value, repo.customDiscountAmount.value, repo.promoCode.value))
    }

    @Test fun kitchenNotePresetsToggleAndClearingTheCartResetsTheOrder() {
        repo.appendOrderKitchenNote("Less oil")
        repo.appendOrderKitchenNote("No onion")
        assertEquals("Less oil, No onion", repo.orderKitchenNote.value)
        repo.appendOrderKitchenNote("less oil")
        // Presets toggle and are matched ignoring case, so "less oil" removes "Less oil".
        assertEquals("No onion", repo.orderKitchenNote.value)
        repo.addToCart(menu.findMenuById(5)!!)
        repo.applyPromoCode("FLAT50")
        repo.setCustomerName("Asha"); repo.setCustomerPhone("+91 90000 10003"); repo.setDeliveryAddress("Flat 9")
        repo.clearCart()
        // clearCart also resets the discounts, the code, the kitchen note and the customer fields.
        assertEquals(listOf<Any>(emptyList<Any>(), 0.0, 0.0, "", "", "", "", ""), listOf(cart, repo.discountPercent.value,
            repo.customDiscountAmount.value, repo.promoCode.value, repo.orderKitchenNote.value,
            repo.customerName.value, repo.customerPhone.value, repo.deliveryAddress.value))
    }

    @Test fun heldOrdersKeepTheirCartAndContextUntilRecalledOrRemoved() {
        // An empty cart cannot be held.
        assertFalse(repo.holdCurrentOrder(7))
        repo.setActiveTable(7, "T7")
        repo.setOrderKitchenNote("Rush")
        for ((mode, name, dish) in listOf(Triple("dine_in", "", 4), Triple("takeaway", "Asha", 5), Triple("delivery", "", 6))) {
            repo.setOrderMode(mode)
            repo.setCustomerName(name)
            repo.addToCart(menu.findMenuById(dish)!!)
            Thread.sleep(2) // ticket ids come from the clock's milliseconds
            assertTrue(repo.holdCurrentOrder(7))
            // Holding a ticket empties the cart and clears the kitchen note.
            assertEquals(listOf<Any>(emptyList<Any>(), ""), listOf(cart, repo.orderKitchenNote.value))
        }
        val held = repo.heldTickets.value
        // Tickets are listed newest first. Each label follows its mode: Guest when a delivery has
        // no name, the customer's name for takeaway, and the table number for dine-in.
        assertEquals(listOf("Delivery (Guest)", "Takeaway (Asha)", "Table T7"), held.map { it.label })
        repo.recallHeldOrder(held[1].id)
        // Recalling a ticket restores its cart and removes it from the held list.
        assertEquals(listOf("5/null [] x1 null"), lines())
        repo.removeHeldOrder(held[0].id)
        // Removing the delivery ticket leaves only the dine-in one.
        assertEquals(listOf(held[2]), repo.heldTickets.value)
        repo.setActiveTable(null, null)
        repo.recallHeldOrder(held[2].id)
        assertEquals(listOf("4/null [] x1 null"), lines())
        // Recall restores the ticket's mode, name, note and table, even after the active table was
        // cleared. The dine-in ticket was held first, so it kept the Rush note.
        assertEquals(listOf("dine_in", "", "Rush", "T7", 7), listOf(repo.orderMode.value, repo.customerName.value,
            repo.orderKitchenNote.value, repo.activeTableNumber.value, repo.activeTableId.value))
        assertTrue(repo.heldTickets.value.isEmpty())
    }

    @Test fun aRunningOrderLoadsCatalogDishesAndVariantsWithStandInsForUnknownDishes() {
        repo.loadRunningOrderIntoCart(Order(9, "INV-9", 0.0, special_instructions = "Nut allergy", items = listOf(
            OrderItem(menu_item_id = 1, variant_id = 2, quantity = 0),
            OrderItem(id = 5, item_name = "Off-menu", price = 99.0, quantity = 2))), menu.cachedMenu)
        // A quantity of 0 loads as 1. An item with no catalog dish is built from its own id, name
        // and price.
        assertEquals(listOf("1/2 [] x1 null", "5/null [] x2 null"), lines())
        assertEquals(listOf("Paneer Tikka Platter", "Off-menu 99.0"), listOf(cart[0].menu.name, "${cart[1].menu.name} ${cart[1].menu.full_price}"))
        repo.loadRunningOrderIntoCart(Order(10, "INV-10", 0.0), menu.cachedMenu)
        assertEquals(2, cart.size)
        // An order without items leaves the cart as it was, and the note from the first load
        // remains.
        assertEquals("Nut allergy", repo.orderKitchenNote.value)
    }

    @Test fun aFailedOrderOrSettlementIsReportedAndKeepsTheCartAndRunningOrder() = blocking {
        lib.login()
        val running = repo.fetchActiveTableOrder(4)!!
        // Settling an unknown order id fails.
        assertTrue(repo.settleTableBill(null, orderId = 999).isFailure) // no such order
        repo.addToCart(menu.findMenuById(5)!!)
        lib.stub.stop()
        assertTrue(repo.submitOrder(null).isFailure)
        assertTrue(repo.settleTableBill(4).isFailure)
        assertEquals(listOf("5/null [] x1 null"), lines())
        // The failed submit and settle leave both the cart and the running order in place.
        assertEquals(running, repo.activeTableOrder.value)
    }

    @Test fun theOrderTypeFollowsTheModeAndOnlyDineInSendsTheTable() = blocking {
        lib.login()
        // Submitting an empty cart fails.
        assertTrue(repo.submitOrder(5).isFailure) // empty cart
        val naan = menu.findMenuById(5)!!
        suspend fun latest() = lib.api.getOrders().body()!!.first()
            .let { "${it.order_type} ${it.table_id} ${it.payment_status} ${it.payment_method}" }
        for ((mode, table, expected) in listOf(Triple("takeaway", 5, "takeaway null pending pending"),
            Triple("dine_in", null, "takeaway null pending pending"), Triple("delivery", 5, "delivery null pending pending"))) {
            repo.setOrderMode(mode)
            repo.addToCart(naan)
            repo.submitOrder(table)
            assertEquals(expected, latest())
        }
        repo.setActiveTable(6, "T6")
        repo.addToCart(naan)
        repo.settleTableBill(6, paymentMethod = "Card")
        // Settling table 6 with no running order submits the cart as a dine-in order and pays it
        // with "card", in lower case.
        assertEquals("dine_in 6 paid card", latest())
    }
}
