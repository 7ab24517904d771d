/*
 * Builds and wires the presenter graph for FriendListFragment. The Builder must receive a
 * FriendListModule and an AppComponent before build succeeds. initialize then links lazy
 * providers: the AppComponent services are re-read on every request, while the model, contract
 * model, view and presenter are each memoized by DoubleCheck. inject fetches that single presenter
 * and assigns it to the fragment through BaseFragment_MembersInjector.
 */
package com.mivoto.readsport.di.component;

import android.app.Application;

import com.google.gson.Gson;
import com.mivoto.readsport.di.module.FriendListModule;
import com.mivoto.readsport.di.module.FriendListModule_ProvideFriendListModelFactory;
import com.mivoto.readsport.di.module.FriendListModule_ProvideFriendListViewFactory;
import com.mivoto.readsport.mvp.contract.FriendListContract;
import com.mivoto.readsport.mvp.model.FriendListModel;
import com.mivoto.readsport.mvp.model.FriendListModel_Factory;
import com.mivoto.readsport.mvp.presenter.FriendListPresenter;
import com.mivoto.readsport.mvp.presenter.FriendListPresenter_Factory;
import com.mivoto.readsport.mvp.ui.fragment.FriendListFragment;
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
public final class DaggerFriendListComponent implements FriendListComponent {
	/**
	 * Text of the NullPointerException raised if the AppComponent hands back null for any service.
	 * This surfaces at first use rather than at build time.
	 */
	private static final String NON_NULL = "Cannot return null from a non-@Nullable component method";

	private Provider<FriendListPresenter> presenterProvider;

	private DaggerFriendListComponent(Builder builder) {
		initialize(builder);
	}

	public static Builder builder() {
		return new Builder();
	}

	private void initialize(final Builder builder) {
		final AppComponent appComponent = builder.appComponent;
		// Plain lambdas rather than DoubleCheck, so a repeated get() asks the AppComponent again
		// each time.
		Provider<IRepositoryManager> repositoryManagerProvider = () -> Preconditions.checkNotNull(appComponent.repositoryManager(), NON_NULL);
		Provider<Gson> gsonProvider = () -> Preconditions.checkNotNull(appComponent.gson(), NON_NULL);
		Provider<Application> applicationProvider = () -> Preconditions.checkNotNull(appComponent.application(), NON_NULL);
		Provider<RxErrorHandler> rxErrorHandlerProvider = () -> Preconditions.checkNotNull(appComponent.rxErrorHandler(), NON_NULL);
		Provider<ImageLoader> imageLoaderProvider = () -> Preconditions.checkNotNull(appComponent.imageLoader(), NON_NULL);
		Provider<AppManager> appManagerProvider = () -> Preconditions.checkNotNull(appComponent.appManager(), NON_NULL);
		// Cached after first creation; the repository manager, Gson and Application feed its
		// factory.
		Provider<FriendListModel> modelProvider = DoubleCheck.provider(FriendListModel_Factory.create(repositoryManagerProvider, gsonProvider, applicationProvider));
		Provider<FriendListContract.Model> modelContractProvider = DoubleCheck.provider(FriendListModule_ProvideFriendListModelFactory.create(builder.module, modelProvider));
		// The view comes only from the module, so the module supplies whatever view the presenter
		// talks to.
		Provider<FriendListContract.View> viewProvider = DoubleCheck.provider(FriendListModule_ProvideFriendListViewFactory.create(builder.module));
		// It references all earlier locals, so it must stay below them.
		this.presenterProvider = DoubleCheck.provider(FriendListPresenter_Factory.create(modelContractProvider, viewProvider, rxErrorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider));
	}

	@Override
	public void inject(FriendListFragment fragment) {
		// Calling this twice on one component gives both fragments the same presenter instance.
		BaseFragment_MembersInjector.injectMPresenter(fragment, presenterProvider.get());
	}

	public static final class Builder {
		private FriendListModule module;

		private AppComponent appComponent;

		private Builder() {
		}

		/**
		 * Example: calling build with only the module set throws an IllegalStateException naming
		 * AppComponent. With neither set, the module message wins because it is checked first.
		 */
		public FriendListComponent build() {
			if (module == null) {
				throw new IllegalStateException(FriendListModule.class.getCanonicalName() + " must be set");
			}
			if (appComponent == null) {
				throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
			}
			return new DaggerFriendListComponent(this);
		}

		public Builder friendListModule(FriendListModule module) {
			// Rejects null immediately, which is why build's null check only catches a setter that
			// was skipped.
			this.module = Preconditions.checkNotNull(module);
			return this;
		}

		public Builder appComponent(AppComponent appComponent) {
			this.appComponent = Preconditions.checkNotNull(appComponent);
			return this;
		}
	}
}
