/*
 * Supplies a DeliveryApiService from a Retrofit instance: get() obtains Retrofit from the
 * provider, and the static provideDeliveryApiService passes it to NetworkModule.INSTANCE.
 */
package com.syretro.core.data.di;

import com.syretro.core.data.api.DeliveryApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideDeliveryApiServiceFactory implements Factory<DeliveryApiService> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideDeliveryApiServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public DeliveryApiService get() {
    // Nothing is cached here, so every get() asks retrofitProvider again.
    return provideDeliveryApiService(retrofitProvider.get());
  }

  public static NetworkModule_ProvideDeliveryApiServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideDeliveryApiServiceFactory(retrofitProvider);
  }

  public static DeliveryApiService provideDeliveryApiService(Retrofit retrofit) {
    // A null return from the module method is turned into an exception instead of being handed on.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideDeliveryApiService(retrofit));
  }
}
