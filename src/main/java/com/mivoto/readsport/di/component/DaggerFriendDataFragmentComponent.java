/*
 * Builds the presenter for FriendDataFragmentFragment. A Builder is given a
 * FriendDataFragmentModule and an AppComponent, and build refuses to proceed without both.
 * initialize links AppComponent's shared objects to the model, uses the module to derive the
 * contract model and to supply the view, and combines them in the presenter factory. All four are
 * cached per component instance, and inject passes the presenter to the fragment.
 */
package com.mivoto.readsport.di.component;

import android.app.Application;

import com.google.gson.Gson;
import com.mivoto.readsport.di.module.FriendDataFragmentModule;
import com.mivoto.readsport.di.module.FriendDataFragmentModule_ProvideFriendDataFragmentModelFactory;
import com.mivoto.readsport.di.module.FriendDataFragmentModule_ProvideFriendDataFragmentViewFactory;
import com.mivoto.readsport.mvp.contract.FriendDataFragmentContract;
import com.mivoto.readsport.mvp.model.FriendDataFragmentModel;
import com.mivoto.readsport.mvp.model.FriendDataFragmentModel_Factory;
import com.mivoto.readsport.mvp.presenter.FriendDataFragmentPresenter;
import com.mivoto.readsport.mvp.presenter.FriendDataFragmentPresenter_Factory;
import com.mivoto.readsport.mvp.ui.fragment.FriendDataFragmentFragment;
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
public final class DaggerFriendDataFragmentComponent implements FriendDataFragmentComponent {
	/**
	 * Failure text used when AppComponent returns null where a value is required.
	 */
	private static final String NON_NULL = "Cannot return null from a non-@Nullable component method";

	private Provider<FriendDataFragmentPresenter> presenterProvider;

	private DaggerFriendDataFragmentComponent(Builder builder) {
		initialize(builder);
	}

	public static Builder builder() {
		return new Builder();
	}

	private void initialize(final Builder builder) {
		// Held in a final local so the lambdas below can capture it.
		final AppComponent appComponent = builder.appComponent;
		// Each of these providers calls AppComponent anew on every get() and throws
		// NullPointerException on a null result.
		Provider<IRepositoryManager> repositoryManagerProvider = () -> Preconditions.checkNotNull(appComponent.repositoryManager(), NON_NULL);
		Provider<Gson> gsonProvider = () -> Preconditions.checkNotNull(appComponent.gson(), NON_NULL);
		Provider<Application> applicationProvider = () -> Preconditions.checkNotNull(appComponent.application(), NON_NULL);
		Provider<RxErrorHandler> rxErrorHandlerProvider = () -> Preconditions.checkNotNull(appComponent.rxErrorHandler(), NON_NULL);
		Provider<ImageLoader> imageLoaderProvider = () -> Preconditions.checkNotNull(appComponent.imageLoader(), NON_NULL);
		Provider<AppManager> appManagerProvider = () -> Preconditions.checkNotNull(appComponent.appManager(), NON_NULL);
		// Cached, so the model made from the repository manager, Gson and Application exists once
		// per component.
		Provider<FriendDataFragmentModel> modelProvider = DoubleCheck.provider(FriendDataFragmentModel_Factory.create(repositoryManagerProvider, gsonProvider, applicationProvider));
		Provider<FriendDataFragmentContract.Model> modelContractProvider = DoubleCheck.provider(FriendDataFragmentModule_ProvideFriendDataFragmentModelFactory.create(builder.module, modelProvider));
		// The view comes from the module with no other inputs and is cached, so the presenter
		// always gets the same instance.
		Provider<FriendDataFragmentContract.View> viewProvider = DoubleCheck.provider(FriendDataFragmentModule_ProvideFriendDataFragmentViewFactory.create(builder.module));
		// Argument order follows the presenter factory's create parameters: contract model, view,
		// error handler, application, image loader, app manager.
		this.presenterProvider = DoubleCheck.provider(FriendDataFragmentPresenter_Factory.create(modelContractProvider, viewProvider, rxErrorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider));
	}

	@Override
	public void inject(FriendDataFragmentFragment fragment) {
		// Uses the fragment member injector. A second inject through this component supplies the
		// same cached presenter.
		BaseFragment_MembersInjector.injectMPresenter(fragment, presenterProvider.get());
	}

	public static final class Builder {
		private FriendDataFragmentModule module;

		private AppComponent appComponent;

		private Builder() {
		}

		public FriendDataFragmentComponent build() {
			// Both required dependencies are checked here, and a missing one raises an
			// IllegalStateException naming its class.
			if (module == null) {
				throw new IllegalStateException(FriendDataFragmentModule.class.getCanonicalName() + " must be set");
			}
			if (appComponent == null) {
				throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
			}
			return new DaggerFriendDataFragmentComponent(this);
		}

		public Builder friendDataFragmentModule(FriendDataFragmentModule module) {
			// Null is rejected on the spot with a NullPointerException, and the Builder is
			// returned for chaining.
			this.module = Preconditions.checkNotNull(module);
			return this;
		}

		public Builder appComponent(AppComponent appComponent) {
			this.appComponent = Preconditions.checkNotNull(appComponent);
			return this;
		}
	}
}
