/*
 * Creates an OrderRepository through its constructor from two resolved dependencies, a
 * StaffApiService and a TokenManager. get() resolves both providers and passes them to
 * newInstance, which calls the constructor directly.
 */
package com.syretro.core.data.repository;

import com.syretro.core.data.TokenManager;
import com.syretro.core.data.api.StaffApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OrderRepository_Factory implements Factory<OrderRepository> {
  private final Provider<StaffApiService> apiServiceProvider;

  private final Provider<TokenManager> tokenManagerProvider;

  public OrderRepository_Factory(Provider<StaffApiService> apiServiceProvider,
      Provider<TokenManager> tokenManagerProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.tokenManagerProvider = tokenManagerProvider;
  }

  @Override
  public OrderRepository get() {
    // Arguments are evaluated left to right, so the API service is resolved before the token
    // manager, and each call produces a new repository.
    return newInstance(apiServiceProvider.get(), tokenManagerProvider.get());
  }

  public static OrderRepository_Factory create(Provider<StaffApiService> apiServiceProvider,
      Provider<TokenManager> tokenManagerProvider) {
    return new OrderRepository_Factory(apiServiceProvider, tokenManagerProvider);
  }

  public static OrderRepository newInstance(StaffApiService apiService, TokenManager tokenManager) {
    return new OrderRepository(apiService, tokenManager);
  }
}
