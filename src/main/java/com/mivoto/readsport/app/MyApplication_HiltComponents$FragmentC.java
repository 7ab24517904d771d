package com.mivoto.readsport.app;

import com.mivoto.readsport.mvvm.fragment.FirendWeekRankFragment_GeneratedInjector;
import com.mivoto.readsport.mvvm.fragment.FriendListFragment_GeneratedInjector;
import com.mivoto.readsport.mvvm.fragment.FriendMessageFragment_GeneratedInjector;
import com.mivoto.readsport.mvvm.fragment.HomeRopeFragment_GeneratedInjector;
import com.mivoto.readsport.mvvm.fragment.PersoalFriendListFragmentFragment_GeneratedInjector;
import com.mivoto.readsport.mvvm.fragment.RopeDayModelDetailFragment_GeneratedInjector;
import com.mivoto.readsport.mvvm.fragment.RopeStaticFragment_GeneratedInjector;
import com.mivoto.readsport.ui.configpage.main.view.RopeDeviceFragment_GeneratedInjector;
import com.mivoto.readsport.ui.configpage.main.view.RopeMineFragment_GeneratedInjector;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Each fragment that gets injection needs its injector interface here, for the same cast as in
 * ActivityC. FragmentEntryPoint gives these fragments the default ViewModel factory.
 */
public abstract class MyApplication_HiltComponents$FragmentC implements FragmentComponent,
    DefaultViewModelFactories.FragmentEntryPoint,
    FirendWeekRankFragment_GeneratedInjector,
    FriendListFragment_GeneratedInjector,
    FriendMessageFragment_GeneratedInjector,
    HomeRopeFragment_GeneratedInjector,
    PersoalFriendListFragmentFragment_GeneratedInjector,
    RopeDayModelDetailFragment_GeneratedInjector,
    RopeStaticFragment_GeneratedInjector,
    RopeDeviceFragment_GeneratedInjector,
    RopeMineFragment_GeneratedInjector,
    GeneratedComponent {
}
