/*
 * Builds VerificationViewModel from a DeliveryRepository delivered by a Provider. get() calls the
 * provider every time and hands the result to newInstance, so each call returns a fresh ViewModel.
 * create() only captures the provider, and newInstance bypasses it entirely.
 */
package com.syretro.delivery.screens;

import com.syretro.core.data.repository.DeliveryRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VerificationViewModel_Factory implements Factory<VerificationViewModel> {
  private final Provider<DeliveryRepository> repositoryProvider;

  public VerificationViewModel_Factory(Provider<DeliveryRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public VerificationViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static VerificationViewModel_Factory create(
      Provider<DeliveryRepository> repositoryProvider) {
    return new VerificationViewModel_Factory(repositoryProvider);
  }

  public static VerificationViewModel newInstance(DeliveryRepository repository) {
    return new VerificationViewModel(repository);
  }
}
