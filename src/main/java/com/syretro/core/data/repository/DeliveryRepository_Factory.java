/*
 * Creates a DeliveryRepository straight from its constructor, using a DeliveryApiService resolved
 * from the stored provider.
 */
package com.syretro.core.data.repository;

import com.syretro.core.data.api.DeliveryApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeliveryRepository_Factory implements Factory<DeliveryRepository> {
  private final Provider<DeliveryApiService> apiServiceProvider;

  public DeliveryRepository_Factory(Provider<DeliveryApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public DeliveryRepository get() {
    // Creates a new repository on each get(), and the provider is queried each time.
    return newInstance(apiServiceProvider.get());
  }

  public static DeliveryRepository_Factory create(
      Provider<DeliveryApiService> apiServiceProvider) {
    return new DeliveryRepository_Factory(apiServiceProvider);
  }

  /**
   * Static path for callers that already hold a DeliveryApiService; it skips the provider
   * entirely.
   */
  public static DeliveryRepository newInstance(DeliveryApiService apiService) {
    return new DeliveryRepository(apiService);
  }
}
