/*
 * Runs the firmware update from the UI. checkNewVersion creates FirmwareAutoUpdate on a background
 * thread, then on the main thread does one of four things: reports a failed check, reports the
 * firmware as current, asks the user before enqueueing a DownloadManager download of the encrypted
 * firmware text, or checks a download already recorded. The download id is kept in
 * PreferenceSettings under the key held in downloadId, with -1 meaning none. The completion
 * broadcast leads to queryDownloadStatus, then installApk, which decrypts and decodes the file to
 * a zip, checks its MD5 and starts DfuUpgradeActivity. checkNewVersion must run first, because it
 * sets the activity, preferences and download manager that the other methods use.
 */
package com.mivoto.readsport.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.webkit.MimeTypeMap;

import com.mivoto.readsport.ProductList.HardSdk;
import com.mivoto.readsport.ProductList.utils.LogUtil;
import com.mivoto.readsport.R;
import com.mivoto.readsport.ui.dfu.DfuUpgradeActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

public class FirmwareUpdateModule {
    private final String TAG = FirmwareUpdateModule.class.getSimpleName();
    private FirmwareAutoUpdate autoUpdate;
    private String apkName;
    private String apkPath;//下载后的完整路径
    /**
     * Not the download id itself: this is the preference key, the file name "hplus.txt", under
     * which the id is stored.
     */
    private String downloadId;
    private DownloadManager downloadManager;
    private Activity mActivity;
    private PreferenceSettings preferenceSettings;
    /**
     * A single shared instance keeps the download state between checks and broadcasts.
     */
    private static FirmwareUpdateModule mUpdateAction;
    private boolean isShowToast = false;
    private String fileName;
    boolean haveNewVersion = false;

    public static FirmwareUpdateModule getInstance() {
        if (mUpdateAction == null) {
            mUpdateAction = new FirmwareUpdateModule();
        }
        return mUpdateAction;
    }

