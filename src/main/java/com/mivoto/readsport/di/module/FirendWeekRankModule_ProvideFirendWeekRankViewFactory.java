/*
 * Supplies the FirendWeekRank view held by a FirendWeekRankModule. get() calls
 * resolveFirendWeekRankView(), which goes through the static proxy to provideFirendWeekRankView().
 * That method asks the module's getView() and rejects a null answer.
 */
package com.mivoto.readsport.di.module;

import com.mivoto.readsport.mvp.contract.FirendWeekRankContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FirendWeekRankModule_ProvideFirendWeekRankViewFactory

    implements Factory {

  /**
   * Read on every get(); the factory keeps no copy of the view, so each call asks the module
   * again.
   */
  private final FirendWeekRankModule module;

  public FirendWeekRankModule_ProvideFirendWeekRankViewFactory(

      FirendWeekRankModule module) {

    this.module = module;

  }

  @Override

  public Object get() {

    return resolveFirendWeekRankView();

  }

  public static FirendWeekRankContract.View proxyProvideFirendWeekRankView(
      FirendWeekRankModule instance) {
        return provideFirendWeekRankView(instance);
      }


  public static FirendWeekRankModule_ProvideFirendWeekRankViewFactory create(

      FirendWeekRankModule module) {

    return new FirendWeekRankModule_ProvideFirendWeekRankViewFactory(module);

  }

  public static FirendWeekRankContract.View provideFirendWeekRankView(FirendWeekRankModule instance) {
      // If getView() returns null, Preconditions.checkNotNull throws a NullPointerException with
      // this message, so callers of get() never receive null.
      return Preconditions.checkNotNull(instance.getView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public FirendWeekRankContract.View resolveFirendWeekRankView() {
      return FirendWeekRankModule_ProvideFirendWeekRankViewFactory.proxyProvideFirendWeekRankView(module);
    }
  }
