/*
 * Runs a DfuManager update for the file named by the "uri" argument and shows its progress in a
 * dialog that cannot be cancelled. onCreate builds the manager, registers dfuCallback and
 * initializes it; onCreateDialog inflates the progress views, and onCreateView then starts the
 * work with checkFile. Callbacks from the manager drive the state label, progress bar and
 * percentage text. On success a host activity that implements DfuSuccessListener is told, and on
 * error a toast describes the code; both then close the dialog. Each dismissal cancels the scan,
 * and onDestroy releases the manager.
 */
package com.mivoto.readsport.ui.dfu;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.mivoto.readsport.R;
import com.garmetor.wristband.dfu.DfuCallback;
import com.garmetor.wristband.dfu.DfuManager;

public class DfuDialogFragment extends PreventRestoreDialogFragment {

    private ProgressBar progressBar;
    private TextView percentageText;
    private TextView stateText;

    /**
     * Created in onCreate and released in onDestroy; every lifecycle method below dereferences it
     * without a null check, so it must not be used before onCreate.
     */
    private DfuManager dfuManager;
    /**
     * Read from the "uri" argument in onCreate, so the fragment must be given arguments or
     * onCreate throws a NullPointerException.
     */
    private String uri;

    /**
     * A field initializer, so it exists before onCreate registers it; its methods write to the
     * dialog views directly and rely on onCreateDialog having assigned them.
     */
    private DfuCallback dfuCallback = new DfuCallback() {
        /**
         *升级成功
         */
        @Override
        public void onSuccess() {
            Toast.makeText(getContext(), R.string.where_dfu_success, Toast.LENGTH_SHORT).show();
            // Only a host activity that implements DfuSuccessListener is notified; any other host
            // just gets the toast.
            if (getActivity() != null && getActivity() instanceof DfuSuccessListener) {
                ((DfuSuccessListener) getActivity()).onDfuSuccess();
            }
            // dismissAllowingStateLoss lets the dialog close even if the activity has already
            // saved its state, where plain dismiss would throw.
            dismissAllowingStateLoss();
        }

        /**
         *传输状态 传输时出现错误
         */
        @Override
        public void onError(int errorCode) {
            showErrorToast(errorCode);
            dismissAllowingStateLoss();
        }

        /**
         *传输状态变化
         */
        @Override
        public void onStateChanged(int state, boolean cancelable) {
            // States other than the four listed leave the label unchanged, but cancelability is
            // still applied below.
            switch (state) {
                case 1:
                    stateText.setText(R.string.where_dfu_state_dfu_file);
                    break;
                case 2:
                    stateText.setText(R.string.where_dfu_state_dfu_mode);
                    break;
                case 3:
                    stateText.setText(R.string.where_dfu_state_dfu_device);
                    break;
                case 4:
                    stateText.setText(R.string.where_dfu_state_dfu_process);
                    break;
            }
            // The manager's flag overrides the setCancelable(false) from onCreateDialog, so the
            // user can close the dialog only in states the manager reports as cancelable.
            setCancelable(cancelable);
        }

        @Override
        public void onProgress(int percentage) {
            // Only 0 and 100 replace the state label; values in between keep whatever label the
            // last state change set.
            if (percentage == 0) {
                stateText.setText(R.string.where_dfu_progress_start);
            } else if (percentage == 100) {
                stateText.setText(R.string.where_dfu_progress_completed);
            }

            // The bar starts indeterminate (see onCreateDialog); the first progress report
            // switches it to a determinate value.
            progressBar.setIndeterminate(false);
            progressBar.setProgress(percentage);
            // For example, 42 is passed as the string "42" into the R.string.percentage format.
            percentageText.setText(getString(R.string.percentage, String.valueOf(percentage)));
        }
    };

