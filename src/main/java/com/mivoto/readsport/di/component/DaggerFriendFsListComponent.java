/*
 * Wires the presenter graph for FriendFsListActivity. A Builder collects a FriendFsListModule and
 * an AppComponent, and build refuses to continue if either is missing. The constructor then links
 * the providers once. Application-wide services are fetched from the AppComponent on demand. The
 * model, its contract binding, the view and the presenter are cached per component instance.
 * inject asks for the presenter and stores it on the activity.
 */
package com.mivoto.readsport.di.component;

import android.app.Application;

import com.google.gson.Gson;
import com.mivoto.readsport.di.module.FriendFsListModule;
import com.mivoto.readsport.di.module.FriendFsListModule_ProvideFriendFsListModelFactory;
import com.mivoto.readsport.di.module.FriendFsListModule_ProvideFriendFsListViewFactory;
import com.mivoto.readsport.mvp.contract.FriendFsListContract;
import com.mivoto.readsport.mvp.model.FriendFsListModel;
import com.mivoto.readsport.mvp.model.FriendFsListModel_Factory;
import com.mivoto.readsport.mvp.presenter.FriendFsListPresenter;
import com.mivoto.readsport.mvp.presenter.FriendFsListPresenter_Factory;
import com.mivoto.readsport.mvp.ui.activity.FriendFsListActivity;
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
public final class DaggerFriendFsListComponent implements FriendFsListComponent {
	/**
	 * Message carried by the NullPointerException thrown when an AppComponent accessor returns
	 * null. The check runs when a provider is asked for a value, not when the component is built.
	 */
	private static final String NON_NULL = "Cannot return null from a non-@Nullable component method";

	private Provider<FriendFsListPresenter> presenterProvider;

	private DaggerFriendFsListComponent(Builder builder) {
		initialize(builder);
	}

	public static Builder builder() {
		return new Builder();
	}

	private void initialize(final Builder builder) {
		final AppComponent appComponent = builder.appComponent;
		// These six lambdas cache nothing: each get() calls the AppComponent again and rejects a
		// null result.
		Provider<IRepositoryManager> repositoryManagerProvider = () -> Preconditions.checkNotNull(appComponent.repositoryManager(), NON_NULL);
		Provider<Gson> gsonProvider = () -> Preconditions.checkNotNull(appComponent.gson(), NON_NULL);
		Provider<Application> applicationProvider = () -> Preconditions.checkNotNull(appComponent.application(), NON_NULL);
		Provider<RxErrorHandler> rxErrorHandlerProvider = () -> Preconditions.checkNotNull(appComponent.rxErrorHandler(), NON_NULL);
		Provider<ImageLoader> imageLoaderProvider = () -> Preconditions.checkNotNull(appComponent.imageLoader(), NON_NULL);
		Provider<AppManager> appManagerProvider = () -> Preconditions.checkNotNull(appComponent.appManager(), NON_NULL);
		// The model is built from the repository manager, Gson and Application. DoubleCheck keeps
		// the first instance it creates.
		Provider<FriendFsListModel> modelProvider = DoubleCheck.provider(FriendFsListModel_Factory.create(repositoryManagerProvider, gsonProvider, applicationProvider));
		// The module's provide method receives the cached model, so it runs at most once for this
		// component.
		Provider<FriendFsListContract.Model> modelContractProvider = DoubleCheck.provider(FriendFsListModule_ProvideFriendFsListModelFactory.create(builder.module, modelProvider));
		Provider<FriendFsListContract.View> viewProvider = DoubleCheck.provider(FriendFsListModule_ProvideFriendFsListViewFactory.create(builder.module));
		// This line has to come last because it captures every provider declared above it.
		this.presenterProvider = DoubleCheck.provider(FriendFsListPresenter_Factory.create(modelContractProvider, viewProvider, rxErrorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider));
	}

	@Override
	public void inject(FriendFsListActivity activity) {
		// The first call constructs the model, view and presenter. Later calls on the same
		// component reuse them.
		BaseActivity_MembersInjector.injectMPresenter(activity, presenterProvider.get());
	}

	public static final class Builder {
		private FriendFsListModule module;

		private AppComponent appComponent;

		private Builder() {
		}

		/**
		 * Example: a builder given only an AppComponent fails here with an IllegalStateException
		 * naming FriendFsListModule, because module is checked first.
		 */
		public FriendFsListComponent build() {
			if (module == null) {
				throw new IllegalStateException(FriendFsListModule.class.getCanonicalName() + " must be set");
			}
			if (appComponent == null) {
				throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
			}
			return new DaggerFriendFsListComponent(this);
		}

		public Builder friendFsListModule(FriendFsListModule module) {
			// A null argument fails at once with a NullPointerException, so build only sees null
			// when this setter was never called.
			this.module = Preconditions.checkNotNull(module);
			return this;
		}

		public Builder appComponent(AppComponent appComponent) {
			this.appComponent = Preconditions.checkNotNull(appComponent);
			return this;
		}
	}
}
