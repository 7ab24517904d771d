/*
 * Returns the ChallengeInviteContract.View held by the module through provideView and
 * provideCheckedView. Each get call throws NullPointerException if the module holds null.
 */
package com.mivoto.readsport.di.module;

import com.mivoto.readsport.mvp.contract.ChallengeInviteContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChallengeInviteModule_ProvideChallengeInviteViewFactory
    implements Factory {
  private ChallengeInviteModule module;

  /**
   * The only way to build this factory, since no create method is declared.
   */
  public ChallengeInviteModule_ProvideChallengeInviteViewFactory(ChallengeInviteModule module) {
    this.module = module;
  }

  public ChallengeInviteContract.View getView() {
    return provideView(module);
  }

  @Override
  public Object get() {
    return getView();
  }

  /**
   * Static helpers take the module directly, so callers need no factory instance.
   */
  public static ChallengeInviteContract.View provideView(ChallengeInviteModule module) {
    return provideCheckedView(module);
  }

  public static ChallengeInviteContract.View provideCheckedView(ChallengeInviteModule module) {
    return Preconditions.checkNotNull(module.getView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