    /**
     * Registered for ACTION_DOWNLOAD_COMPLETE on the HardSdk context. It does not match the
     * finished id and always rechecks the stored download.
     */
    private BroadcastReceiver downloadBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            @SuppressWarnings("unused")
            long doneId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
            queryDownloadStatus();

        }

    };

    /**
     * 列出下载状态
     */
    private void queryDownloadStatus() {
        DownloadManager.Query query = new DownloadManager.Query();
        // Looks up the stored id, with 0 when the key has never been written.
        query.setFilterById(preferenceSettings.getLong(downloadId, 0));
        Cursor c = downloadManager.query(query);
        if (c.moveToFirst()) {
            int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            switch (status) {
                case DownloadManager.STATUS_PAUSED:
                case DownloadManager.STATUS_PENDING:
                // The download is not finished, so the receiver stays registered and the next
                // completion broadcast checks again.
                case DownloadManager.STATUS_RUNNING:
                    break;
                case DownloadManager.STATUS_SUCCESSFUL:
                    if (downloadBroadcastReceiver != null) {
                        // Every finished status unregisters the receiver, so a later unrelated
                        // download broadcast does not re-enter here.
                        HardSdk.getInstance().getContext().unregisterReceiver(downloadBroadcastReceiver);
                    }
                    installApk();//进行设备固件升级DFU
                    break;
                case DownloadManager.STATUS_FAILED:
                    // Drops the failed download and stores -1, so the next checkNewVersion shows
                    // the dialog again instead of querying it.
                    downloadManager.remove(preferenceSettings.getLong(downloadId, 0));
                    preferenceSettings.setLong(downloadId, -1);
                    if (downloadBroadcastReceiver != null) {
                        HardSdk.getInstance().getContext().unregisterReceiver(downloadBroadcastReceiver);
                    }

                    break;
                default:
                    if (downloadBroadcastReceiver != null) {
                        HardSdk.getInstance().getContext().unregisterReceiver(downloadBroadcastReceiver);
                    }
                    break;
            }
        } else {
            // The download was cancelled or deleted, so the next check offers it again.
            preferenceSettings.setLong(downloadId, -1);
        }
        c.close();
    }

    /**
     * 下载到本地后执行设备固件升级DFU
     */
    private void installApk() {
        // 获取存放路径
        File apkFile = new File(apkPath);
        // 判断是否存在路径
        if (!apkFile.exists()) {
            // The downloaded file is gone, so the record is cleared, as in the failed case.
            downloadManager.remove(preferenceSettings.getLong(downloadId, 0));
            preferenceSettings.setLong(downloadId, -1);
            return;
        }
        // The download ends here whatever the checks below find, so a bad file is offered again.
        preferenceSettings.setLong(downloadId, -1);

        StringBuffer stringBuffer = new StringBuffer();
        try {
            BufferedReader br = new BufferedReader(new FileReader(apkFile));
            String line;
            // Joins all lines without separators, so the encoded payload reaches the decoder as
            // one string.
            while ((line = br.readLine()) != null) {
                stringBuffer.append(line);
            }
            br.close();
            // Content under 10 characters is treated as a bad download.
            if (stringBuffer.toString().length() < 10) {
                Utils.showToast(mActivity, mActivity.getString(R.string.firmwareError));
                return;
            }
            // DES-ECB decryption yields Base64 text, which the next step writes out as hplus.zip.
            String decValue = DesEcbUtil.decodeValue("DES_KEY_PLACEHOLDER", stringBuffer.toString());
            LogUtil.info(TAG, " decValue: " + decValue);
            try {
                Base64DES.decoderBase64File(decValue, mActivity.getExternalFilesDir("").getPath() + "/Download/hplus.zip");

                File file = new File(mActivity.getExternalFilesDir("").getPath() + "/Download/hplus.zip");
                if (file.exists()) {
                    String md5 = MD5Util.getMD5(file);
                    LogUtil.info(TAG, " md5: " + md5);
                    // The zip's MD5 must equal the md5 value read from version.xml. On a mismatch
                    // apkPath still points at the .txt file and the DFU screen is not started.
                    if (!md5.equals(autoUpdate.getMd5Key())) {
                        Utils.showToast(mActivity, mActivity.getString(R.string.firmwareFileCheckError));
                        return;
                    }
                    // Switches apkPath from the downloaded .txt to the decoded zip, the file the
                    // DFU screen receives.
                    apkPath = mActivity.getExternalFilesDir("").getPath() + "/Download/hplus.zip";
                } else {
                    Utils.showToast(mActivity, mActivity.getString(R.string.firmwareFileTransferError));
                    return;
                }

            } catch (Exception e) {
                e.printStackTrace();
                Utils.showToast(mActivity, mActivity.getString(R.string.firmwareError));
                return;
            }

        } catch (Exception e) {
            Utils.showToast(mActivity, mActivity.getString(R.string.firmwareError));
            return;
        }

        preferenceSettings.setLong(downloadId, -1);


        Intent intent = new Intent(mActivity, DfuUpgradeActivity.class);//更新界面
        // The "uri" extra carries a plain file path, not a content URI.
        intent.putExtra("uri", apkPath);
        mActivity.startActivity(intent);
    }


    /**
     * 检查新版本
     */
    public boolean checkNewVersion(final Activity activity, final boolean ignore) {
        // These fields are read later by the receiver, queryDownloadStatus and installApk, so they
        // reflect the most recent call.
        preferenceSettings = PreferenceSettings.getInstance(activity);
        mActivity = activity;

        downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);

        // Runs on the thread pool so the blocking fetch in the FirmwareAutoUpdate constructor
        // stays off the main thread. onPostExecute runs on the main thread, where the toasts and
        // dialog are shown.
        new AsyncTask<String, Integer, String>() {

            @Override
            protected void onPreExecute() {
            }

            @Override
            protected String doInBackground(String... params) {
                autoUpdate = new FirmwareAutoUpdate(mActivity);
                return null;
            }

            @Override
            protected void onPostExecute(String result) {
                fileName = "hplus.txt";
                // The downloaded file name and the preference key are the same fixed name, so only
                // one firmware download is tracked at a time.
                apkPath = mActivity.getExternalFilesDir("").getPath() + "/Download/" + fileName;
                downloadId = fileName;
                if (ignore) {
                    preferenceSettings.getLong("ignoreVersion", 0);
                }

                // A check that could not reach the server is not reported as up to date.
                if (autoUpdate.object == -1) {
                    Utils.showToast(mActivity.getApplicationContext(), mActivity.getString(R.string.getInfoFailed));
                    return;
                }
                if (autoUpdate.checkUpdateInfo()) {
                    haveNewVersion = true;

                    if (downloadBroadcastReceiver != null) {
                        // Registered before the dialog so the receiver is already listening if the
                        // user confirms and the download completes.
                        HardSdk.getInstance().getContext().registerReceiver(downloadBroadcastReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
                    }

                    // -1 means no download is recorded, so the user is asked. Otherwise the
                    // recorded download is queried, which may go straight to installApk.
                    if (preferenceSettings.getLong(downloadId, -1) == -1) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                        builder.setCancelable(true);
                        builder.setTitle(mActivity.getString(R.string.DoUpgrade));
                        builder.setMessage(mActivity.getString(R.string.newestFirmwareVersion) + autoUpdate.getmDecription());
                        builder.setPositiveButton(mActivity.getString(R.string.yes), (arg0, arg1) -> {
                            File apkFile = new File(apkPath);
                            if (apkFile.exists()) {
                                // Clears an old copy so the new download is saved at apkPath, the
                                // path installApk reads.
                                apkFile.delete();
                            }
                            String url = autoUpdate.getServerApkUrl();
                            Uri uri = Uri.parse(url);

                            DownloadManager.Request request = new DownloadManager.Request(uri);
                            // Allows Wi-Fi or mobile data but not roaming.
                            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
                            request.setAllowedOverRoaming(false);
                            MimeTypeMap mimTypeMap = MimeTypeMap.getSingleton();
                            // The MIME type is looked up from the URL's extension, here ".txt".
                            String mimeString = mimTypeMap.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url));
                            request.setMimeType(mimeString);
                            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                            request.setVisibleInDownloadsUi(true);
                            request.setDestinationInExternalFilesDir(mActivity, "/Download/", fileName);
                            request.setTitle(mActivity.getString(R.string.updateFirmware));
                            try {
                                long id = downloadManager.enqueue(request);
                                // Stores the id under the file-name key so the receiver and later
                                // checks can find it. If enqueue throws, nothing is stored and the
                                // key keeps its previous value.
                                preferenceSettings.setLong(downloadId, id);
                            } catch (Exception e) {
                            }
                        });

                        builder.setNegativeButton(mActivity.getString(R.string.cancel), (arg0, arg1) -> {
                            if (downloadBroadcastReceiver != null) {
                                try {
                                    // IllegalArgumentException is ignored because the receiver may
                                    // already be unregistered.
                                    HardSdk.getInstance().getContext().unregisterReceiver(downloadBroadcastReceiver);
                                } catch (IllegalArgumentException e) {

                                }
                            }
                        });
                        builder.create().show();

                    } else {
                        queryDownloadStatus();
                    }
                } else {
                    Utils.showToast(mActivity.getApplicationContext(), mActivity.getString(R.string.ble_is_newest));
                    haveNewVersion = false;
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        // haveNewVersion is set in onPostExecute, which runs after this return, so the value
        // returned comes from the previous completed check.
        return haveNewVersion;
    }
}
