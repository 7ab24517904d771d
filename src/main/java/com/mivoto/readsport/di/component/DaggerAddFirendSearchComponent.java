/*
 * Builds and holds the object graph for the add-friend search screen. The Builder collects an
 * AddFirendSearchModule and the app-wide AppComponent, initialize wires the providers once, and
 * inject hands the activity its presenter. App-wide objects come through small adapter classes
 * that read them from AppComponent on each get. The model, its contract form, the view and the
 * presenter are wrapped in DoubleCheck, so each is created once per component instance. Calling
 * inject twice on one component therefore gives both activities the same presenter.
 */
package com.mivoto.readsport.di.component;

import android.app.Application;

import com.google.gson.Gson;
import com.mivoto.readsport.di.module.AddFirendSearchModule;
import com.mivoto.readsport.di.module.AddFirendSearchModule_ProvideAddFirendSearchModelFactory;
import com.mivoto.readsport.di.module.AddFirendSearchModule_ProvideAddFirendSearchViewFactory;
import com.mivoto.readsport.mvp.contract.AddFirendSearchContract;
import com.mivoto.readsport.mvp.model.AddFirendSearchModel;
import com.mivoto.readsport.mvp.model.AddFirendSearchModel_Factory;
import com.mivoto.readsport.mvp.presenter.AddFirendSearchPresenter;
import com.mivoto.readsport.mvp.presenter.AddFirendSearchPresenter_Factory;
import com.mivoto.readsport.mvp.ui.activity.AddFirendSearchActivity;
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
public final class DaggerAddFirendSearchComponent implements AddFirendSearchComponent {
	/**
	 * Cached provider of the concrete model; the contract-typed provider below wraps it.
	 */
	private Provider<AddFirendSearchModel> modelProvider;

	private Provider<AddFirendSearchContract.View> viewProvider;

	/**
	 * The module exposes the concrete model as AddFirendSearchContract.Model, so the presenter
	 * depends only on the contract type.
	 */
	private Provider<AddFirendSearchContract.Model> modelContractProvider;

	/**
	 * Adapters over AppComponent. Each get call asks AppComponent again and rejects a null result.
	 */
	private com_jess_arms_di_component_AppComponent_application applicationProvider;

	private com_jess_arms_di_component_AppComponent_repositoryManager repositoryManagerProvider;

	private com_jess_arms_di_component_AppComponent_gson gsonProvider;

	private com_jess_arms_di_component_AppComponent_rxErrorHandler rxErrorHandlerProvider;

	private com_jess_arms_di_component_AppComponent_imageLoader imageLoaderProvider;

	private com_jess_arms_di_component_AppComponent_appManager appManagerProvider;

	/**
	 * Cached presenter provider; its first get builds the whole chain of model, contract model and
	 * view.
	 */
	private Provider<AddFirendSearchPresenter> presenterProvider;

	private DaggerAddFirendSearchComponent(Builder builder) {
		initialize(builder);
	}

	public static Builder builder() {
		return new Builder();
	}

	/**
	 * Each provider is built after the providers it takes as arguments. For example, modelProvider
	 * needs the repository manager, Gson and application adapters, and presenterProvider needs the
	 * model contract and view. No screen objects exist yet; they are made lazily on the first get.
	 */
	private void initialize(final Builder builder) {
		this.repositoryManagerProvider = new com_jess_arms_di_component_AppComponent_repositoryManager(builder.appComponent);
		this.gsonProvider = new com_jess_arms_di_component_AppComponent_gson(builder.appComponent);
		this.applicationProvider = new com_jess_arms_di_component_AppComponent_application(builder.appComponent);
		// DoubleCheck memoizes the factory, so the model is created at most once per component,
		// even if several threads request it.
		this.modelProvider = DoubleCheck.provider(AddFirendSearchModel_Factory.create(repositoryManagerProvider, gsonProvider, applicationProvider));
		this.modelContractProvider = DoubleCheck.provider(AddFirendSearchModule_ProvideAddFirendSearchModelFactory.create(builder.module, modelProvider));
		// The view depends on the module alone, so it is cached independently of the model chain.
		this.viewProvider = DoubleCheck.provider(AddFirendSearchModule_ProvideAddFirendSearchViewFactory.create(builder.module));
		this.rxErrorHandlerProvider = new com_jess_arms_di_component_AppComponent_rxErrorHandler(builder.appComponent);
		this.imageLoaderProvider = new com_jess_arms_di_component_AppComponent_imageLoader(builder.appComponent);
		this.appManagerProvider = new com_jess_arms_di_component_AppComponent_appManager(builder.appComponent);
		this.presenterProvider = DoubleCheck.provider(AddFirendSearchPresenter_Factory.create(modelContractProvider, viewProvider, rxErrorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider));
	}

