/*
 * Returns the FriendList view stored in a FriendListModule. The call chains get(),
 * resolveFriendListView(), the static proxy and provideFriendListView(), which reads the module's
 * view and rejects null.
 */
package com.mivoto.readsport.di.module;

import com.mivoto.readsport.mvp.contract.FriendListContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FriendListModule_ProvideFriendListViewFactory

    implements Factory {

  /**
   * Read on each get(); the view is not cached in the factory.
   */
  private final FriendListModule module;

  public FriendListModule_ProvideFriendListViewFactory(

      FriendListModule module) {

    this.module = module;

  }

  @Override

  public Object get() {

    return resolveFriendListView();

  }

  public static FriendListContract.View proxyProvideFriendListView(
      FriendListModule instance) {
        return provideFriendListView(instance);
      }


  public static FriendListModule_ProvideFriendListViewFactory create(

      FriendListModule module) {

    return new FriendListModule_ProvideFriendListViewFactory(module);

  }

  public static FriendListContract.View provideFriendListView(FriendListModule instance) {
      // Throws NullPointerException with this message if the module holds a null view.
      return Preconditions.checkNotNull(instance.provideFriendListView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public FriendListContract.View resolveFriendListView() {
      return FriendListModule_ProvideFriendListViewFactory.proxyProvideFriendListView(module);
    }
  }
