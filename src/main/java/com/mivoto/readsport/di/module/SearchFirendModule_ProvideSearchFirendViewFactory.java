/*
 * Supplies the search-friend view through Dagger: get() passes through provideView to
 * provideViewNonNull, which returns the view SearchFirendModule received in its constructor.
 * Building the module with a null view does not fail at that point; the NullPointerException with
 * the message shown appears at the first get().
 */
package com.mivoto.readsport.di.module;

import com.mivoto.readsport.mvp.contract.SearchFirendContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SearchFirendModule_ProvideSearchFirendViewFactory implements Factory<SearchFirendContract.View> {
  private final SearchFirendModule module;

  public SearchFirendModule_ProvideSearchFirendViewFactory(SearchFirendModule module) {
    this.module = module;
  }

  @Override
  public SearchFirendContract.View get() {
    return provideView(module);
  }

  public static SearchFirendContract.View provideView(SearchFirendModule instance) {
    return provideViewNonNull(instance);
  }

  public static SearchFirendModule_ProvideSearchFirendViewFactory create(
      SearchFirendModule module) {
    return new SearchFirendModule_ProvideSearchFirendViewFactory(module);
  }

  public static SearchFirendContract.View provideViewNonNull(SearchFirendModule instance) {
    return Preconditions.checkNotNull(
        instance.getView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
