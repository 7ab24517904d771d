/*
 * Returns the FirendFsSearchContract.View held in a FirendFsSearchModule through getView,
 * provideView and provideCheckedView. A module built with a null view is accepted, but each get
 * call on it then throws NullPointerException.
 */
package com.mivoto.readsport.di.module;

import com.mivoto.readsport.mvp.contract.FirendFsSearchContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FirendFsSearchModule_ProvideFirendFsSearchViewFactory implements Factory {
  private final FirendFsSearchModule module;

  public FirendFsSearchModule_ProvideFirendFsSearchViewFactory(FirendFsSearchModule module) {
    this.module = module;
  }

  public FirendFsSearchContract.View getView() {
    return provideView(module);
  }

  @Override
  public Object get() {
    return getView();
  }

  /**
   * Delegates only; the null check sits in provideCheckedView.
   */
  public static FirendFsSearchContract.View provideView(FirendFsSearchModule module) {
    return provideCheckedView(module);
  }

  public static FirendFsSearchModule_ProvideFirendFsSearchViewFactory create(
      FirendFsSearchModule module) {
    return new FirendFsSearchModule_ProvideFirendFsSearchViewFactory(module);
  }

  /**
   * Static, so callers need only the module, not a factory instance.
   */
  public static FirendFsSearchContract.View provideCheckedView(FirendFsSearchModule module) {
    return Preconditions.checkNotNull(module.getView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
