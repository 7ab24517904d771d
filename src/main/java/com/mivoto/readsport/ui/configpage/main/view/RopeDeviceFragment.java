package com.mivoto.readsport.ui.configpage.main.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.mivoto.readsport.R;
import com.mivoto.readsport.databinding.FragmentRopedevicesettingBinding;
import com.mivoto.readsport.device.manager.DeviceManager;
import com.mivoto.readsport.device.model.DeviceState;
import com.mivoto.readsport.entity.rope.RopeStatus;
import com.mivoto.readsport.mvvm.activity.RopeDeviceSettingActivity;
import com.mivoto.readsport.mvvm.activity.RopeSearchActivity;
import com.mivoto.readsport.mvvm.viewmodel.RomeDeviceViewModel;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * The rope mode device tab: with a bound rope, its model and MAC, link state and whether a session
 * runs (tap for the rope settings); without one, a prompt that opens the rope search.
 */
@AndroidEntryPoint
public class RopeDeviceFragment extends Hilt_RopeDeviceFragment<RomeDeviceViewModel, FragmentRopedevicesettingBinding> {
    TextView txtRopeName;
    TextView txtRopeState;
    TextView txtRopeStatus;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ropedevicesetting;
    }

    @Override
    public void initData(@Nullable Bundle bundle) {
        FragmentRopedevicesettingBinding binding = getViewDataBinding();
        View bound = binding.boundDevLayout.getRoot();
        txtRopeName = bound.findViewById(R.id.txtRopeName);
        txtRopeState = bound.findViewById(R.id.txtRopeState);
        txtRopeStatus = bound.findViewById(R.id.txtRopeStatus);
        binding.boundContainer.setOnClickListener(v -> startActivity(new Intent(getContext(), RopeDeviceSettingActivity.class)));
        binding.unboundContainer.setOnClickListener(v -> startActivity(new Intent(getContext(), RopeSearchActivity.class)));
        getViewModel().getLinkStatus().observe(this, this::onLinkStatus);
        getViewModel().getRopeStatusLiveData().observe(this, this::onRopeStatus);
    }

    @Override
    public void onResume() {
        super.onResume();
        boolean hasRope = DeviceManager.getInstance().hasRopeInfo();
        getViewDataBinding().boundContainer.setVisibility(hasRope ? View.VISIBLE : View.GONE);
        getViewDataBinding().unboundContainer.setVisibility(hasRope ? View.GONE : View.VISIBLE);
        if (hasRope) {
            txtRopeName.setText(DeviceManager.getInstance().getRopeInList().get(0).getModel() + "  " + DeviceManager.getInstance().getRopeInList().get(0).getMac());
            onLinkStatus(DeviceState.of(DeviceManager.getInstance().isDeviceConnected() ? DeviceState.STATE_CONNECTED : DeviceState.STATE_DISCONNECTED));
        }
    }

    private void onLinkStatus(DeviceState state) {
        if (state.getState() == DeviceState.STATE_CONNECTED) {
            txtRopeState.setText(R.string.connected);
        } else if (state.getState() == DeviceState.STATE_CONNECTING) {
            txtRopeState.setText(R.string.linking);
        } else {
            txtRopeState.setText(R.string.noconnected);
            txtRopeStatus.setText("");
        }
    }

    private void onRopeStatus(RopeStatus status) {
        txtRopeStatus.setText(status.getStatus() == 1 ? R.string.oning : R.string.noStart);
    }
}
