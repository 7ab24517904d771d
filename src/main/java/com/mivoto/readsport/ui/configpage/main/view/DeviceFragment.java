/*
 * onCreateView finds the views, wires every row and registers with EventBus; from then on
 * showDevice is the one place that renders state, run on each resume, on DeviceBound, after an
 * interval dialog closes and after an unbind while resumed. It reads AppArgs for the bound device,
 * HardSdk for the link, DrinkManager and DeviceOtherInfoManager for the two interval rows and
 * DeviceSharedPf for the remind switches. An interval row goes tap, askInterval, an
 * OnSelectItemValue that stores the value and sends it to the band, then showDevice. Unbinding
 * posts UnBindDevice, which onUnBindDevice then receives.
 */
package com.mivoto.readsport.ui.configpage.main.view;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.mivoto.readsport.ProductList.HardSdk;
import com.mivoto.readsport.ProductNeed.manager.DeviceOtherInfoManager;
import com.mivoto.readsport.ProductNeed.manager.DrinkManager;
import com.mivoto.readsport.R;
import com.mivoto.readsport.app.MyApplication;
import com.mivoto.readsport.common.BaseFragment;
import com.mivoto.readsport.eventbus.ConnectStateText;
import com.mivoto.readsport.eventbus.DeviceBound;
import com.mivoto.readsport.eventbus.UnBindDevice;
import com.mivoto.readsport.ui.configpage.ClockActivity;
import com.mivoto.readsport.ui.configpage.CustomM7WatchActivity;
import com.mivoto.readsport.ui.configpage.CustomR72WatchActivity;
import com.mivoto.readsport.ui.configpage.CustomR73WatchActivity;
import com.mivoto.readsport.ui.configpage.searchdevice.search.DeviceSearchActivity;
import com.mivoto.readsport.ui.homepage.LostRemindActivity;
import com.mivoto.readsport.ui.mypage.main.view.StepGoalActivity;
import com.mivoto.readsport.ui.mypage.main.view.StepOdmGoalActivity;
import com.mivoto.readsport.ui.widget.view.TimeIntervalSetDialog;
import com.mivoto.readsport.utils.AppArgs;
import com.mivoto.readsport.utils.DeviceSharedPf;
import com.mivoto.readsport.utils.FirmwareUpdateModule;
import com.mivoto.readsport.utils.Utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The watch mode device tab: the bound band's name, MAC and link state, its settings (watch faces,
 * alarms, reminders, step goal, firmware) as far as its family has them, sync and unbind, or a
 * prompt that opens the device search. It also carries out UnBindDevice (from here or the logout).
 */
