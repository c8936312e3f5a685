/*
 * Derives a lazy-list key from an index by passing the job at that index to the key function.
 */
package com.syretro.delivery.screens

import com.syretro.core.data.api.JobResponse

internal class JobItemKey(
    private val key: (JobResponse) -> Any,
    private val items: List<JobResponse>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key.invoke(items[index])
    }
}
