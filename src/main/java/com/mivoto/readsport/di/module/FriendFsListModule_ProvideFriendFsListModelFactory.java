/*
 * Produces the FriendFsList Model on each get(). The call runs through resolveFriendFsListModel()
 * and the static proxy, which pulls a FriendFsListModel from modelProvider, passes it to the
 * module's bindModel(), and null-checks what comes back.
 */
package com.mivoto.readsport.di.module;

import com.mivoto.readsport.mvp.contract.FriendFsListContract;
import com.mivoto.readsport.mvp.model.FriendFsListModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FriendFsListModule_ProvideFriendFsListModelFactory

    implements Factory {

  private final FriendFsListModule module;

  /**
   * Queried on every get(); this factory does not hold on to the model it obtained.
   */
  private final Provider<FriendFsListModel> modelProvider;

  public FriendFsListModule_ProvideFriendFsListModelFactory(

      FriendFsListModule module,

      Provider<FriendFsListModel> modelProvider) {

    this.module = module;

    this.modelProvider = modelProvider;

  }

  @Override

  public Object get() {

    return resolveFriendFsListModel();

  }

  public static FriendFsListContract.Model proxyProvideFriendFsListModel(
      FriendFsListModule instance, Provider<FriendFsListModel> modelProvider) {
        // The provider is called here, inside the static path, so create() itself triggers no
        // model construction.
        return provideFriendFsListModel(instance, modelProvider.get());
      }


  public static FriendFsListModule_ProvideFriendFsListModelFactory create(

      FriendFsListModule module,

      Provider<FriendFsListModel> modelProvider) {

    return new FriendFsListModule_ProvideFriendFsListModelFactory(module, modelProvider);

  }

  public static FriendFsListContract.Model provideFriendFsListModel(FriendFsListModule instance, FriendFsListModel model) {
      // A null from the provider passes straight through bindModel(), so this check is where it
      // becomes a NullPointerException with this message.
      return Preconditions.checkNotNull(instance.bindModel(model), "Cannot return null from a non-@Nullable @Provides method");
    }

    public FriendFsListContract.Model resolveFriendFsListModel() {
      return FriendFsListModule_ProvideFriendFsListModelFactory.proxyProvideFriendFsListModel(module, modelProvider);
  }

}
