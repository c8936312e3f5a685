/*
 * Serializable body pairing a primary and a secondary table id.
 */
package com.syretro.core.data.api

import kotlinx.serialization.Serializable

@Serializable
data class TableMergeRequest(val primary_table_id: Int, val secondary_table_id: Int)
