/*
 * Application base that creates the app-wide Hilt component lazily and injects DeliveryApp's
 * fields at the start of onCreate. The component manager holds that single component, and the
 * injected flag stops a second injection.
 */
package com.syretro.delivery;

import android.app.Application;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * The base Hilt's Gradle plugin would put under DeliveryApp: it builds the singleton component
 * on first use and injects the application once, in onCreate.
 */
public abstract class Hilt_DeliveryApp extends Application implements GeneratedComponentManagerHolder {
  private boolean injected = false;

  /**
   * The supplier runs only when the manager first needs the component. It binds
   * ApplicationContextModule to this application so injected code can obtain its Context.
   */
  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      return DaggerDeliveryApp_HiltComponents_SingletonC.builder()
          .applicationContextModule(new ApplicationContextModule(Hilt_DeliveryApp.this))
          .build();
    }
  });

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  @CallSuper
  @Override
  public void onCreate() {
    // Injection comes before super.onCreate, so fields are already set when the framework's
    // startup and any subclass code after its super call run.
    hiltInternalInject();
    super.onCreate();
  }

  protected void hiltInternalInject() {
    if (!injected) {
      injected = true;
      ((DeliveryApp_GeneratedInjector) generatedComponent()).injectDeliveryApp(UnsafeCasts.<DeliveryApp>unsafeCast(this));
    }
  }
}
