/*
 * Builds DeliveryLoginViewModel from an AuthRepository obtained through a Provider. get() asks the
 * provider for a repository on every call and passes it to newInstance, so each call returns a new
 * ViewModel. create() only wraps the provider and resolves nothing itself.
 */
package com.syretro.delivery.screens;

import com.syretro.core.data.repository.AuthRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeliveryLoginViewModel_Factory implements Factory<DeliveryLoginViewModel> {
  private final Provider<AuthRepository> authRepositoryProvider;

  public DeliveryLoginViewModel_Factory(Provider<AuthRepository> authRepositoryProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
  }

  @Override
  public DeliveryLoginViewModel get() {
    return newInstance(authRepositoryProvider.get());
  }

  public static DeliveryLoginViewModel_Factory create(
      Provider<AuthRepository> authRepositoryProvider) {
    return new DeliveryLoginViewModel_Factory(authRepositoryProvider);
  }

  public static DeliveryLoginViewModel newInstance(AuthRepository authRepository) {
    return new DeliveryLoginViewModel(authRepository);
  }
}
