/*
 * Handles SMS_RECEIVED and PHONE_STATE broadcasts and, when a device is bound and the app is past
 * its first launch, pushes SMS and incoming-call info through HardSdk. The static isCalling flag
 * and DeviceSharedPf counters (the phone and SMS null counts and the NL-service notice count) are
 * shared with NLService so each event is pushed by one path. A ring with a number is pushed at
 * once. A ring without a number either leaves the push to NLService or schedules a one-second
 * RxJava timer. Any non-ringing state cancels the timer and sends a fixed end-of-call command.
 */
package com.mivoto.readsport.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.telephony.SmsMessage;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.mivoto.readsport.ProductList.HardSdk;
import com.mivoto.readsport.ProductList.utils.LogUtil;
import com.mivoto.readsport.R;
import com.mivoto.readsport.app.MyApplication;
import com.mivoto.readsport.utils.DeviceSharedPf;
import com.mivoto.readsport.utils.DigitalTrans;
import com.mivoto.readsport.utils.Utils;
import com.mivoto.readsport.utils.WriteStreamAppend;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class SmsOrCallBroadReceiver extends BroadcastReceiver {

    /**
     * Static so that NLService can read it. It is true from the ringing state until any other call
     * state arrives.
     */
    public static boolean isCalling;
    /**
     * Pending one-second push for a numberless ring. It is disposed on each later ring and on any
     * non-ringing state, so at most one push stays scheduled.
     */
    Disposable callDelayTimer;
    /**
     * Set to the in-calling text when the first numberless push is held back, and cleared once the
     * call leaves the ringing state.
     */
    String callerLabel;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if (action.equals("android.provider.Telephony.SMS_RECEIVED")) {
            handleSmsReceived(context, intent);
        } else if (action.equals("android.intent.action.PHONE_STATE")) {
            handlePhoneState(context, intent);
        }
    }

    void handleSmsReceived(Context context, Intent intent) {

        String phoneNumber = "";
        LogUtil.log(" 短信来了...");
        // SMS pushes also require the stored enableMsgRemind switch.
        if (MyApplication.isDeviceBound
                && !MyApplication.isFirstLaunch
                && DeviceSharedPf.getInstance(context).getBoolean("enableMsgRemind")
        ) {

            SmsManager.getDefault();

            Bundle bundle = intent.getExtras();
            if (bundle != null) {        //判断bundle不为空
                Object[] pdus = null;
                SmsMessage msg = null;
                String message = null;

                try {

                    // 读取 pdus 失败时号码为 null
                    phoneNumber = null;
                    pdus = (Object[]) bundle.get("pdus");
                    phoneNumber = "";
                    String body = "";

                    // A long message arrives as several PDUs. Their bodies are joined in order,
                    // e.g. "Hel" and "lo" give "Hello", and the sender of the last PDU is kept.
                    for (Object pdu : pdus) {

                        msg = SmsMessage.createFromPdu((byte[]) pdu);
                        body = body + msg.getMessageBody();

                        // 获取发送方号码
                        phoneNumber = msg.getOriginatingAddress();
                    }
                    if (TextUtils.isEmpty(phoneNumber)) {
                        return;
                    }
                    // Removes "+86" wherever it appears, then tries to swap the number for a
                    // contact name.
                    phoneNumber = phoneNumber.replace("+86", "");
                    phoneNumber = Utils.getContactNameFromPhoneNum(context, phoneNumber);

                    message = body;
                    if (message == null) {
                        return;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }


                // At count 0 this SMS is not pushed here, because NLService forwards SMS only
                // while the count is below 1. Setting it to 1 hands later SMS to this receiver.
                if (DeviceSharedPf.getInstance(context).getSmsNullConut() > 0) {
                    HardSdk.getInstance().sendCallOrSmsInfo(phoneNumber, 3, phoneNumber, message);
                }
                DeviceSharedPf.getInstance(context).setSmsNullConut(1);
            }
        }
    }

    void handlePhoneState(Context context, Intent intent) {

        if (MyApplication.isDeviceBound
                && !MyApplication.isFirstLaunch
        ) {
            try {
                if (DeviceSharedPf.getInstance(context).getBoolean("enablePhoneRemind")) {

                    TelephonyManager tManger = (TelephonyManager)
                            context.getSystemService(Context.TELEPHONY_SERVICE);

                    if (tManger == null) {
                        WriteStreamAppend.appendLog("SmsOrCallBroadReceiver tManger ==null");
                        return;
                    }
                    LogUtil.d(" PHone data: " + tManger.getCallState());
                    WriteStreamAppend.appendLog("SmsOrCallBroadReceiver PHone data: " + tManger.getCallState());
                    switch (tManger.getCallState()) {

                        case TelephonyManager.CALL_STATE_RINGING:
                            isCalling = true;
                            // This extra can be empty, which selects the delayed or NLService path
                            // below.
                            String number = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
                            WriteStreamAppend.appendLog(" 来电啦..........." + number);
                            if (!TextUtils.isEmpty(number)) {
                                if (callDelayTimer != null && !callDelayTimer.isDisposed()) {
                                    callDelayTimer.dispose();
                                }

                                // Resetting the count keeps NLService's dialer path, which needs
                                // more than 1, from also pushing this call.
                                DeviceSharedPf.getInstance(context).setPhoneNullCount(0);
                                sendCallInfo(context, number, number);

                            } else {
                                if (callDelayTimer != null && !callDelayTimer.isDisposed()) {
                                    callDelayTimer.dispose();
                                }
                                // Counts numberless rings. The first makes 1 and schedules the
                                // timer. The second makes 2 and returns if NLService has already
                                // pushed a call from a notification.
                                DeviceSharedPf.getInstance(context).setPhoneNullCount(DeviceSharedPf.getInstance(context).getPhoneNullConut() + 1);
                                if (DeviceSharedPf.getInstance(context).getPhoneNullConut() > 1 && DeviceSharedPf.getInstance(context).getNlServiceToNoticeCount() > 0) {
                                    LogUtil.log(" 来电：让消息通知栏推送来电状态： " + DeviceSharedPf.getInstance(context).getNlServiceToNoticeCount());
                                    WriteStreamAppend.appendLog("来电：让消息通知栏推送来电状态： " + DeviceSharedPf.getInstance(context).getNlServiceToNoticeCount());
                                    return;
                                }

                                // 号码为空时延迟1秒再推送来电
                                final String numberFinal = number;
                                // When the timer fires, onDelayedCallTimeout calls sendCallInfo
                                // with the empty number, unless a later ring disposed the timer
                                // first.
                                callDelayTimer = Flowable.timer(1, TimeUnit.SECONDS)
                                        .subscribe(delay -> onDelayedCallTimeout(context, numberFinal, numberFinal, delay));
                            }
                            break;

                        default:
                            // 非响铃状态：接听或挂断
                            if (callDelayTimer != null && !callDelayTimer.isDisposed()) {
                                callDelayTimer.dispose();
                            }
                            isCalling = false;
                            callerLabel = "";
                            WriteStreamAppend.appendLog(" 接听或者挂断了...");
                            // Same command NLService sends for a contacts notification during a
                            // call.
                            HardSdk.getInstance().sendCommand(DigitalTrans.getODMCommand("72", "0400000000000000000000000000"));
                            break;
                    }
                }
            } catch (Exception e) {
                // Failures are only printed, so a broken state query drops that broadcast.
                e.printStackTrace();
            }
        }
    }

    /**
     * Timer callback that logs and pushes with the number captured when the timer was scheduled.
     */
    private void onDelayedCallTimeout(Context context, String number, String phoneNumber, Long delay) throws Exception {

        WriteStreamAppend.appendLog("来电：未检测到下次来电号码直接推送");
        sendCallInfo(context, number, phoneNumber);
    }

    void sendCallInfo(Context context, String number, String phoneNumber) {


        // With no label, an empty number and a count below 2, only the label is stored. Example:
        // count 1, the timer fires and nothing is sent. If a later numberless ring is not taken
        // over by NLService, its timer then finds the label and sends the in-calling text.
        if (TextUtils.isEmpty(callerLabel) && TextUtils.isEmpty(number) && DeviceSharedPf.getInstance(context).getPhoneNullConut() < 2) {
            callerLabel = context.getString(R.string.inCalling);
            return;
        }

        if (TextUtils.isEmpty(number)) {
            number = context.getString(R.string.inCalling);
        }

        if (Utils.lacksPermissions(context, "android.permission.READ_CONTACTS")) {
            // 未授权读取联系人，直接推送号码
            LogUtil.d(" 未授权 进入");
            // Without contact access, the number fills both name fields.
            HardSdk.getInstance().sendCallOrSmsInfo(number, 2, number, null);
        } else {
            // 已授权，查询联系人名称
            if (!TextUtils.isEmpty(phoneNumber)) {
                // The lookup uses number; phoneNumber only decides whether a lookup happens at
                // all.
                phoneNumber = Utils.getContactNameFromPhoneNum(context, number);
            } else {
                phoneNumber = number;
            }
            LogUtil.d("授权 进入: " + number + " concact: " + phoneNumber);
            HardSdk.getInstance().sendCallOrSmsInfo(number, 2, phoneNumber, null);
        }
    }
}
