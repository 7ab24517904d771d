/*
 * Fragment counterpart of the activity base: the presenter from createPresenter is attached and
 * created in onCreate, receives onResume and onPause, and is destroyed then detached in onDestroy.
 * useEventBus decides whether the fragment stays registered with the default EventBus from create
 * to destroy.
 */
package com.mivoto.readsport.mvp;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.EventBus;

import presenter.BasePresenterImpl;
import presenter.BaseView;

public abstract class MVPBaseFragment<V extends BaseView, T extends BasePresenterImpl<V>> extends Fragment implements BaseView {
	
	public T presenter;

	/**
	 * Returns the host context from Fragment, which is null while the fragment is not attached.
	 */
	@Override
	public Context getContext() {
		return super.getContext();
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		presenter = createPresenter();
		if (presenter != null) {
			presenter.attachView(this);
			presenter.onCreate();
		}

		if (useEventBus()) {
			EventBus.getDefault().register(this);
		}
	}
	
	/**
	 * 是否使用eventBus(使用注解)
	 * 如果需要订阅广播,返回true，(默认不订阅)
	 */
	public boolean useEventBus() {
		return false;
	}

	public abstract T createPresenter();
	
	@Override
    public void onDestroy() {
        super.onDestroy();
        if(useEventBus()){
            EventBus.getDefault().unregister(this);
        }
        if (presenter != null) {
            presenter.onDestroy();
            // Detaching after onDestroy lets the presenter still reach its view during its own
            // teardown.
            presenter.detachView();
        }
    }
	
	@Override
    public void onPause() {
        super.onPause();
        if (presenter != null) {
            presenter.onPause();
        }
    }
	
	@Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.onResume();
        }
    }
}
