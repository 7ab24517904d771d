/*
 * Gives out the ChanngeProgressContract.View stored in a ChanngeProgressModule. The chain runs
 * get, getView, provideView, provideCheckedView, and then the module's getView. A null view is not
 * rejected when the module is built, only on each later get call, which throws
 * NullPointerException.
 */
package com.mivoto.readsport.di.module;

import com.mivoto.readsport.mvp.contract.ChanngeProgressContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChanngeProgressModule_ProvideChanngeProgressViewFactory
    implements Factory {
  private final ChanngeProgressModule module;

  public ChanngeProgressModule_ProvideChanngeProgressViewFactory(ChanngeProgressModule module) {
    this.module = module;
  }

  public ChanngeProgressContract.View getView() {
    return provideView(module);
  }

  @Override
  public Object get() {
    return getView();
  }

  /**
   * Passes straight through; the null check is in provideCheckedView.
   */
  public static ChanngeProgressContract.View provideView(ChanngeProgressModule module) {
    return provideCheckedView(module);
  }

  public static ChanngeProgressModule_ProvideChanngeProgressViewFactory create(
      ChanngeProgressModule module) {
    return new ChanngeProgressModule_ProvideChanngeProgressViewFactory(module);
  }

  /**
   * Returns the same view reference when it is non-null.
   */
  public static ChanngeProgressContract.View provideCheckedView(ChanngeProgressModule module) {
    return Preconditions.checkNotNull(module.getView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
