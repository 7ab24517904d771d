/*
 * Hands out the view stored in an AddFirendSearchModule. Calls run get, then getView, provideView,
 * provideCheckedView and finally the module's getView. A module built with a null view is
 * accepted, but every later get call then throws NullPointerException.
 */
package com.mivoto.readsport.di.module;

import com.mivoto.readsport.mvp.contract.AddFirendSearchContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AddFirendSearchModule_ProvideAddFirendSearchViewFactory implements Factory {
  private final AddFirendSearchModule module;

  public AddFirendSearchModule_ProvideAddFirendSearchViewFactory(AddFirendSearchModule module) {
    this.module = module;
  }

  public AddFirendSearchContract.View getView() {
    return provideView(module);
  }

  @Override
  public Object get() {
    return getView();
  }

  /**
   * Only delegates; the null check is in provideCheckedView.
   */
  public static AddFirendSearchContract.View provideView(AddFirendSearchModule module) {
    return provideCheckedView(module);
  }

  public static AddFirendSearchModule_ProvideAddFirendSearchViewFactory create(
      AddFirendSearchModule module) {
    return new AddFirendSearchModule_ProvideAddFirendSearchViewFactory(module);
  }

  /**
   * Static, so it needs only the module and no factory instance.
   */
  public static AddFirendSearchContract.View provideCheckedView(AddFirendSearchModule module) {
    return Preconditions.checkNotNull(module.getView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
