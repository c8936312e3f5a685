/*
 * Member-injection hook for DeliveryApp; the root component SingletonC implements it.
 */
package com.syretro.delivery;

public interface DeliveryApp_GeneratedInjector {
  void injectDeliveryApp(DeliveryApp deliveryApp);
}
