package com.mivoto.readsport.app;

import com.mivoto.readsport.mvvm.activity.AddFirendSearchActivity_GeneratedInjector;
import com.mivoto.readsport.mvvm.activity.ConversationActivity_GeneratedInjector;
import com.mivoto.readsport.mvvm.activity.ConverMsgActivity_GeneratedInjector;
import com.mivoto.readsport.mvvm.activity.MyDataActivity_GeneratedInjector;
import com.mivoto.readsport.mvvm.activity.StepRankBoardActivity_GeneratedInjector;
import com.mivoto.readsport.mvvm.activity.PersonalCenterActivity_GeneratedInjector;
import com.mivoto.readsport.mvvm.activity.RopeDetailActivity_GeneratedInjector;
import com.mivoto.readsport.mvvm.activity.RopeDeviceSettingActivity_GeneratedInjector;
import com.mivoto.readsport.mvvm.activity.RopeHistoryActivity_GeneratedInjector;
import com.mivoto.readsport.mvvm.activity.RopeRankBoardActivity_GeneratedInjector;
import com.mivoto.readsport.mvvm.activity.RopeSearchActivity_GeneratedInjector;
import com.mivoto.readsport.mvvm.activity.RopeShareDayActivity_GeneratedInjector;
import com.mivoto.readsport.mvvm.activity.RopeSportActivity_GeneratedInjector;
import com.mivoto.readsport.mvvm.activity.RopeSportItemSelectActivity_GeneratedInjector;
import com.mivoto.readsport.mvvm.activity.RopeUpgradeActivity_GeneratedInjector;
import com.mivoto.readsport.mvvm.activity.SearchFirendActivity_GeneratedInjector;
import com.mivoto.readsport.mvvm.fragment.HomeRopeFragment_GeneratedInjector;
import com.mivoto.readsport.mvvm.fragment.PersoalFriendListFragmentFragment_GeneratedInjector;
import com.mivoto.readsport.mvvm.fragment.RopeDayModelDetailFragment_GeneratedInjector;
import com.mivoto.readsport.mvvm.fragment.RopeStaticFragment_GeneratedInjector;
import com.mivoto.readsport.ui.configpage.main.view.RopeDeviceFragment_GeneratedInjector;
import com.mivoto.readsport.ui.configpage.main.view.RopeMineFragment_GeneratedInjector;
import com.mivoto.readsport.ui.mainentry.view.MainActivity_GeneratedInjector;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

public final class MyApplication_HiltComponents {
  private MyApplication_HiltComponents() {
  }

  @Singleton
  public abstract static class SingletonC implements MyApplication_GeneratedInjector,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }

  /**
   * Lives across configuration changes of one activity. It builds ActivityC and exposes the
   * retained lifecycle through its entry points.
   */
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
  }

  /**
   * Every activity that gets injection must have its injector interface listed here, because Hilt
   * casts this component to that interface when it injects. An activity left out fails at runtime
   * with a ClassCastException. ActivityEntryPoint supplies the default ViewModel factory to these
   * activities, and FragmentComponentBuilderEntryPoint lets their fragments build a FragmentC. The
   * order of the interfaces has no effect.
   */
  public abstract static class ActivityC implements ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      AddFirendSearchActivity_GeneratedInjector,
      PersonalCenterActivity_GeneratedInjector,
      RopeDetailActivity_GeneratedInjector,
      RopeDeviceSettingActivity_GeneratedInjector,
      RopeHistoryActivity_GeneratedInjector,
      RopeRankBoardActivity_GeneratedInjector,
      RopeSearchActivity_GeneratedInjector,
      RopeShareDayActivity_GeneratedInjector,
      RopeSportActivity_GeneratedInjector,
      RopeSportItemSelectActivity_GeneratedInjector,
      RopeUpgradeActivity_GeneratedInjector,
      SearchFirendActivity_GeneratedInjector,
      ConversationActivity_GeneratedInjector,
      ConverMsgActivity_GeneratedInjector,
      MyDataActivity_GeneratedInjector,
      StepRankBoardActivity_GeneratedInjector,
      MainActivity_GeneratedInjector,
      GeneratedComponent {
  }

  /**
   * Each fragment that gets injection needs its injector interface here, for the same cast as in
   * ActivityC. FragmentEntryPoint gives these fragments the default ViewModel factory.
   */
  public abstract static class FragmentC implements FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      HomeRopeFragment_GeneratedInjector,
      PersoalFriendListFragmentFragment_GeneratedInjector,
      RopeDayModelDetailFragment_GeneratedInjector,
      RopeStaticFragment_GeneratedInjector,
      RopeMineFragment_GeneratedInjector,
      RopeDeviceFragment_GeneratedInjector,
      GeneratedComponent {
  }

  /**
   * HiltViewModelFactory reads the ViewModel factories through this entry point.
   */
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
  }
}
