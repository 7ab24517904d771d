package com.mivoto.readsport.ui.configpage.main.view;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.mivoto.readsport.R;
import com.mivoto.readsport.databinding.FragmentRopedevicesettingBinding;
import com.mivoto.readsport.device.impl.BleCommandUtils;
import com.mivoto.readsport.device.manager.DeviceManager;
import com.mivoto.readsport.device.model.DeviceState;
import com.mivoto.readsport.entity.rope.RopeStatus;
import com.mivoto.readsport.mvvm.activity.RopeDeviceSettingActivity;
import com.mivoto.readsport.mvvm.activity.RopeSearchActivity;
import com.mivoto.readsport.mvvm.activity.RopeSportActivity;
import com.mivoto.readsport.mvvm.viewmodel.RomeDeviceViewModel;
import com.mivoto.readsport.ui.widget.view.RopeDwonNumSetDialog;
import com.mivoto.readsport.ui.widget.view.RopeDwonTimeSetDialog;
import com.mivoto.readsport.utils.Utils;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * The rope mode device tab: with a bound rope, its model and MAC, link state and whether a session
 * runs (tap for the rope settings) and the session choices (free jump, count-down by time or by
 * number), each opening RopeSportActivity, as does a session the rope starts itself; without one,
 * a prompt that opens the rope search.
 */
@AndroidEntryPoint
public class RopeDeviceFragment extends Hilt_RopeDeviceFragment<RomeDeviceViewModel, FragmentRopedevicesettingBinding> {
    TextView txtRopeName;
    TextView txtRopeState;
    TextView txtRopeStatus;
    /** RopeSportActivity is open for the running session, so the rope's status 1 opens no other. */
    boolean sessionShown;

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
        String[] modes = getResources().getStringArray(R.array.ropeMode);
        TextView txtFreeJump = bound.findViewById(R.id.txtFreeJump);
        TextView txtTimeJump = bound.findViewById(R.id.txtTimeJump);
        TextView txtNumberJump = bound.findViewById(R.id.txtNumberJump);
        txtFreeJump.setText(modes[1]);
        txtTimeJump.setText(modes[2]);
        txtNumberJump.setText(modes[3]);
        txtFreeJump.setOnClickListener(v -> startSession(1, 0, 0));
        txtTimeJump.setOnClickListener(v -> showTimeDialog());
        txtNumberJump.setOnClickListener(v -> showNumberDialog());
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
        if (status.getStatus() != 1) {
            sessionShown = false;
        } else if (!sessionShown) {
            openSession(status.getMode());
        }
    }

    private void showTimeDialog() {
        new RopeDwonTimeSetDialog(getContext(), 60, getString(R.string.pleaseSelectTime), new RopeDwonTimeSetDialog.OnSelectItemValue() {
            @Override
            public void onOk(String h, String m, String s) {
                startSession(2, 0, Integer.parseInt(h) * 3600 + Integer.parseInt(m) * 60 + Integer.parseInt(s));
            }

            @Override
            public void onCancel() {
            }
        }).show();
    }

    private void showNumberDialog() {
        new RopeDwonNumSetDialog(getContext(), 100, getString(R.string.selectRopeNum), new RopeDwonNumSetDialog.OnSelectItemValue() {
            @Override
            public void onOk(String value) {
                // "-1" is the custom entry, which asks for the number to count down from
                if ("-1".equals(value)) {
                    showCustomNumberDialog();
                } else {
                    startSession(3, Integer.parseInt(value), 0);
                }
            }

            @Override
            public void onCancel() {
            }
        }).show();
    }

    /** As the rope settings ask for a custom count: at least 10, or the dialog stays open. */
    private void showCustomNumberDialog() {
        EditText et = new EditText(getContext());
        et.setInputType(InputType.TYPE_CLASS_NUMBER);
        et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        AlertDialog dialog = new AlertDialog.Builder(getContext()).setTitle(getString(R.string.inputNumber)).setView(et)
                .setPositiveButton(getString(R.string.sure), null).setNegativeButton(getString(R.string.cancel), null).create();
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            String s = et.getText().toString().trim();
            if (TextUtils.isEmpty(s)) {
                return;
            }
            if (Integer.parseInt(s) < 10) {
                Utils.showToast(getContext(), getString(R.string.numberNotLow10));
                return;
            }
            dialog.dismiss();
            startSession(3, Integer.parseInt(s), 0);
        });
    }

    /** mode: 1 free, 2 count-down by time (goalTime in seconds), 3 count-down by number. */
    private void startSession(int mode, int goalNumber, int goalTime) {
        if (!DeviceManager.getInstance().isDeviceConnected()) {
            Utils.showToast(getContext(), getString(R.string.unlinkDev));
            return;
        }
        DeviceManager.getInstance().sendCommand(BleCommandUtils.startOrStopSkipping(true, goalNumber, goalTime));
        openSession(mode);
    }

    private void openSession(int mode) {
        sessionShown = true;
        startActivity(new Intent(getContext(), RopeSportActivity.class).putExtra("mode", mode));
    }
}
