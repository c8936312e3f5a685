package com.syretro.delivery.screens

// Content type for job items that declare none.
internal object JobNoContentType : (Any?) -> Any? {
    /**
     * Returning null gives all job rows one shared content type.
     */
    override fun invoke(item: Any?): Any? = null
}
