/*
 * Supplies the MyFriend Model. get() goes through resolveMyFriendModel() to the static proxy,
 * which obtains a MyFriendModel from modelProvider and passes it to the module's bindModel(). The
 * result is returned only if it is non-null.
 */
package com.mivoto.readsport.di.module;

import com.mivoto.readsport.mvp.contract.MyFriendContract;
import com.mivoto.readsport.mvp.model.MyFriendModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MyFriendModule_ProvideMyFriendModelFactory

    implements Factory {

  private final MyFriendModule module;

  /**
   * Called once per get(); whether the model is shared across calls depends on this provider.
   */
  private final Provider<MyFriendModel> modelProvider;

  public MyFriendModule_ProvideMyFriendModelFactory(

      MyFriendModule module,

      Provider<MyFriendModel> modelProvider) {

    this.module = module;

    this.modelProvider = modelProvider;

  }

  @Override

  public Object get() {

    return resolveMyFriendModel();

  }

  public static MyFriendContract.Model proxyProvideMyFriendModel(MyFriendModule instance,
      Provider<MyFriendModel> modelProvider) {
        // The model is fetched only when requested, never in create().
        return provideMyFriendModel(instance, modelProvider.get());
      }


  public static MyFriendModule_ProvideMyFriendModelFactory create(

      MyFriendModule module,

      Provider<MyFriendModel> modelProvider) {

    return new MyFriendModule_ProvideMyFriendModelFactory(module, modelProvider);

  }

  public static MyFriendContract.Model provideMyFriendModel(MyFriendModule instance, MyFriendModel model) {
      // A null model from the provider reaches this check unchanged and becomes a
      // NullPointerException with this message.
      return Preconditions.checkNotNull(instance.bindModel(model), "Cannot return null from a non-@Nullable @Provides method");
    }

    public MyFriendContract.Model resolveMyFriendModel() {
      return MyFriendModule_ProvideMyFriendModelFactory.proxyProvideMyFriendModel(module, modelProvider);
  }

}
