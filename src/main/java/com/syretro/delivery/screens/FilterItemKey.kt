/*
 * Turns a lazy-list index into a key by looking up the filter string at that index.
 */
package com.syretro.delivery.screens

internal class FilterItemKey(
    private val key: (String) -> Any,
    private val items: List<String>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key.invoke(items[index])
    }
}
