/*
 * Creates a KitchenRepository through its constructor, feeding it a StaffApiService taken from the
 * stored provider.
 */
package com.syretro.core.data.repository;

import com.syretro.core.data.api.StaffApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class KitchenRepository_Factory implements Factory<KitchenRepository> {
  private final Provider<StaffApiService> apiServiceProvider;

  public KitchenRepository_Factory(Provider<StaffApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public KitchenRepository get() {
    // The provider is resolved and a new repository constructed on each call.
    return newInstance(apiServiceProvider.get());
  }

  public static KitchenRepository_Factory create(
      Provider<StaffApiService> apiServiceProvider) {
    return new KitchenRepository_Factory(apiServiceProvider);
  }

  public static KitchenRepository newInstance(StaffApiService apiService) {
    // Can be called directly when a StaffApiService is already available.
    return new KitchenRepository(apiService);
  }
}
