/*
 * Wires the app's object graph. A singleton component builds one shared networking and storage
 * stack, and activity-retained, activity, fragment and ViewModel components hang off it. Singleton
 * providers are selected by integer id and wrapped in DoubleCheck, so each object is built once,
 * on first demand. That covers the chain from ConfigModule.Builder through InterceptorConfig,
 * OkHttpClient, Gson and Retrofit to DataRepository. Control flows downward: Builder creates the
 * singleton, which hands out ActivityRetainedCBuilder; that yields ActivityCBuilder, whose
 * ActivityCImpl yields FragmentCBuilder and a ViewModel factory backed by ViewModelCBuilder. Each
 * ViewModel in the map is created fresh with the Application and a new BaseModel that wraps the
 * one shared DataRepository, and each builder's setter must run before its build().
 */
package com.mivoto.readsport.app;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mivoto.readsport.mvvm.activity.AddFirendSearchActivity;
import com.mivoto.readsport.mvvm.activity.ConversationActivity;
import com.mivoto.readsport.mvvm.activity.ConverMsgActivity;
import com.mivoto.readsport.mvvm.activity.MyDataActivity;
import com.mivoto.readsport.mvvm.activity.StepRankBoardActivity;
import com.mivoto.readsport.mvvm.activity.PersonalCenterActivity;
import com.mivoto.readsport.mvvm.activity.RopeDetailActivity;
import com.mivoto.readsport.mvvm.activity.RopeDeviceSettingActivity;
import com.mivoto.readsport.mvvm.activity.RopeHistoryActivity;
import com.mivoto.readsport.mvvm.activity.RopeRankBoardActivity;
import com.mivoto.readsport.mvvm.activity.RopeSearchActivity;
import com.mivoto.readsport.mvvm.activity.RopeShareDayActivity;
import com.mivoto.readsport.mvvm.activity.RopeSportActivity;
import com.mivoto.readsport.mvvm.activity.RopeSportItemSelectActivity;
import com.mivoto.readsport.mvvm.activity.RopeUpgradeActivity;
import com.mivoto.readsport.mvvm.activity.SearchFirendActivity;
import com.mivoto.readsport.mvvm.fragment.HomeRopeFragment;
import com.mivoto.readsport.mvvm.fragment.PersoalFriendListFragmentFragment;
import com.mivoto.readsport.mvvm.fragment.RopeDayModelDetailFragment;
import com.mivoto.readsport.mvvm.fragment.RopeStaticFragment;
import com.mivoto.readsport.mvvm.viewmodel.AddFirendSearchViewModel;
import com.mivoto.readsport.mvvm.viewmodel.AddFirendSearchViewModel_HiltModules_KeyModule_ProvideFactory;
import com.mivoto.readsport.mvvm.viewmodel.ChallengeInviteViewModel;
import com.mivoto.readsport.mvvm.viewmodel.ChallengeInviteViewModel_HiltModules_KeyModule_ProvideFactory;
import com.mivoto.readsport.mvvm.viewmodel.ChanngeProgressViewModel;
import com.mivoto.readsport.mvvm.viewmodel.ChanngeProgressViewModel_HiltModules_KeyModule_ProvideFactory;
import com.mivoto.readsport.mvvm.viewmodel.ChanngeResultViewModel;
import com.mivoto.readsport.mvvm.viewmodel.ChanngeResultViewModel_HiltModules_KeyModule_ProvideFactory;
import com.mivoto.readsport.mvvm.viewmodel.ConversationViewModel;
import com.mivoto.readsport.mvvm.viewmodel.ConversationViewModel_HiltModules_KeyModule_ProvideFactory;
import com.mivoto.readsport.mvvm.viewmodel.FirendFsSearchViewModel;
import com.mivoto.readsport.mvvm.viewmodel.FirendFsSearchViewModel_HiltModules_KeyModule_ProvideFactory;
import com.mivoto.readsport.mvvm.viewmodel.FirendMessageViewModel;
import com.mivoto.readsport.mvvm.viewmodel.FirendMessageViewModel_HiltModules_KeyModule_ProvideFactory;
import com.mivoto.readsport.mvvm.viewmodel.FriendFsListViewModel;
import com.mivoto.readsport.mvvm.viewmodel.FriendFsListViewModel_HiltModules_KeyModule_ProvideFactory;
import com.mivoto.readsport.mvvm.viewmodel.FriendListViewModel;
import com.mivoto.readsport.mvvm.viewmodel.FriendListViewModel_HiltModules_KeyModule_ProvideFactory;
import com.mivoto.readsport.mvvm.viewmodel.FriendWeekRankViewModel;
import com.mivoto.readsport.mvvm.viewmodel.FriendWeekRankViewModel_HiltModules_KeyModule_ProvideFactory;
import com.mivoto.readsport.mvvm.viewmodel.MsgViewModel;
import com.mivoto.readsport.mvvm.viewmodel.MsgViewModel_HiltModules_KeyModule_ProvideFactory;
import com.mivoto.readsport.mvvm.viewmodel.MyDataViewModel;
import com.mivoto.readsport.mvvm.viewmodel.MyDataViewModel_HiltModules_KeyModule_ProvideFactory;
import com.mivoto.readsport.mvvm.viewmodel.MyFriendViewModel;
import com.mivoto.readsport.mvvm.viewmodel.MyFriendViewModel_HiltModules_KeyModule_ProvideFactory;
import com.mivoto.readsport.mvvm.viewmodel.MyPersonalCenterViewModel;
import com.mivoto.readsport.mvvm.viewmodel.MyPersonalCenterViewModel_HiltModules_KeyModule_ProvideFactory;
import com.mivoto.readsport.mvvm.viewmodel.PersoalFriendListViewModel;
import com.mivoto.readsport.mvvm.viewmodel.PersoalFriendListViewModel_HiltModules_KeyModule_ProvideFactory;
import com.mivoto.readsport.mvvm.viewmodel.PersonalCenterViewModel;
import com.mivoto.readsport.mvvm.viewmodel.PersonalCenterViewModel_HiltModules_KeyModule_ProvideFactory;
import com.mivoto.readsport.mvvm.viewmodel.RomeDeviceViewModel;
import com.mivoto.readsport.mvvm.viewmodel.RomeDeviceViewModel_HiltModules_KeyModule_ProvideFactory;
import com.mivoto.readsport.mvvm.viewmodel.RomeHomeViewModel;
import com.mivoto.readsport.mvvm.viewmodel.RomeHomeViewModel_HiltModules_KeyModule_ProvideFactory;
import com.mivoto.readsport.mvvm.viewmodel.RomeMineViewModel;
import com.mivoto.readsport.mvvm.viewmodel.RomeMineViewModel_HiltModules_KeyModule_ProvideFactory;
import com.mivoto.readsport.mvvm.viewmodel.RomeStaticViewModel;
import com.mivoto.readsport.mvvm.viewmodel.RomeStaticViewModel_HiltModules_KeyModule_ProvideFactory;
import com.mivoto.readsport.mvvm.viewmodel.RopeDayShareViewModel;
import com.mivoto.readsport.mvvm.viewmodel.RopeDayShareViewModel_HiltModules_KeyModule_ProvideFactory;
import com.mivoto.readsport.mvvm.viewmodel.RopeDetailViewModel;
import com.mivoto.readsport.mvvm.viewmodel.RopeDetailViewModel_HiltModules_KeyModule_ProvideFactory;
import com.mivoto.readsport.mvvm.viewmodel.RopeDeviceSettingModel;
import com.mivoto.readsport.mvvm.viewmodel.RopeDeviceSettingModel_HiltModules_KeyModule_ProvideFactory;
import com.mivoto.readsport.mvvm.viewmodel.RopeHistoryDetailViewModel;
import com.mivoto.readsport.mvvm.viewmodel.RopeHistoryDetailViewModel_HiltModules_KeyModule_ProvideFactory;
import com.mivoto.readsport.mvvm.viewmodel.RopeHistoryViewModel;
import com.mivoto.readsport.mvvm.viewmodel.RopeHistoryViewModel_HiltModules_KeyModule_ProvideFactory;
import com.mivoto.readsport.mvvm.viewmodel.RopeRankViewModel;
import com.mivoto.readsport.mvvm.viewmodel.RopeRankViewModel_HiltModules_KeyModule_ProvideFactory;
import com.mivoto.readsport.mvvm.viewmodel.RopeSearchViewModel;
import com.mivoto.readsport.mvvm.viewmodel.RopeSearchViewModel_HiltModules_KeyModule_ProvideFactory;
import com.mivoto.readsport.mvvm.viewmodel.RopeSelectItemModel;
import com.mivoto.readsport.mvvm.viewmodel.RopeSelectItemModel_HiltModules_KeyModule_ProvideFactory;
import com.mivoto.readsport.mvvm.viewmodel.RopeSportViewModel;
import com.mivoto.readsport.mvvm.viewmodel.RopeSportViewModel_HiltModules_KeyModule_ProvideFactory;
import com.mivoto.readsport.mvvm.viewmodel.RopeUpgradeViewModel;
import com.mivoto.readsport.mvvm.viewmodel.RopeUpgradeViewModel_HiltModules_KeyModule_ProvideFactory;
import com.mivoto.readsport.mvvm.viewmodel.SeartchFirendViewModel;
import com.mivoto.readsport.mvvm.viewmodel.SeartchFirendViewModel_HiltModules_KeyModule_ProvideFactory;
import com.mivoto.readsport.mvvm.viewmodel.StepRankViewModel;
import com.mivoto.readsport.mvvm.viewmodel.StepRankViewModel_HiltModules_KeyModule_ProvideFactory;
import com.mivoto.readsport.ui.configpage.main.view.RopeDeviceFragment;
import com.mivoto.readsport.ui.configpage.main.view.RopeMineFragment;
import com.mivoto.readsport.ui.mainentry.view.MainActivity;
import com.king.frame.mvvmframe.base.BaseModel;
import com.king.frame.mvvmframe.base.DataViewModel;
import com.king.frame.mvvmframe.base.DataViewModel_HiltModules_KeyModule_ProvideFactory;
import com.king.frame.mvvmframe.config.AppliesOptions;
import com.king.frame.mvvmframe.data.DataRepository;
import com.king.frame.mvvmframe.data.DataRepository_Factory;
import com.king.frame.mvvmframe.data.DataRepository_MembersInjector;
import com.king.frame.mvvmframe.di.module.ConfigModule;
import com.king.frame.mvvmframe.di.module.ConfigModule_ProvideBaseUrlFactory;
import com.king.frame.mvvmframe.di.module.ConfigModule_ProvideConfigModuleBuilderFactory;
import com.king.frame.mvvmframe.di.module.ConfigModule_ProvideGsonOptionsFactory;
import com.king.frame.mvvmframe.di.module.ConfigModule_ProvideInterceptorConfigOptionsFactory;
import com.king.frame.mvvmframe.di.module.ConfigModule_ProvideOkHttpClientOptionsFactory;
import com.king.frame.mvvmframe.di.module.ConfigModule_ProvideRetrofitOptionsFactory;
import com.king.frame.mvvmframe.di.module.ConfigModule_ProvideRoomDatabaseOptionsFactory;
import com.king.frame.mvvmframe.di.module.HttpModule;
import com.king.frame.mvvmframe.di.module.HttpModule_ProvideClientBuilderFactory;
import com.king.frame.mvvmframe.di.module.HttpModule_ProvideGsonBuilderFactory;
import com.king.frame.mvvmframe.di.module.HttpModule_ProvideGsonFactory;
import com.king.frame.mvvmframe.di.module.HttpModule_ProvideInterceptorConfigBuilderFactory;
import com.king.frame.mvvmframe.di.module.HttpModule_ProvideInterceptorConfigFactory;
import com.king.frame.mvvmframe.di.module.HttpModule_ProvideOkHttpClientFactory;
import com.king.frame.mvvmframe.di.module.HttpModule_ProvideRetrofitBuilderFactory;
import com.king.frame.mvvmframe.di.module.HttpModule_ProvideRetrofitFactory;
import com.king.frame.mvvmframe.http.InterceptorConfig;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_Lifecycle_Factory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Concrete singleton component. Its fields are written only in the constructor and initialize().
 * Every nested component keeps a link back to this instance through its own component field, so
 * all of them read the same memoized providers.
 */
