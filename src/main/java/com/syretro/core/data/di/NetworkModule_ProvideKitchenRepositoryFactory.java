/*
 * Supplies a KitchenRepository: get() resolves a StaffApiService and passes it to the static
 * provideKitchenRepository, which calls NetworkModule.INSTANCE and null-checks the result.
 */
package com.syretro.core.data.di;

import com.syretro.core.data.api.StaffApiService;
import com.syretro.core.data.repository.KitchenRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvideKitchenRepositoryFactory implements Factory<KitchenRepository> {
  private final Provider<StaffApiService> apiServiceProvider;

  public NetworkModule_ProvideKitchenRepositoryFactory(
      Provider<StaffApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public KitchenRepository get() {
    // The StaffApiService provider is asked again on every call, and this class stores no
    // repository.
    return provideKitchenRepository(apiServiceProvider.get());
  }

  public static NetworkModule_ProvideKitchenRepositoryFactory create(
      Provider<StaffApiService> apiServiceProvider) {
    return new NetworkModule_ProvideKitchenRepositoryFactory(apiServiceProvider);
  }

  /**
   * Can be used without a factory instance when a StaffApiService is already at hand, and still
   * throws if the module returns null.
   */
  public static KitchenRepository provideKitchenRepository(StaffApiService apiService) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideKitchenRepository(apiService));
  }
}
