package com.mivoto.readsport.app;

import com.mivoto.readsport.mvvm.activity.AddFirendSearchActivity_GeneratedInjector;
import com.mivoto.readsport.mvvm.activity.ChallengeInviteActivity_GeneratedInjector;
import com.mivoto.readsport.mvvm.activity.ChanngeProgressActivity_GeneratedInjector;
import com.mivoto.readsport.mvvm.activity.ChanngeResultActivity_GeneratedInjector;
import com.mivoto.readsport.mvvm.activity.ConverMsgActivity_GeneratedInjector;
import com.mivoto.readsport.mvvm.activity.ConversationActivity_GeneratedInjector;
import com.mivoto.readsport.mvvm.activity.FirendFsSearchActivity_GeneratedInjector;
import com.mivoto.readsport.mvvm.activity.FriendFsListActivity_GeneratedInjector;
import com.mivoto.readsport.mvvm.activity.MyDataActivity_GeneratedInjector;
import com.mivoto.readsport.mvvm.activity.MyFriendActivity_GeneratedInjector;
import com.mivoto.readsport.mvvm.activity.MyPersonalCenterActivity_GeneratedInjector;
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
import com.mivoto.readsport.mvvm.activity.StepRankBoardActivity_GeneratedInjector;
import com.mivoto.readsport.ui.mainentry.view.MainActivity_GeneratedInjector;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Every activity that gets injection must have its injector interface listed here, because Hilt
 * casts this component to that interface when it injects. An activity left out fails at runtime
 * with a ClassCastException. ActivityEntryPoint supplies the default ViewModel factory to these
 * activities, and FragmentComponentBuilderEntryPoint lets their fragments build a FragmentC. The
 * order of the interfaces has no effect.
 */
public abstract class MyApplication_HiltComponents$ActivityC implements ActivityComponent,
    DefaultViewModelFactories.ActivityEntryPoint,
    FragmentComponentManager.FragmentComponentBuilderEntryPoint,
    AddFirendSearchActivity_GeneratedInjector,
    ChallengeInviteActivity_GeneratedInjector,
    ChanngeProgressActivity_GeneratedInjector,
    ChanngeResultActivity_GeneratedInjector,
    ConverMsgActivity_GeneratedInjector,
    ConversationActivity_GeneratedInjector,
    FirendFsSearchActivity_GeneratedInjector,
    FriendFsListActivity_GeneratedInjector,
    MyDataActivity_GeneratedInjector,
    MyFriendActivity_GeneratedInjector,
    MyPersonalCenterActivity_GeneratedInjector,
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
    StepRankBoardActivity_GeneratedInjector,
    MainActivity_GeneratedInjector,
    GeneratedComponent {
}
