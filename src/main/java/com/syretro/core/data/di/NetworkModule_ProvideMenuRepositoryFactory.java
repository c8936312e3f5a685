/*
 * Supplies a MenuRepository built by NetworkModule.INSTANCE from a StaffApiService obtained
 * through the stored provider.
 */
package com.syretro.core.data.di;

import com.syretro.core.data.api.StaffApiService;
import com.syretro.core.data.repository.MenuRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvideMenuRepositoryFactory implements Factory<MenuRepository> {
  private final Provider<StaffApiService> apiServiceProvider;

  /**
   * Only stores the provider; nothing is resolved until get() runs.
   */
  public NetworkModule_ProvideMenuRepositoryFactory(
      Provider<StaffApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public MenuRepository get() {
    // Each get() resolves the service anew and delegates to the static method, so no repository is
    // cached here.
    return provideMenuRepository(apiServiceProvider.get());
  }

  public static NetworkModule_ProvideMenuRepositoryFactory create(
      Provider<StaffApiService> apiServiceProvider) {
    return new NetworkModule_ProvideMenuRepositoryFactory(apiServiceProvider);
  }

  public static MenuRepository provideMenuRepository(StaffApiService apiService) {
    // A null from the module is rejected with an exception.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideMenuRepository(apiService));
  }
}
