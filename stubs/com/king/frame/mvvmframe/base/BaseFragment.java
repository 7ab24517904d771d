// Stand-in for MVVMFrame's BaseFragment: inflates the layout through DataBinding, makes the
// fragment's view model through the default (Hilt) factory, ties it to the lifecycle and shows its loading state.
package com.king.frame.mvvmframe.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

public abstract class BaseFragment<VM extends DataViewModel, VDB extends ViewDataBinding> extends Fragment {
    private VM mViewModel;
    private VDB mBinding;
    private ProgressDialog mLoadingDialog;

    public abstract int getLayoutId();

    public abstract void initData(@Nullable Bundle savedInstanceState);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        return mBinding != null ? mBinding.getRoot() : inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mBinding != null) {
            mBinding.setLifecycleOwner(getViewLifecycleOwner());
        }
        mViewModel = new ViewModelProvider(this, getDefaultViewModelProviderFactory()).get(BaseActivity.viewModelClass(getClass()));
        getLifecycle().addObserver(mViewModel);
        mViewModel.getLoading().observe(getViewLifecycleOwner(), show -> {
            if (show) {
                showLoading();
            } else {
                hideLoading();
            }
        });
        initData(savedInstanceState);
    }

    public VM getViewModel() {
        return mViewModel;
    }

    public VDB getViewDataBinding() {
        return mBinding;
    }

    public VDB getBinding() {
        return mBinding;
    }

    public void showLoading() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(requireContext());
            mLoadingDialog.setCancelable(false);
        }
        mLoadingDialog.show();
    }

    public void hideLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }
}
