// Stand-in for MVVMFrame's BaseActivity: sets the layout through DataBinding, makes the screen's
// view model through the default (Hilt) factory, ties it to the lifecycle and shows its loading state.
package com.king.frame.mvvmframe.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class BaseActivity<VM extends DataViewModel, VDB extends ViewDataBinding> extends AppCompatActivity {
    private VM mViewModel;
    private VDB mBinding;
    private ProgressDialog mLoadingDialog;

    public abstract int getLayoutId();

    public abstract void initData(@Nullable Bundle savedInstanceState);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, getLayoutId());
        if (mBinding != null) {
            mBinding.setLifecycleOwner(this);
        }
        mViewModel = new ViewModelProvider(this, getDefaultViewModelProviderFactory()).get(viewModelClass(getClass()));
        getLifecycle().addObserver(mViewModel);
        mViewModel.getLoading().observe(this, this::onLoading);
        initData(savedInstanceState);
    }

    private void onLoading(Boolean show) {
        if (show) {
            showLoading();
        } else {
            hideLoading();
        }
    }

    /** Delivers the view model's messages (sendMessage) to the observer. */
    public void registerMessageEvent(Observer<String> observer) {
        mViewModel.getMessage().observe(this, observer);
    }

    public VM getViewModel() {
        return mViewModel;
    }

    public VDB getViewDataBinding() {
        return mBinding;
    }

    public Context getContext() {
        return this;
    }

    public void showLoading() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(this);
            mLoadingDialog.setCancelable(false);
        }
        mLoadingDialog.show();
    }

    public void hideLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    /** The first DataViewModel type argument found up the class's generic superclasses. */
    @SuppressWarnings("unchecked")
    static <VM extends DataViewModel> Class<VM> viewModelClass(Class<?> c) {
        for (; c != null; c = c.getSuperclass()) {
            Type t = c.getGenericSuperclass();
            if (t instanceof ParameterizedType) {
                for (Type a : ((ParameterizedType) t).getActualTypeArguments()) {
                    if (a instanceof Class && DataViewModel.class.isAssignableFrom((Class<?>) a)) {
                        return (Class<VM>) a;
                    }
                }
            }
        }
        return (Class<VM>) DataViewModel.class;
    }
}
