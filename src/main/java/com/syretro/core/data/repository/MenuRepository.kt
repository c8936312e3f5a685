/*
 * Serves the staff app's menu list and looks up single items, from a cache that a network fetch
 * replaces. Before any successful fetch, the cache holds a fixed fallback list. getMenu fetches
 * from StaffApiService and normalizes the items in two steps. First, it fills in missing modifier
 * groups from other items in the same category, or from two built-in groups matched by name.
 * Second, it turns a lone half price into a Full/Half variant pair. findMenuById reads whatever
 * list the last call left in the cache.
 */
package com.syretro.core.data.repository

import com.syretro.core.data.api.StaffApiService
import com.syretro.core.data.models.Menu
import com.syretro.core.data.models.MenuVariant
import com.syretro.core.data.models.ModifierGroup
import com.syretro.core.data.models.ModifierOption
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Because the class is a singleton, every injector shares one cache, so a fetch made by one screen
 * changes what findMenuById returns everywhere.
 */
@Singleton
class MenuRepository @Inject constructor(
    private val apiService: StaffApiService
) {
    /**
     * Lets a diner choose any number of options, from none up to all of them: max_selections 18
     * equals the 18 options listed. Each option's second argument repeats the group id 13.
     */
    private val onePotModifierGroup = ModifierGroup(
        id = 13,
        name = "for one pot meals",
        description = "Select vegetables, base & sauce",
        selection_type = "multiple",
        min_selections = 0,
        max_selections = 18,
        is_required = false,
        modifiers = listOf(
            ModifierOption(45, 13, "carrot", "veg", 0.0),
            ModifierOption(46, 13, "fresh mushroom", "veg", 0.0),
            ModifierOption(47, 13, "broccoli", "veg", 0.0),
            ModifierOption(48, 13, "baby corn", "veg", 0.0),
            ModifierOption(49, 13, "spinach", "veg", 0.0),
            ModifierOption(50, 13, "bok choy", "veg", 0.0),
            ModifierOption(51, 13, "bamboo shoot", "veg", 0.0),
            ModifierOption(52, 13, "zucchini", "veg", 0.0),
            ModifierOption(53, 13, "chinese cabbage", "veg", 0.0),
            ModifierOption(54, 13, "french bean", "veg", 0.0),
            ModifierOption(55, 13, "rice", "veg", 0.0),
            ModifierOption(56, 13, "noodles", "veg", 0.0),
            ModifierOption(57, 13, "black pepper", "veg", 0.0),
            ModifierOption(58, 13, "Manchurian", "veg", 0.0),
            ModifierOption(59, 13, "hot garlic", "veg", 0.0),
            ModifierOption(60, 13, "chilli oyster", "veg", 0.0),
            ModifierOption(61, 13, "szechwan", "veg", 0.0),
            ModifierOption(62, 13, "thai", "veg", 0.0)
        )
    )

    /**
     * Requires exactly one option (min and max are both 1). Steamed carries a 0.0 price, and the
     * other options carry prices from 20.0 to 50.0.
     */
    private val momoModifierGroup = ModifierGroup(
        id = 7,
        name = "for momo",
        description = "Preparation style",
        selection_type = "single",
        min_selections = 1,
        max_selections = 1,
        is_required = true,
        modifiers = listOf(
            ModifierOption(19, 7, "Steamed", "veg", 0.0, true),
            ModifierOption(20, 7, "Pan Fried", "veg", 20.0),
            ModifierOption(21, 7, "Deep Fried", "veg", 20.0),
            ModifierOption(22, 7, "Chilli Garlic", "veg", 40.0),
            ModifierOption(23, 7, "Jhol", "veg", 40.0),
            ModifierOption(24, 7, "Kurkure", "veg", 50.0)
        )
    )

    /**
     * The cache serves this list exactly as written, without the normalization getMenu applies.
     * For example, Butter Chicken Royale keeps its half_price with no variants here.
     */
    private val fallbackMenu = listOf(
        Menu(140, "one pot chicken meals", 475.0, category = "One Pot Meals", description = "Customizable one-pot meal with your choice of Asian greens, rice/noodles & signature sauce.", menu_type = "non-veg", dietary_type = "non_veg", modifier_groups = listOf(onePotModifierGroup)),
        Menu(142, "one pot prawns meals", 555.0, category = "One Pot Meals", description = "Customizable prawn one-pot meal with exotic vegetables, rice/noodles & choice of sauce.", menu_type = "non-veg", dietary_type = "non_veg", modifier_groups = listOf(onePotModifierGroup)),
        Menu(1, "Paneer Tikka Platter", 280.0, half_price = 160.0, category = "Starters", item_image = "https://images.unsplash.com/photo-1567188040759-fb8a883dc6d8?w=500&auto=format&fit=crop&q=80", description = "Char-grilled cottage cheese cubes marinated in spiced yogurt and mint glaze.", menu_type = "veg", variants = listOf(MenuVariant(1, "Full Portion", 280.0), MenuVariant(2, "Half Portion", 160.0))),
        Menu(2, "Himalayan Chicken Momo", 240.0, category = "Momo", item_image = "https://images.unsplash.com/photo-1599488615731-7e5c2823ff28?w=500&auto=format&fit=crop&q=80", description = "Hand-crafted juicy chicken dumplings served with fiery roasted tomato Timur chutney.", menu_type = "non-veg", dietary_type = "non_veg", modifier_groups = listOf(momoModifierGroup)),
        Menu(3, "Butter Chicken Royale", 420.0, half_price = 240.0, category = "Main Course", item_image = "https://images.unsplash.com/photo-1588166524941-3bf61a9c41db?w=500&auto=format&fit=crop&q=80", description = "Classic tandoori chicken simmered in rich satin tomato gravy.", menu_type = "non-veg", dietary_type = "non_veg"),
        Menu(4, "Dal Makhani 1947", 310.0, category = "Main Course", item_image = "https://images.unsplash.com/photo-1546833999-b9f581a1996d?w=500&auto=format&fit=crop&q=80", description = "Slow-cooked black lentils simmered overnight with butter and cream.", menu_type = "veg"),
        Menu(5, "Garlic Butter Naan", 65.0, category = "Breads", item_image = "https://images.unsplash.com/photo-1601050690597-df0568f70950?w=500&auto=format&fit=crop&q=80", description = "Crispy clay-oven leavened bread brushed with garlic and coriander butter.", menu_type = "veg"),
        Menu(6, "Hyderabadi Dum Biryani", 380.0, category = "Rice", item_image = "https://images.unsplash.com/photo-1563379091339-03b21ab4a4f8?w=500&auto=format&fit=crop&q=80", description = "Fragrant long-grain basmati cooked with saffron, spices, and caramelized onions.", menu_type = "non-veg", dietary_type = "non_veg")
    )

    /**
     * The field is volatile, so a list assigned by getMenu on one thread is visible to readers on
     * other threads. The list is always replaced whole and never changed in place.
     */
    @Volatile
    var cachedMenu: List<Menu> = fallbackMenu
        private set

    /**
     * Every path returns Result.success. A thrown exception, an unsuccessful response, a null body
     * or an empty list all return the current cache unchanged, which is the fallback list until a
     * fetch succeeds.
     */
    suspend fun getMenu(): Result<List<Menu>> = try {
        val response = apiService.getMenu()
        val fetched = response.body()
        if (response.isSuccessful && fetched != null && fetched.isNotEmpty()) {
            // Items without modifier groups borrow them from another item of the same category
            val categoryGroups = fetched
                .filter { !it.category.isNullOrBlank() && it.modifier_groups.isNotEmpty() }
                .associate { it.category!!.trim().lowercase() to it.modifier_groups }
            // Each item takes its groups from the first matching rule in this order: its own
            // groups, its category's groups, the one-pot group by name, then the momo group by
            // name. A name containing both "one pot" and "momo" therefore gets the one-pot group.
            cachedMenu = fetched.map { menu ->
                val categoryKey = menu.category?.trim()?.lowercase().orEmpty()
                var normalized = menu
                if (normalized.modifier_groups.isEmpty() && categoryGroups.containsKey(categoryKey)) {
                    normalized = normalized.copy(modifier_groups = categoryGroups[categoryKey].orEmpty())
                } else if (normalized.modifier_groups.isEmpty() && normalized.name.contains("one pot", ignoreCase = true)) {
                    normalized = normalized.copy(modifier_groups = listOf(onePotModifierGroup))
                } else if (normalized.modifier_groups.isEmpty() && normalized.name.contains("momo", ignoreCase = true)) {
                    normalized = normalized.copy(modifier_groups = listOf(momoModifierGroup))
                }
                // A half price without variants becomes a Full/Half variant pair
                val halfPrice = normalized.half_price
                // A variant pair is made only when the server sent no variants and half_price is
                // positive. For example, full 420.0 with half 240.0 becomes Full 420.0 (id -1) and
                // Half 240.0 (id -2). A half_price of 0.0 or null leaves variants empty.
                if (normalized.variants.isEmpty() && halfPrice != null && halfPrice > 0.0) {
                    normalized = normalized.copy(
                        variants = listOf(
                            MenuVariant(-1, "Full", normalized.full_price),
                            MenuVariant(-2, "Half", halfPrice)
                        )
                    )
                }
                normalized
            }
            Result.success(cachedMenu)
        } else {
            Result.success(cachedMenu)
        }
    } catch (e: Exception) {
        Result.success(cachedMenu)
    }

    /**
     * The search is linear and returns the first item whose id matches, or null if none does. It
     * reads the current cache, so its result depends on whether a fetch has succeeded yet.
     */
    fun findMenuById(id: Int): Menu? = cachedMenu.firstOrNull { it.id == id }
}
