/*
 * Asks the view model to refresh jobs, always passing the same two fixed numbers.
 */
package com.syretro.delivery.screens

internal class RefreshJobsAction(
    private val viewModel: JobBoardViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.refreshJobs(
            12.34,
            56.78
        )
    }
}
