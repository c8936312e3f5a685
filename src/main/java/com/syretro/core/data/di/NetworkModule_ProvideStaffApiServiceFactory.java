/*
 * Supplies a StaffApiService from Retrofit: get() pulls a Retrofit from the provider, and the
 * static method asks NetworkModule.INSTANCE for the service.
 */
package com.syretro.core.data.di;

import com.syretro.core.data.api.StaffApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideStaffApiServiceFactory implements Factory<StaffApiService> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideStaffApiServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public StaffApiService get() {
    // Retrofit is fetched on every call; whether the same instance comes back depends on the
    // provider.
    return provideStaffApiService(retrofitProvider.get());
  }

  public static NetworkModule_ProvideStaffApiServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideStaffApiServiceFactory(retrofitProvider);
  }

  public static StaffApiService provideStaffApiService(Retrofit retrofit) {
    // Throws instead of returning null.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideStaffApiService(retrofit));
  }
}
