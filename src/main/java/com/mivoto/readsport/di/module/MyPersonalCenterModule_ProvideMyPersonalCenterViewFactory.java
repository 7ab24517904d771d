/*
 * Returns the MyPersonalCenter view held by a MyPersonalCenterModule. get() passes through
 * resolveMyPersonalCenterView() and the static proxy to provideMyPersonalCenterView(), which reads
 * the module's stored view and rejects null.
 */
package com.mivoto.readsport.di.module;

import com.mivoto.readsport.mvp.contract.MyPersonalCenterContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MyPersonalCenterModule_ProvideMyPersonalCenterViewFactory

    implements Factory {

  /**
   * Consulted on every get(); the factory itself stores no view.
   */
  private final MyPersonalCenterModule module;

  public MyPersonalCenterModule_ProvideMyPersonalCenterViewFactory(

      MyPersonalCenterModule module) {

    this.module = module;

  }

  @Override

  public Object get() {

    return resolveMyPersonalCenterView();

  }

  public static MyPersonalCenterContract.View proxyProvideMyPersonalCenterView(
      MyPersonalCenterModule instance) {
        return provideMyPersonalCenterView(instance);
      }


  public static MyPersonalCenterModule_ProvideMyPersonalCenterViewFactory create(

      MyPersonalCenterModule module) {

    return new MyPersonalCenterModule_ProvideMyPersonalCenterViewFactory(module);

  }

  public static MyPersonalCenterContract.View provideMyPersonalCenterView(MyPersonalCenterModule instance) {
      // Throws NullPointerException with this message when the module was constructed with a null
      // view, so get() never returns null.
      return Preconditions.checkNotNull(instance.provideMyPersonalCenterView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public MyPersonalCenterContract.View resolveMyPersonalCenterView() {
      return MyPersonalCenterModule_ProvideMyPersonalCenterViewFactory.proxyProvideMyPersonalCenterView(module);
    }
  }
