/*
 * Builds the object graph behind ChanngeResultActivity's presenter. A Builder is filled with a
 * ChanngeResultModule and an AppComponent, and build checks that both are present. initialize
 * wires app-wide objects from AppComponent into the model, lets the module derive the contract
 * model and the view, and feeds all of them to the presenter factory. The presenter, created once
 * and cached, is then placed into the activity by inject.
 */
package com.mivoto.readsport.di.component;

import android.app.Application;

import com.google.gson.Gson;
import com.mivoto.readsport.di.module.ChanngeResultModule;
import com.mivoto.readsport.di.module.ChanngeResultModule_ProvideChanngeResultModelFactory;
import com.mivoto.readsport.di.module.ChanngeResultModule_ProvideChanngeResultViewFactory;
import com.mivoto.readsport.mvp.contract.ChanngeResultContract;
import com.mivoto.readsport.mvp.model.ChanngeResultModel;
import com.mivoto.readsport.mvp.model.ChanngeResultModel_Factory;
import com.mivoto.readsport.mvp.presenter.ChanngeResultPresenter;
import com.mivoto.readsport.mvp.presenter.ChanngeResultPresenter_Factory;
import com.mivoto.readsport.mvp.ui.activity.ChanngeResultActivity;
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
public final class DaggerChanngeResultComponent implements ChanngeResultComponent {
	/**
	 * Used as the failure text when AppComponent hands back null for an object these providers
	 * need.
	 */
	private static final String NON_NULL = "Cannot return null from a non-@Nullable component method";

	private Provider<ChanngeResultPresenter> presenterProvider;

	private DaggerChanngeResultComponent(Builder builder) {
		initialize(builder);
	}

	public static Builder builder() {
		return new Builder();
	}

	private void initialize(final Builder builder) {
		// Captured as a final local so the provider lambdas below can reach it after initialize
		// returns.
		final AppComponent appComponent = builder.appComponent;
		// These lambdas do not cache: each get() calls AppComponent and throws
		// NullPointerException if it returns null.
		Provider<IRepositoryManager> repositoryManagerProvider = () -> Preconditions.checkNotNull(appComponent.repositoryManager(), NON_NULL);
		Provider<Gson> gsonProvider = () -> Preconditions.checkNotNull(appComponent.gson(), NON_NULL);
		Provider<Application> applicationProvider = () -> Preconditions.checkNotNull(appComponent.application(), NON_NULL);
		Provider<RxErrorHandler> rxErrorHandlerProvider = () -> Preconditions.checkNotNull(appComponent.rxErrorHandler(), NON_NULL);
		Provider<ImageLoader> imageLoaderProvider = () -> Preconditions.checkNotNull(appComponent.imageLoader(), NON_NULL);
		Provider<AppManager> appManagerProvider = () -> Preconditions.checkNotNull(appComponent.appManager(), NON_NULL);
		// The model's constructor receives the repository manager, Gson and Application providers.
		// DoubleCheck makes the first instance the only one.
		Provider<ChanngeResultModel> modelProvider = DoubleCheck.provider(ChanngeResultModel_Factory.create(repositoryManagerProvider, gsonProvider, applicationProvider));
		// The module builds the contract model from the cached model, and that result is cached as
		// well.
		Provider<ChanngeResultContract.Model> modelContractProvider = DoubleCheck.provider(ChanngeResultModule_ProvideChanngeResultModelFactory.create(builder.module, modelProvider));
		Provider<ChanngeResultContract.View> viewProvider = DoubleCheck.provider(ChanngeResultModule_ProvideChanngeResultViewFactory.create(builder.module));
		this.presenterProvider = DoubleCheck.provider(ChanngeResultPresenter_Factory.create(modelContractProvider, viewProvider, rxErrorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider));
	}

	@Override
	public void inject(ChanngeResultActivity activity) {
		// The presenter is created on the first inject and reused by any later inject through the
		// same component.
		BaseActivity_MembersInjector.injectMPresenter(activity, presenterProvider.get());
	}

	public static final class Builder {
		private ChanngeResultModule module;

		private AppComponent appComponent;

		private Builder() {
		}

		public ChanngeResultComponent build() {
			// build fails with an IllegalStateException naming the missing class if either setter
			// was skipped.
			if (module == null) {
				throw new IllegalStateException(ChanngeResultModule.class.getCanonicalName() + " must be set");
			}
			if (appComponent == null) {
				throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
			}
			return new DaggerChanngeResultComponent(this);
		}

		public Builder channgeResultModule(ChanngeResultModule module) {
			this.module = Preconditions.checkNotNull(module);
			return this;
		}

		public Builder appComponent(AppComponent appComponent) {
			// Passing null throws a NullPointerException immediately. Calling the setter again
			// keeps only the last value.
			this.appComponent = Preconditions.checkNotNull(appComponent);
			return this;
		}
	}
}
