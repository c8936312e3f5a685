/*
 * Draws the contents of an instant payout row: a gold bolt icon, an 8dp gap and a bold label
 * showing the given total.
 */
package com.syretro.delivery.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Bolt
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.syretro.core.ui.theme.GainzGold

@Composable
internal fun RowScope.InstantPayoutContent(totalPayout: String) {
    // The null content description leaves the icon out of accessibility reading, so the label text
    // describes the action.
    Icon(Icons.Default.Bolt, contentDescription = null, Modifier.size(20.dp), tint = GainzGold)
    Spacer(Modifier.width(8.dp))
    // The total is inserted as given, so "12.50" shows "Instant Payout (12.50)".
    Text(
        "Instant Payout ($totalPayout)",
        fontWeight = FontWeight.Bold,
        fontSize = 15.sp,
    )
}
