/*
 * Singleton holding the rope page layout config, meaning the sport type and the item id shown in
 * each slot, in a static field. The constructor loads the saved JSON once and uses built-in
 * defaults when nothing is stored. savePageItemConfig replaces the in-memory copy and writes it
 * back as JSON, so it is read again on the next start.
 */
package com.mivoto.readsport.ProductNeed.manager;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.mivoto.readsport.app.MyApplication;
import com.mivoto.readsport.entity.rope.PageItemConfig;
import com.mivoto.readsport.utils.DeviceSharedPf;

public class RopeItemConfigManage {
    private static RopeItemConfigManage instance;
    private static PageItemConfig pageItemConfig;

    private RopeItemConfigManage() {

        DeviceSharedPf deviceSharedPf = DeviceSharedPf.getInstance(MyApplication.getAppContext());
        String pageItemConfgJson = deviceSharedPf.getString(DeviceSharedPf.RopePageCongKey);

        // An empty or missing string means no layout was ever saved, so defaults are built instead
        // of parsing.
        if (TextUtils.isEmpty(pageItemConfgJson)) {
            pageItemConfig = new PageItemConfig();
            applyDefaultConfig(pageItemConfig);
        } else {
            Gson gson = new Gson();
            // The parsed object is used as is; the default slots are not applied to it.
            pageItemConfig = gson.fromJson(pageItemConfgJson, PageItemConfig.class);

        }
    }

    /**
     * 赋予默认配置
     */
    private void  applyDefaultConfig(PageItemConfig pageItemConfig) {
        pageItemConfig.setSportType(1);
        pageItemConfig.setMainItemId(0);
        pageItemConfig.setOneItemId(1);
        pageItemConfig.setSecondItemId(2);
        // Slots three and four get ids 4 and 3, so the default order is not simply ascending.
        pageItemConfig.setThrItemId(4);
        pageItemConfig.setFourItemId(3);
    }

    public static RopeItemConfigManage getInstance() {

        if (instance == null) {
            synchronized (RopeItemConfigManage.class) {
                if (instance == null)
                    instance = new RopeItemConfigManage();
            }
        }

        return instance;
    }


    public PageItemConfig getPageItemConfig() {
        // This returns the shared object itself, so a caller's edits change the in-memory config
        // but are not persisted until savePageItemConfig is called.
        return pageItemConfig;
    }


    public void savePageItemConfig(Context context, PageItemConfig pageItemConfig) {

        // The caller's object is kept by reference, and memory is updated before the write.
        RopeItemConfigManage.pageItemConfig = pageItemConfig;
        DeviceSharedPf deviceSharedPf = DeviceSharedPf.getInstance(context);
        Gson gson = new Gson();
        deviceSharedPf.setString(DeviceSharedPf.RopePageCongKey, gson.toJson(pageItemConfig));
    }
}
