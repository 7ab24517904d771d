/*
 * Creates the presenter graph for MyPersonalCenterActivity. A Builder gathers a
 * MyPersonalCenterModule and an AppComponent, build insists on both, and the private constructor
 * runs initialize to connect providers. Application services are read from the AppComponent on
 * each request and null-checked. The model, contract model, view and presenter are memoized so
 * that one component yields one of each. inject obtains the presenter and sets it on the activity.
 */
package com.mivoto.readsport.di.component;

import android.app.Application;

import com.google.gson.Gson;
import com.mivoto.readsport.di.module.MyPersonalCenterModule;
import com.mivoto.readsport.di.module.MyPersonalCenterModule_ProvideMyPersonalCenterModelFactory;
import com.mivoto.readsport.di.module.MyPersonalCenterModule_ProvideMyPersonalCenterViewFactory;
import com.mivoto.readsport.mvp.contract.MyPersonalCenterContract;
import com.mivoto.readsport.mvp.model.MyPersonalCenterModel;
import com.mivoto.readsport.mvp.model.MyPersonalCenterModel_Factory;
import com.mivoto.readsport.mvp.presenter.MyPersonalCenterPresenter;
import com.mivoto.readsport.mvp.presenter.MyPersonalCenterPresenter_Factory;
import com.mivoto.readsport.mvp.ui.activity.MyPersonalCenterActivity;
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
public final class DaggerMyPersonalCenterComponent implements MyPersonalCenterComponent {
	/**
	 * Message for the NullPointerException thrown when an AppComponent accessor returns null. The
	 * check runs lazily, inside the provider lambdas.
	 */
	private static final String NON_NULL = "Cannot return null from a non-@Nullable component method";

	private Provider<MyPersonalCenterPresenter> presenterProvider;

	private DaggerMyPersonalCenterComponent(Builder builder) {
		initialize(builder);
	}

	public static Builder builder() {
		return new Builder();
	}

	private void initialize(final Builder builder) {
		final AppComponent appComponent = builder.appComponent;
		// Lambdas without DoubleCheck: each get() goes back to the AppComponent, so any later null
		// return is caught then too.
		Provider<IRepositoryManager> repositoryManagerProvider = () -> Preconditions.checkNotNull(appComponent.repositoryManager(), NON_NULL);
		Provider<Gson> gsonProvider = () -> Preconditions.checkNotNull(appComponent.gson(), NON_NULL);
		Provider<Application> applicationProvider = () -> Preconditions.checkNotNull(appComponent.application(), NON_NULL);
		Provider<RxErrorHandler> rxErrorHandlerProvider = () -> Preconditions.checkNotNull(appComponent.rxErrorHandler(), NON_NULL);
		Provider<ImageLoader> imageLoaderProvider = () -> Preconditions.checkNotNull(appComponent.imageLoader(), NON_NULL);
		Provider<AppManager> appManagerProvider = () -> Preconditions.checkNotNull(appComponent.appManager(), NON_NULL);
		// The model is cached after its first creation from repository manager, Gson and
		// Application.
		Provider<MyPersonalCenterModel> modelProvider = DoubleCheck.provider(MyPersonalCenterModel_Factory.create(repositoryManagerProvider, gsonProvider, applicationProvider));
		// The module turns the concrete model into the contract type. Wrapping it in DoubleCheck
		// keeps that result single as well.
		Provider<MyPersonalCenterContract.Model> modelContractProvider = DoubleCheck.provider(MyPersonalCenterModule_ProvideMyPersonalCenterModelFactory.create(builder.module, modelProvider));
		// The view is taken from the module and cached, so the presenter and any other consumer
		// share it.
		Provider<MyPersonalCenterContract.View> viewProvider = DoubleCheck.provider(MyPersonalCenterModule_ProvideMyPersonalCenterViewFactory.create(builder.module));
		// It uses every provider declared before it, so this assignment must stay at the end of
		// initialize.
		this.presenterProvider = DoubleCheck.provider(MyPersonalCenterPresenter_Factory.create(modelContractProvider, viewProvider, rxErrorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider));
	}

	@Override
	public void inject(MyPersonalCenterActivity activity) {
		// The first call builds model, view and presenter. Injecting again through the same
		// component reuses that presenter.
		BaseActivity_MembersInjector.injectMPresenter(activity, presenterProvider.get());
	}

	public static final class Builder {
		private MyPersonalCenterModule module;

		private AppComponent appComponent;

		private Builder() {
		}

		/**
		 * Example: a builder with neither value set throws an IllegalStateException naming
		 * MyPersonalCenterModule, because that check runs before the AppComponent check.
		 */
		public MyPersonalCenterComponent build() {
			if (module == null) {
				throw new IllegalStateException(MyPersonalCenterModule.class.getCanonicalName() + " must be set");
			}
			if (appComponent == null) {
				throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
			}
			return new DaggerMyPersonalCenterComponent(this);
		}

		public Builder myPersonalCenterModule(MyPersonalCenterModule module) {
			// Null fails at once with a NullPointerException, leaving build's null test to catch
			// only a setter that was never used.
			this.module = Preconditions.checkNotNull(module);
			return this;
		}

		public Builder appComponent(AppComponent appComponent) {
			// Same rule for the AppComponent: null is refused here, not deferred to build.
			this.appComponent = Preconditions.checkNotNull(appComponent);
			return this;
		}
	}
}
