/*
 * Supplies FirendWeekRankFragment with its presenter. The Builder must hold a FirendWeekRankModule
 * and an AppComponent when build is called. initialize feeds AppComponent's app-wide objects into
 * the model, has the module produce the contract model and the view, and builds the presenter from
 * these plus the error handler, image loader and app manager. Each of these is cached per
 * component, and injectFragment writes the presenter into the fragment.
 */
package com.mivoto.readsport.di.component;

import android.app.Application;

import com.google.gson.Gson;
import com.mivoto.readsport.di.module.FirendWeekRankModule;
import com.mivoto.readsport.di.module.FirendWeekRankModule_ProvideFirendWeekRankModelFactory;
import com.mivoto.readsport.di.module.FirendWeekRankModule_ProvideFirendWeekRankViewFactory;
import com.mivoto.readsport.mvp.contract.FirendWeekRankContract;
import com.mivoto.readsport.mvp.model.FirendWeekRankModel;
import com.mivoto.readsport.mvp.model.FirendWeekRankModel_Factory;
import com.mivoto.readsport.mvp.presenter.FirendWeekRankPresenter;
import com.mivoto.readsport.mvp.presenter.FirendWeekRankPresenter_Factory;
import com.mivoto.readsport.mvp.ui.fragment.FirendWeekRankFragment;
import com.jess.arms.base.BaseFragment_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@SuppressWarnings("unchecked")
public final class DaggerFirendWeekRankComponent implements FirendWeekRankComponent {
	/**
	 * Message for the NullPointerException that follows a null return from an AppComponent
	 * accessor.
	 */
	private static final String NON_NULL = "Cannot return null from a non-@Nullable component method";

	private Provider<FirendWeekRankPresenter> presenterProvider;

	private DaggerFirendWeekRankComponent(Builder builder) {
		initialize(builder);
	}

	public static Builder builder() {
		return new Builder();
	}

	private void initialize(final Builder builder) {
		final AppComponent appComponent = builder.appComponent;
		// AppComponent is read lazily and again on every get(), so a null surfaces on first use
		// rather than during build.
		Provider<IRepositoryManager> repositoryManagerProvider = () -> Preconditions.checkNotNull(appComponent.repositoryManager(), NON_NULL);
		Provider<Gson> gsonProvider = () -> Preconditions.checkNotNull(appComponent.gson(), NON_NULL);
		Provider<Application> applicationProvider = () -> Preconditions.checkNotNull(appComponent.application(), NON_NULL);
		Provider<RxErrorHandler> rxErrorHandlerProvider = () -> Preconditions.checkNotNull(appComponent.rxErrorHandler(), NON_NULL);
		Provider<ImageLoader> imageLoaderProvider = () -> Preconditions.checkNotNull(appComponent.imageLoader(), NON_NULL);
		Provider<AppManager> appManagerProvider = () -> Preconditions.checkNotNull(appComponent.appManager(), NON_NULL);
		// DoubleCheck guarantees one model per component, created on the first get().
		Provider<FirendWeekRankModel> modelProvider = DoubleCheck.provider(FirendWeekRankModel_Factory.create(repositoryManagerProvider, gsonProvider, applicationProvider));
		Provider<FirendWeekRankContract.Model> modelContractProvider = DoubleCheck.provider(FirendWeekRankModule_ProvideFirendWeekRankModelFactory.create(builder.module, modelProvider));
		Provider<FirendWeekRankContract.View> viewProvider = DoubleCheck.provider(FirendWeekRankModule_ProvideFirendWeekRankViewFactory.create(builder.module));
		// The contract model, view and app-wide providers go to the presenter factory in the order
		// of its create parameters, and the presenter is cached.
		this.presenterProvider = DoubleCheck.provider(FirendWeekRankPresenter_Factory.create(modelContractProvider, viewProvider, rxErrorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider));
	}

	/**
	 * This component's injection method is named injectFragment, so callers use that name instead
	 * of inject. It uses the fragment member injector.
	 */
	@Override
	public void injectFragment(FirendWeekRankFragment fragment) {
		BaseFragment_MembersInjector.injectMPresenter(fragment, presenterProvider.get());
	}

	public static final class Builder {
		private FirendWeekRankModule module;

		private AppComponent appComponent;

		private Builder() {
		}

		public FirendWeekRankComponent build() {
			// Throws IllegalStateException, naming the class, when either required dependency was
			// never set.
			if (module == null) {
				throw new IllegalStateException(FirendWeekRankModule.class.getCanonicalName() + " must be set");
			}
			if (appComponent == null) {
				throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
			}
			return new DaggerFirendWeekRankComponent(this);
		}

		public Builder firendWeekRankModule(FirendWeekRankModule module) {
			// A null module fails here with a NullPointerException, before build is ever reached.
			this.module = Preconditions.checkNotNull(module);
			return this;
		}

		/**
		 * Same null rule as the module setter. The last value set is the one build uses.
		 */
		public Builder appComponent(AppComponent appComponent) {
			this.appComponent = Preconditions.checkNotNull(appComponent);
			return this;
		}
	}
}
