/*
 * Returns the ChanngeResultContract.View stored in a ChanngeResultModule. get leads through
 * getView, provideView and provideCheckedView to the module's getView. A module holding null makes
 * every get call throw NullPointerException rather than failing when it is built.
 */
package com.mivoto.readsport.di.module;

import com.mivoto.readsport.mvp.contract.ChanngeResultContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChanngeResultModule_ProvideChanngeResultViewFactory
    implements Factory {
  private final ChanngeResultModule module;

  public ChanngeResultModule_ProvideChanngeResultViewFactory(ChanngeResultModule module) {
    this.module = module;
  }

  public ChanngeResultContract.View getView() {
    return provideView(module);
  }

  @Override
  public Object get() {
    return getView();
  }

  /**
   * Adds nothing beyond delegating to provideCheckedView.
   */
  public static ChanngeResultContract.View provideView(ChanngeResultModule module) {
    return provideCheckedView(module);
  }

  public static ChanngeResultModule_ProvideChanngeResultViewFactory create(
      ChanngeResultModule module) {
    return new ChanngeResultModule_ProvideChanngeResultViewFactory(module);
  }

  /**
   * Callable without a factory instance; it needs only the module.
   */
  public static ChanngeResultContract.View provideCheckedView(ChanngeResultModule module) {
    return Preconditions.checkNotNull(module.getView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
