/*
 * Supplies the search-friend model through Dagger: get() fetches a SearchFirendModel from
 * modelProvider and passes it through the module's provideModel, which returns it unchanged, so
 * the result is the provider's own object typed as the contract's Model. Each get() asks the
 * provider again. A null from the provider reaches checkNotNull and throws a NullPointerException
 * with the message shown.
 */
package com.mivoto.readsport.di.module;

import com.mivoto.readsport.mvp.contract.SearchFirendContract;
import com.mivoto.readsport.mvp.model.SearchFirendModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SearchFirendModule_ProvideSearchFirendModelFactory implements Factory<SearchFirendContract.Model> {
  private final SearchFirendModule module;

  private final Provider<SearchFirendModel> modelProvider;

  public SearchFirendModule_ProvideSearchFirendModelFactory(
      SearchFirendModule module, Provider<SearchFirendModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public SearchFirendContract.Model get() {
    return provideInstance(module, modelProvider);
  }

  public static SearchFirendContract.Model provideModel(
      SearchFirendModule instance, SearchFirendModel model) {
    return Preconditions.checkNotNull(
        instance.provideModel(model),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SearchFirendContract.Model provideInstance(
      SearchFirendModule instance, Provider<SearchFirendModel> modelProvider) {
    // The provider is queried before the null check, so any failure while building the model
    // surfaces from this call.
    return provideModel(instance, modelProvider.get());
  }

  public static SearchFirendModule_ProvideSearchFirendModelFactory create(
      SearchFirendModule module, Provider<SearchFirendModel> modelProvider) {
    return new SearchFirendModule_ProvideSearchFirendModelFactory(module, modelProvider);
  }
}
