/*
 * Provides ContactsFriendActivity with its presenter. A Builder must be given a
 * ContactsFriendModule and an AppComponent, and build rejects a missing one. initialize connects
 * AppComponent's shared objects to the model, lets the module supply the contract model and the
 * view, and builds the presenter from these together with the error handler, image loader and app
 * manager. Model, view and presenter are each created once per component, and inject passes the
 * presenter to the activity.
 */
package com.mivoto.readsport.di.component;

import android.app.Application;

import com.google.gson.Gson;
import com.mivoto.readsport.di.module.ContactsFriendModule;
import com.mivoto.readsport.di.module.ContactsFriendModule_ProvideContactsFriendModelFactory;
import com.mivoto.readsport.di.module.ContactsFriendModule_ProvideContactsFriendViewFactory;
import com.mivoto.readsport.mvp.contract.ContactsFriendContract;
import com.mivoto.readsport.mvp.model.ContactsFriendModel;
import com.mivoto.readsport.mvp.model.ContactsFriendModel_Factory;
import com.mivoto.readsport.mvp.presenter.ContactsFriendPresenter;
import com.mivoto.readsport.mvp.presenter.ContactsFriendPresenter_Factory;
import com.mivoto.readsport.mvp.ui.activity.ContactsFriendActivity;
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
public final class DaggerContactsFriendComponent implements ContactsFriendComponent {
	/**
	 * Message for the NullPointerException thrown when AppComponent returns null for an app-wide
	 * object.
	 */
	private static final String NON_NULL = "Cannot return null from a non-@Nullable component method";

	private Provider<ContactsFriendPresenter> presenterProvider;

	/**
	 * Private, so only Builder.build creates the component, and only after both dependencies are
	 * checked.
	 */
	private DaggerContactsFriendComponent(Builder builder) {
		initialize(builder);
	}

	public static Builder builder() {
		return new Builder();
	}

	private void initialize(final Builder builder) {
		final AppComponent appComponent = builder.appComponent;
		// Every get() calls AppComponent again and checks the result for null then, so a null
		// shows up on first use, not during build.
		Provider<IRepositoryManager> repositoryManagerProvider = () -> Preconditions.checkNotNull(appComponent.repositoryManager(), NON_NULL);
		Provider<Gson> gsonProvider = () -> Preconditions.checkNotNull(appComponent.gson(), NON_NULL);
		Provider<Application> applicationProvider = () -> Preconditions.checkNotNull(appComponent.application(), NON_NULL);
		Provider<RxErrorHandler> rxErrorHandlerProvider = () -> Preconditions.checkNotNull(appComponent.rxErrorHandler(), NON_NULL);
		Provider<ImageLoader> imageLoaderProvider = () -> Preconditions.checkNotNull(appComponent.imageLoader(), NON_NULL);
		Provider<AppManager> appManagerProvider = () -> Preconditions.checkNotNull(appComponent.appManager(), NON_NULL);
		// DoubleCheck keeps the first model made from the repository manager, Gson and
		// Application, and returns it on every later get().
		Provider<ContactsFriendModel> modelProvider = DoubleCheck.provider(ContactsFriendModel_Factory.create(repositoryManagerProvider, gsonProvider, applicationProvider));
		Provider<ContactsFriendContract.Model> modelContractProvider = DoubleCheck.provider(ContactsFriendModule_ProvideContactsFriendModelFactory.create(builder.module, modelProvider));
		Provider<ContactsFriendContract.View> viewProvider = DoubleCheck.provider(ContactsFriendModule_ProvideContactsFriendViewFactory.create(builder.module));
		// The six providers are passed in the order the presenter factory's create method expects,
		// and the presenter itself is cached.
		this.presenterProvider = DoubleCheck.provider(ContactsFriendPresenter_Factory.create(modelContractProvider, viewProvider, rxErrorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider));
	}

	@Override
	public void inject(ContactsFriendActivity activity) {
		// The presenter is made on the first call, and later calls through the same component
		// reuse it.
		BaseActivity_MembersInjector.injectMPresenter(activity, presenterProvider.get());
	}

	public static final class Builder {
		private ContactsFriendModule module;

		private AppComponent appComponent;

		private Builder() {
		}

		public ContactsFriendComponent build() {
			// Both setters must have been called; otherwise an IllegalStateException names the
			// dependency that is missing.
			if (module == null) {
				throw new IllegalStateException(ContactsFriendModule.class.getCanonicalName() + " must be set");
			}
			if (appComponent == null) {
				throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
			}
			return new DaggerContactsFriendComponent(this);
		}

		public Builder contactsFriendModule(ContactsFriendModule module) {
			this.module = Preconditions.checkNotNull(module);
			return this;
		}

		/**
		 * Rejects null with a NullPointerException as soon as it is passed, and returns the
		 * Builder so the calls can be chained.
		 */
		public Builder appComponent(AppComponent appComponent) {
			this.appComponent = Preconditions.checkNotNull(appComponent);
			return this;
		}
	}
}
