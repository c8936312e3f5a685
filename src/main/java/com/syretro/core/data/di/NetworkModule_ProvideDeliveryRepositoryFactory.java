/*
 * Supplies a DeliveryRepository by resolving a DeliveryApiService through the stored provider and
 * passing it to the provider method on NetworkModule.INSTANCE.
 */
package com.syretro.core.data.di;

import com.syretro.core.data.api.DeliveryApiService;
import com.syretro.core.data.repository.DeliveryRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvideDeliveryRepositoryFactory implements Factory<DeliveryRepository> {
  private final Provider<DeliveryApiService> apiServiceProvider;

  public NetworkModule_ProvideDeliveryRepositoryFactory(
      Provider<DeliveryApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public DeliveryRepository get() {
    return provideDeliveryRepository(apiServiceProvider.get());
  }

  /**
   * Builds the factory from a provider; the provider itself is only called later, inside get().
   */
  public static NetworkModule_ProvideDeliveryRepositoryFactory create(
      Provider<DeliveryApiService> apiServiceProvider) {
    return new NetworkModule_ProvideDeliveryRepositoryFactory(apiServiceProvider);
  }

  public static DeliveryRepository provideDeliveryRepository(DeliveryApiService apiService) {
    // The result is null-checked, so a module method that returns null fails here with an
    // exception.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideDeliveryRepository(apiService));
  }
}
