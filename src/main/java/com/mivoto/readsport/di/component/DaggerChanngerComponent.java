/*
 * Wires the presenter for ChanngerFragment. The Builder collects a ChanngerModule and an
 * AppComponent and refuses to build without either. initialize links AppComponent's app-wide
 * objects to the model, uses the module for the contract model and the view, and combines them
 * into a cached presenter. inject writes that presenter into the fragment through the fragment
 * member injector.
 */
package com.mivoto.readsport.di.component;

import android.app.Application;

import com.google.gson.Gson;
import com.mivoto.readsport.di.module.ChanngerModule;
import com.mivoto.readsport.di.module.ChanngerModule_ProvideChanngerModelFactory;
import com.mivoto.readsport.di.module.ChanngerModule_ProvideChanngerViewFactory;
import com.mivoto.readsport.mvp.contract.ChanngerContract;
import com.mivoto.readsport.mvp.model.ChanngerModel;
import com.mivoto.readsport.mvp.model.ChanngerModel_Factory;
import com.mivoto.readsport.mvp.presenter.ChanngerPresenter;
import com.mivoto.readsport.mvp.presenter.ChanngerPresenter_Factory;
import com.mivoto.readsport.mvp.ui.fragment.ChanngerFragment;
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
public final class DaggerChanngerComponent implements ChanngerComponent {
	/**
	 * Failure text attached to the NullPointerException raised when an AppComponent accessor
	 * returns null.
	 */
	private static final String NON_NULL = "Cannot return null from a non-@Nullable component method";

	/**
	 * The only state the component keeps. Every other provider is reachable only through this one.
	 */
	private Provider<ChanngerPresenter> presenterProvider;

	private DaggerChanngerComponent(Builder builder) {
		initialize(builder);
	}

	public static Builder builder() {
		return new Builder();
	}

	private void initialize(final Builder builder) {
		final AppComponent appComponent = builder.appComponent;
		// Lazy lookups: nothing is fetched from AppComponent until a provider's get() is called,
		// and each call fetches again.
		Provider<IRepositoryManager> repositoryManagerProvider = () -> Preconditions.checkNotNull(appComponent.repositoryManager(), NON_NULL);
		Provider<Gson> gsonProvider = () -> Preconditions.checkNotNull(appComponent.gson(), NON_NULL);
		Provider<Application> applicationProvider = () -> Preconditions.checkNotNull(appComponent.application(), NON_NULL);
		Provider<RxErrorHandler> rxErrorHandlerProvider = () -> Preconditions.checkNotNull(appComponent.rxErrorHandler(), NON_NULL);
		Provider<ImageLoader> imageLoaderProvider = () -> Preconditions.checkNotNull(appComponent.imageLoader(), NON_NULL);
		Provider<AppManager> appManagerProvider = () -> Preconditions.checkNotNull(appComponent.appManager(), NON_NULL);
		// Cached with DoubleCheck, so every consumer inside this component shares one model.
		Provider<ChanngerModel> modelProvider = DoubleCheck.provider(ChanngerModel_Factory.create(repositoryManagerProvider, gsonProvider, applicationProvider));
		Provider<ChanngerContract.Model> modelContractProvider = DoubleCheck.provider(ChanngerModule_ProvideChanngerModelFactory.create(builder.module, modelProvider));
		// The view depends on nothing but the module. It is cached, so the presenter always
		// receives the same view.
		Provider<ChanngerContract.View> viewProvider = DoubleCheck.provider(ChanngerModule_ProvideChanngerViewFactory.create(builder.module));
		this.presenterProvider = DoubleCheck.provider(ChanngerPresenter_Factory.create(modelContractProvider, viewProvider, rxErrorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider));
	}

	@Override
	public void inject(ChanngerFragment fragment) {
		// The fragment injector is used here, not the activity one. A repeated inject returns the
		// cached presenter.
		BaseFragment_MembersInjector.injectMPresenter(fragment, presenterProvider.get());
	}

	public static final class Builder {
		private ChanngerModule module;

		private AppComponent appComponent;

		private Builder() {
		}

		public ChanngerComponent build() {
			// Checks both required dependencies and throws IllegalStateException with the class
			// name of whichever is missing.
			if (module == null) {
				throw new IllegalStateException(ChanngerModule.class.getCanonicalName() + " must be set");
			}
			if (appComponent == null) {
				throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
			}
			return new DaggerChanngerComponent(this);
		}

		public Builder channgerModule(ChanngerModule module) {
			// Null fails at once with a NullPointerException rather than later in build.
			this.module = Preconditions.checkNotNull(module);
			return this;
		}

		public Builder appComponent(AppComponent appComponent) {
			this.appComponent = Preconditions.checkNotNull(appComponent);
			return this;
		}
	}
}