    /**
     * Maps a code to a message resource; resId stays 0 when nothing matches, which selects the
     * generic text below. In the isStatusBit5 group any code other than 1, 35 or 36 gets the
     * enter-failed message, so that group falls back to the generic text only for 1.
     */
    private void showErrorToast(int errorCode) {
        int resId = 0;
        // The group checks are chained with else-if, so the first DfuManager test that accepts the
        // code decides which inner mapping is used.
        if (DfuManager.isStatusNone(errorCode)) {
            //初始化错误
            if (errorCode == 1) {
                //当前设备不支持BLE功能
                resId = R.string.ble_not_support;
            } else if (errorCode == 2) {
                //蓝牙未开启
                resId = R.string.bt_not_open;
            }
        } else if (DfuManager.isStatusBit4(errorCode)) {
            //DFU文件错误
            if (errorCode == 17 || errorCode == 20) {
                //当前文件为错误的文件格式
                resId = R.string.where_dfu_error_file_format;
            } else if (errorCode == 18) {
                //DFU文件不存在
                resId = R.string.where_dfu_error_file_not_exist;
            } else if (errorCode == 21) {
                //DFU文件下载失败
                resId = R.string.where_dfu_error_file_download;
            }
        } else if (DfuManager.isStatusBit5(errorCode)) {
            //DFU过程所需状态错误
            if (errorCode == 1) {
                //不提示具体原因
            } else if (errorCode == 35) {
                //当前设备电量不足
                resId = R.string.where_dfu_error_low_battery;
            } else if (errorCode == 36) {
                //当前设备蓝牙未连接
                resId = R.string.device_disconnected;
            } else {
                //当前设备进入DFU失败
                resId = R.string.where_dfu_error_enter_dfu_failed;
            }
        } else if (DfuManager.isStatusBits4And5(errorCode)) {
            //Dfu升级过程中发生的错误
            if (errorCode == 49) {
                //扫描设备失败
                resId = R.string.where_dfu_error_scan_failed;
            } else if (errorCode == 50) {
                //未找到DFU设备
                resId = R.string.where_dfu_error_device_not_found;
            }
        } else if (DfuManager.isStatusHighBits(errorCode)) {
            //蓝牙回调过程中产生的错误
            if (errorCode == 275 || errorCode == 276) {
                //设备服务未准备好
                resId = R.string.where_dfu_error_service_not_ready;
            }
        }
        Toast toast;
        if (resId != 0) {
            toast = Toast.makeText(getContext(), resId, Toast.LENGTH_SHORT);
        } else {
            // Unmatched codes show the generic failure text followed by "  errorCode:" and the
            // number, e.g. "…  errorCode:49" style output for a code with no specific message.
            toast = Toast.makeText(getContext(), getString(R.string.where_dfu_failed) + "  errorCode:" + errorCode, Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Starts the update work; runs each time the view is created. The dialog views already
        // exist because DialogFragment builds its dialog before asking for the content view.
        dfuManager.checkFile(uri);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs on every dismissal, including the success and error paths, so scanning stops
        // however the dialog closes.
        dfuManager.cancelScan();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built in onCreate, where getActivity is attached; initialize must follow setCallback so
        // early events reach dfuCallback.
        dfuManager = new DfuManager(getActivity());
        //设置监听器
        dfuManager.setCallback(dfuCallback);
        //初始化
        dfuManager.initialize();
        //载入传出参数
        uri = getArguments().getString("uri");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with initialize in onCreate.
        dfuManager.release();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = getContext();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        // Inflated with a null root because the AlertDialog hosts the view.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_dfu, null);
        //progressBar
        progressBar = (ProgressBar) view.findViewById(R.id.progress);
        progressBar.setIndeterminate(true);
        //百分比
        percentageText = (TextView) view.findViewById(R.id.percentage_tv);
        //当前状态
        stateText = (TextView) view.findViewById(R.id.state_tv);

        builder.setView(view);
        // Both the fragment and the builder are made non-cancelable, so back presses and outside
        // taps do nothing until onStateChanged allows it.
        setCancelable(false);
        builder.setCancelable(false);
        return builder.create();
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
    }

    /**
     * Implemented by the host activity to learn that the update finished.
     */
    public interface DfuSuccessListener {

        /**
         * Dfu升成成功回调
         */
        void onDfuSuccess();
    }
}
