/*
 * Returns the ChanngerContract.View held by a ChanngerModule, running get, getView, provideView,
 * provideCheckedView, then the module's getView. A null view is accepted when the module is built,
 * but each get then throws NullPointerException.
 */
package com.mivoto.readsport.di.module;

import com.mivoto.readsport.mvp.contract.ChanngerContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChanngerModule_ProvideChanngerViewFactory implements Factory {
  private final ChanngerModule module;

  public ChanngerModule_ProvideChanngerViewFactory(ChanngerModule module) {
    this.module = module;
  }

  public ChanngerContract.View getView() {
    return provideView(module);
  }

  @Override
  public Object get() {
    return getView();
  }

  /**
   * Delegates only; checking is done in provideCheckedView.
   */
  public static ChanngerContract.View provideView(ChanngerModule module) {
    return provideCheckedView(module);
  }

  public static ChanngerModule_ProvideChanngerViewFactory create(ChanngerModule module) {
    return new ChanngerModule_ProvideChanngerViewFactory(module);
  }

  /**
   * Static, so it works from the module alone.
   */
  public static ChanngerContract.View provideCheckedView(ChanngerModule module) {
    return Preconditions.checkNotNull(module.getView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
