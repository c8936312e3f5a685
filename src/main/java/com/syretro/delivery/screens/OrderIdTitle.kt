/*
 * Renders the top-bar title in bold 18sp by prefixing the given order id, so id 42 shows "Order
 * #42".
 */
package com.syretro.delivery.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Top bar title showing order id.
 */
@Composable
internal fun OrderIdTitle(orderId: String) {
    Text(
        text = "Order #$orderId",
        fontSize = 18.sp,
        fontWeight = FontWeight.Bold,
    )
}
