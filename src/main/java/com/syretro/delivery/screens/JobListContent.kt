/*
 * Fills a lazy list with one card per job taken from observable state. Each job gets a null
 * content type, and a tapped job's id is reported to the callback.
 */
package com.syretro.delivery.screens

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import com.syretro.core.data.api.JobResponse

internal class JobListContent(
    private val jobs: State<List<JobResponse>>,
    private val onJobSelected: (String) -> Unit
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // Reading the state once here means the item count, the content-type lookup and every item
        // lambda all use the same list.
        val list: List<JobResponse> = jobs.value
        val contentType: (JobResponse) -> Any? = JobNoContentType
        scope.items(
            list.size,
            null,
            JobContentType(contentType, list)
        ) { index ->
            JobListItem(
                list,
                index,
                onJobSelected
            )
        }
    }
}
