/*
 * Creates JobBoardViewModel from a DeliveryRepository Provider. get() fetches a repository from
 * the provider each time and passes it to newInstance, so repeated calls give distinct ViewModels.
 * create() only wraps the provider, and newInstance allows direct construction.
 */
package com.syretro.delivery.screens;

import com.syretro.core.data.repository.DeliveryRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class JobBoardViewModel_Factory implements Factory<JobBoardViewModel> {
  private final Provider<DeliveryRepository> repositoryProvider;

  public JobBoardViewModel_Factory(Provider<DeliveryRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public JobBoardViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static JobBoardViewModel_Factory create(Provider<DeliveryRepository> repositoryProvider) {
    return new JobBoardViewModel_Factory(repositoryProvider);
  }

  public static JobBoardViewModel newInstance(DeliveryRepository repository) {
    return new JobBoardViewModel(repository);
  }
}
