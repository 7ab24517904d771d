/*
 * Supplies ContactsFriendContract.Model. provider.get() yields a ContactsFriendModel, the module
 * returns it unchanged, and checkNotNull converts a null result into a NullPointerException. No
 * instance is cached here, so every get call depends on the provider for the object it receives.
 */
package com.mivoto.readsport.di.module;

import com.mivoto.readsport.mvp.contract.ContactsFriendContract;
import com.mivoto.readsport.mvp.model.ContactsFriendModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ContactsFriendModule_ProvideContactsFriendModelFactory
    implements Factory {
  private final ContactsFriendModule module;
  private final Provider<ContactsFriendModel> provider;

  public ContactsFriendModule_ProvideContactsFriendModelFactory(
      ContactsFriendModule module, Provider<ContactsFriendModel> provider) {
    this.module = module;
    this.provider = provider;
  }

  /**
   * Both overloads end here, so the null check applies to every path.
   */
  public static ContactsFriendContract.Model provideModel(
      ContactsFriendModule module, ContactsFriendModel model) {
    return Preconditions.checkNotNull(module.provideModel(model),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Example path: get calls getModel, which calls this method; this calls provider.get() and
   * passes the model on to the overload above.
   */
  public static ContactsFriendContract.Model provideModel(
      ContactsFriendModule module, Provider<ContactsFriendModel> provider) {
    return provideModel(module, provider.get());
  }

  public static ContactsFriendModule_ProvideContactsFriendModelFactory create(
      ContactsFriendModule module, Provider<ContactsFriendModel> provider) {
    return new ContactsFriendModule_ProvideContactsFriendModelFactory(module, provider);
  }

  public ContactsFriendContract.Model getModel() {
    return provideModel(module, provider);
  }

  @Override
  public Object get() {
    return getModel();
  }
}
