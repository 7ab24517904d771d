/*
 * Produces the MyPersonalCenter Model. get() calls resolveMyPersonalCenterModel(), which gives the
 * module and modelProvider to the static proxy. The proxy obtains a MyPersonalCenterModel and
 * passes it through the module's bindModel(), and provideMyPersonalCenterModel() refuses a null
 * result.
 */
package com.mivoto.readsport.di.module;

import com.mivoto.readsport.mvp.contract.MyPersonalCenterContract;
import com.mivoto.readsport.mvp.model.MyPersonalCenterModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MyPersonalCenterModule_ProvideMyPersonalCenterModelFactory

    implements Factory {

  private final MyPersonalCenterModule module;

  /**
   * Queried once per get(); whether a fresh model is built each time depends on this provider.
   */
  private final Provider<MyPersonalCenterModel> modelProvider;

  public MyPersonalCenterModule_ProvideMyPersonalCenterModelFactory(

      MyPersonalCenterModule module,

      Provider<MyPersonalCenterModel> modelProvider) {

    this.module = module;

    this.modelProvider = modelProvider;

  }

  @Override

  public Object get() {

    return resolveMyPersonalCenterModel();

  }

  public static MyPersonalCenterContract.Model proxyProvideMyPersonalCenterModel(
      MyPersonalCenterModule instance, Provider<MyPersonalCenterModel> modelProvider) {
        // Nothing is fetched at create(). The provider runs here, on each request, and its
        // exceptions propagate to the caller of get().
        return provideMyPersonalCenterModel(instance, modelProvider.get());
      }


  public static MyPersonalCenterModule_ProvideMyPersonalCenterModelFactory create(

      MyPersonalCenterModule module,

      Provider<MyPersonalCenterModel> modelProvider) {

    return new MyPersonalCenterModule_ProvideMyPersonalCenterModelFactory(module, modelProvider);

  }

  public static MyPersonalCenterContract.Model provideMyPersonalCenterModel(MyPersonalCenterModule instance, MyPersonalCenterModel model) {
      // bindModel() returns its argument, so this throws NullPointerException with this message
      // only when the provider yielded null.
      return Preconditions.checkNotNull(instance.bindModel(model), "Cannot return null from a non-@Nullable @Provides method");
    }

    public MyPersonalCenterContract.Model resolveMyPersonalCenterModel() {
      return MyPersonalCenterModule_ProvideMyPersonalCenterModelFactory.proxyProvideMyPersonalCenterModel(module, modelProvider);
  }

}
