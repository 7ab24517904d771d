/*
 * Returns the PersoalFriendListFragment view stored in a PersoalFriendListFragmentModule. get()
 * goes through resolvePersoalFriendListFragmentView() and the static proxy to
 * providePersoalFriendListFragmentView(), which reads the module's view and refuses null.
 */
package com.mivoto.readsport.di.module;

import com.mivoto.readsport.mvp.contract.PersoalFriendListFragmentContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PersoalFriendListFragmentModule_ProvidePersoalFriendListFragmentViewFactory

    implements Factory {

  /**
   * Read on every get(). No view is cached in the factory, so the module's reference is fetched
   * each time.
   */
  private final PersoalFriendListFragmentModule module;

  public PersoalFriendListFragmentModule_ProvidePersoalFriendListFragmentViewFactory(

      PersoalFriendListFragmentModule module) {

    this.module = module;

  }

  @Override

  public Object get() {

    return resolvePersoalFriendListFragmentView();

  }

  public static PersoalFriendListFragmentContract.View proxyProvidePersoalFriendListFragmentView(
      PersoalFriendListFragmentModule instance) {
        return providePersoalFriendListFragmentView(instance);
      }


  public static PersoalFriendListFragmentModule_ProvidePersoalFriendListFragmentViewFactory create(

      PersoalFriendListFragmentModule module) {

    return new PersoalFriendListFragmentModule_ProvidePersoalFriendListFragmentViewFactory(module);

  }

  public static PersoalFriendListFragmentContract.View providePersoalFriendListFragmentView(PersoalFriendListFragmentModule instance) {
      // Throws NullPointerException with this message when the module was built with a null view,
      // so get() never hands out null.
      return Preconditions.checkNotNull(instance.providePersoalFriendListFragmentView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public PersoalFriendListFragmentContract.View resolvePersoalFriendListFragmentView() {
      return PersoalFriendListFragmentModule_ProvidePersoalFriendListFragmentViewFactory.proxyProvidePersoalFriendListFragmentView(module);
    }
  }
