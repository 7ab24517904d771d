/*
 * Supplies the view stored in a FriendDataFragmentModule. get() delegates to
 * resolveFriendDataFragmentView(), then to the static proxy, then to
 * provideFriendDataFragmentView(), which reads the module's stored view and refuses null.
 */
package com.mivoto.readsport.di.module;

import com.mivoto.readsport.mvp.contract.FriendDataFragmentContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FriendDataFragmentModule_ProvideFriendDataFragmentViewFactory

    implements Factory {

  /**
   * Read on each get(); the factory caches nothing, so the module's view is fetched each time.
   */
  private final FriendDataFragmentModule module;

  public FriendDataFragmentModule_ProvideFriendDataFragmentViewFactory(

      FriendDataFragmentModule module) {

    this.module = module;

  }

  @Override

  public Object get() {

    return resolveFriendDataFragmentView();

  }

  public static FriendDataFragmentContract.View proxyProvideFriendDataFragmentView(
      FriendDataFragmentModule instance) {
        return provideFriendDataFragmentView(instance);
      }


  public static FriendDataFragmentModule_ProvideFriendDataFragmentViewFactory create(

      FriendDataFragmentModule module) {

    return new FriendDataFragmentModule_ProvideFriendDataFragmentViewFactory(module);

  }

  public static FriendDataFragmentContract.View provideFriendDataFragmentView(FriendDataFragmentModule instance) {
      // If the module was constructed with a null view, this throws NullPointerException with the
      // message below instead of returning null.
      return Preconditions.checkNotNull(instance.provideFriendDataFragmentView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public FriendDataFragmentContract.View resolveFriendDataFragmentView() {
      return FriendDataFragmentModule_ProvideFriendDataFragmentViewFactory.proxyProvideFriendDataFragmentView(module);
    }
  }
