/*
 * Builds DeliveryTrackingViewModel from a DeliveryRepository supplied by a Provider. get()
 * resolves the provider afresh on each call and passes the result to newInstance, so every call
 * yields a new ViewModel. create() just stores the provider, and nothing is resolved until get()
 * runs.
 */
package com.syretro.delivery.screens;

import com.syretro.core.data.repository.DeliveryRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeliveryTrackingViewModel_Factory implements Factory<DeliveryTrackingViewModel> {
  private final Provider<DeliveryRepository> repositoryProvider;

  public DeliveryTrackingViewModel_Factory(Provider<DeliveryRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public DeliveryTrackingViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static DeliveryTrackingViewModel_Factory create(
      Provider<DeliveryRepository> repositoryProvider) {
    return new DeliveryTrackingViewModel_Factory(repositoryProvider);
  }

  public static DeliveryTrackingViewModel newInstance(DeliveryRepository repository) {
    return new DeliveryTrackingViewModel(repository);
  }
}