	private AddFirendSearchActivity injectAddFirendSearchActivity(AddFirendSearchActivity instance) {
		// Stores the cached presenter into the activity through the base activity injector. The
		// first call here triggers creation of the model, view and presenter.
		BaseActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
		return instance;
	}

	@Override
	public void inject(AddFirendSearchActivity activity) {
		injectAddFirendSearchActivity(activity);
	}

	public static final class Builder {
		private AddFirendSearchModule module;

		private AppComponent appComponent;

		private Builder() {
		}

		/**
		 * Both the module and the AppComponent are required. A missing one fails here with an
		 * IllegalStateException naming its class, rather than later during injection.
		 */
		public AddFirendSearchComponent build() {
			if (module == null) {
				throw new IllegalStateException(AddFirendSearchModule.class.getCanonicalName() + " must be set");
			}
			if (appComponent == null) {
				throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
			}
			return new DaggerAddFirendSearchComponent(this);
		}

		public Builder addFirendSearchModule(AddFirendSearchModule module) {
			// A null argument is rejected immediately, so build only has to catch values that were
			// never set.
			this.module = Preconditions.checkNotNull(module);
			return this;
		}

		public Builder appComponent(AppComponent appComponent) {
			this.appComponent = Preconditions.checkNotNull(appComponent);
			return this;
		}
	}

	/**
	 * Exposes AppComponent.application() as a raw Provider. A null application raises a
	 * NullPointerException with the given message instead of being passed on.
	 */
	private static class com_jess_arms_di_component_AppComponent_application implements Provider {
		private final AppComponent appComponent;

		com_jess_arms_di_component_AppComponent_application(AppComponent appComponent) {
			this.appComponent = appComponent;
		}

		public Application getApplication() {
			return Preconditions.checkNotNull(appComponent.application(), "Cannot return null from a non-@Nullable component method");
		}

		@Override
		public Object get() {
		    return getApplication();
		}
	}

	/**
	 * Same adapter pattern, for the AppManager.
	 */
	private static class com_jess_arms_di_component_AppComponent_appManager implements Provider {
		private final AppComponent appComponent;

		com_jess_arms_di_component_AppComponent_appManager(AppComponent appComponent) {
			this.appComponent = appComponent;
		}

		public AppManager getAppManager() {
			return Preconditions.checkNotNull(appComponent.appManager(), "Cannot return null from a non-@Nullable component method");
		}

		@Override
		public Object get() {
		    return getAppManager();
		}
	}

	/**
	 * Same adapter pattern, for the shared Gson instance.
	 */
	private static class com_jess_arms_di_component_AppComponent_gson implements Provider {
		private final AppComponent appComponent;

		com_jess_arms_di_component_AppComponent_gson(AppComponent appComponent) {
			this.appComponent = appComponent;
		}

		public Gson getGson() {
			return Preconditions.checkNotNull(appComponent.gson(), "Cannot return null from a non-@Nullable component method");
		}

		@Override
		public Object get() {
		    return getGson();
		}
	}

	/**
	 * Same adapter pattern, for the ImageLoader.
	 */
	private static class com_jess_arms_di_component_AppComponent_imageLoader implements Provider {
		private final AppComponent appComponent;

		com_jess_arms_di_component_AppComponent_imageLoader(AppComponent appComponent) {
			this.appComponent = appComponent;
		}

		public ImageLoader getImageLoader() {
			return Preconditions.checkNotNull(appComponent.imageLoader(), "Cannot return null from a non-@Nullable component method");
		}

		@Override
		public Object get() {
		    return getImageLoader();
		}
	}

	/**
	 * Same adapter pattern, for the IRepositoryManager that the model is built from.
	 */
	private static class com_jess_arms_di_component_AppComponent_repositoryManager implements Provider {
		private final AppComponent appComponent;

		com_jess_arms_di_component_AppComponent_repositoryManager(AppComponent appComponent) {
			this.appComponent = appComponent;
		}

		public IRepositoryManager getRepositoryManager() {
			return Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
		}

		@Override
		public Object get() {
		    return getRepositoryManager();
		}
	}

	/**
	 * Same adapter pattern, for the RxErrorHandler given to the presenter.
	 */
	private static class com_jess_arms_di_component_AppComponent_rxErrorHandler implements Provider {
		private final AppComponent appComponent;

		com_jess_arms_di_component_AppComponent_rxErrorHandler(AppComponent appComponent) {
			this.appComponent = appComponent;
		}

		public RxErrorHandler getRxErrorHandler() {
			return Preconditions.checkNotNull(appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
		}

		@Override
		public Object get() {
		    return getRxErrorHandler();
		}
	}
}
