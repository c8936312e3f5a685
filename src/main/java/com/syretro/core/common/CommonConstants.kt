/*
 * Holds the application's display name as one compile-time constant for reuse.
 */
package com.syretro.core.common

object CommonConstants {
    const val APP_NAME = "Syretro"
}
