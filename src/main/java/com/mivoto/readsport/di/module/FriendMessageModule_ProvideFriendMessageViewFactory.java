/*
 * Returns the FriendMessage view held by a FriendMessageModule. get() runs through
 * resolveFriendMessageView() and the static proxy to provideFriendMessageView(), which reads the
 * stored view and refuses null.
 */
package com.mivoto.readsport.di.module;

import com.mivoto.readsport.mvp.contract.FriendMessageContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FriendMessageModule_ProvideFriendMessageViewFactory

    implements Factory {

  /**
   * Asked on every get(); the factory keeps no view of its own.
   */
  private final FriendMessageModule module;

  public FriendMessageModule_ProvideFriendMessageViewFactory(

      FriendMessageModule module) {

    this.module = module;

  }

  @Override

  public Object get() {

    return resolveFriendMessageView();

  }

  public static FriendMessageContract.View proxyProvideFriendMessageView(
      FriendMessageModule instance) {
        return provideFriendMessageView(instance);
      }


  public static FriendMessageModule_ProvideFriendMessageViewFactory create(

      FriendMessageModule module) {

    return new FriendMessageModule_ProvideFriendMessageViewFactory(module);

  }

  public static FriendMessageContract.View provideFriendMessageView(FriendMessageModule instance) {
      // Throws NullPointerException carrying this message when the module was constructed with a
      // null view.
      return Preconditions.checkNotNull(instance.provideFriendMessageView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public FriendMessageContract.View resolveFriendMessageView() {
      return FriendMessageModule_ProvideFriendMessageViewFactory.proxyProvideFriendMessageView(module);
    }
  }
