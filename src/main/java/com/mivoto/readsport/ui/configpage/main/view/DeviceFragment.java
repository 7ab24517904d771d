package com.mivoto.readsport.ui.configpage.main.view;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivoto.readsport.ProductList.HardSdk;
import com.mivoto.readsport.R;
import com.mivoto.readsport.app.MyApplication;
import com.mivoto.readsport.common.BaseFragment;
import com.mivoto.readsport.eventbus.ConnectStateText;
import com.mivoto.readsport.eventbus.DeviceBound;
import com.mivoto.readsport.eventbus.UnBindDevice;
import com.mivoto.readsport.ui.configpage.searchdevice.search.DeviceSearchActivity;
import com.mivoto.readsport.utils.AppArgs;
import com.mivoto.readsport.utils.Utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The watch mode device tab: the bound band's name, MAC and link state with sync and unbind, or a
 * prompt that opens the device search. It also carries out UnBindDevice (from here or the logout).
 */
public class DeviceFragment extends BaseFragment {
    View llBound;
    View txtNoDevice;
    TextView txtDeviceName;
    TextView txtDeviceMac;
    TextView txtLinkState;
    AppArgs appArgs;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_device, container, false);
        appArgs = AppArgs.getInstance(getContext());
        llBound = view.findViewById(R.id.llBound);
        txtNoDevice = view.findViewById(R.id.txtNoDevice);
        txtDeviceName = view.findViewById(R.id.txtDeviceName);
        txtDeviceMac = view.findViewById(R.id.txtDeviceMac);
        txtLinkState = view.findViewById(R.id.txtLinkState);
        txtNoDevice.setOnClickListener(v -> startActivity(new Intent(getContext(), DeviceSearchActivity.class)));
        view.findViewById(R.id.btnSync).setOnClickListener(v -> sync());
        view.findViewById(R.id.btnUnbind).setOnClickListener(v -> new AlertDialog.Builder(getActivity())
                .setMessage(R.string.DoSureUnbind)
                .setPositiveButton(R.string.sure, (dialog, which) -> EventBus.getDefault().post(new UnBindDevice()))
                .setNegativeButton(R.string.cancel, null)
                .show());
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        showDevice();
    }

    private void showDevice() {
        boolean bound = !TextUtils.isEmpty(appArgs.getDeviceMacAddress());
        llBound.setVisibility(bound ? View.VISIBLE : View.GONE);
        txtNoDevice.setVisibility(bound ? View.GONE : View.VISIBLE);
        txtDeviceName.setText(appArgs.getDeviceName());
        txtDeviceMac.setText(appArgs.getDeviceMacAddress());
        txtLinkState.setText(HardSdk.getInstance().isDevConnected() ? R.string.connected
                : HardSdk.getInstance().isConnecting() ? R.string.linking : R.string.noconnected);
    }

    private void sync() {
        if (!HardSdk.getInstance().isDevConnected()) {
            Utils.showToast(getContext(), getString(R.string.bracelet_notlink));
        } else if (MyApplication.isSyncing) {
            Utils.showToast(getContext(), getString(R.string.bracelet_synching));
        } else {
            HardSdk.getInstance().syncBraceletData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectStateText(ConnectStateText event) {
        txtLinkState.setText(event.text);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceBound(DeviceBound event) {
        showDevice();
    }

    @Subscribe
    public void onUnBindDevice(UnBindDevice event) {
        HardSdk.getInstance().userDisconnected = true;
        HardSdk.getInstance().disconnect();
        appArgs.setDeviceName("");
        appArgs.setDeviceMacAddress("");
        appArgs.setDeviceFactory("");
        MyApplication.isDeviceBound = false;
        MyApplication.deviceLinkState = "";
        MyApplication.lastDeviceLinkState = "";
        if (isResumed()) {
            showDevice();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
