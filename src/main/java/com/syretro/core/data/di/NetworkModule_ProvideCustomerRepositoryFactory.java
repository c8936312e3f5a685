/*
 * Supplies a CustomerRepository built by NetworkModule from a CustomerApiService. get() resolves
 * the service through the stored provider, then the static method delegates to
 * NetworkModule.INSTANCE and rejects a null result.
 */
package com.syretro.core.data.di;

import com.syretro.core.data.api.CustomerApiService;
import com.syretro.core.data.repository.CustomerRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvideCustomerRepositoryFactory implements Factory<CustomerRepository> {
  private final Provider<CustomerApiService> apiServiceProvider;

  public NetworkModule_ProvideCustomerRepositoryFactory(
      Provider<CustomerApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public CustomerRepository get() {
    // The provider is queried on each get(), and this factory keeps no instance, so any reuse
    // depends on how the provider and the module behave.
    return provideCustomerRepository(apiServiceProvider.get());
  }

  public static NetworkModule_ProvideCustomerRepositoryFactory create(
      Provider<CustomerApiService> apiServiceProvider) {
    return new NetworkModule_ProvideCustomerRepositoryFactory(apiServiceProvider);
  }

  public static CustomerRepository provideCustomerRepository(CustomerApiService apiService) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideCustomerRepository(apiService));
  }
}
