/*
 * Assembles the presenter for MyFriendActivity. The Builder needs a MyFriendModule and an
 * AppComponent, and build verifies both before constructing the component. Construction only links
 * providers. Services from the AppComponent are pulled on every request, and the model, contract
 * model, view and presenter are each created once per component through DoubleCheck. inject hands
 * that presenter to the activity via BaseActivity_MembersInjector.
 */
package com.mivoto.readsport.di.component;

import android.app.Application;

import com.google.gson.Gson;
import com.mivoto.readsport.di.module.MyFriendModule;
import com.mivoto.readsport.di.module.MyFriendModule_ProvideMyFriendModelFactory;
import com.mivoto.readsport.di.module.MyFriendModule_ProvideMyFriendViewFactory;
import com.mivoto.readsport.mvp.contract.MyFriendContract;
import com.mivoto.readsport.mvp.model.MyFriendModel;
import com.mivoto.readsport.mvp.model.MyFriendModel_Factory;
import com.mivoto.readsport.mvp.presenter.MyFriendPresenter;
import com.mivoto.readsport.mvp.presenter.MyFriendPresenter_Factory;
import com.mivoto.readsport.mvp.ui.activity.MyFriendActivity;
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
public final class DaggerMyFriendComponent implements MyFriendComponent {
	/**
	 * Detail string for the NullPointerException raised when the AppComponent returns null for a
	 * requested service.
	 */
	private static final String NON_NULL = "Cannot return null from a non-@Nullable component method";

	private Provider<MyFriendPresenter> presenterProvider;

	private DaggerMyFriendComponent(Builder builder) {
		initialize(builder);
	}

	public static Builder builder() {
		return new Builder();
	}

	private void initialize(final Builder builder) {
		final AppComponent appComponent = builder.appComponent;
		// Each lambda re-calls the AppComponent on every get() and throws if the answer is null.
		// Nothing is memoized at this level.
		Provider<IRepositoryManager> repositoryManagerProvider = () -> Preconditions.checkNotNull(appComponent.repositoryManager(), NON_NULL);
		Provider<Gson> gsonProvider = () -> Preconditions.checkNotNull(appComponent.gson(), NON_NULL);
		Provider<Application> applicationProvider = () -> Preconditions.checkNotNull(appComponent.application(), NON_NULL);
		Provider<RxErrorHandler> rxErrorHandlerProvider = () -> Preconditions.checkNotNull(appComponent.rxErrorHandler(), NON_NULL);
		Provider<ImageLoader> imageLoaderProvider = () -> Preconditions.checkNotNull(appComponent.imageLoader(), NON_NULL);
		Provider<AppManager> appManagerProvider = () -> Preconditions.checkNotNull(appComponent.appManager(), NON_NULL);
		// DoubleCheck makes this the single model instance for the component, built from
		// repository manager, Gson and Application.
		Provider<MyFriendModel> modelProvider = DoubleCheck.provider(MyFriendModel_Factory.create(repositoryManagerProvider, gsonProvider, applicationProvider));
		Provider<MyFriendContract.Model> modelContractProvider = DoubleCheck.provider(MyFriendModule_ProvideMyFriendModelFactory.create(builder.module, modelProvider));
		// The view binding depends only on the module, so it is available as soon as the module
		// is.
		Provider<MyFriendContract.View> viewProvider = DoubleCheck.provider(MyFriendModule_ProvideMyFriendViewFactory.create(builder.module));
		// It closes over every provider above, so the declaration order inside initialize cannot
		// be reversed.
		this.presenterProvider = DoubleCheck.provider(MyFriendPresenter_Factory.create(modelContractProvider, viewProvider, rxErrorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider));
	}

	@Override
	public void inject(MyFriendActivity activity) {
		// The first invocation triggers creation of the whole chain. Later invocations reuse the
		// cached presenter.
		BaseActivity_MembersInjector.injectMPresenter(activity, presenterProvider.get());
	}

	public static final class Builder {
		private MyFriendModule module;

		private AppComponent appComponent;

		private Builder() {
		}

		/**
		 * Example: with module set but appComponent never set, this throws an
		 * IllegalStateException naming AppComponent.
		 */
		public MyFriendComponent build() {
			if (module == null) {
				throw new IllegalStateException(MyFriendModule.class.getCanonicalName() + " must be set");
			}
			if (appComponent == null) {
				throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
			}
			return new DaggerMyFriendComponent(this);
		}

		public Builder myFriendModule(MyFriendModule module) {
			// A null module is refused here with a NullPointerException, so build's check only
			// covers a skipped call.
			this.module = Preconditions.checkNotNull(module);
			return this;
		}

		public Builder appComponent(AppComponent appComponent) {
			this.appComponent = Preconditions.checkNotNull(appComponent);
			return this;
		}
	}
}
