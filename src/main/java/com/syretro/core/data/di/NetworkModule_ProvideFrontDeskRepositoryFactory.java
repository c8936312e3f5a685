/*
 * Supplies a FrontDeskRepository from a StaffApiService: get() fetches the service from the
 * provider, and the static method delegates construction to NetworkModule.INSTANCE.
 */
package com.syretro.core.data.di;

import com.syretro.core.data.api.StaffApiService;
import com.syretro.core.data.repository.FrontDeskRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvideFrontDeskRepositoryFactory implements Factory<FrontDeskRepository> {
  /**
   * The provider is stored at construction but not resolved; the service is fetched only when
   * get() runs, once per call.
   */
  private final Provider<StaffApiService> apiServiceProvider;

  public NetworkModule_ProvideFrontDeskRepositoryFactory(
      Provider<StaffApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public FrontDeskRepository get() {
    return provideFrontDeskRepository(apiServiceProvider.get());
  }

  public static NetworkModule_ProvideFrontDeskRepositoryFactory create(
      Provider<StaffApiService> apiServiceProvider) {
    return new NetworkModule_ProvideFrontDeskRepositoryFactory(apiServiceProvider);
  }

  public static FrontDeskRepository provideFrontDeskRepository(StaffApiService apiService) {
    // Rejects a null from the module method by throwing rather than returning it.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideFrontDeskRepository(apiService));
  }
}
