/*
 * Produces the presenter for FriendMessageFragment from a FriendMessageModule and an AppComponent.
 * The Builder sets these through methods named bindModel and initialize, and build checks that
 * both were called. The component's own initialize then chains providers. AppComponent services
 * are fetched anew on each get, and the model, contract model, view and presenter are memoized per
 * component. inject triggers that chain and sets the presenter on the fragment.
 */
package com.mivoto.readsport.di.component;

import android.app.Application;

import com.google.gson.Gson;
import com.mivoto.readsport.di.module.FriendMessageModule;
import com.mivoto.readsport.di.module.FriendMessageModule_ProvideFriendMessageModelFactory;
import com.mivoto.readsport.di.module.FriendMessageModule_ProvideFriendMessageViewFactory;
import com.mivoto.readsport.mvp.contract.FriendMessageContract;
import com.mivoto.readsport.mvp.model.FriendMessageModel;
import com.mivoto.readsport.mvp.model.FriendMessageModel_Factory;
import com.mivoto.readsport.mvp.presenter.FriendMessagePresenter;
import com.mivoto.readsport.mvp.presenter.FriendMessagePresenter_Factory;
import com.mivoto.readsport.mvp.ui.fragment.FriendMessageFragment;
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
public final class DaggerFriendMessageComponent implements FriendMessageComponent {
	/**
	 * Used as the detail of the NullPointerException thrown when an AppComponent accessor yields
	 * null during a provider's get().
	 */
	private static final String NON_NULL = "Cannot return null from a non-@Nullable component method";

	private Provider<FriendMessagePresenter> presenterProvider;

	private DaggerFriendMessageComponent(Builder builder) {
		initialize(builder);
	}

	public static Builder builder() {
		return new Builder();
	}

	private void initialize(final Builder builder) {
		final AppComponent appComponent = builder.appComponent;
		// No caching here: every get() re-invokes the matching AppComponent accessor and
		// null-checks the result.
		Provider<IRepositoryManager> repositoryManagerProvider = () -> Preconditions.checkNotNull(appComponent.repositoryManager(), NON_NULL);
		Provider<Gson> gsonProvider = () -> Preconditions.checkNotNull(appComponent.gson(), NON_NULL);
		Provider<Application> applicationProvider = () -> Preconditions.checkNotNull(appComponent.application(), NON_NULL);
		Provider<RxErrorHandler> rxErrorHandlerProvider = () -> Preconditions.checkNotNull(appComponent.rxErrorHandler(), NON_NULL);
		Provider<ImageLoader> imageLoaderProvider = () -> Preconditions.checkNotNull(appComponent.imageLoader(), NON_NULL);
		Provider<AppManager> appManagerProvider = () -> Preconditions.checkNotNull(appComponent.appManager(), NON_NULL);
		// DoubleCheck stores the first model built from the repository manager, Gson and
		// Application, and returns it from then on.
		Provider<FriendMessageModel> modelProvider = DoubleCheck.provider(FriendMessageModel_Factory.create(repositoryManagerProvider, gsonProvider, applicationProvider));
		// The module's model binding is fed the cached model and is itself cached, so both are
		// created at most once.
		Provider<FriendMessageContract.Model> modelContractProvider = DoubleCheck.provider(FriendMessageModule_ProvideFriendMessageModelFactory.create(builder.module, modelProvider));
		Provider<FriendMessageContract.View> viewProvider = DoubleCheck.provider(FriendMessageModule_ProvideFriendMessageViewFactory.create(builder.module));
		// The presenter gets the contract model, the view and four AppComponent services. It is
		// declared after all of them because it captures them.
		this.presenterProvider = DoubleCheck.provider(FriendMessagePresenter_Factory.create(modelContractProvider, viewProvider, rxErrorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider));
	}

	@Override
	public void inject(FriendMessageFragment fragment) {
		// Nothing is constructed until this first call; subsequent calls hand out the same
		// presenter.
		BaseFragment_MembersInjector.injectMPresenter(fragment, presenterProvider.get());
	}

	public static final class Builder {
		private FriendMessageModule module;

		private AppComponent appComponent;

		private Builder() {
		}

		/**
		 * Example: build called after only bindModel fails with an IllegalStateException naming
		 * AppComponent.
		 */
		public FriendMessageComponent build() {
			if (module == null) {
				throw new IllegalStateException(FriendMessageModule.class.getCanonicalName() + " must be set");
			}
			if (appComponent == null) {
				throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
			}
			return new DaggerFriendMessageComponent(this);
		}

		/**
		 * Supplies the FriendMessageModule; null fails here with a NullPointerException instead of
		 * reaching build.
		 */
		public Builder bindModel(FriendMessageModule module) {
			this.module = Preconditions.checkNotNull(module);
			return this;
		}

		/**
		 * This Builder method stores the AppComponent and is distinct from the component's private
		 * initialize. It rejects null at once.
		 */
		public Builder initialize(AppComponent appComponent) {
			this.appComponent = Preconditions.checkNotNull(appComponent);
			return this;
		}
	}
}
