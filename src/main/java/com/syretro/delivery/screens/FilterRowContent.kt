/*
 * Fills a lazy row with one chip per filter, all sharing one selection state. Every filter gets a
 * null content type, and no key function is passed to the list.
 */
package com.syretro.delivery.screens

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState

internal class FilterRowContent(
    private val filters: List<String>,
    private val selectedFilter: MutableState<String>
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        val contentType: (String) -> Any? = NoContentType
        scope.items(
            filters.size,
            null,
            FilterContentType(contentType, filters)
        ) { index ->
            FilterChipItem(filters, index, selectedFilter)
        }
    }
}
