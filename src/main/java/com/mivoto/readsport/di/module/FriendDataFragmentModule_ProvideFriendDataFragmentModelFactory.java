/*
 * Builds the FriendDataFragment Model for the injector. get() calls
 * resolveFriendDataFragmentModel(), which passes the module and the model provider to the static
 * proxy. The proxy fetches a FriendDataFragmentModel from the provider and hands it to the
 * module's bindModel(), and the result is null-checked before it is returned.
 */
package com.mivoto.readsport.di.module;

import com.mivoto.readsport.mvp.contract.FriendDataFragmentContract;
import com.mivoto.readsport.mvp.model.FriendDataFragmentModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FriendDataFragmentModule_ProvideFriendDataFragmentModelFactory

    implements Factory {

  private final FriendDataFragmentModule module;

  /**
   * Asked once per get(); whether that yields a new or a shared FriendDataFragmentModel depends on
   * the provider supplied to create().
   */
  private final Provider<FriendDataFragmentModel> modelProvider;

  public FriendDataFragmentModule_ProvideFriendDataFragmentModelFactory(

      FriendDataFragmentModule module,

      Provider<FriendDataFragmentModel> modelProvider) {

    this.module = module;

    this.modelProvider = modelProvider;

  }

  @Override

  public Object get() {

    return resolveFriendDataFragmentModel();

  }

  public static FriendDataFragmentContract.Model proxyProvideFriendDataFragmentModel(
      FriendDataFragmentModule instance, Provider<FriendDataFragmentModel> modelProvider) {
        // modelProvider.get() runs before bindModel(), so a failure in building the model surfaces
        // here, before the module is consulted.
        return provideFriendDataFragmentModel(instance, modelProvider.get());
      }


  public static FriendDataFragmentModule_ProvideFriendDataFragmentModelFactory create(

      FriendDataFragmentModule module,

      Provider<FriendDataFragmentModel> modelProvider) {

    return new FriendDataFragmentModule_ProvideFriendDataFragmentModelFactory(module, modelProvider);

  }

  public static FriendDataFragmentContract.Model provideFriendDataFragmentModel(FriendDataFragmentModule instance, FriendDataFragmentModel model) {
      // Throws NullPointerException with this message if bindModel() returns null. Since
      // bindModel() returns its argument as is, that happens only when the provider handed back
      // null.
      return Preconditions.checkNotNull(instance.bindModel(model), "Cannot return null from a non-@Nullable @Provides method");
    }

    public FriendDataFragmentContract.Model resolveFriendDataFragmentModel() {
      return FriendDataFragmentModule_ProvideFriendDataFragmentModelFactory.proxyProvideFriendDataFragmentModel(module, modelProvider);
  }

}
