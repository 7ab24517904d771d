/*
 * Returns the FriendFsList view held by a FriendFsListModule. get() goes through
 * resolveFriendFsListView() and the static proxy to provideFriendFsListView(), which reads the
 * module's view and throws if it is null.
 */
package com.mivoto.readsport.di.module;

import com.mivoto.readsport.mvp.contract.FriendFsListContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FriendFsListModule_ProvideFriendFsListViewFactory

    implements Factory {

  /**
   * Consulted on every call; no view is cached here.
   */
  private final FriendFsListModule module;

  public FriendFsListModule_ProvideFriendFsListViewFactory(

      FriendFsListModule module) {

    this.module = module;

  }

  @Override

  public Object get() {

    return resolveFriendFsListView();

  }

  public static FriendFsListContract.View proxyProvideFriendFsListView(
      FriendFsListModule instance) {
        return provideFriendFsListView(instance);
      }


  public static FriendFsListModule_ProvideFriendFsListViewFactory create(

      FriendFsListModule module) {

    return new FriendFsListModule_ProvideFriendFsListViewFactory(module);

  }

  public static FriendFsListContract.View provideFriendFsListView(FriendFsListModule instance) {
      // Throws NullPointerException with this message when the module was built with a null view.
      return Preconditions.checkNotNull(instance.provideFriendFsListView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public FriendFsListContract.View resolveFriendFsListView() {
      return FriendFsListModule_ProvideFriendFsListViewFactory.proxyProvideFriendFsListView(module);
    }
  }
