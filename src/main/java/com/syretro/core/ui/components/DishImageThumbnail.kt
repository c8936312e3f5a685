/*
 * Shows a fixed-size dish thumbnail: when a URL is given, Coil loads it, with a skeleton while
 * loading and a branded placeholder if loading fails. When the URL is missing, the same
 * placeholder is shown. The outer box sets the size, clips to the shape and draws a translucent
 * gold border, and every inner state fills that box.
 */
package com.syretro.core.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.RestaurantMenu
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.compose.SubcomposeAsyncImage
import coil.request.ImageRequest
import com.syretro.core.ui.theme.GainzGold

/**
 * Reusable Image Thumbnail with branded Skeleton loading and fallback placeholder.
 * Clips the image to the given shape.
 */
@Composable
fun DishImageThumbnail(
    imageUrl: String?,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    size: Dp = 76.dp,
    shape: Shape = RoundedCornerShape(14.dp)
) {
    // Size comes first, so all content fills exactly size by size (76 by 76 dp by default). Clip
    // comes before border, so the image is cut to the shape and the 1 dp border follows the same
    // outline.
    Box(
        modifier = modifier
            .size(size)
            .clip(shape)
            .border(
                BorderStroke(1.dp, GainzGold.copy(alpha = 0.35f)),
                shape
            ),
        contentAlignment = Alignment.Center
    ) {
        // Null, empty and whitespace-only URLs make no request and go straight to the placeholder.
        if (!imageUrl.isNullOrBlank()) {
            val context = LocalContext.current
            // Crossfade fades the loaded image in over the skeleton instead of swapping it in at
            // once.
            val request = ImageRequest.Builder(context)
                .data(imageUrl)
                .crossfade(true)
                .build()

            // The subcompose variant lets the loading and error slots be full composables. Crop
            // fills the box and trims any overflow instead of leaving empty bands.
            SubcomposeAsyncImage(
                model = request,
                contentDescription = contentDescription,
                modifier = Modifier.fillMaxSize(),
                loading = {
                    GainzSkeletonBox(
                        modifier = Modifier.fillMaxSize(),
                        shape = shape
                    )
                },
                error = {
                    BrandedDishPlaceholder(shape = shape)
                },
                contentScale = ContentScale.Crop
            )
        } else {
            BrandedDishPlaceholder(shape = shape)
        }
    }
}

@Composable
fun BrandedDishPlaceholder(
    modifier: Modifier = Modifier,
    shape: Shape = RoundedCornerShape(14.dp)
) {
    // fillMaxSize makes the placeholder take its parent's size, here the thumbnail box.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(Color(0xFF0F2620)),
        contentAlignment = Alignment.Center
    ) {
        Icon(
            imageVector = Icons.Default.RestaurantMenu,
            contentDescription = "Gainz Kitchen Dish",
            modifier = Modifier.size(24.dp),
            tint = GainzGold
        )
    }
}
