/*
 * Assembles the challenge invite screen without caching: each inject builds a new model and
 * presenter directly from the module and AppComponent. The model is made by its factory from the
 * repository manager, then receives Gson and the application through field injection. The module
 * wraps it as the contract model. The presenter is constructed from that contract model and the
 * module's view, and then its error handler, application, image loader and app manager fields are
 * filled. Every AppComponent value is checked for null at the moment it is read.
 */
package com.mivoto.readsport.di.component;

import com.mivoto.readsport.di.module.ChallengeInviteModule;
import com.mivoto.readsport.di.module.ChallengeInviteModule_ProvideChallengeInviteModelFactory;
import com.mivoto.readsport.di.module.ChallengeInviteModule_ProvideChallengeInviteViewFactory;
import com.mivoto.readsport.mvp.contract.ChallengeInviteContract;
import com.mivoto.readsport.mvp.model.ChallengeInviteModel;
import com.mivoto.readsport.mvp.model.ChallengeInviteModel_Factory;
import com.mivoto.readsport.mvp.model.ChallengeInviteModel_MembersInjector;
import com.mivoto.readsport.mvp.presenter.ChallengeInvitePresenter;
import com.mivoto.readsport.mvp.presenter.ChallengeInvitePresenter_Factory;
import com.mivoto.readsport.mvp.presenter.ChallengeInvitePresenter_MembersInjector;
import com.mivoto.readsport.mvp.ui.activity.ChallengeInviteActivity;
import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.di.component.AppComponent;

import dagger.internal.Preconditions;

@SuppressWarnings("unchecked")
public final class DaggerChallengeInviteComponent implements ChallengeInviteComponent {
	private ChallengeInviteModule challengeInviteModule;

	private AppComponent appComponent;

	private DaggerChallengeInviteComponent(Builder builder) {
		initialize(builder);
	}

	public static Builder builder() {
		return new Builder();
	}

	/**
	 * Creates a fresh model on each call. The constructor receives the repository manager, and
	 * field injection runs before the model is returned.
	 */
	private ChallengeInviteModel getChallengeInviteModel() {
		return injectChallengeInviteModel(ChallengeInviteModel_Factory.provideModel(Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method")));
	}

	private ChallengeInviteActivity injectChallengeInviteActivity(ChallengeInviteActivity instance) {
		// Builds a new presenter chain on every inject, so two activities never share a presenter
		// or model here.
		BaseActivity_MembersInjector.injectMPresenter(instance, getChallengeInvitePresenter());
		return instance;
	}

	private ChallengeInviteContract.Model getModel() {
		return ChallengeInviteModule_ProvideChallengeInviteModelFactory.provideModel(challengeInviteModule, getChallengeInviteModel());
	}

	private ChallengeInvitePresenter getChallengeInvitePresenter() {
		// The model is obtained before the view; both come from the module instance stored by
		// initialize.
		return injectChallengeInvitePresenter(ChallengeInvitePresenter_Factory.createInstance(getModel(), ChallengeInviteModule_ProvideChallengeInviteViewFactory.provideView(challengeInviteModule)));
	}

	private ChallengeInviteModel injectChallengeInviteModel(ChallengeInviteModel instance) {
		ChallengeInviteModel_MembersInjector.injectGson(instance, Preconditions.checkNotNull(appComponent.gson(), "Cannot return null from a non-@Nullable component method"));
		ChallengeInviteModel_MembersInjector.injectApplication(instance, Preconditions.checkNotNull(appComponent.application(), "Cannot return null from a non-@Nullable component method"));
		return instance;
	}

	/**
	 * Field injection runs after construction, so these four fields are still unset while the
	 * presenter's constructor executes.
	 */
	private ChallengeInvitePresenter injectChallengeInvitePresenter(ChallengeInvitePresenter instance) {
		ChallengeInvitePresenter_MembersInjector.injectErrorHandler(instance, Preconditions.checkNotNull(appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method"));
		ChallengeInvitePresenter_MembersInjector.injectApplication(instance, Preconditions.checkNotNull(appComponent.application(), "Cannot return null from a non-@Nullable component method"));
		ChallengeInvitePresenter_MembersInjector.injectImageLoader(instance, Preconditions.checkNotNull(appComponent.imageLoader(), "Cannot return null from a non-@Nullable component method"));
		ChallengeInvitePresenter_MembersInjector.injectAppManager(instance, Preconditions.checkNotNull(appComponent.appManager(), "Cannot return null from a non-@Nullable component method"));
		return instance;
	}

	private void initialize(final Builder builder) {
		// Only stores references; no screen objects are created until inject is called.
		this.challengeInviteModule = builder.challengeInviteModule;
		this.appComponent = builder.appComponent;
	}

	@Override
	public void inject(ChallengeInviteActivity activity) {
		injectChallengeInviteActivity(activity);
	}

	public static final class Builder {
		private ChallengeInviteModule challengeInviteModule;

		private AppComponent appComponent;

		private Builder() {
		}

		/**
		 * Both the module and the AppComponent must be set; a missing one throws an
		 * IllegalStateException naming its class.
		 */
		public ChallengeInviteComponent build() {
			if (challengeInviteModule == null) {
				throw new IllegalStateException(ChallengeInviteModule.class.getCanonicalName() + " must be set");
			}
			if (appComponent == null) {
				throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
			}
			return new DaggerChallengeInviteComponent(this);
		}

		public Builder challengeInviteModule(ChallengeInviteModule challengeInviteModule) {
			// A null module is rejected immediately, so build only has to catch a module that was
			// never set.
			this.challengeInviteModule = Preconditions.checkNotNull(challengeInviteModule);
			return this;
		}

		public Builder appComponent(AppComponent appComponent) {
			this.appComponent = Preconditions.checkNotNull(appComponent);
			return this;
		}
	}
}
