/*
 * Reads the notification forwarding switches from one SharedPreferences file that is not split by
 * band family, so every band sees the same choices. Each switch is read fresh on every call. The
 * app list is held in memory and refreshed only by getLocalNoticeInfo.
 */
package com.mivoto.readsport.ProductNeed.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivoto.readsport.ProductNeed.entity.NoticeDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * Which notifications are passed on to the band: calls, SMS and each chat app (on unless switched
 * off), and the other apps listed by the user (off unless switched on).
 */
public class NoticeInfoManager {
    private static NoticeInfoManager instance;
    private final SharedPreferences prefs;
    /**
     * Empty until getLocalNoticeInfo runs. getSoftRemindList returns this live list, not a copy.
     */
    private List<NoticeDevice> softRemindList = new ArrayList<>();

    private NoticeInfoManager(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("band_notices", Context.MODE_PRIVATE);
    }

    public static synchronized NoticeInfoManager getInstance(Context context) {
        if (instance == null) {
            instance = new NoticeInfoManager(context);
        }
        return instance;
    }

    /**
     * Replaces the held list on each call, so references taken earlier keep the old list.
     */
    public void getLocalNoticeInfo() {
        List<NoticeDevice> stored = new Gson().fromJson(prefs.getString("apps", null), new TypeToken<List<NoticeDevice>>() {
        }.getType());
        // A missing "apps" key gives an empty list rather than null.
        softRemindList = stored != null ? stored : new ArrayList<>();
    }

    public List<NoticeDevice> getSoftRemindList() {
        return softRemindList;
    }

    private boolean on(String key) {
        // A key that was never written reads as true, which is why these switches start on.
        return prefs.getBoolean(key, true);
    }

    public boolean isEnablePhone() {
        return on("phone");
    }

    public boolean isEnableMsg() {
        return on("sms");
    }

    public boolean isEnableWeChat() {
        return on("wechat");
    }

    public boolean isEnableQQ() {
        return on("qq");
    }

    public boolean isEnableFaceBook() {
        return on("facebook");
    }

    public boolean isEnableWhatsApp() {
        return on("whatsapp");
    }

    public boolean isEnableLine() {
        return on("line");
    }

    public boolean isEnableInstagram() {
        return on("instagram");
    }

    public boolean isEnableLinkedin() {
        return on("linkedin");
    }

    public boolean isEnableTwitter() {
        return on("twitter");
    }

    public boolean isEnableSkype() {
        return on("skype");
    }

    public boolean isEnableViber() {
        return on("viber");
    }

    public boolean isEnableSnapchat() {
        return on("snapchat");
    }

    public boolean isEnableTim() {
        return on("tim");
    }

    /**
     * Follows the same on-by-default rule as the isEnable methods, despite the different prefix.
     */
    public boolean isAllowTelegram() {
        return on("telegram");
    }

    public boolean isAllowKakao() {
        return on("kakao");
    }

    public boolean isAllowOther() {
        // Reads false when unset, the one switch here that starts off.
        return prefs.getBoolean("other", false);
    }
}
