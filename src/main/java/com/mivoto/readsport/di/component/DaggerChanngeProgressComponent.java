/*
 * Builds the object graph that gives ChanngeProgressActivity its presenter. The Builder must
 * receive a ChanngeProgressModule and an AppComponent before build. initialize then chains
 * providers: app-wide objects are read from AppComponent, the model is made from the repository
 * manager, Gson and Application, and the module turns it into the contract model and also supplies
 * the view. The presenter is built from those plus the error handler, image loader and app
 * manager, and inject hands it to the activity.
 */
package com.mivoto.readsport.di.component;

import android.app.Application;

import com.google.gson.Gson;
import com.mivoto.readsport.di.module.ChanngeProgressModule;
import com.mivoto.readsport.di.module.ChanngeProgressModule_ProvideChanngeProgressModelFactory;
import com.mivoto.readsport.di.module.ChanngeProgressModule_ProvideChanngeProgressViewFactory;
import com.mivoto.readsport.mvp.contract.ChanngeProgressContract;
import com.mivoto.readsport.mvp.model.ChanngeProgressModel;
import com.mivoto.readsport.mvp.model.ChanngeProgressModel_Factory;
import com.mivoto.readsport.mvp.presenter.ChanngeProgressPresenter;
import com.mivoto.readsport.mvp.presenter.ChanngeProgressPresenter_Factory;
import com.mivoto.readsport.mvp.ui.activity.ChanngeProgressActivity;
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
public final class DaggerChanngeProgressComponent implements ChanngeProgressComponent {
	/**
	 * Message for the NullPointerException that Preconditions throws when AppComponent returns
	 * null for one of the app-wide objects.
	 */
	private static final String NON_NULL = "Cannot return null from a non-@Nullable component method";

	private Provider<ChanngeProgressPresenter> presenterProvider;

	private DaggerChanngeProgressComponent(Builder builder) {
		initialize(builder);
	}

	public static Builder builder() {
		return new Builder();
	}

	private void initialize(final Builder builder) {
		final AppComponent appComponent = builder.appComponent;
		// Each lambda asks AppComponent again on every get() instead of caching, so its null check
		// runs at that point, not at build time.
		Provider<IRepositoryManager> repositoryManagerProvider = () -> Preconditions.checkNotNull(appComponent.repositoryManager(), NON_NULL);
		Provider<Gson> gsonProvider = () -> Preconditions.checkNotNull(appComponent.gson(), NON_NULL);
		Provider<Application> applicationProvider = () -> Preconditions.checkNotNull(appComponent.application(), NON_NULL);
		Provider<RxErrorHandler> rxErrorHandlerProvider = () -> Preconditions.checkNotNull(appComponent.rxErrorHandler(), NON_NULL);
		Provider<ImageLoader> imageLoaderProvider = () -> Preconditions.checkNotNull(appComponent.imageLoader(), NON_NULL);
		Provider<AppManager> appManagerProvider = () -> Preconditions.checkNotNull(appComponent.appManager(), NON_NULL);
		// DoubleCheck keeps the first instance it creates, so the model, contract model, view and
		// presenter are each made once per component.
		Provider<ChanngeProgressModel> modelProvider = DoubleCheck.provider(ChanngeProgressModel_Factory.create(repositoryManagerProvider, gsonProvider, applicationProvider));
		Provider<ChanngeProgressContract.Model> modelContractProvider = DoubleCheck.provider(ChanngeProgressModule_ProvideChanngeProgressModelFactory.create(builder.module, modelProvider));
		Provider<ChanngeProgressContract.View> viewProvider = DoubleCheck.provider(ChanngeProgressModule_ProvideChanngeProgressViewFactory.create(builder.module));
		// The providers must be passed in the order of the presenter factory's create parameters.
		this.presenterProvider = DoubleCheck.provider(ChanngeProgressPresenter_Factory.create(modelContractProvider, viewProvider, rxErrorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider));
	}

	@Override
	public void inject(ChanngeProgressActivity activity) {
		// Because presenterProvider is cached, a second inject through this component hands over
		// the same presenter.
		BaseActivity_MembersInjector.injectMPresenter(activity, presenterProvider.get());
	}

	public static final class Builder {
		private ChanngeProgressModule module;

		private AppComponent appComponent;

		private Builder() {
		}

		public ChanngeProgressComponent build() {
			// Both dependencies are required. A missing one fails here with an
			// IllegalStateException that names its class.
			if (module == null) {
				throw new IllegalStateException(ChanngeProgressModule.class.getCanonicalName() + " must be set");
			}
			if (appComponent == null) {
				throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
			}
			return new DaggerChanngeProgressComponent(this);
		}

		public Builder channgeProgressModule(ChanngeProgressModule module) {
			// Null is rejected as soon as it is set, with a NullPointerException. A second call
			// simply replaces the stored module.
			this.module = Preconditions.checkNotNull(module);
			return this;
		}

		public Builder appComponent(AppComponent appComponent) {
			this.appComponent = Preconditions.checkNotNull(appComponent);
			return this;
		}
	}
}
