/*
 * Returns the MyFriend view stored in a MyFriendModule. The call passes from get() through
 * resolveMyFriendView() and the static proxy to provideMyFriendView(), which reads the module's
 * view and rejects null.
 */
package com.mivoto.readsport.di.module;

import com.mivoto.readsport.mvp.contract.MyFriendContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MyFriendModule_ProvideMyFriendViewFactory

    implements Factory {

  /**
   * Read on each get(); nothing is cached here.
   */
  private final MyFriendModule module;

  public MyFriendModule_ProvideMyFriendViewFactory(

      MyFriendModule module) {

    this.module = module;

  }

  @Override

  public Object get() {

    return resolveMyFriendView();

  }

  public static MyFriendContract.View proxyProvideMyFriendView(MyFriendModule instance) {
        return provideMyFriendView(instance);
      }


  public static MyFriendModule_ProvideMyFriendViewFactory create(

      MyFriendModule module) {

    return new MyFriendModule_ProvideMyFriendViewFactory(module);

  }

  public static MyFriendContract.View provideMyFriendView(MyFriendModule instance) {
      // Throws NullPointerException with this message if the module was built with a null view.
      return Preconditions.checkNotNull(instance.provideMyFriendView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public MyFriendContract.View resolveMyFriendView() {
      return MyFriendModule_ProvideMyFriendViewFactory.proxyProvideMyFriendView(module);
    }
  }