public class DeviceFragment extends BaseFragment {
    /**
     * Exactly one of llBound and txtNoDevice is visible; showDevice picks by whether a MAC address
     * is stored.
     */
    View llBound;
    View txtNoDevice;
    TextView txtDeviceName;
    TextView txtDeviceMac;
    TextView txtLinkState;
    View rowDial;
    View rowCustomDial;
    View rowClock;
    /**
     * rowDrink and rowSedentary are CompoundButtons whose text carries the interval and whose
     * checked state says whether the reminder is on. A tap toggles the state before the click
     * listener runs, so the handlers read the state the user just chose.
     */
    CompoundButton rowDrink;
    CompoundButton rowSedentary;
    View rowFirmware;
    CompoundButton switchMsgRemind;
    CompoundButton switchPhoneRemind;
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
        rowDial = view.findViewById(R.id.rowDial);
        rowCustomDial = view.findViewById(R.id.rowCustomDial);
        rowClock = view.findViewById(R.id.rowClock);
        rowDrink = view.findViewById(R.id.rowDrink);
        rowSedentary = view.findViewById(R.id.rowSedentary);
        rowFirmware = view.findViewById(R.id.rowFirmware);
        switchMsgRemind = view.findViewById(R.id.switchMsgRemind);
        switchPhoneRemind = view.findViewById(R.id.switchPhoneRemind);
        txtNoDevice.setOnClickListener(v -> startActivity(new Intent(getContext(), DeviceSearchActivity.class)));
        rowDial.setOnClickListener(v -> startActivity(new Intent(getContext(), DialActivity.class)));
        // customWatchActivity is evaluated again at tap time; showDevice only makes this row
        // visible when it returned a class, so the intent gets one.
        rowCustomDial.setOnClickListener(v -> startActivity(new Intent(getContext(), customWatchActivity())));
        rowClock.setOnClickListener(v -> startActivity(new Intent(getContext(), ClockActivity.class)));
        rowDrink.setOnClickListener(v -> setDrinkInterval());
        rowSedentary.setOnClickListener(v -> setSedentaryInterval());
        view.findViewById(R.id.rowFindPhone).setOnClickListener(v -> startActivity(new Intent(getContext(), LostRemindActivity.class)));
        // The goal screen is picked from the stored factory at tap time: the ODM screen for "ODM",
        // the other screen for anything else, an empty factory included.
        view.findViewById(R.id.rowGoal).setOnClickListener(v -> startActivity(new Intent(getContext(),
                "ODM".equals(appArgs.getDeviceFactory()) ? StepOdmGoalActivity.class : StepGoalActivity.class)));
        rowFirmware.setOnClickListener(v -> FirmwareUpdateModule.getInstance().checkNewVersion(getActivity(), false));
        // The switches store their value under these keys at once; setChecked in showDevice fires
        // them too, writing back the value it just read.
        switchMsgRemind.setOnCheckedChangeListener((button, on) -> DeviceSharedPf.getInstance(getContext()).setBoolean("enableMsgRemind", on));
        switchPhoneRemind.setOnCheckedChangeListener((button, on) -> DeviceSharedPf.getInstance(getContext()).setBoolean("enablePhoneRemind", on));
        view.findViewById(R.id.btnSync).setOnClickListener(v -> sync());
        // Confirming only posts UnBindDevice, so the unbinding itself happens in onUnBindDevice;
        // cancel does nothing.
        view.findViewById(R.id.btnUnbind).setOnClickListener(v -> new AlertDialog.Builder(getActivity())
                .setMessage(R.string.DoSureUnbind)
                .setPositiveButton(R.string.sure, (dialog, which) -> EventBus.getDefault().post(new UnBindDevice()))
                .setNegativeButton(R.string.cancel, null)
                .show());
        // Registered here and unregistered in onDestroyView, so the subscribers only run while the
        // view fields are set.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rendered on every resume so the tab shows whatever other screens stored while it was in
        // the background.
        showDevice();
    }

    private void showDevice() {
        // A device counts as bound when its MAC is non-empty; onUnBindDevice writes an empty MAC
        // to flip this.
        boolean bound = !TextUtils.isEmpty(appArgs.getDeviceMacAddress());
        llBound.setVisibility(bound ? View.VISIBLE : View.GONE);
        txtNoDevice.setVisibility(bound ? View.GONE : View.VISIBLE);
        txtDeviceName.setText(appArgs.getDeviceName());
        txtDeviceMac.setText(appArgs.getDeviceMacAddress());
        // Connected wins over connecting, and neither gives the not-connected text; later
        // ConnectStateText events overwrite this text.
        txtLinkState.setText(HardSdk.getInstance().isDevConnected() ? R.string.connected
                : HardSdk.getInstance().isConnecting() ? R.string.linking : R.string.noconnected);
        // what the family's SDK has commands for: ODM watch faces (a store that loads on SYDM5 only),
        // alarms and drink reminders, RTK alarms and firmware (DfuDialogFragment); the custom faces by model
        String factory = appArgs.getDeviceFactory();
        rowDial.setVisibility("ODM".equals(factory) && Utils.isSYdFactory(getContext()) ? View.VISIBLE : View.GONE);
        rowCustomDial.setVisibility("ODM".equals(factory) && customWatchActivity() != null ? View.VISIBLE : View.GONE);
        rowClock.setVisibility("ODM".equals(factory) || "RTK".equals(factory) ? View.VISIBLE : View.GONE);
        // showDevice never changes rowSedentary's visibility, so that row is not hidden by device
        // family.
        rowDrink.setVisibility("ODM".equals(factory) ? View.VISIBLE : View.GONE);
        rowFirmware.setVisibility("RTK".equals(factory) ? View.VISIBLE : View.GONE);
        DrinkManager drinkManager = DrinkManager.getInstance(getContext());
        // Called for the current factory before getDrinkInterval is read; its return value is not
        // used here.
        drinkManager.getLocalDrinkInfo(getContext(), factory);
        showInterval(rowDrink, R.string.drink_remind, drinkManager.getDrinkInterval());
        DeviceOtherInfoManager otherInfoManager = DeviceOtherInfoManager.getInstance(getContext());
        otherInfoManager.getLocalDeviceOtherSettingInfo(factory);
        // A stored time only counts while the reminder is on: isLongSitRemind false with a time of
        // 60 gives 0, so the row shows the bare label, unchecked.
        showInterval(rowSedentary, R.string.sedentary_remind, otherInfoManager.isLongSitRemind() ? otherInfoManager.getLongSitTime() : 0);
        switchMsgRemind.setChecked(DeviceSharedPf.getInstance(getContext()).getBoolean("enableMsgRemind"));
        switchPhoneRemind.setChecked(DeviceSharedPf.getInstance(getContext()).getBoolean("enablePhoneRemind"));
    }

    private void showInterval(CompoundButton row, int label, int minutes) {
        // Any positive minutes fill remind_every with the label text and the number and check the
        // row; 0 or less shows the label alone, unchecked. For 30 minutes: remind_every with the
        // drink label and 30, checked.
        row.setText(minutes > 0 ? getString(R.string.remind_every, getString(label), minutes) : getString(label));
        row.setChecked(minutes > 0);
    }

    /** A row switched on asks for the minutes (a cancel shows the row as it was); one switched off is set off at once. */
    private void askInterval(CompoundButton row, int minutes, TimeIntervalSetDialog.OnSelectItemValue onSet) {
        // By now the tap has toggled the row. Off passes the old minutes as text: the drink
        // handler stores 0 regardless, while the sedentary handler keeps that time and stores the
        // reminder as off.
        if (!row.isChecked()) {
            onSet.onOk(String.valueOf(minutes));
            return;
        }
        // The current minutes preset the dialog; dismissal re-renders from stored values, which
        // after an OK repeats what onOk already rendered.
        TimeIntervalSetDialog dialog = new TimeIntervalSetDialog(getActivity(), minutes, "", onSet);
        dialog.setOnDismissListener(d -> showDevice());
        dialog.show();
    }

    /** The custom watch face screen of the bound model, or null. */
    private Class<?> customWatchActivity() {
        // The real device type wins when set, otherwise the device name is used; with the type
        // empty and the name "R73 Pro" the R73 screen is chosen.
        String model = TextUtils.isEmpty(appArgs.getRealDeviceType()) ? appArgs.getDeviceName() : appArgs.getRealDeviceType();
        if (model == null) {
            return null;
        }
        // Matching is by prefix in this order; a model that fits none of the three, or a null one,
        // gets no custom face row.
        if (model.startsWith("M7")) {
            return CustomM7WatchActivity.class;
        } else if (model.startsWith("R72")) {
            return CustomR72WatchActivity.class;
        } else if (model.startsWith("R73")) {
            return CustomR73WatchActivity.class;
        }
        return null;
    }

    /** Drink reminders the chosen minutes apart, or off, saved by DrinkManager and sent to the band. */
    private void setDrinkInterval() {
        DrinkManager drinkManager = DrinkManager.getInstance(getContext());
        askInterval(rowDrink, drinkManager.getDrinkInterval(), new TimeIntervalSetDialog.OnSelectItemValue() {
            @Override
            public void onOk(String value) {
                // The stored info is reloaded first so that only the interval changes before
                // saveDrinkInfo. Checked with "45" stores 45; unchecked stores 0 whatever the
                // value.
                drinkManager.getLocalDrinkInfo(getContext(), appArgs.getDeviceFactory());
                drinkManager.setDrinkInterval(rowDrink.isChecked() ? Integer.parseInt(value) : 0);
                drinkManager.saveDrinkInfo();
                // The band gets the info as reloaded after saving, so it matches what is stored.
                HardSdk.getInstance().setDrinkWater(drinkManager.getLocalDrinkInfo(getContext(), appArgs.getDeviceFactory()));
                showDevice();
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /** The sedentary reminder every day in its hours, the chosen minutes apart, or off. */
    private void setSedentaryInterval() {
        DeviceOtherInfoManager manager = DeviceOtherInfoManager.getInstance(getContext());
        askInterval(rowSedentary, manager.getLongSitTime(), new TimeIntervalSetDialog.OnSelectItemValue() {
            @Override
            public void onOk(String value) {
                manager.getLocalDeviceOtherSettingInfo(appArgs.getDeviceFactory());
                // value is the dialog's minutes, or the old time when the row was switched off;
                // parseInt throws on text that is not a number.
                manager.setLongSitTime(Integer.parseInt(value));
                // 0x7F sets the seven low bits, one per weekday, so the reminder repeats every
                // day.
                manager.setLongSitRepeat(0x7F);
                manager.setLongSitRemind(rowSedentary.isChecked());
                // The start and end of the reminder hours come from the manager as loaded,
                // unchanged by this dialog.
                HardSdk.getInstance().setSedentaryRemind(rowSedentary.isChecked(), manager.getLongSitTime(), 0x7F,
                        manager.getLongSitStartTime(), manager.getLongSitEndTime());
                showDevice();
            }

            @Override
            public void onCancel() {
            }
        });
    }

    private void sync() {
        // The checks run in order: no link gives one toast, a sync already running gives another,
        // and a sync starts only when both pass.
        if (!HardSdk.getInstance().isDevConnected()) {
            Utils.showToast(getContext(), getString(R.string.bracelet_notlink));
        } else if (MyApplication.isSyncing) {
            Utils.showToast(getContext(), getString(R.string.bracelet_synching));
        } else {
            HardSdk.getInstance().syncBraceletData();
        }
    }

    /**
     * Runs on the main thread because it writes a view; the event's text replaces whatever
     * showDevice set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectStateText(ConnectStateText event) {
        txtLinkState.setText(event.text);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceBound(DeviceBound event) {
        showDevice();
    }

    /**
     * Posted without a thread mode, so it runs on the poster's thread; posted from this fragment's
     * dialog, that is the main thread.
     */
    @Subscribe
    public void onUnBindDevice(UnBindDevice event) {
        HardSdk.getInstance().userDisconnected = true;
        HardSdk.getInstance().disconnect();
        // Clearing name, MAC and factory makes showDevice treat the tab as unbound and hide every
        // family-specific row.
        appArgs.setDeviceName("");
        appArgs.setDeviceMacAddress("");
        appArgs.setDeviceFactory("");
        MyApplication.isDeviceBound = false;
        MyApplication.deviceLinkState = "";
        MyApplication.lastDeviceLinkState = "";
        // Rendered only while resumed; otherwise the next onResume shows the cleared state.
        if (isResumed()) {
            showDevice();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView; a recreated view registers again.
        EventBus.getDefault().unregister(this);
    }
}
