/*
 * Application class; the Hilt annotation enables dependency injection app-wide.
 */
package com.syretro.delivery

import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp
class DeliveryApp : Hilt_DeliveryApp()
