/*
 * Shows the card for the job at a given index and wires its tap to report that job's id.
 */
package com.syretro.delivery.screens

import androidx.compose.runtime.Composable
import com.syretro.core.data.api.JobResponse

@Composable
internal fun JobListItem(
    items: List<JobResponse>,
    index: Int,
    onJobSelected: (String) -> Unit
) {
    val job: JobResponse = items[index]
    DeliveryJobCard(
        job,
        JobSelectAction(onJobSelected, job)
    )
}
