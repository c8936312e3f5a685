/*
 * Serializable settle body; every field is optional and defaults to null.
 */
package com.syretro.core.data.api

import kotlinx.serialization.Serializable

@Serializable
data class TableSettleRequest(
	val table_id: Int? = null,
	val order_id: Int? = null,
	val payment_method: String? = null,
	val tip_amount: Double? = null,
)
