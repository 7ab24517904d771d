/*
 * Watches posted status-bar notifications and forwards chosen ones to the bound device through
 * HardSdk. This only happens once a device is bound and the app is past its first launch.
 * onNotificationPosted reads the text and title. While SmsOrCallBroadReceiver.isCalling is set, it
 * handles dialer notifications itself. It then drops empty, repeated, throttled ongoing or filler
 * text and routes by package name, following the per-app switches in NoticeInfoManager.
 * lastPostTime, lastContent and callStatusText carry state between callbacks, and the call and SMS
 * counters in DeviceSharedPf are shared with SmsOrCallBroadReceiver so the two paths split the
 * pushes between them.
 */
package com.mivoto.readsport.service;

import android.app.Notification;
import android.content.Intent;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import com.mivoto.readsport.ProductList.HardSdk;
import com.mivoto.readsport.ProductList.utils.LogUtil;
import com.mivoto.readsport.ProductNeed.entity.NoticeDevice;
import com.mivoto.readsport.ProductNeed.manager.NoticeInfoManager;
import com.mivoto.readsport.app.MyApplication;
import com.mivoto.readsport.device.manager.MediaNotificationManager;
import com.mivoto.readsport.utils.Config;
import com.mivoto.readsport.utils.DeviceSharedPf;
import com.mivoto.readsport.utils.DigitalTrans;
import com.mivoto.readsport.utils.Utils;

import java.util.List;

public class NLService extends NotificationListenerService {

    /**
     * Assigned in onCreate, which must run before any notification is handled; it supplies the
     * per-app switches and the list of other packages to forward.
     */
    NoticeInfoManager noticeInfoManager;
    /**
     * Wall-clock millis of the last notification that passed the duplicate filter, or of the last
     * throttled ongoing one. It starts at 0, so the first post is always outside every time
     * window.
     */
    long lastPostTime = 0;
    /**
     * Merged "title\ntext" of the last candidate that passed the duplicate filter, compared with
     * the next one inside the 200 ms window.
     */
    String lastContent = "";
    /**
     * Call-status phrase seen in an earlier notification. While it is set, notifications
     * containing it are dropped, and the first one that does not contain it clears it again.
     */
    String callStatusText;

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.logWithTag("NLService", " NL 创建");

        noticeInfoManager = NoticeInfoManager.getInstance(getApplicationContext());
        // Stored switches are loaded here so the first notification is already checked against the
        // saved settings.
        noticeInfoManager.getLocalNoticeInfo();

        System.out.println("MyApplication.isDevConnected: " + MyApplication.isDeviceBound + " isManual: "+HardSdk.getInstance().isManual);
        LogUtil.logWithTag("NLService", "MyApplication.isDevConnected: " + MyApplication.isDeviceBound + " isManual: "+HardSdk.getInstance().isManual);

        // Paired with unregisterObserver in onDestroy, so the observer lives exactly as long as
        // this service.
        MediaNotificationManager.getInstance().registerObserver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        System.out.println("NLService: destory");
        stopForeground(true);

        MediaNotificationManager.getInstance().unregisterObserver();
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {

        // Both flags are read from MyApplication on every callback, so nothing is forwarded until
        // a device is bound and the first launch is over.
        if (MyApplication.isFirstLaunch) {
            return;
        }
        if (!MyApplication.isDeviceBound) {
            return;
        }
        Bundle extras = sbn.getNotification().extras;
        String pack = sbn.getPackageName();
        String content = "";
        String title = "";
        try {
            // 通知内容
            if (extras.getCharSequence(Notification.EXTRA_TEXT, "") != null) {
                content = String.valueOf(extras.getCharSequence(Notification.EXTRA_TEXT, ""));
            }

            // 通知title
            CharSequence ttt = sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE);
            if (ttt != null) {
                title = ttt.toString();
            }

            // 来电中，由系统通话界面的通知推送来电信息
            if (SmsOrCallBroadReceiver.isCalling
                    && noticeInfoManager.isEnablePhone()
                    && DeviceSharedPf.getInstance(getApplicationContext()).getPhoneNullConut() > 1) {
                // This block runs only while the receiver reports a ringing call, phone reminders
                // are on and more than one ringing broadcast arrived without a number. In that
                // case the dialer's notification title becomes the caller that is pushed.
                if ("com.android.incallui".equals(pack)
                        || "com.google.android.dialer".equals(pack)
                        || "com.samsung.android.incallui".equals(pack)) {

                    String titles = title;

                    if (!TextUtils.isEmpty(title)) {

                        if (Utils.lacksPermissions(getApplicationContext(), "android.permission.READ_CONTACTS")) {
                            titles = title;
                        } else {
                            // The title is treated as a phone number and swapped for a contact
                            // name only when READ_CONTACTS is granted; otherwise the raw title is
                            // sent.
                            titles = Utils.getContactNameFromPhoneNum(getApplicationContext(), title);
                        }
                    }

                    HardSdk.getInstance().sendCallOrSmsInfo(titles, 2, titles, null);
                    // A count above 0 makes the receiver return on later numberless rings instead
                    // of scheduling its own delayed push, so the call is shown once.
                    DeviceSharedPf.getInstance(getApplicationContext()).setNlServiceToNoticeCount(DeviceSharedPf.getInstance(getApplicationContext()).getNlServiceToNoticeCount() + 1);
                    return;
                }
                if ("com.android.contacts".equals(pack)) {
                    // Sends the same command the receiver sends when the call leaves the ringing
                    // state.
                    HardSdk.getInstance().sendCommand(DigitalTrans.getODMCommand("72", "0400000000000000000000000000"));
                    return;
                }
            }
        } catch (Exception e) {
            // Failures in the call block are only printed, and the notification then continues
            // down the general path.
            e.printStackTrace();
        }

