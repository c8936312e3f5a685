package com.syretro.delivery.screens

// Content type for filter items that declare none.
internal object NoContentType : (Any?) -> Any? {
    /**
     * Returning null puts every filter item in one shared content type.
     */
    override fun invoke(item: Any?): Any? = null
}
