/*
 * Supplies a CustomerApiService: get() pulls a Retrofit from the stored provider and hands it to
 * the static method, which calls NetworkModule.INSTANCE and null-checks the result. The static
 * method can also be called directly by a caller that already holds a Retrofit.
 */
package com.syretro.core.data.di;

import com.syretro.core.data.api.CustomerApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideCustomerApiServiceFactory implements Factory<CustomerApiService> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideCustomerApiServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CustomerApiService get() {
    return provideCustomerApiService(retrofitProvider.get());
  }

  public static NetworkModule_ProvideCustomerApiServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideCustomerApiServiceFactory(retrofitProvider);
  }

  public static CustomerApiService provideCustomerApiService(Retrofit retrofit) {
    // Throws if the module method returns null, so callers never receive a null service.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideCustomerApiService(retrofit));
  }
}
