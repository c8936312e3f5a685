/*
 * Lists three earnings periods: today, this week and this month.
 */
package com.syretro.delivery.components

enum class EarningsTimeframe {
    TODAY, THIS_WEEK, THIS_MONTH
}
