/*
 * Job board for riders. Jobs come from JobBoardViewModel as state, are reordered by the chosen
 * filter through a derived state, and are listed as cards. The screen-local toggles for the SOS
 * dialog, the batched route summary and map mode live in remembered state handed to small action
 * classes, and map mode reaches each card through LocalMapMode instead of a parameter. Selecting
 * the second hub tab opens the earnings dialog, and dismissing that dialog resets the tab.
 */
package com.syretro.delivery.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Logout
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.syretro.delivery.components.RiderEarningsDialog
import kotlin.math.hypot

/**
 * Order matters: index 1 is the tab that opens the earnings dialog further down.
 */
private val hubTabs = listOf("Jobs", "Earnings")
/**
 * These strings double as the keys matched in the sort below, so renaming one without updating the
 * when branch drops it into the unsorted default.
 */
private val filters = listOf("All", "Highest Pay", "Nearest")

/**
 * Nearby jobs with filter chips, hub tabs and the SOS, Batched and Map toggles.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun JobBoardScreen(onOrderClick: (String) -> Unit, onLogout: () -> Unit) {
    val viewModel = hiltViewModel<JobBoardViewModel>()
    val jobs = viewModel.jobs.collectAsState()
    val isLoading = viewModel.isLoading.collectAsState()
    val showSosDialog = remember { mutableStateOf(false) }
    val isStackedRoute = remember { mutableStateOf(false) }
    val isMapMode = remember { mutableStateOf(false) }
    val selectedFilter = remember { mutableStateOf(filters[0]) }
    val selectedTab = remember { mutableIntStateOf(0) }
    // Re-sorted whenever the jobs or the filter change; "Nearest" measures from the board's centre.
    val shownJobs = remember {
        // derivedStateOf reads jobs and selectedFilter, so it recomputes when one of them changes,
        // not on every recomposition. With Highest Pay, amounts 80, 150 and 120 become 150, 120,
        // 80. Nearest ranks by straight-line distance in raw degrees; for example, a pickup 0.03
        // and 0.04 degrees off the reference point scores 0.05. sortedBy is stable, so equal
        // distances keep their original order.
        derivedStateOf {
            when (selectedFilter.value) {
                "Highest Pay" -> jobs.value.sortedByDescending { it.amount }
                "Nearest" -> jobs.value.sortedBy { hypot(it.pickupLat - 12.34, it.pickupLon - 56.78) }
                else -> jobs.value
            }
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Job Board", maxLines = 1, overflow = TextOverflow.Ellipsis) },
                navigationIcon = {
                    IconButton(onClick = onLogout) { Icon(Icons.AutoMirrored.Filled.Logout, contentDescription = "Log out") }
                },
                actions = { TopAppBarActions(showSosDialog, isStackedRoute, isMapMode) }
            )
        },
        floatingActionButton = {
            FloatingActionButton(onClick = remember { RefreshJobsAction(viewModel) }) {
                Icon(Icons.Default.Refresh, contentDescription = "Refresh")
            }
        }
    ) { padding ->
        Column(Modifier.padding(padding), horizontalAlignment = Alignment.CenterHorizontally) {
            TabRow(selectedTabIndex = selectedTab.intValue) {
                JobBoardTabs(hubTabs, selectedTab)
            }
            // FilterRowContent supplies the LazyRow's content lambda from the filter list and the
            // selected-filter state.
            LazyRow(
                contentPadding = PaddingValues(16.dp, 8.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                content = FilterRowContent(filters, selectedFilter)
            )
            if (isLoading.value) CircularProgressIndicator()
            // The summary reads the same list the cards show, so the stop count and sum match it;
            // for example, jobs of 80 and 120 read "2 stops · ₹200.00".
            if (isStackedRoute.value) {
                Text(
                    "Batched route: ${shownJobs.value.size} stops · ₹%.2f".format(shownJobs.value.sumOf { it.amount }),
                    modifier = Modifier.fillMaxWidth().padding(16.dp, 4.dp),
                    fontWeight = FontWeight.Bold
                )
            }
            // Providing the flag here lets each card read the current map mode, and flipping it
            // recomposes the cards that read it.
            CompositionLocalProvider(LocalMapMode provides isMapMode.value) {
                LazyColumn(content = JobListContent(shownJobs, onOrderClick))
            }
        }
    }

    // The earnings tab opens the dialog; closing it returns to the jobs tab.
    if (selectedTab.intValue == 1) {
        RiderEarningsDialog(onDismiss = { selectedTab.intValue = 0 })
    }
    // Dismissing and Close both use HideSosDialogAction, so either path sets the flag to false and
    // the dialog leaves on the next recomposition.
    if (showSosDialog.value) {
        AlertDialog(
            onDismissRequest = HideSosDialogAction(showSosDialog),
            title = { Text("Emergency SOS") },
            text = { Text("In an emergency, call 112 or your local emergency number.") },
            confirmButton = { TextButton(onClick = HideSosDialogAction(showSosDialog)) { Text("Close") } }
        )
    }
}
