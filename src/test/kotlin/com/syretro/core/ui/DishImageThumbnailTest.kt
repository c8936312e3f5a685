/*
 * Renders DishImageThumbnail in a plain activity and checks which state it shows: the "Gainz
 * Kitchen Dish" placeholder, found by content description, or the loading skeleton. The skeleton
 * is found by searching the composition's inspection data for an InfiniteTransition labelled
 * "skeleton". show() provides LocalInspectionTables, so each composition the content creates
 * records its data in tables. The first test gives a blank URL under Gainz360Theme and also
 * captures that theme's color scheme. The second holds the main clock so the skeleton can be seen
 * before the request for an unreachable image ends.
 */
package com.syretro.core.ui

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.tooling.CompositionData
import androidx.compose.runtime.tooling.CompositionGroup
import androidx.compose.runtime.tooling.LocalInspectionTables
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.syretro.core.ui.components.DishImageThumbnail
import com.syretro.core.ui.theme.Gainz360Theme
import com.syretro.core.ui.theme.GainzGold
import com.syretro.core.ui.theme.GainzMatchaForest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

@RunWith(AndroidJUnit4::class)
class DishImageThumbnailTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    // Compositions (with sub-compositions) of the content, to find the skeleton's pulse in.
    private val tables = mutableSetOf<CompositionData>()

    /**
     * The activity is built and set up by Robolectric, outside the empty compose rule, which then
     * finds its content for the node queries.
     */
    private fun show(content: @Composable () -> Unit) {
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
            .setContent { CompositionLocalProvider(LocalInspectionTables provides tables, content = content) }
    }

    private fun placeholderShown() = compose.onAllNodesWithContentDescription("Gainz Kitchen Dish").fetchSemanticsNodes().isNotEmpty()

    /**
     * Recurses through child groups, because the transition sits in whichever nested group
     * remembered it, not at the top of the table.
     */
    private fun CompositionGroup.hasSkeleton(): Boolean =
        data.any { it is InfiniteTransition && it.label == "skeleton" } || compositionGroups.any { it.hasSkeleton() }

    private fun skeletonShown() = tables.any { t -> t.compositionGroups.any { it.hasSkeleton() } }

    @Test
    fun blankUrlShowsThePlaceholderInTheBrandTheme() {
        // Assigned during composition inside the theme, so the colors it applies can be compared
        // once the test is idle.
        lateinit var scheme: ColorScheme
        show { Gainz360Theme { scheme = MaterialTheme.colorScheme; DishImageThumbnail(" ", "Dish") } }
        compose.waitForIdle()
        assertTrue(placeholderShown())
        assertFalse(skeletonShown())
        assertEquals(GainzMatchaForest, scheme.primary)
        assertEquals(GainzGold, scheme.secondary)
    }

    @Test
    fun unloadableUrlShowsTheSkeletonThenThePlaceholder() {
        compose.mainClock.autoAdvance = false
        // A loopback address on port 1, so the load is expected to fail rather than return an
        // image.
        show { DishImageThumbnail("http://127.0.0.1:1/x.png", "Dish") }
        // First layout, with the clock held: the loading slot is in, the request's outcome can't be yet.
        compose.waitForIdle()
        assertTrue(skeletonShown())
        assertFalse(placeholderShown())
        // With the clock running again, the failed load can settle; the skeleton must then be
        // gone, not shown alongside the placeholder.
        compose.mainClock.autoAdvance = true
        compose.waitUntil(10_000) { placeholderShown() }
        assertFalse(skeletonShown())
    }
}
