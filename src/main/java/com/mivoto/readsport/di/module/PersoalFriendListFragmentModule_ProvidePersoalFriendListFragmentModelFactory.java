/*
 * Builds the PersoalFriendListFragment Model for the injector. get() calls
 * resolvePersoalFriendListFragmentModel(), which hands the module and modelProvider to the static
 * proxy. The proxy fetches a PersoalFriendListFragmentModel and passes it to the module's
 * bindModel(), and providePersoalFriendListFragmentModel() returns the result only if it is
 * non-null.
 */
package com.mivoto.readsport.di.module;

import com.mivoto.readsport.mvp.contract.PersoalFriendListFragmentContract;
import com.mivoto.readsport.mvp.model.PersoalFriendListFragmentModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PersoalFriendListFragmentModule_ProvidePersoalFriendListFragmentModelFactory

    implements Factory {

  private final PersoalFriendListFragmentModule module;

  /**
   * Asked once for each get(). The factory does not keep the model, so reuse across calls is up to
   * this provider.
   */
  private final Provider<PersoalFriendListFragmentModel> modelProvider;

  public PersoalFriendListFragmentModule_ProvidePersoalFriendListFragmentModelFactory(

      PersoalFriendListFragmentModule module,

      Provider<PersoalFriendListFragmentModel> modelProvider) {

    this.module = module;

    this.modelProvider = modelProvider;

  }

  @Override

  public Object get() {

    return resolvePersoalFriendListFragmentModel();

  }

  public static PersoalFriendListFragmentContract.Model proxyProvidePersoalFriendListFragmentModel(
      PersoalFriendListFragmentModule instance, Provider<PersoalFriendListFragmentModel> modelProvider) {
        // The provider is read here, at request time, not when create() builds the factory; an
        // exception it throws reaches the caller of get().
        return providePersoalFriendListFragmentModel(instance, modelProvider.get());
      }


  public static PersoalFriendListFragmentModule_ProvidePersoalFriendListFragmentModelFactory create(

      PersoalFriendListFragmentModule module,

      Provider<PersoalFriendListFragmentModel> modelProvider) {

    return new PersoalFriendListFragmentModule_ProvidePersoalFriendListFragmentModelFactory(module, modelProvider);

  }

  public static PersoalFriendListFragmentContract.Model providePersoalFriendListFragmentModel(PersoalFriendListFragmentModule instance, PersoalFriendListFragmentModel model) {
      // Since bindModel() returns its input as is, a null here can only come from the provider,
      // and it is turned into a NullPointerException with this message.
      return Preconditions.checkNotNull(instance.bindModel(model), "Cannot return null from a non-@Nullable @Provides method");
    }

    public PersoalFriendListFragmentContract.Model resolvePersoalFriendListFragmentModel() {
      return PersoalFriendListFragmentModule_ProvidePersoalFriendListFragmentModelFactory.proxyProvidePersoalFriendListFragmentModel(module, modelProvider);
  }

}
