package com.syretro.core.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Light Material theme built from the brand colours; everything else keeps the Material defaults.
 */
@Composable
fun Gainz360Theme(content: @Composable () -> Unit) {
    MaterialTheme(
        colorScheme = lightColorScheme(
            primary = GainzMatchaForest,
            onPrimary = Color.White,
            secondary = GainzGold,
        ),
        content = content
    )
}