@SuppressWarnings({"unchecked","rawtypes"})
public final class DaggerMyApplication_HiltComponents_SingletonC 
    extends MyApplication_HiltComponents.SingletonC {
  // Source of the Application and Context. It is the only module a caller supplies, through
  // Builder.applicationContextModule().
  private final ApplicationContextModule applicationContextModule;

  // Created inside Builder.build() and read by the outer SwitchingProvider for ids 1, 2, 5, 6, 7,
  // 8, 11 and 12.
  private final HttpModule httpModule;

  // Created inside Builder.build() and read for ids 3, 4, 9, 10, 13, 14 and 15. All of these
  // except 4 also take the shared ConfigModule.Builder.
  private final ConfigModule configModule;

  // Alias of this, handed to every provider and child component so they can reach private fields
  // such as httpModule and retrofitBuilderProvider directly.
  private final DaggerMyApplication_HiltComponents_SingletonC component = this;

  // Shared by ids 3, 9, 10, 13, 14 and 15. Because it is memoized, the base URL and all five
  // options objects come from one ConfigModule.Builder instance.
  private Provider<ConfigModule.Builder> configModuleBuilderProvider;

  // Cached base URL; only the Retrofit.Builder step (id 2) consumes it.
  private Provider<HttpUrl> baseUrlProvider;

  private Provider<InterceptorConfig.Builder> interceptorConfigBuilderProvider;

  // Options feeding InterceptorConfig (id 7), derived from the shared ConfigModule.Builder.
  private Provider<AppliesOptions.InterceptorConfigOptions> interceptorConfigOptionsProvider;

  // Reached from two paths, the OkHttpClient.Builder (id 6) and the Retrofit.Builder (id 2).
  // Memoization makes both receive the same InterceptorConfig.
  private Provider<InterceptorConfig> interceptorConfigProvider;

  private Provider<OkHttpClient.Builder> okHttpClientBuilderProvider;

  // Client options, applied together with the client builder in case 5.
  private Provider<AppliesOptions.OkHttpClientOptions> okHttpClientOptionsProvider;

  // The single OkHttpClient of this component; within this component only the Retrofit.Builder
  // step asks for it.
  private Provider<OkHttpClient> okHttpClientProvider;

  private Provider<GsonBuilder> gsonBuilderProvider;

  private Provider<AppliesOptions.GsonOptions> gsonOptionsProvider;

  // The single Gson instance, passed to Retrofit through case 2.
  private Provider<Gson> gsonProvider;

  private Provider<Retrofit.Builder> retrofitBuilderProvider;

  // Options for the final Retrofit step in case 1, fetched only after the builder (id 2) is
  // complete.
  private Provider<AppliesOptions.RetrofitOptions> retrofitOptionsProvider;

  // Top of the network chain; DataRepository receives it wrapped as a Lazy.
  private Provider<Retrofit> retrofitProvider;

  // Resolved eagerly inside injectDataRepository, so creating the repository also builds
  // ConfigModule.Builder (id 4) even when Retrofit is never used.
  private Provider<AppliesOptions.RoomDatabaseOptions> roomDatabaseOptionsProvider;

  // The one DataRepository of this component. createBaseModel() in ViewModelCImpl calls get() on
  // it for each ViewModel it builds.
  private Provider<DataRepository> dataRepositoryProvider;

  // Private, so instances come only from Builder.build(). The module fields are assigned before
  // initialize(). Providers do not read them until their first get(), and initialize() only
  // creates providers without calling get().
  private DaggerMyApplication_HiltComponents_SingletonC(
      ApplicationContextModule applicationContextModuleParam,
      ConfigModule configModuleParam,
      HttpModule httpModuleParam) {
    this.applicationContextModule = applicationContextModuleParam;
    this.httpModule = httpModuleParam;
    this.configModule = configModuleParam;
    initialize(applicationContextModuleParam, configModuleParam, httpModuleParam);

  }

  // Entry point. The returned Builder needs applicationContextModule() before build().
  public static Builder builder() {
    return new Builder();
  }

  // Creates all sixteen singleton providers, each a SwitchingProvider wrapped by
  // DoubleCheck.provider, so the first get() result is cached and returned on later calls. A
  // SwitchingProvider reads sibling provider fields only inside get(), so the assignment order
  // need not follow dependency order. For example, retrofitProvider (id 1) is assigned after
  // retrofitBuilderProvider (id 2), which it depends on.
  @SuppressWarnings("unchecked")
  private void initialize(final ApplicationContextModule applicationContextModuleParam,
      final ConfigModule configModuleParam, final HttpModule httpModuleParam) {
    // The ids follow no field order; each number only has to match a case in
    // SwitchingProvider.get(). Id 4 here pairs with case 4, which builds ConfigModule.Builder from
    // the application Context.
    this.configModuleBuilderProvider = DoubleCheck.provider(new SwitchingProvider<ConfigModule.Builder>(component, 4));
    this.baseUrlProvider = DoubleCheck.provider(new SwitchingProvider<HttpUrl>(component, 3));
    this.interceptorConfigBuilderProvider = DoubleCheck.provider(new SwitchingProvider<InterceptorConfig.Builder>(component, 8));
    this.interceptorConfigOptionsProvider = DoubleCheck.provider(new SwitchingProvider<AppliesOptions.InterceptorConfigOptions>(component, 9));
    // Ids 7 to 9 form the interceptor branch: 7 combines the builder from 8 with the options from
    // 9.
    this.interceptorConfigProvider = DoubleCheck.provider(new SwitchingProvider<InterceptorConfig>(component, 7));
    this.okHttpClientBuilderProvider = DoubleCheck.provider(new SwitchingProvider<OkHttpClient.Builder>(component, 6));
    this.okHttpClientOptionsProvider = DoubleCheck.provider(new SwitchingProvider<AppliesOptions.OkHttpClientOptions>(component, 10));
    // Id 5 needs 6 and 10, and 6 needs 7, so the interceptor branch is built before the client.
    this.okHttpClientProvider = DoubleCheck.provider(new SwitchingProvider<OkHttpClient>(component, 5));
    this.gsonBuilderProvider = DoubleCheck.provider(new SwitchingProvider<GsonBuilder>(component, 12));
    this.gsonOptionsProvider = DoubleCheck.provider(new SwitchingProvider<AppliesOptions.GsonOptions>(component, 13));
    // Id 11 needs 12 and 13; both are cached once built.
    this.gsonProvider = DoubleCheck.provider(new SwitchingProvider<Gson>(component, 11));
    this.retrofitBuilderProvider = DoubleCheck.provider(new SwitchingProvider<Retrofit.Builder>(component, 2));
    this.retrofitOptionsProvider = DoubleCheck.provider(new SwitchingProvider<AppliesOptions.RetrofitOptions>(component, 14));
    // Resolving id 1 reaches ids 2 through 14, each at most once thanks to the DoubleCheck
    // wrappers.
    this.retrofitProvider = DoubleCheck.provider(new SwitchingProvider<Retrofit>(component, 1));
    this.roomDatabaseOptionsProvider = DoubleCheck.provider(new SwitchingProvider<AppliesOptions.RoomDatabaseOptions>(component, 15));
    // Id 0 is the repository. DoubleCheck makes it one per component, which is what lets every
    // BaseModel share it.
    this.dataRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<DataRepository>(component, 0));
  }

  // Empty body: this component sets nothing on the MyApplication instance.
  @Override
  public void injectMyApplication(MyApplication arg0) {
  }

  // Returns an empty set, so no Boolean values are contributed.
  @Override
  public Set<Boolean> getDisableFragmentGetContextFix() {
    return ImmutableSet.<Boolean>of();
  }

  // Each call returns a new ActivityRetainedCBuilder, and each build() on it creates a separate
  // ActivityRetainedCImpl. All of them share this singleton's providers.
  @Override
  public ActivityRetainedComponentBuilder retainedComponentBuilder() {
    return new ActivityRetainedCBuilder(component);
  }

  // Fills the three injected members of a freshly constructed DataRepository and returns that same
  // instance. It is called only from case 0 of SwitchingProvider.get(), whose result DoubleCheck
  // caches, so it runs once per component in normal use.
  private DataRepository injectDataRepository(DataRepository instance) {
    // retrofitProvider is passed through DoubleCheck.lazy rather than resolved with get(), so this
    // method does not itself build Retrofit. roomDatabaseOptionsProvider below is resolved
    // immediately.
    DataRepository_MembersInjector.injectMRetrofit(instance, DoubleCheck.lazy(retrofitProvider));
    // The Application comes straight from ApplicationContextModule, with no provider field in
    // between.
    DataRepository_MembersInjector.injectMApplication(instance, ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationContextModule));
    // This get() runs case 15, which in turn pulls ConfigModule.Builder (case 4), so both exist
    // once the repository does.
    DataRepository_MembersInjector.injectMRoomDatabaseOptions(instance, roomDatabaseOptionsProvider.get());
    return instance;
  }

  // One Provider class serves all sixteen singleton bindings; the id chooses which factory method
  // get() calls. The component stores only the DoubleCheck wrapper around each instance of this
  // class.
  private static final class SwitchingProvider<T> implements Provider<T> {
    /**
     * Back reference used inside get() to read module fields and sibling providers.
     */
    private final DaggerMyApplication_HiltComponents_SingletonC component;

    /**
     * Binding number in 0–15, fixed at construction and matched against the switch in get().
     */
    private final int id;

    SwitchingProvider(DaggerMyApplication_HiltComponents_SingletonC component, int id) {
      this.component = component;
      this.id = id;
    }

    /**
     * Builds a new object on each call and leaves caching to the DoubleCheck wrapper. Dependencies
     * are fetched through the component's wrapped providers, so a nested get() reuses any instance
     * already built. Example: the first retrofitProvider.get() enters case 1, which calls case 2.
     * That builds the base URL (3, then 4), the OkHttpClient (5, 6, 7, 8, 9, 10) and Gson (11, 12,
     * 13), then reuses the InterceptorConfig that case 6 already caused to be built.
     */
    @SuppressWarnings("unchecked")
    @Override
    public T get() {
      switch (id) {
        case 0: // com.king.frame.mvvmframe.data.DataRepository 
        // The repository is constructed with no arguments and then filled by
        // injectDataRepository(). Its Retrofit is lazy, so this case does not trigger ids 1 to 14,
        // though it does trigger 15 and 4.
        return (T) component.injectDataRepository(DataRepository_Factory.newInstance());

        case 1: // retrofit2.Retrofit 
        // Needs the builder (id 2) and the options (id 14). The builder argument is evaluated
        // first, so the whole OkHttp and Gson chain exists before the options are fetched.
        return (T) HttpModule_ProvideRetrofitFactory.provideRetrofit(component.httpModule, component.retrofitBuilderProvider.get(), component.retrofitOptionsProvider.get());

        case 2: // retrofit2.Retrofit.Builder 
        // Arguments are evaluated left to right: base URL, OkHttpClient, Gson, then
        // InterceptorConfig. The last is already cached when reached, because case 6 requested it
        // while building the client.
        return (T) HttpModule_ProvideRetrofitBuilderFactory.provideRetrofitBuilder(component.httpModule, component.baseUrlProvider.get(), component.okHttpClientProvider.get(), component.gsonProvider.get(), component.interceptorConfigProvider.get());

        case 3: // okhttp3.HttpUrl 
        // The base URL is read from the shared ConfigModule.Builder. An exception thrown here
        // propagates through every get() on the path that asked for it, up to Retrofit.
        return (T) ConfigModule_ProvideBaseUrlFactory.provideBaseUrl(component.configModule, component.configModuleBuilderProvider.get());

        case 4: // com.king.frame.mvvmframe.di.module.ConfigModule.Builder 
        // Root of the configuration branch and the only case that takes the Context; ids 3, 9, 10,
        // 13, 14 and 15 all read its cached result.
        return (T) ConfigModule_ProvideConfigModuleBuilderFactory.provideConfigModuleBuilder(component.configModule, ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule));

        case 5: // okhttp3.OkHttpClient 
        // The client is built from its builder (id 6) and the client options (id 10).
        return (T) HttpModule_ProvideOkHttpClientFactory.provideOkHttpClient(component.httpModule, component.okHttpClientBuilderProvider.get(), component.okHttpClientOptionsProvider.get());

        case 6: // okhttp3.OkHttpClient.Builder 
        // The builder depends on the InterceptorConfig, so building the OkHttpClient first builds
        // id 7.
        return (T) HttpModule_ProvideClientBuilderFactory.provideClientBuilder(component.httpModule, component.interceptorConfigProvider.get());

        case 7: // com.king.frame.mvvmframe.http.InterceptorConfig 
        // Combines a builder from id 8 with options from id 9; id 9 in turn needs the shared
        // ConfigModule.Builder.
        return (T) HttpModule_ProvideInterceptorConfigFactory.provideInterceptorConfig(component.httpModule, component.interceptorConfigBuilderProvider.get(), component.interceptorConfigOptionsProvider.get());

        case 8: // com.king.frame.mvvmframe.http.InterceptorConfig.Builder 
        // Takes only the HttpModule, so it triggers no other provider.
        return (T) HttpModule_ProvideInterceptorConfigBuilderFactory.provideInterceptorConfigBuilder(component.httpModule);

        case 9: // com.king.frame.mvvmframe.config.AppliesOptions.InterceptorConfigOptions 
        // This case and cases 10, 13, 14 and 15 follow one pattern: an options object read from
        // the same ConfigModule.Builder instance.
        return (T) ConfigModule_ProvideInterceptorConfigOptionsFactory.provideInterceptorConfigOptions(component.configModule, component.configModuleBuilderProvider.get());

        case 10: // com.king.frame.mvvmframe.config.AppliesOptions.OkHttpClientOptions 
        return (T) ConfigModule_ProvideOkHttpClientOptionsFactory.provideOkHttpClientOptions(component.configModule, component.configModuleBuilderProvider.get());

        case 11: // com.google.gson.Gson 
        // Gson is assembled from its builder (id 12) and options (id 13). The cached instance is
        // then handed to the Retrofit.Builder in case 2.
        return (T) HttpModule_ProvideGsonFactory.provideGson(component.httpModule, component.gsonBuilderProvider.get(), component.gsonOptionsProvider.get());

        case 12: // com.google.gson.GsonBuilder 
        // Like case 8, this depends on the HttpModule alone.
        return (T) HttpModule_ProvideGsonBuilderFactory.provideGsonBuilder(component.httpModule);

        case 13: // com.king.frame.mvvmframe.config.AppliesOptions.GsonOptions 
        return (T) ConfigModule_ProvideGsonOptionsFactory.provideGsonOptions(component.configModule, component.configModuleBuilderProvider.get());

        case 14: // com.king.frame.mvvmframe.config.AppliesOptions.RetrofitOptions 
        return (T) ConfigModule_ProvideRetrofitOptionsFactory.provideRetrofitOptions(component.configModule, component.configModuleBuilderProvider.get());

        case 15: // com.king.frame.mvvmframe.config.AppliesOptions.RoomDatabaseOptions 
        return (T) ConfigModule_ProvideRoomDatabaseOptionsFactory.provideRoomDatabaseOptions(component.configModule, component.configModuleBuilderProvider.get());

        // Reached only if a SwitchingProvider is given an id outside 0–15; the AssertionError
        // carries that id.
        default: throw new AssertionError(id);
      }
    }
  }

  // Takes no input besides the singleton, so build() can be called at once. Each build() returns a
  // new ActivityRetainedCImpl.
  private static final class ActivityRetainedCBuilder implements ActivityRetainedComponentBuilder {
    private final DaggerMyApplication_HiltComponents_SingletonC component;

    private ActivityRetainedCBuilder(DaggerMyApplication_HiltComponents_SingletonC component) {
      this.component = component;
    }

    @Override
    public MyApplication_HiltComponents.ActivityRetainedC build() {
      return new ActivityRetainedCImpl(component);
    }
  }

  // Builder for the per-activity component. The activity field is assigned only by activity(), so call
  // activity() before build(). Otherwise a null activity reaches checkBuilderRequirement and ActivityCImpl.
  private static final class ActivityCBuilder implements ActivityComponentBuilder {
    private final DaggerMyApplication_HiltComponents_SingletonC component;

    /**
     * Retained component this activity component belongs to. It is passed on, so ViewModel
     * builders created by the activity attach to it.
     */
    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Starts null and stays null until activity() is called.
     */
    private Activity activity;

    private ActivityCBuilder(DaggerMyApplication_HiltComponents_SingletonC component,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.component = component;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activityParam) {
      // A null argument throws NullPointerException here instead of being stored. build() can
      // therefore fail only when the setter was never called.
      this.activity = Preconditions.checkNotNull(activityParam);
      return this;
    }

    @Override
    public MyApplication_HiltComponents.ActivityC build() {
      // Throws IllegalStateException naming Activity when activity() was not called before
      // build().
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      // Each build() makes a separate ActivityCImpl, so calling it twice on one builder yields two
      // components for the same activity.
      return new ActivityCImpl(component, activityRetainedCImpl, activity);
    }
  }

  // Builder for the fragment component. The fragment field is assigned only by fragment(), so call fragment()
  // before build().
  private static final class FragmentCBuilder implements FragmentComponentBuilder {
    private final DaggerMyApplication_HiltComponents_SingletonC component;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * The activity component whose ViewModel factory each fragment built here delegates to.
     */
    private final ActivityCImpl activityCImpl;

    private Fragment fragment;

    private FragmentCBuilder(DaggerMyApplication_HiltComponents_SingletonC component,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.component = component;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragmentParam) {
      // Rejects null with NullPointerException; a repeated call replaces the fragment stored
      // earlier.
      this.fragment = Preconditions.checkNotNull(fragmentParam);
      return this;
    }

    @Override
    public MyApplication_HiltComponents.FragmentC build() {
      // Throws IllegalStateException when fragment() was never called.
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      // Passes both parent components, so the fragment component can reach the activity's
      // ViewModel factory.
      return new FragmentCImpl(component, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  // Builder for the ViewModel component. The handle field is assigned only by savedStateHandle(), so call it
  // before build().
  private static final class ViewModelCBuilder implements ViewModelComponentBuilder {
    private final DaggerMyApplication_HiltComponents_SingletonC component;

    /**
     * Links each built ViewModelCImpl to the retained component it came from.
     */
    private final ActivityRetainedCImpl activityRetainedCImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelCBuilder(DaggerMyApplication_HiltComponents_SingletonC component,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.component = component;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      // Rejects a null handle with NullPointerException; a repeated call replaces the stored
      // handle.
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public MyApplication_HiltComponents.ViewModelC build() {
      // Throws IllegalStateException if savedStateHandle() was skipped.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      // Each build() returns a new ViewModelCImpl with its own set of 33 providers.
      return new ViewModelCImpl(component, activityRetainedCImpl, savedStateHandle);
    }
  }

  // ViewModel component. It holds one provider per ViewModel class and exposes them by class name
  // through getHiltViewModelMap().
  private static final class ViewModelCImpl extends MyApplication_HiltComponents.ViewModelC {
    /**
     * Singleton link, used for the Application module and the repository provider.
     */
    private final DaggerMyApplication_HiltComponents_SingletonC component;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Alias of this, passed to each provider so its get() can call createBaseModel().
     */
    private final ViewModelCImpl viewModelCImpl = this;

    /**
     * First of 33 provider fields, one per ViewModel class. All are assigned in initialize() and
     * exposed by class name through getHiltViewModelMap().
     */
    private Provider<AddFirendSearchViewModel> addFirendSearchViewModelProvider;

    private Provider<ChallengeInviteViewModel> challengeInviteViewModelProvider;

    private Provider<ChanngeProgressViewModel> channgeProgressViewModelProvider;

    private Provider<ChanngeResultViewModel> channgeResultViewModelProvider;

    private Provider<ConversationViewModel> conversationViewModelProvider;

    private Provider<DataViewModel> dataViewModelProvider;

    private Provider<FirendFsSearchViewModel> firendFsSearchViewModelProvider;

    private Provider<FirendMessageViewModel> firendMessageViewModelProvider;

    private Provider<FriendFsListViewModel> friendFsListViewModelProvider;

    private Provider<FriendListViewModel> friendListViewModelProvider;

    private Provider<FriendWeekRankViewModel> friendWeekRankViewModelProvider;

    private Provider<MsgViewModel> msgViewModelProvider;

    private Provider<MyDataViewModel> myDataViewModelProvider;

    private Provider<MyFriendViewModel> myFriendViewModelProvider;

    private Provider<MyPersonalCenterViewModel> myPersonalCenterViewModelProvider;

    private Provider<PersoalFriendListViewModel> persoalFriendListViewModelProvider;

    private Provider<PersonalCenterViewModel> personalCenterViewModelProvider;

    private Provider<RomeDeviceViewModel> romeDeviceViewModelProvider;

    private Provider<RomeHomeViewModel> romeHomeViewModelProvider;

    private Provider<RomeMineViewModel> romeMineViewModelProvider;

    private Provider<RomeStaticViewModel> romeStaticViewModelProvider;

    private Provider<RopeDayShareViewModel> ropeDayShareViewModelProvider;

    private Provider<RopeDetailViewModel> ropeDetailViewModelProvider;

    private Provider<RopeDeviceSettingModel> ropeDeviceSettingModelProvider;

    private Provider<RopeHistoryDetailViewModel> ropeHistoryDetailViewModelProvider;

    private Provider<RopeHistoryViewModel> ropeHistoryViewModelProvider;

    private Provider<RopeRankViewModel> ropeRankViewModelProvider;

    private Provider<RopeSearchViewModel> ropeSearchViewModelProvider;

    private Provider<RopeSelectItemModel> ropeSelectItemModelProvider;

    private Provider<RopeSportViewModel> ropeSportViewModelProvider;

    private Provider<RopeUpgradeViewModel> ropeUpgradeViewModelProvider;

    private Provider<SeartchFirendViewModel> seartchFirendViewModelProvider;

    private Provider<StepRankViewModel> stepRankViewModelProvider;

    /**
     * Stores the parent links, then creates the providers; no ViewModel is constructed here.
     */
    private ViewModelCImpl(DaggerMyApplication_HiltComponents_SingletonC component,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam) {
      this.component = component;
      this.activityRetainedCImpl = activityRetainedCImpl;
      initialize(savedStateHandleParam);

    }

    /**
     * Makes a new BaseModel on each call, but the repository inside comes from the memoized
     * singleton provider. Example: building a RopeSportViewModel and then a MsgViewModel yields
     * two BaseModel objects wrapping the same DataRepository. Only the first
     * dataRepositoryProvider.get() of the singleton component constructs it.
     */
    private BaseModel createBaseModel() {
      return new BaseModel(component.dataRepositoryProvider.get());
    }

    /**
     * Builds a new ImmutableMap on every call. The raw Provider casts are needed because
     * Provider<AddFirendSearchViewModel> is not a Provider<ViewModel> under Java's invariant
     * generics. Guava's build() throws IllegalArgumentException if two puts share a key, so each
     * class name must appear once.
     */
    @Override
    public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
      // The expected size 33 matches the number of put calls. It only presizes the builder and
      // does not limit the number of entries.
      return ImmutableMap.<String, Provider<ViewModel>>builderWithExpectedSize(33)
          .put("com.mivoto.readsport.mvvm.viewmodel.AddFirendSearchViewModel", ((Provider) addFirendSearchViewModelProvider))
          .put("com.mivoto.readsport.mvvm.viewmodel.ChallengeInviteViewModel", ((Provider) challengeInviteViewModelProvider))
          .put("com.mivoto.readsport.mvvm.viewmodel.ChanngeProgressViewModel", ((Provider) channgeProgressViewModelProvider))
          .put("com.mivoto.readsport.mvvm.viewmodel.ChanngeResultViewModel", ((Provider) channgeResultViewModelProvider))
          .put("com.mivoto.readsport.mvvm.viewmodel.ConversationViewModel", ((Provider) conversationViewModelProvider))
          .put("com.king.frame.mvvmframe.base.DataViewModel", ((Provider) dataViewModelProvider))
          .put("com.mivoto.readsport.mvvm.viewmodel.FirendFsSearchViewModel", ((Provider) firendFsSearchViewModelProvider))
          .put("com.mivoto.readsport.mvvm.viewmodel.FirendMessageViewModel", ((Provider) firendMessageViewModelProvider))
          .put("com.mivoto.readsport.mvvm.viewmodel.FriendFsListViewModel", ((Provider) friendFsListViewModelProvider))
          .put("com.mivoto.readsport.mvvm.viewmodel.FriendListViewModel", ((Provider) friendListViewModelProvider))
          .put("com.mivoto.readsport.mvvm.viewmodel.FriendWeekRankViewModel", ((Provider) friendWeekRankViewModelProvider))
          .put("com.mivoto.readsport.mvvm.viewmodel.MsgViewModel", ((Provider) msgViewModelProvider))
          .put("com.mivoto.readsport.mvvm.viewmodel.MyDataViewModel", ((Provider) myDataViewModelProvider))
          .put("com.mivoto.readsport.mvvm.viewmodel.MyFriendViewModel", ((Provider) myFriendViewModelProvider))
          .put("com.mivoto.readsport.mvvm.viewmodel.MyPersonalCenterViewModel", ((Provider) myPersonalCenterViewModelProvider))
          .put("com.mivoto.readsport.mvvm.viewmodel.PersoalFriendListViewModel", ((Provider) persoalFriendListViewModelProvider))
          .put("com.mivoto.readsport.mvvm.viewmodel.PersonalCenterViewModel", ((Provider) personalCenterViewModelProvider))
          .put("com.mivoto.readsport.mvvm.viewmodel.RomeDeviceViewModel", ((Provider) romeDeviceViewModelProvider))
          .put("com.mivoto.readsport.mvvm.viewmodel.RomeHomeViewModel", ((Provider) romeHomeViewModelProvider))
          .put("com.mivoto.readsport.mvvm.viewmodel.RomeMineViewModel", ((Provider) romeMineViewModelProvider))
          .put("com.mivoto.readsport.mvvm.viewmodel.RomeStaticViewModel", ((Provider) romeStaticViewModelProvider))
          .put("com.mivoto.readsport.mvvm.viewmodel.RopeDayShareViewModel", ((Provider) ropeDayShareViewModelProvider))
          .put("com.mivoto.readsport.mvvm.viewmodel.RopeDetailViewModel", ((Provider) ropeDetailViewModelProvider))
          .put("com.mivoto.readsport.mvvm.viewmodel.RopeDeviceSettingModel", ((Provider) ropeDeviceSettingModelProvider))
          .put("com.mivoto.readsport.mvvm.viewmodel.RopeHistoryDetailViewModel", ((Provider) ropeHistoryDetailViewModelProvider))
          .put("com.mivoto.readsport.mvvm.viewmodel.RopeHistoryViewModel", ((Provider) ropeHistoryViewModelProvider))
          .put("com.mivoto.readsport.mvvm.viewmodel.RopeRankViewModel", ((Provider) ropeRankViewModelProvider))
          .put("com.mivoto.readsport.mvvm.viewmodel.RopeSearchViewModel", ((Provider) ropeSearchViewModelProvider))
          .put("com.mivoto.readsport.mvvm.viewmodel.RopeSelectItemModel", ((Provider) ropeSelectItemModelProvider))
          .put("com.mivoto.readsport.mvvm.viewmodel.RopeSportViewModel", ((Provider) ropeSportViewModelProvider))
          .put("com.mivoto.readsport.mvvm.viewmodel.RopeUpgradeViewModel", ((Provider) ropeUpgradeViewModelProvider))
          .put("com.mivoto.readsport.mvvm.viewmodel.SeartchFirendViewModel", ((Provider) seartchFirendViewModelProvider))
          .put("com.mivoto.readsport.mvvm.viewmodel.StepRankViewModel", ((Provider) stepRankViewModelProvider)).build();
    }

    /**
     * Gives every provider the same three parent references and its own id; nothing here
     * constructs a ViewModel.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandle savedStateHandleParam) {
      // Unlike the singleton component's providers, these are plain SwitchingProviders with no
      // DoubleCheck wrapper, so each get() creates a new instance. Ids 0–32 follow the same order
      // as the entries in getHiltViewModelMap().
      this.addFirendSearchViewModelProvider = new SwitchingProvider<AddFirendSearchViewModel>(component, activityRetainedCImpl, viewModelCImpl, 0);
      this.challengeInviteViewModelProvider = new SwitchingProvider<ChallengeInviteViewModel>(component, activityRetainedCImpl, viewModelCImpl, 1);
      this.channgeProgressViewModelProvider = new SwitchingProvider<ChanngeProgressViewModel>(component, activityRetainedCImpl, viewModelCImpl, 2);
      this.channgeResultViewModelProvider = new SwitchingProvider<ChanngeResultViewModel>(component, activityRetainedCImpl, viewModelCImpl, 3);
      this.conversationViewModelProvider = new SwitchingProvider<ConversationViewModel>(component, activityRetainedCImpl, viewModelCImpl, 4);
      // Id 5 is the only binding whose class lives in com.king.frame.mvvmframe rather than
      // com.mivoto.readsport, and it is built the same way as the rest.
      this.dataViewModelProvider = new SwitchingProvider<DataViewModel>(component, activityRetainedCImpl, viewModelCImpl, 5);
      this.firendFsSearchViewModelProvider = new SwitchingProvider<FirendFsSearchViewModel>(component, activityRetainedCImpl, viewModelCImpl, 6);
      this.firendMessageViewModelProvider = new SwitchingProvider<FirendMessageViewModel>(component, activityRetainedCImpl, viewModelCImpl, 7);
      this.friendFsListViewModelProvider = new SwitchingProvider<FriendFsListViewModel>(component, activityRetainedCImpl, viewModelCImpl, 8);
      this.friendListViewModelProvider = new SwitchingProvider<FriendListViewModel>(component, activityRetainedCImpl, viewModelCImpl, 9);
      this.friendWeekRankViewModelProvider = new SwitchingProvider<FriendWeekRankViewModel>(component, activityRetainedCImpl, viewModelCImpl, 10);
      this.msgViewModelProvider = new SwitchingProvider<MsgViewModel>(component, activityRetainedCImpl, viewModelCImpl, 11);
      this.myDataViewModelProvider = new SwitchingProvider<MyDataViewModel>(component, activityRetainedCImpl, viewModelCImpl, 12);
      this.myFriendViewModelProvider = new SwitchingProvider<MyFriendViewModel>(component, activityRetainedCImpl, viewModelCImpl, 13);
      this.myPersonalCenterViewModelProvider = new SwitchingProvider<MyPersonalCenterViewModel>(component, activityRetainedCImpl, viewModelCImpl, 14);
      this.persoalFriendListViewModelProvider = new SwitchingProvider<PersoalFriendListViewModel>(component, activityRetainedCImpl, viewModelCImpl, 15);
      this.personalCenterViewModelProvider = new SwitchingProvider<PersonalCenterViewModel>(component, activityRetainedCImpl, viewModelCImpl, 16);
      this.romeDeviceViewModelProvider = new SwitchingProvider<RomeDeviceViewModel>(component, activityRetainedCImpl, viewModelCImpl, 17);
      this.romeHomeViewModelProvider = new SwitchingProvider<RomeHomeViewModel>(component, activityRetainedCImpl, viewModelCImpl, 18);
      this.romeMineViewModelProvider = new SwitchingProvider<RomeMineViewModel>(component, activityRetainedCImpl, viewModelCImpl, 19);
      this.romeStaticViewModelProvider = new SwitchingProvider<RomeStaticViewModel>(component, activityRetainedCImpl, viewModelCImpl, 20);
      this.ropeDayShareViewModelProvider = new SwitchingProvider<RopeDayShareViewModel>(component, activityRetainedCImpl, viewModelCImpl, 21);
      this.ropeDetailViewModelProvider = new SwitchingProvider<RopeDetailViewModel>(component, activityRetainedCImpl, viewModelCImpl, 22);
      this.ropeDeviceSettingModelProvider = new SwitchingProvider<RopeDeviceSettingModel>(component, activityRetainedCImpl, viewModelCImpl, 23);
      this.ropeHistoryDetailViewModelProvider = new SwitchingProvider<RopeHistoryDetailViewModel>(component, activityRetainedCImpl, viewModelCImpl, 24);
      this.ropeHistoryViewModelProvider = new SwitchingProvider<RopeHistoryViewModel>(component, activityRetainedCImpl, viewModelCImpl, 25);
      this.ropeRankViewModelProvider = new SwitchingProvider<RopeRankViewModel>(component, activityRetainedCImpl, viewModelCImpl, 26);
      this.ropeSearchViewModelProvider = new SwitchingProvider<RopeSearchViewModel>(component, activityRetainedCImpl, viewModelCImpl, 27);
      this.ropeSelectItemModelProvider = new SwitchingProvider<RopeSelectItemModel>(component, activityRetainedCImpl, viewModelCImpl, 28);
      this.ropeSportViewModelProvider = new SwitchingProvider<RopeSportViewModel>(component, activityRetainedCImpl, viewModelCImpl, 29);
      this.ropeUpgradeViewModelProvider = new SwitchingProvider<RopeUpgradeViewModel>(component, activityRetainedCImpl, viewModelCImpl, 30);
      this.seartchFirendViewModelProvider = new SwitchingProvider<SeartchFirendViewModel>(component, activityRetainedCImpl, viewModelCImpl, 31);
      // Id 32 is the highest, and get() has a case for each id from 0 up to it.
      this.stepRankViewModelProvider = new SwitchingProvider<StepRankViewModel>(component, activityRetainedCImpl, viewModelCImpl, 32);
    }

    /**
     * Dispatches on id to one constructor call. It keeps only component and viewModelCImpl, which
     * are all that get() reads.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final DaggerMyApplication_HiltComponents_SingletonC component;

      private final ViewModelCImpl viewModelCImpl;

      /**
       * Index in 0–32, matching the order of the providers in initialize().
       */
      private final int id;

      SwitchingProvider(DaggerMyApplication_HiltComponents_SingletonC component,
          ActivityRetainedCImpl activityRetainedCImpl, ViewModelCImpl viewModelCImpl, int id) {
        this.component = component;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      /**
       * Every case has one shape: the Application from ApplicationContextModule plus a new
       * BaseModel. Nothing is cached here, so two get() calls on the same provider give two
       * ViewModel objects that still share one DataRepository.
       */
      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // com.mivoto.readsport.mvvm.viewmodel.AddFirendSearchViewModel 
          // Example trace: id 0 builds AddFirendSearchViewModel. Its createBaseModel() calls
          // dataRepositoryProvider.get(), which on first use runs the singleton's case 0 and from
          // there cases 15 and 4.
          return (T) new AddFirendSearchViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(component.applicationContextModule), viewModelCImpl.createBaseModel());

          case 1: // com.mivoto.readsport.mvvm.viewmodel.ChallengeInviteViewModel 
          return (T) new ChallengeInviteViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(component.applicationContextModule), viewModelCImpl.createBaseModel());

          case 2: // com.mivoto.readsport.mvvm.viewmodel.ChanngeProgressViewModel 
          return (T) new ChanngeProgressViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(component.applicationContextModule), viewModelCImpl.createBaseModel());

          case 3: // com.mivoto.readsport.mvvm.viewmodel.ChanngeResultViewModel 
          return (T) new ChanngeResultViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(component.applicationContextModule), viewModelCImpl.createBaseModel());

          case 4: // com.mivoto.readsport.mvvm.viewmodel.ConversationViewModel 
          return (T) new ConversationViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(component.applicationContextModule), viewModelCImpl.createBaseModel());

          case 5: // com.king.frame.mvvmframe.base.DataViewModel 
          // The library DataViewModel takes the same two constructor arguments as the app's own
          // ViewModels.
          return (T) new DataViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(component.applicationContextModule), viewModelCImpl.createBaseModel());

          case 6: // com.mivoto.readsport.mvvm.viewmodel.FirendFsSearchViewModel 
          return (T) new FirendFsSearchViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(component.applicationContextModule), viewModelCImpl.createBaseModel());

          case 7: // com.mivoto.readsport.mvvm.viewmodel.FirendMessageViewModel 
          return (T) new FirendMessageViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(component.applicationContextModule), viewModelCImpl.createBaseModel());

          case 8: // com.mivoto.readsport.mvvm.viewmodel.FriendFsListViewModel 
          return (T) new FriendFsListViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(component.applicationContextModule), viewModelCImpl.createBaseModel());

          case 9: // com.mivoto.readsport.mvvm.viewmodel.FriendListViewModel 
          return (T) new FriendListViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(component.applicationContextModule), viewModelCImpl.createBaseModel());

          case 10: // com.mivoto.readsport.mvvm.viewmodel.FriendWeekRankViewModel 
          return (T) new FriendWeekRankViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(component.applicationContextModule), viewModelCImpl.createBaseModel());

          case 11: // com.mivoto.readsport.mvvm.viewmodel.MsgViewModel 
          return (T) new MsgViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(component.applicationContextModule), viewModelCImpl.createBaseModel());

          case 12: // com.mivoto.readsport.mvvm.viewmodel.MyDataViewModel 
          return (T) new MyDataViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(component.applicationContextModule), viewModelCImpl.createBaseModel());

          case 13: // com.mivoto.readsport.mvvm.viewmodel.MyFriendViewModel 
          return (T) new MyFriendViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(component.applicationContextModule), viewModelCImpl.createBaseModel());

          case 14: // com.mivoto.readsport.mvvm.viewmodel.MyPersonalCenterViewModel 
          return (T) new MyPersonalCenterViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(component.applicationContextModule), viewModelCImpl.createBaseModel());

          case 15: // com.mivoto.readsport.mvvm.viewmodel.PersoalFriendListViewModel 
          return (T) new PersoalFriendListViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(component.applicationContextModule), viewModelCImpl.createBaseModel());

          case 16: // com.mivoto.readsport.mvvm.viewmodel.PersonalCenterViewModel 
          return (T) new PersonalCenterViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(component.applicationContextModule), viewModelCImpl.createBaseModel());

          case 17: // com.mivoto.readsport.mvvm.viewmodel.RomeDeviceViewModel 
          return (T) new RomeDeviceViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(component.applicationContextModule), viewModelCImpl.createBaseModel());

          case 18: // com.mivoto.readsport.mvvm.viewmodel.RomeHomeViewModel 
          return (T) new RomeHomeViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(component.applicationContextModule), viewModelCImpl.createBaseModel());

          case 19: // com.mivoto.readsport.mvvm.viewmodel.RomeMineViewModel 
          return (T) new RomeMineViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(component.applicationContextModule), viewModelCImpl.createBaseModel());

          case 20: // com.mivoto.readsport.mvvm.viewmodel.RomeStaticViewModel 
          return (T) new RomeStaticViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(component.applicationContextModule), viewModelCImpl.createBaseModel());

          case 21: // com.mivoto.readsport.mvvm.viewmodel.RopeDayShareViewModel 
          return (T) new RopeDayShareViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(component.applicationContextModule), viewModelCImpl.createBaseModel());

          case 22: // com.mivoto.readsport.mvvm.viewmodel.RopeDetailViewModel 
          return (T) new RopeDetailViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(component.applicationContextModule), viewModelCImpl.createBaseModel());

          case 23: // com.mivoto.readsport.mvvm.viewmodel.RopeDeviceSettingModel 
          return (T) new RopeDeviceSettingModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(component.applicationContextModule), viewModelCImpl.createBaseModel());

          case 24: // com.mivoto.readsport.mvvm.viewmodel.RopeHistoryDetailViewModel 
          return (T) new RopeHistoryDetailViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(component.applicationContextModule), viewModelCImpl.createBaseModel());

          case 25: // com.mivoto.readsport.mvvm.viewmodel.RopeHistoryViewModel 
          return (T) new RopeHistoryViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(component.applicationContextModule), viewModelCImpl.createBaseModel());

          case 26: // com.mivoto.readsport.mvvm.viewmodel.RopeRankViewModel 
          return (T) new RopeRankViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(component.applicationContextModule), viewModelCImpl.createBaseModel());

          case 27: // com.mivoto.readsport.mvvm.viewmodel.RopeSearchViewModel 
          return (T) new RopeSearchViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(component.applicationContextModule), viewModelCImpl.createBaseModel());

          case 28: // com.mivoto.readsport.mvvm.viewmodel.RopeSelectItemModel 
          return (T) new RopeSelectItemModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(component.applicationContextModule), viewModelCImpl.createBaseModel());

          case 29: // com.mivoto.readsport.mvvm.viewmodel.RopeSportViewModel 
          return (T) new RopeSportViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(component.applicationContextModule), viewModelCImpl.createBaseModel());

          case 30: // com.mivoto.readsport.mvvm.viewmodel.RopeUpgradeViewModel 
          return (T) new RopeUpgradeViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(component.applicationContextModule), viewModelCImpl.createBaseModel());

          case 31: // com.mivoto.readsport.mvvm.viewmodel.SeartchFirendViewModel 
          return (T) new SeartchFirendViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(component.applicationContextModule), viewModelCImpl.createBaseModel());

          case 32: // com.mivoto.readsport.mvvm.viewmodel.StepRankViewModel 
          // Last case. A new ViewModel needs an id here, a provider field, a line in initialize(),
          // a put in getHiltViewModelMap() and a key in ActivityCImpl.getViewModelKeys().
          return (T) new StepRankViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(component.applicationContextModule), viewModelCImpl.createBaseModel());

          // Thrown only for an id outside 0–32.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  // Owns the activity-retained lifecycle and creates activity components. It keeps only the
  // singleton link and one memoized lifecycle provider.
  private static final class ActivityRetainedCImpl extends MyApplication_HiltComponents.ActivityRetainedC {
    private final DaggerMyApplication_HiltComponents_SingletonC component;

    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    /**
     * Memoized, so getActivityRetainedLifecycle() returns the same ActivityRetainedLifecycle on
     * each call for this component.
     */
    private Provider<ActivityRetainedLifecycle> lifecycleProvider;

    private ActivityRetainedCImpl(DaggerMyApplication_HiltComponents_SingletonC component) {
      this.component = component;
      initialize();

    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      // Id 0 is the only binding at this level.
      this.lifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(component, activityRetainedCImpl, 0));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // A new ActivityCBuilder per call; each one shares this retained component.
      return new ActivityCBuilder(component, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      // The first call constructs the lifecycle; later calls return that same instance.
      return lifecycleProvider.get();
    }

    /**
     * Stores only its id. The component arguments are accepted by the constructor but not kept,
     * since case 0 needs neither.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final int id;

      SwitchingProvider(DaggerMyApplication_HiltComponents_SingletonC component,
          ActivityRetainedCImpl activityRetainedCImpl, int id) {
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle 
          // Constructs the lifecycle with no dependencies.
          return (T) ActivityRetainedComponentManager_Lifecycle_Factory.newInstance();

          // Thrown for any id other than 0.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  // Fragment component: every inject method has an empty body. The only behaviour is delegating
  // getHiltInternalFactoryFactory() to the owning activity component.
  private static final class FragmentCImpl extends MyApplication_HiltComponents.FragmentC {
    /**
     * The activity component this fragment belongs to, and the only field kept.
     */
    private final ActivityCImpl activityCImpl;

    private FragmentCImpl(DaggerMyApplication_HiltComponents_SingletonC component,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.activityCImpl = activityCImpl;


    }

    /**
     * Empty body: no members are set on RopeMineFragment, and the same holds for the five inject
     * methods that follow.
     */
    @Override
    public void inject(RopeMineFragment arg0) {
    }

    @Override
    public void injectHomeRopeFragment(HomeRopeFragment arg0) {
    }

    @Override
    public void injectPersoalFriendListFragmentFragment(PersoalFriendListFragmentFragment arg0) {
    }

    @Override
    public void injectRopeDayModelDetailFragment(RopeDayModelDetailFragment arg0) {
    }

    @Override
    public void injectRopeStaticFragment(RopeStaticFragment arg0) {
    }

    @Override
    public void injectRopeDeviceFragment(RopeDeviceFragment arg0) {
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Fragments share their activity's ViewModel keys and factory setup. Each call builds a new
      // factory, because ActivityCImpl does not cache one.
      return activityCImpl.getHiltInternalFactoryFactory();
    }
  }

  // Per-activity component. The inject methods have empty bodies, so nothing is set on these
  // activities here. Its real work is the ViewModel factory in getHiltInternalFactoryFactory() and the fragment builder in
  // fragmentComponentBuilder().
  private static final class ActivityCImpl extends MyApplication_HiltComponents.ActivityC {
    private final DaggerMyApplication_HiltComponents_SingletonC component;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl = this;

    /**
     * The activity parameter is not stored; the component keeps only the singleton and retained
     * links.
     */
    private ActivityCImpl(DaggerMyApplication_HiltComponents_SingletonC component,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.component = component;
      this.activityRetainedCImpl = activityRetainedCImpl;


    }

    @Override
    public void injectActivity(MainActivity arg0) {
    }

    @Override
    public void injectAddFirendSearchActivity(AddFirendSearchActivity arg0) {
    }

    @Override
    public void injectPersonalCenterActivity(PersonalCenterActivity arg0) {
    }

    @Override
    public void injectRopeDetailActivity(RopeDetailActivity arg0) {
    }

    @Override
    public void injectRopeDeviceSettingActivity(RopeDeviceSettingActivity arg0) {
    }

    @Override
    public void injectRopeHistoryActivity(RopeHistoryActivity arg0) {
    }

    @Override
    public void injectRopeRankBoardActivity(RopeRankBoardActivity arg0) {
    }

    @Override
    public void injectRopeSearchActivity(RopeSearchActivity arg0) {
    }

    @Override
    public void injectRopeShareDayActivity(RopeShareDayActivity arg0) {
    }

    @Override
    public void injectRopeSportActivity(RopeSportActivity arg0) {
    }

    @Override
    public void injectRopeSportItemSelectActivity(RopeSportItemSelectActivity arg0) {
    }

    @Override
    public void injectRopeUpgradeActivity(RopeUpgradeActivity arg0) {
    }

    @Override
    public void injectSearchFirendActivity(SearchFirendActivity arg0) {
    }

    @Override
    public void injectConversationActivity(ConversationActivity arg0) {
    }

    @Override
    public void injectConverMsgActivity(ConverMsgActivity arg0) {
    }

    @Override
    public void injectMyDataActivity(MyDataActivity arg0) {
    }

    @Override
    public void injectStepRankBoardActivity(StepRankBoardActivity arg0) {
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Builds a new InternalFactoryFactory on each call from three parts: the Application, the 33
      // ViewModel keys and a fresh ViewModelCBuilder tied to the retained component. ViewModels
      // created through it therefore get a ViewModelCImpl linked to that retained component rather
      // than to this activity.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(ApplicationContextModule_ProvideApplicationFactory.provideApplication(component.applicationContextModule), getViewModelKeys(), new ViewModelCBuilder(component, activityRetainedCImpl));
    }

    /**
     * 33 keys, one per ViewModel exposed by ViewModelCImpl.getHiltViewModelMap().
     */
    public Set<String> getViewModelKeys() {
      // Guava's ImmutableSet.of drops duplicates without error, so two key factories returning the
      // same string would shrink the set below 33 with no exception. Keep this list in step with
      // getHiltViewModelMap(), which names the same classes in the same order.
      return ImmutableSet.<String>of(AddFirendSearchViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ChallengeInviteViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ChanngeProgressViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ChanngeResultViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ConversationViewModel_HiltModules_KeyModule_ProvideFactory.provide(), DataViewModel_HiltModules_KeyModule_ProvideFactory.provide(), FirendFsSearchViewModel_HiltModules_KeyModule_ProvideFactory.provide(), FirendMessageViewModel_HiltModules_KeyModule_ProvideFactory.provide(), FriendFsListViewModel_HiltModules_KeyModule_ProvideFactory.provide(), FriendListViewModel_HiltModules_KeyModule_ProvideFactory.provide(), FriendWeekRankViewModel_HiltModules_KeyModule_ProvideFactory.provide(), MsgViewModel_HiltModules_KeyModule_ProvideFactory.provide(), MyDataViewModel_HiltModules_KeyModule_ProvideFactory.provide(), MyFriendViewModel_HiltModules_KeyModule_ProvideFactory.provide(), MyPersonalCenterViewModel_HiltModules_KeyModule_ProvideFactory.provide(), PersoalFriendListViewModel_HiltModules_KeyModule_ProvideFactory.provide(), PersonalCenterViewModel_HiltModules_KeyModule_ProvideFactory.provide(), RomeDeviceViewModel_HiltModules_KeyModule_ProvideFactory.provide(), RomeHomeViewModel_HiltModules_KeyModule_ProvideFactory.provide(), RomeMineViewModel_HiltModules_KeyModule_ProvideFactory.provide(), RomeStaticViewModel_HiltModules_KeyModule_ProvideFactory.provide(), RopeDayShareViewModel_HiltModules_KeyModule_ProvideFactory.provide(), RopeDetailViewModel_HiltModules_KeyModule_ProvideFactory.provide(), RopeDeviceSettingModel_HiltModules_KeyModule_ProvideFactory.provide(), RopeHistoryDetailViewModel_HiltModules_KeyModule_ProvideFactory.provide(), RopeHistoryViewModel_HiltModules_KeyModule_ProvideFactory.provide(), RopeRankViewModel_HiltModules_KeyModule_ProvideFactory.provide(), RopeSearchViewModel_HiltModules_KeyModule_ProvideFactory.provide(), RopeSelectItemModel_HiltModules_KeyModule_ProvideFactory.provide(), RopeSportViewModel_HiltModules_KeyModule_ProvideFactory.provide(), RopeUpgradeViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SeartchFirendViewModel_HiltModules_KeyModule_ProvideFactory.provide(), StepRankViewModel_HiltModules_KeyModule_ProvideFactory.provide());
    }

    /**
     * Returns a new builder per call; fragment() must be called on it before build().
     */
    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      // Fragment builders are bound to this activity component, which FragmentCImpl.getHiltInternalFactoryFactory() later
      // delegates to.
      return new FragmentCBuilder(component, activityRetainedCImpl, activityCImpl);
    }
  }

  // Only the ApplicationContextModule can be supplied from outside. Set it before build(), since
  // build() passes the field to Preconditions.checkBuilderRequirement as is.
  public static final class Builder {
    /**
     * Null until applicationContextModule() is called.
     */
    private ApplicationContextModule applicationContextModule;

    /**
     * Private, so instances come only from builder().
     */
    private Builder() {
    }

    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      // A null module throws NullPointerException here; calling again replaces the stored module.
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    /**
     * Each call creates an independent singleton component with its own providers. Calling build()
     * twice yields two DataRepository instances, two Retrofit instances and so on.
     */
    public MyApplication_HiltComponents.SingletonC build() {
      // Throws IllegalStateException if applicationContextModule() was never called.
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      // ConfigModule and HttpModule are created here with their no-argument constructors; callers
      // cannot supply them.
      return new DaggerMyApplication_HiltComponents_SingletonC(applicationContextModule, new ConfigModule(), new HttpModule());
    }
  }
}
