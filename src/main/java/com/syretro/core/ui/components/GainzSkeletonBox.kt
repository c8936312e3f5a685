/*
 * Composable that animates a box's opacity in an endless loop, standing in for content that is
 * still loading.
 */
package com.syretro.core.ui.components

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape

/**
 * Loading placeholder: the shape filled with a dark tone that pulses between dim and bright.
 */
@Composable
fun GainzSkeletonBox(modifier: Modifier, shape: Shape) {
    // Alpha runs from 0.4 to 0.9 over 800 ms, and RepeatMode.Reverse plays it back, so one
    // dim-bright-dim cycle takes 1.6 s with no jump.
    val pulse by rememberInfiniteTransition(label = "skeleton").animateFloat(
        initialValue = 0.4f,
        targetValue = 0.9f,
        animationSpec = infiniteRepeatable(tween(800), RepeatMode.Reverse),
        label = "skeletonAlpha"
    )
    // alpha comes before background, so the fill colour itself fades. The box has no content, so
    // its size comes only from the caller's modifier.
    Box(modifier.alpha(pulse).background(Color(0xFF1E3A32), shape))
}
