/*
 * Renders an icon button whose only content is a text glyph, and passes clicks straight to the
 * caller's onBackClick.
 */
package com.syretro.delivery.screens

import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

/**
 * Back arrow button for top bar.
 */
@Composable
internal fun BackButtonContent(onBackClick: () -> Unit) {
    IconButton(
        onClick = onBackClick,
    ) {
        // Copies the ambient text style and changes only its size; the colour stays white whatever
        // the theme.
        Text(
            text = "\u2190",
            style = LocalTextStyle.current.copy(fontSize = 20.sp),
            color = Color.White,
        )
    }
}
