/*
 * Creates a FrontDeskRepository through its constructor with a StaffApiService from the stored
 * provider; get() and the static newInstance share this path.
 */
package com.syretro.core.data.repository;

import com.syretro.core.data.api.StaffApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FrontDeskRepository_Factory implements Factory<FrontDeskRepository> {
  private final Provider<StaffApiService> staffApiServiceProvider;

  public FrontDeskRepository_Factory(Provider<StaffApiService> staffApiServiceProvider) {
    this.staffApiServiceProvider = staffApiServiceProvider;
  }

  @Override
  public FrontDeskRepository get() {
    // Every get() builds a fresh FrontDeskRepository after resolving the service again.
    return newInstance(staffApiServiceProvider.get());
  }

  public static FrontDeskRepository_Factory create(
      Provider<StaffApiService> staffApiServiceProvider) {
    return new FrontDeskRepository_Factory(staffApiServiceProvider);
  }

  public static FrontDeskRepository newInstance(StaffApiService staffApiService) {
    // The constructor result is returned as is, with no null check.
    return new FrontDeskRepository(staffApiService);
  }
}
