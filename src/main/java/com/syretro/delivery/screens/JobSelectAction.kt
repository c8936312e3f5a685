/*
 * Tap handler bound to one job; each call passes that job's id to the selection callback.
 */
package com.syretro.delivery.screens

import com.syretro.core.data.api.JobResponse

internal class JobSelectAction(
    private val onJobSelected: (String) -> Unit,
    private val job: JobResponse
) : () -> Unit {
    override fun invoke() {
        onJobSelected.invoke(job.id)
    }
}
