/*
 * Produces the FriendMessage Model on request. get() delegates to resolveFriendMessageModel(), and
 * the static proxy pulls a FriendMessageModel from modelProvider and passes it to the module's
 * bindModel(). provideFriendMessageModel() then rejects a null result.
 */
package com.mivoto.readsport.di.module;

import com.mivoto.readsport.mvp.contract.FriendMessageContract;
import com.mivoto.readsport.mvp.model.FriendMessageModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FriendMessageModule_ProvideFriendMessageModelFactory

    implements Factory {

  private final FriendMessageModule module;

  /**
   * Invoked once for each get(); whether repeated calls share one model is decided by this
   * provider.
   */
  private final Provider<FriendMessageModel> modelProvider;

  public FriendMessageModule_ProvideFriendMessageModelFactory(

      FriendMessageModule module,

      Provider<FriendMessageModel> modelProvider) {

    this.module = module;

    this.modelProvider = modelProvider;

  }

  @Override

  public Object get() {

    return resolveFriendMessageModel();

  }

  public static FriendMessageContract.Model proxyProvideFriendMessageModel(
      FriendMessageModule instance, Provider<FriendMessageModel> modelProvider) {
        // Fetching happens here, so nothing is built until get() is called; an exception from the
        // provider propagates unchanged.
        return provideFriendMessageModel(instance, modelProvider.get());
      }


  public static FriendMessageModule_ProvideFriendMessageModelFactory create(

      FriendMessageModule module,

      Provider<FriendMessageModel> modelProvider) {

    return new FriendMessageModule_ProvideFriendMessageModelFactory(module, modelProvider);

  }

  public static FriendMessageContract.Model provideFriendMessageModel(FriendMessageModule instance, FriendMessageModel model) {
      // Because bindModel() returns its input, this check fails only when the provider gave null,
      // and then throws NullPointerException with this message.
      return Preconditions.checkNotNull(instance.bindModel(model), "Cannot return null from a non-@Nullable @Provides method");
    }

    public FriendMessageContract.Model resolveFriendMessageModel() {
      return FriendMessageModule_ProvideFriendMessageModelFactory.proxyProvideFriendMessageModel(module, modelProvider);
  }

}
