/*
 * Checks MenuRepository: fetching the menu, filling in modifier groups and price variants, finding
 * a dish by id, and falling back when a fetch fails. A dish without groups borrows them first from
 * a dish in the same category, then from dishes with matching names. Full and half prices become
 * variants with negative ids. A failed or empty fetch serves a fixed fallback menu until a good
 * fetch succeeds, after which that last good menu is served.
 */
package com.syretro.core.data.repository

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.syretro.core.data.Lib
import com.syretro.core.data.blocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class MenuRepositoryTest {
    @get:Rule val lib = Lib()
    /**
     * The ids of the fallback menu, served when no good fetch has happened yet.
     */
    private val fallbackIds = listOf(140, 142, 1, 2, 3, 4, 5, 6)
    private fun MenuRepository.groups(id: Int) = findMenuById(id)!!.modifier_groups.map { it.id }
    private fun MenuRepository.variants(id: Int) = findMenuById(id)!!.variants.map { "${it.id} ${it.name} ${it.price}" }

    @Test fun menuIsFetchedNormalisedAndFoundById() = blocking {
        lib.login()
        val repo = lib.menu
        // The seeded menu holds dishes 11 to 16.
        assertEquals((11..16).toList(), repo.getMenu().getOrThrow().map { it.id })
        assertEquals(listOf(3), repo.groups(15)) // borrowed from 14, same category
        assertEquals(listOf(7), repo.groups(12))
        assertEquals(listOf(13), repo.groups(13))
        // The full and half prices become variants with ids -1 and -2.
        assertEquals(listOf("-1 Full 220.0", "-2 Half 130.0"), repo.variants(11))
        assertNull(repo.findMenuById(99))
    }

    @Test fun categoryGroupsComeBeforeNameMatchesAndVariantsAfterGroups() = Lib(Lib.seed("menu" to """[
        {"id": 1, "name": "Momo Fried Rice", "category": "rice "},
        {"id": 2, "name": "Fried Rice", "category": "Rice", "modifier_groups": [{"id": 3, "name": "Add-ons"}]},
        {"id": 3, "name": "Momo Platter", "category": "Specials", "modifier_groups": [{"id": 4, "name": "Own"}]},
        {"id": 4, "name": "One Pot Momo Bowl"},
        {"id": 5, "name": "Kurkure Momo", "full_price": 150, "half_price": 90},
        {"id": 6, "name": "Thali", "half_price": 100, "variants": [{"id": 8, "name": "Mini", "price": 100}]},
        {"id": 7, "name": "Soup", "half_price": 0}
    ]""")).use { lib ->
        blocking {
            lib.login()
            val repo = lib.menu.apply { getMenu() }
            // Item 1's category "rice " matches "Rice" after trimming and ignoring case, so it
            // takes group 3 even though its name contains Momo. Item 3 keeps its own group 4, and
            // items 6 and 7 get none.
            assertEquals(listOf(listOf(3), listOf(3), listOf(4), listOf(13), listOf(7), listOf(), listOf()),
                (1..7).map { repo.groups(it) })
            // Full 150 and half 90 become variants -1 and -2.
            assertEquals(listOf("-1 Full 150.0", "-2 Half 90.0"), repo.variants(5))
            // Explicit variants are kept as given, so half_price adds no Half variant.
            assertEquals(listOf("8 Mini 100.0"), repo.variants(6))
            // A half price of 0 yields no variants.
            assertEquals(listOf<String>(), repo.variants(7))
        }
    }

    @Test fun failedFetchesServeTheFallbackMenuThenTheLastGoodOne() = blocking {
        val repo = lib.menu
        assertEquals(fallbackIds, repo.getMenu().getOrThrow().map { it.id }) // not logged in: 401
        // Fallback dish 2 carries group 7.
        assertEquals(listOf(7), repo.groups(2))
        lib.login()
        repo.getMenu()
        lib.stub.stop()
        // With the stub stopped, the last good menu is served, not the fallback.
        assertEquals((11..16).toList(), repo.getMenu().getOrThrow().map { it.id })
    }

    @Test fun anEmptyMenuCountsAsAFailedFetch() = Lib(Lib.seed("menu" to "[]")).use { lib ->
        blocking {
            lib.login()
            // An empty reply is treated as a failure, so the fallback menu is served.
            assertEquals(fallbackIds, lib.menu.getMenu().getOrThrow().map { it.id })
        }
    }
}
