/*
 * Ties a presenter to the activity lifecycle. onCreate builds it through createPresenter, attaches
 * this view and forwards onCreate; onResume and onPause forward to it, and onDestroy destroys it
 * and then detaches it. Subclasses that return true from useEventBus are registered with the
 * default EventBus on create and unregistered on destroy.
 */
package com.mivoto.readsport.mvp;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.mivoto.readsport.utils.Utils;

import org.greenrobot.eventbus.EventBus;

import presenter.BasePresenterImpl;
import presenter.BaseView;

/**
 * Activity基类
 */
public abstract class MVPBaseActivity<V extends BaseView, T extends BasePresenterImpl<V>> extends FragmentActivity implements BaseView {

	public T presenter;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A null presenter is allowed; every lifecycle forward checks for it before calling.
		presenter = createPresenter();
		if (presenter != null) {
			presenter.attachView(this);
			presenter.onCreate();
		}

		// useEventBus must give the same answer here and in onDestroy, or register and unregister
		// stop pairing up.
		if (useEventBus()) {
			EventBus.getDefault().register(this);
		}
	}

	@Override
	public Context getContext() {
		return this;
	}
	
	/**
	 * 是否使用eventBus，默认不使用(false)，
	 * 如果某个activity中需要使用，
	 * 重写此方法return true
	 */
	public boolean useEventBus() {
		return false;
	}

	/**
	 * 生成Presenter
	 */
	public abstract T createPresenter();

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (useEventBus()) {
			EventBus.getDefault().unregister(this);
		}

		if (presenter != null) {
			presenter.onDestroy();
			presenter.detachView();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (presenter != null) {
			presenter.onPause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (presenter != null) {
			presenter.onResume();
		}
	}


	@Override
	public void showToast(String msg) {
		Utils.showToast(getApplicationContext(), msg);  // 使用自定义Toast
	}
}
