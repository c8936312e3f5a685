/*
 * Supplies an OrderRepository that needs both a StaffApiService and a TokenManager. get() resolves
 * both providers, in that order, and passes the pair to the static provideOrderRepository, which
 * delegates to NetworkModule.INSTANCE and rejects a null result.
 */
package com.syretro.core.data.di;

import com.syretro.core.data.TokenManager;
import com.syretro.core.data.api.StaffApiService;
import com.syretro.core.data.repository.OrderRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvideOrderRepositoryFactory implements Factory<OrderRepository> {
  private final Provider<StaffApiService> apiServiceProvider;

  /**
   * Second dependency, resolved after the API service on each get().
   */
  private final Provider<TokenManager> tokenManagerProvider;

  public NetworkModule_ProvideOrderRepositoryFactory(Provider<StaffApiService> apiServiceProvider,
      Provider<TokenManager> tokenManagerProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.tokenManagerProvider = tokenManagerProvider;
  }

  @Override
  public OrderRepository get() {
    return provideOrderRepository(apiServiceProvider.get(), tokenManagerProvider.get());
  }

  public static NetworkModule_ProvideOrderRepositoryFactory create(
      Provider<StaffApiService> apiServiceProvider, Provider<TokenManager> tokenManagerProvider) {
    // Argument order must match the constructor: the API service provider comes first and the
    // token manager provider second.
    return new NetworkModule_ProvideOrderRepositoryFactory(apiServiceProvider, tokenManagerProvider);
  }

  public static OrderRepository provideOrderRepository(StaffApiService apiService,
      TokenManager tokenManager) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideOrderRepository(apiService, tokenManager));
  }
}
