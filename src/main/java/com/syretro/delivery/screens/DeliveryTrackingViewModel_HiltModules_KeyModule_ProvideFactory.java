/*
 * Wraps the tracking KeyModule's constant flag in a Dagger Factory. create() hands back a single
 * instance that is initialised lazily through the holder class. get() boxes the result of
 * KeyModule.provide().
 */
package com.syretro.delivery.screens;

import dagger.internal.Factory;

public final class DeliveryTrackingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DeliveryTrackingViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DeliveryTrackingViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final DeliveryTrackingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DeliveryTrackingViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
