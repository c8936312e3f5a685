/*
 * Maps a lazy-list index to its filter string, then to that filter's content type.
 */
package com.syretro.delivery.screens

internal class FilterContentType(
    private val contentType: (String) -> Any?,
    private val items: List<String>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType.invoke(items[index])
    }
}
