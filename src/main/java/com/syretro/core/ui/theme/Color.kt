package com.syretro.core.ui.theme

import androidx.compose.ui.graphics.Color

// Brand accent, used for icons and borders.
val GainzGold = Color(0xFFD4A64A)

// Brand primary, used for selected chips and confirm buttons.
val GainzMatchaForest = Color(0xFF2F5D50)
