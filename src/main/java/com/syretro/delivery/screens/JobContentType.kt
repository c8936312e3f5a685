/*
 * Maps a lazy-list index to its job, then asks the given function for that job's content type.
 */
package com.syretro.delivery.screens

import com.syretro.core.data.api.JobResponse

internal class JobContentType(
    private val contentType: (JobResponse) -> Any?,
    private val items: List<JobResponse>
) : (Int) -> Any? {
    override fun invoke(index: Int) = contentType.invoke(items[index])
}