        if (sbn.getNotification() == null) {
            return;
        }

        // 原始通知内容，短信推送使用
        String rawContent = content;
        // rawContent keeps the body without the title for the SMS route, where the sender is
        // passed separately. Otherwise the title is prefixed, e.g. title "Ann" and text "Hi" give
        // "Ann\nHi".
        if (!TextUtils.isEmpty(content)) {

            try {
               CharSequence tttTemp = sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE);
                if (tttTemp != null) {
                    title = tttTemp.toString();
                }
                if (!TextUtils.isEmpty(title)) {
                    content = title + "\n" + content;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {

            // WhatsApp 短时间内重复推送，直接返回
            if (System.currentTimeMillis() - lastPostTime < 100 && pack.equals("com.whatsapp")) {
                // The 100 ms window measures from the last accepted post of any package, not only
                // from that package.
                return;
            }

            // Used only when there is no EXTRA_TEXT, so a notification with neither text nor
            // ticker ends at the empty check below.
            if (sbn.getNotification().tickerText != null) {
                content = sbn.getNotification().tickerText.toString();
            }
        }

        if (TextUtils.isEmpty(content)) {
            return;
        }

        // 200ms 内与上一次内容相同，或持续通知距上次不足3秒，则直接返回
        if (System.currentTimeMillis() - lastPostTime < 200 && content.equals(lastContent) || (sbn.isOngoing() && System.currentTimeMillis() - lastPostTime < 3000)) {
            // The condition reads as (within 200 ms and same text) or (ongoing and within 3 s).
            // Ongoing hits also restart the clock, so an ongoing notification updated every 2 s
            // stays suppressed indefinitely: each update lands 2000 ms after the last one, which
            // is under 3000.
            if (sbn.isOngoing() && System.currentTimeMillis() - lastPostTime < 3000) {
                lastPostTime = System.currentTimeMillis();
            }
            return;
        }

        // State is updated before the filler filters below, so a dropped filler text still counts
        // as the last content for the next duplicate check.
        lastContent = content;
        lastPostTime = System.currentTimeMillis();

        // 正在后台运行，这种不发送到手表中
        if ("QQ 正在后台运行".equals(content) || "QQ正在后台运行".equals(content)) {
            return;
        }

        if ("点击查看详情".equals(content)) {
            return;
        }

        if (content.contains("触摸即可了解详情或停止应用")) {
            return;
        }

        // Example: the first text containing "正在语音通话" sets callStatusText and is still forwarded.
        // The next text containing it is dropped, and a different text clears it and is forwarded.
        if (TextUtils.isEmpty(callStatusText)) {

            if (content.contains("语音通话中, 轻击以继续") || content.contains("Tap to continue as voice call")) {
                callStatusText = "语音通话中, 轻击以继续";
            } else if (content.contains("正在语音通话")) {
                callStatusText = "正在语音通话";
            } else if (content.contains("正在视频通话")) {
                callStatusText = "正在视频通话";
            }
        } else {
            if (content.contains(callStatusText)) {
                return;
            } else {
                callStatusText = null;
            }
        }

        LogUtil.logWithTag("NLService", " 推送内容：" + content + " 包名：" + sbn.getPackageName() );
        // Each branch returns after sending only when its switch is on. With the switch off,
        // control leaves the chain and the method ends without sending.
        if (pack.equals("com.tencent.mm")) {
            if (noticeInfoManager.isEnableWeChat()) {
                sendBroadMsgContainText("WeChat", content);
                return;
            }
        } else if (pack.equals("com.tencent.mobileqq")) {
            if (noticeInfoManager.isEnableQQ()) {
                sendBroadMsgContainText("qq", content);
                return;
            }
        } else if (pack.equals("com.facebook.katana") || pack.equals("com.facebook.orca")) {
            if (noticeInfoManager.isEnableFaceBook()) {
                sendBroadMsgContainText("facebook", content);
                return;
            }
        } else if (pack.equals("com.whatsapp")) {
            if (noticeInfoManager.isEnableWhatsApp()) {
                sendBroadMsgContainText("whatsapp", content);
                return;
            }
        } else if (pack.equals("jp.naver.line.android")) {
            LogUtil.logWithTag("NLService", " Line: enable: " + noticeInfoManager.isEnableLine());
            if (noticeInfoManager.isEnableLine()) {
                sendBroadMsgContainText("line", content);
                return;
            }
        } else if (pack.equals("com.instagram.android")) {
            if (noticeInfoManager.isEnableInstagram()) {
                sendBroadMsgContainText("instagram", content);
                return;
            }
        } else if (pack.equals("com.linkedin.android_")) {
            if (noticeInfoManager.isEnableLinkedin()) {
                sendBroadMsgContainText("linkedin", content);
                return;
            }
        } else if (pack.equals("com.twitter.android")) {
            if (noticeInfoManager.isEnableTwitter()) {
                sendBroadMsgContainText("twitter", content);
                return;
            }
        } else if (pack.equals("com.skype.raider")) {
            if (noticeInfoManager.isEnableSkype()) {
                sendBroadMsgContainText("skype", content);
                return;
            }
        } else if (pack.equals("com.viber.voip")) {
            if (noticeInfoManager.isEnableViber()) {
                sendBroadMsgContainText("viber", content);
                return;
            }
        } else if (pack.equals("com.snapchat.android")) {
            if (noticeInfoManager.isEnableSnapchat()) {
                sendBroadMsgContainText("snapchat", content);
                return;
            }
        } else if (pack.equals("com.tencent.tim")) {
            if (noticeInfoManager.isEnableTim()) {
                sendBroadMsgContainText("tim", content);
                return;
            }
        } else if (pack.equals("org.telegram.messenger")) {
            if (noticeInfoManager.isAllowTelegram()) {
                sendBroadMsgContainText("telegram", content);
                return;
            }
        } else if (pack.equals("com.kakao.talk")) {
            if (noticeInfoManager.isAllowKakao()) {
                sendBroadMsgContainText("kakaotalk", content);
                return;
            }
        } else if ("com.android.mms".equals(pack)
                || "com.google.android.apps.messaging".equals(pack)
                || "com.samsung.android.messaging".equals(pack)
                || "com.nttdocomo.android.msg".equals(pack)
                || "com.android.mms.service".equals(pack)
        ) {
            // The SMS counter splits SMS forwarding with the receiver. This path sends only while
            // the count is below 1, and the receiver sets it to 1 after handling its first SMS
            // broadcast, after which it sends them itself.
            if (noticeInfoManager.isEnableMsg()
                    && DeviceSharedPf.getInstance(getApplicationContext()).getSmsNullConut() < 1) {

                // Stays "" when the notification has no title, so the sender then goes out empty.
                String ttt = "";
                if (!TextUtils.isEmpty(title)) {
                    if (Utils.lacksPermissions(getApplicationContext(), "android.permission.READ_CONTACTS")) {
                        ttt = title;
                    } else {
                        ttt = Utils.getContactNameFromPhoneNum(getApplicationContext(), title);
                    }
                    LogUtil.logWithTag("NLService", " titles: " + title + " ttt: " + ttt + " 内容 title: " + title + " content: " + rawContent);
                }


                // Type 3 is the value the receiver also uses for SMS, and type 2 is used for
                // calls. The body goes without the title prefix.
                HardSdk.getInstance().sendCallOrSmsInfo(ttt, 3, ttt, rawContent);
                return;
            }
        } else {
            if (noticeInfoManager.isAllowOther()) {
                try {

                    // For each entry matching the package, the title is prepended unless the text
                    // already contains it, then the app label. For example, label "Mail", title
                    // "Bob" and text "Lunch?" give "Mail\nBob\nLunch?".
                    List<NoticeDevice> lists = noticeInfoManager.getSoftRemindList();
                    for (NoticeDevice item : lists) {
                        if (item.packageInfo.equals(pack)) {
                            if(!TextUtils.isEmpty(title) && !content.contains(title)){
                                content = title + "\n" + content;
                            }
                            String appName = Utils.getAppNameByPackage(getApplicationContext(), pack);
                            if (!TextUtils.isEmpty(appName)) {
                                content = appName + "\n" + content;
                            }
                            LogUtil.logWithTag("NLService", " 发送其他消息..." + content);
                            sendBroadMsgContainText("other", content);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Returns whether or not any list entry matched, so unlisted packages are silently
                // ignored.
                return;
            }
        }
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {

    }


    /**
     * Broadcasts Config.NOTICE_ACTION carrying only the "type" extra.
     */
    public void sendBroadMsg(String msg) {
        Intent intent = new Intent(Config.NOTICE_ACTION);
        intent.putExtra("type", msg);
        sendBroadcast(intent);
    }


    /**
     * The intent only carries the text here and is not broadcast. The content read back from it
     * goes to sendAppMessage with a numeric code picked by msg. Null content sends nothing, and an
     * unlisted msg sends nothing.
     */
    public void sendBroadMsgContainText(String msg, String content) {
        Intent intent = new Intent(Config.NOTICE_ACTION);
        intent.putExtra("type", msg);
        intent.putExtra("content", content);

        if (msg.equals("WeChat")) {
            String content1 = intent.getStringExtra("content");
            if (content1 == null) {
                return;
            }
            System.out.println("content:" + content1);
            HardSdk.getInstance().sendAppMessage(1, content1);
        } else if (msg.equals("qq")) {
            String content1 = intent.getStringExtra("content");
            if (content1 == null) {
                return;
            }
            HardSdk.getInstance().sendAppMessage(0, content1);
        } else if (msg.equals("facebook")) {
            String content1 = intent.getStringExtra("content");
            if (content1 == null) {
                return;
            }
            HardSdk.getInstance().sendAppMessage(6, content1);
        } else if (msg.equals("facebookMsg")) {
            String content1 = intent.getStringExtra("content");
            if (content1 == null) {
                return;
            }
            HardSdk.getInstance().sendAppMessage(6, content1);
        } else if (msg.equals("whatsapp")) {
            String content1 = intent.getStringExtra("content");
            if (content1 == null) {
                return;
            }
            HardSdk.getInstance().sendAppMessage(8, content1);
        } else if (msg.equals("twitter")) {
            String content1 = intent.getStringExtra("content");
            if (content1 == null) {
                return;
            }
            HardSdk.getInstance().sendAppMessage(7, content1);
        } else if (msg.equals("line")) {
            String content1 = intent.getStringExtra("content");
            if (content1 == null) {
                return;
            }
            HardSdk.getInstance().sendAppMessage(12, content1);

        } else if (msg.equals("instagram")) {
            String content1 = intent.getStringExtra("content");
            if (content1 == null) {
                return;
            }
            HardSdk.getInstance().sendAppMessage(9, content1);
        } else if (msg.equals("linkedin")) {
            String content1 = intent.getStringExtra("content");
            if (content1 == null) {
                return;
            }
            HardSdk.getInstance().sendAppMessage(10, content1);
        } else if (msg.equals("skype")) {
            String content1 = intent.getStringExtra("content");
            if (content1 == null) {
                return;
            }
            HardSdk.getInstance().sendAppMessage(13, content1);
        } else if (msg.equals("viber")) {
            String content1 = intent.getStringExtra("content");
            if (content1 == null) {
                return;
            }
            HardSdk.getInstance().sendAppMessage(14, content1);
        } else if (msg.equals("tim")) {
            String content1 = intent.getStringExtra("content");
            if (content1 == null) {
                return;
            }
            HardSdk.getInstance().sendAppMessage(17, content1);
        } else if (msg.equals("snapchat")) {
            String content1 = intent.getStringExtra("content");
            if (content1 == null) {
                return;
            }
            HardSdk.getInstance().sendAppMessage(18, content1);
        } else if (msg.equals("telegram")) {
            String content1 = intent.getStringExtra("content");
            if (content1 == null) {
                return;
            }
            // This code (14) is shared by the viber, telegram, kakaotalk and other branches.
            HardSdk.getInstance().sendAppMessage(14, content1);
        } else if (msg.equals("kakaotalk")) {
            String content1 = intent.getStringExtra("content");
            if (content1 == null) {
                return;
            }
            HardSdk.getInstance().sendAppMessage(14, content1);
        } else if (msg.equals("other")) {
            String content1 = intent.getStringExtra("content");
            if (content1 == null) {
                return;
            }
            HardSdk.getInstance().sendAppMessage(14, content1);
        }
    }
}
