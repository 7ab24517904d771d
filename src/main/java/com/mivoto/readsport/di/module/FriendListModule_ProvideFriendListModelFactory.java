/*
 * Supplies the FriendList Model. get() calls resolveFriendListModel(), which sends the module and
 * modelProvider to the static proxy. The proxy takes a FriendListModel from the provider and
 * routes it through bindModel(), and the result must be non-null.
 */
package com.mivoto.readsport.di.module;

import com.mivoto.readsport.mvp.contract.FriendListContract;
import com.mivoto.readsport.mvp.model.FriendListModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FriendListModule_ProvideFriendListModelFactory

    implements Factory {

  private final FriendListModule module;

  /**
   * Called once per get(); whether the model is reused depends on this provider, not on the
   * factory.
   */
  private final Provider<FriendListModel> modelProvider;

  public FriendListModule_ProvideFriendListModelFactory(

      FriendListModule module,

      Provider<FriendListModel> modelProvider) {

    this.module = module;

    this.modelProvider = modelProvider;

  }

  @Override

  public Object get() {

    return resolveFriendListModel();

  }

  public static FriendListContract.Model proxyProvideFriendListModel(
      FriendListModule instance, Provider<FriendListModel> modelProvider) {
        // The provider is read only when a model is actually requested, not at create().
        return provideFriendListModel(instance, modelProvider.get());
      }


  public static FriendListModule_ProvideFriendListModelFactory create(

      FriendListModule module,

      Provider<FriendListModel> modelProvider) {

    return new FriendListModule_ProvideFriendListModelFactory(module, modelProvider);

  }

  public static FriendListContract.Model provideFriendListModel(FriendListModule instance, FriendListModel model) {
      // Turns a null model into a NullPointerException with this message rather than returning
      // null.
      return Preconditions.checkNotNull(instance.bindModel(model), "Cannot return null from a non-@Nullable @Provides method");
    }

    public FriendListContract.Model resolveFriendListModel() {
      return FriendListModule_ProvideFriendListModelFactory.proxyProvideFriendListModel(module, modelProvider);
  }

}
