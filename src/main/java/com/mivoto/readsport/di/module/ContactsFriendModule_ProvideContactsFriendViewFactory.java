/*
 * Hands out the ContactsFriendContract.View stored in a ContactsFriendModule via getView,
 * provideView and provideCheckedView. A module constructed with a null view is not rejected then,
 * but every get call afterwards throws NullPointerException.
 */
package com.mivoto.readsport.di.module;

import com.mivoto.readsport.mvp.contract.ContactsFriendContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContactsFriendModule_ProvideContactsFriendViewFactory
    implements Factory {
  private final ContactsFriendModule module;

  public ContactsFriendModule_ProvideContactsFriendViewFactory(ContactsFriendModule module) {
    this.module = module;
  }

  public ContactsFriendContract.View getView() {
    return provideView(module);
  }

  @Override
  public Object get() {
    return getView();
  }

  /**
   * Pure delegation; the check is in provideCheckedView.
   */
  public static ContactsFriendContract.View provideView(ContactsFriendModule module) {
    return provideCheckedView(module);
  }

  public static ContactsFriendModule_ProvideContactsFriendViewFactory create(
      ContactsFriendModule module) {
    return new ContactsFriendModule_ProvideContactsFriendViewFactory(module);
  }

  /**
   * Works from the module alone and returns the same reference when it is non-null.
   */
  public static ContactsFriendContract.View provideCheckedView(ContactsFriendModule module) {
    return Preconditions.checkNotNull(module.getView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
