/*
 * Creates the presenter that FirendFsSearchActivity receives. The Builder needs a
 * FirendFsSearchModule and an AppComponent before build succeeds. initialize builds a chain of
 * providers: app-wide objects come lazily from AppComponent, the model is built from three of
 * them, the module turns the model into the contract model and supplies the view, and the
 * presenter factory combines everything. DoubleCheck caching makes each of these a single instance
 * per component, and inject delivers the presenter.
 */
package com.mivoto.readsport.di.component;

import android.app.Application;

import com.google.gson.Gson;
import com.mivoto.readsport.di.module.FirendFsSearchModule;
import com.mivoto.readsport.di.module.FirendFsSearchModule_ProvideFirendFsSearchModelFactory;
import com.mivoto.readsport.di.module.FirendFsSearchModule_ProvideFirendFsSearchViewFactory;
import com.mivoto.readsport.mvp.contract.FirendFsSearchContract;
import com.mivoto.readsport.mvp.model.FirendFsSearchModel;
import com.mivoto.readsport.mvp.model.FirendFsSearchModel_Factory;
import com.mivoto.readsport.mvp.presenter.FirendFsSearchPresenter;
import com.mivoto.readsport.mvp.presenter.FirendFsSearchPresenter_Factory;
import com.mivoto.readsport.mvp.ui.activity.FirendFsSearchActivity;
import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@SuppressWarnings("unchecked")
public final class DaggerFirendFsSearchComponent implements FirendFsSearchComponent {
	/**
	 * Text of the NullPointerException raised when AppComponent gives back null for a required
	 * object.
	 */
	private static final String NON_NULL = "Cannot return null from a non-@Nullable component method";

	private Provider<FirendFsSearchPresenter> presenterProvider;

	private DaggerFirendFsSearchComponent(Builder builder) {
		initialize(builder);
	}

	/**
	 * Entry point: set the module and the AppComponent on the returned Builder, then call build.
	 */
	public static Builder builder() {
		return new Builder();
	}

	private void initialize(final Builder builder) {
		final AppComponent appComponent = builder.appComponent;
		// No caching here. AppComponent is asked on each get(), and a null result throws at that
		// moment.
		Provider<IRepositoryManager> repositoryManagerProvider = () -> Preconditions.checkNotNull(appComponent.repositoryManager(), NON_NULL);
		Provider<Gson> gsonProvider = () -> Preconditions.checkNotNull(appComponent.gson(), NON_NULL);
		Provider<Application> applicationProvider = () -> Preconditions.checkNotNull(appComponent.application(), NON_NULL);
		Provider<RxErrorHandler> rxErrorHandlerProvider = () -> Preconditions.checkNotNull(appComponent.rxErrorHandler(), NON_NULL);
		Provider<ImageLoader> imageLoaderProvider = () -> Preconditions.checkNotNull(appComponent.imageLoader(), NON_NULL);
		Provider<AppManager> appManagerProvider = () -> Preconditions.checkNotNull(appComponent.appManager(), NON_NULL);
		// The model is built once, on first demand, from the repository manager, Gson and
		// Application providers.
		Provider<FirendFsSearchModel> modelProvider = DoubleCheck.provider(FirendFsSearchModel_Factory.create(repositoryManagerProvider, gsonProvider, applicationProvider));
		// The module turns the cached model into FirendFsSearchContract.Model, and DoubleCheck
		// caches that result too.
		Provider<FirendFsSearchContract.Model> modelContractProvider = DoubleCheck.provider(FirendFsSearchModule_ProvideFirendFsSearchModelFactory.create(builder.module, modelProvider));
		Provider<FirendFsSearchContract.View> viewProvider = DoubleCheck.provider(FirendFsSearchModule_ProvideFirendFsSearchViewFactory.create(builder.module));
		this.presenterProvider = DoubleCheck.provider(FirendFsSearchPresenter_Factory.create(modelContractProvider, viewProvider, rxErrorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider));
	}

	@Override
	public void inject(FirendFsSearchActivity activity) {
		// Because of the caching above, every inject through one component instance supplies the
		// same presenter.
		BaseActivity_MembersInjector.injectMPresenter(activity, presenterProvider.get());
	}

	public static final class Builder {
		private FirendFsSearchModule module;

		private AppComponent appComponent;

		private Builder() {
		}

		public FirendFsSearchComponent build() {
			// Neither dependency is optional. The first missing one produces an
			// IllegalStateException with its class name.
			if (module == null) {
				throw new IllegalStateException(FirendFsSearchModule.class.getCanonicalName() + " must be set");
			}
			if (appComponent == null) {
				throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
			}
			return new DaggerFirendFsSearchComponent(this);
		}

		public Builder firendFsSearchModule(FirendFsSearchModule module) {
			// Null is refused immediately with a NullPointerException. A later call replaces the
			// stored module.
			this.module = Preconditions.checkNotNull(module);
			return this;
		}

		public Builder appComponent(AppComponent appComponent) {
			this.appComponent = Preconditions.checkNotNull(appComponent);
			return this;
		}
	}
}
