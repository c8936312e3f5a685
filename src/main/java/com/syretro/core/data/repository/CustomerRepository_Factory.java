/*
 * Builds a CustomerRepository by calling its constructor directly with a CustomerApiService taken
 * from the provider, without going through NetworkModule.
 */
package com.syretro.core.data.repository;

import com.syretro.core.data.api.CustomerApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CustomerRepository_Factory implements Factory<CustomerRepository> {
  private final Provider<CustomerApiService> customerApiServiceProvider;

  public CustomerRepository_Factory(Provider<CustomerApiService> customerApiServiceProvider) {
    this.customerApiServiceProvider = customerApiServiceProvider;
  }

  @Override
  public CustomerRepository get() {
    // Each call resolves the service and creates a new CustomerRepository; nothing is cached here.
    return newInstance(customerApiServiceProvider.get());
  }

  public static CustomerRepository_Factory create(
      Provider<CustomerApiService> customerApiServiceProvider) {
    return new CustomerRepository_Factory(customerApiServiceProvider);
  }

  public static CustomerRepository newInstance(CustomerApiService customerApiService) {
    // The constructor result is returned as is, with no null check.
    return new CustomerRepository(customerApiService);
  }
}
