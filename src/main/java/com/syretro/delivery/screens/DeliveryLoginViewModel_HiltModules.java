/*
 * Registers DeliveryLoginViewModel with Hilt's ViewModel lookup through two Dagger modules, both
 * keyed by the class. BindsModule adds the instance to the @HiltViewModelMap map used inside
 * ViewModelC. KeyModule adds a constant true to the key-set map in ActivityRetainedC, marking the
 * class as buildable.
 */
package com.syretro.delivery.screens;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class DeliveryLoginViewModel_HiltModules {
  private DeliveryLoginViewModel_HiltModules() {}

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(DeliveryLoginViewModel.class)
    public abstract ViewModel binds(DeliveryLoginViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(DeliveryLoginViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
