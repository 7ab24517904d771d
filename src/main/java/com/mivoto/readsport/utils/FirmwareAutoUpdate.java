/*
 * Fetches a per-device version.xml from the firmware server and keeps its version, update rule
 * (object) and MD5 for the update flow. The constructor reads the bracelet type and local version
 * from AppArgs and then blocks on the network fetch in getServerInfos. checkUpdateInfo then
 * compares the server values with the local version. Any fetch or parse failure resets the
 * version, object and MD5 to empty or -1, which callers read as "no information". getServerApkUrl
 * gives the address of the encrypted firmware text file that FirmwareUpdateModule downloads.
 */
package com.mivoto.readsport.utils;

import android.content.Context;
import android.text.TextUtils;

import com.mivoto.readsport.ProductList.utils.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class FirmwareAutoUpdate {

    private final String TAG = FirmwareAutoUpdate.class.getSimpleName();
    /**
     * The base host comes from the readsport.firmwareUrl system property, with a default host when
     * it is unset. This static field starts as the /fw/ root only; getServerInfos and setURL
     * overwrite it with the full version.xml path. Because it is static, the last instance to run
     * sets it for all instances.
     */
    private static String mUrl = System.getProperty("readsport.firmwareUrl", "https://firmware.example") + "/fw/";
    private String mServerApkUrl;
    private String mDecription;
    private String braceletType = "";
    private String localVersion = "";
    /**
     * Holds the <ver> text, an integer in hundredths: "205" is shown to the user as 2.05.
     */
    public String mServerVersion = "";
    public int mServerType = -1;
    private String md5Key = "";
    /**
     * Holds the <object> value that selects the rule in checkUpdateInfo; -1 means the last fetch
     * or parse failed.
     */
    public int object = -1;
    private Context mContext;

    public FirmwareAutoUpdate(Context mContext) {
        this.mContext = mContext;
        this.braceletType = AppArgs.getInstance(mContext).getBraceletType();
        this.localVersion = AppArgs.getInstance(mContext).getBraceletVersion();
        getServerInfos();
    }

    /**
     * 获取获得版本信息
     */
    private void getServerInfos() {
        try {
            braceletType = AppArgs.getInstance(mContext).getBraceletType();
            String braceletChildType = AppArgs.getInstance(mContext).getBraceletChildType();
            // For example, type "abc" and child type "x1" give "ABC/X1/version.xml" under the /fw/
            // root.
            String temp = braceletType.toUpperCase() + "/" + braceletChildType.toUpperCase() + "/version.xml";
            mUrl = System.getProperty("readsport.firmwareUrl", "https://firmware.example") + "/fw/" + temp;
            // The firmware file sits beside version.xml and is named from both types:
            // "ABC/X1/ABC_X1.txt".
            mServerApkUrl = System.getProperty("readsport.firmwareUrl", "https://firmware.example") + "/fw/" + braceletType.toUpperCase() + "/" + braceletChildType.toUpperCase() + "/"
                    + braceletType.toUpperCase() + "_" + braceletChildType.toUpperCase() + ".txt";
            LogUtil.debug(TAG, " mUrl: " + mUrl);
            LogUtil.debug(TAG, " mServerApkUrl: " + mServerApkUrl);

            URL url = new URL(mUrl);
            // getHttpURLConnection returns null on IOException, so getInputStream then throws
            // NullPointerException and the outer catch applies the failure reset.
            HttpURLConnection HttpURLConnection = getHttpURLConnection(url);
            InputStream in = HttpURLConnection.getInputStream();
            try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            try {
                // 禁止DOCTYPE，防止外部实体注入
                factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException e) {
                // 不支持该特性的解析器沿用默认设置
            }
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document document = builder.parse(in);
            mServerVersion = getValByTagName(document, "ver");
            // A missing <object> tag gives null here, and Integer.valueOf then throws
            // NumberFormatException. The catch resets mServerVersion even though it was already
            // assigned on the previous line.
            object = Integer.valueOf(getValByTagName(document, "object"));
            md5Key = getValByTagName(document, "md5");

            LogUtil.info(TAG, " md5Key: " + md5Key);
            // Divides the integer version by 100 and formats it with two decimals. English symbols
            // keep the separator a dot in every locale, so "205" becomes "2.05". A non-numeric
            // version throws here and takes the failure path.
            mDecription = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.ENGLISH)).format(Integer.parseInt(mServerVersion) / 100f);

            } finally {
                in.close();
                HttpURLConnection.disconnect();
            }
        } catch (Exception e) {
            LogUtil.info(TAG, " getServerInfos failed: " + e);
            // mDecription and mServerApkUrl are not reset, so they can keep values from the URL
            // build or from an earlier success.
            mServerVersion = "";
            object = -1;
            md5Key = "";
        }
    }

    /**
     * Returns the node value of the first child of the first element with this name. For
     * <ver>205</ver> it returns "205". It returns null when no such element exists or the element
     * is empty, and DOM also yields null when that first child is an element rather than text.
     */
    public static String getValByTagName(Document document, String tagName) {
        NodeList nl = document.getElementsByTagName(tagName);
        Node node = null;
        if (nl.getLength() > 0) {
            node = nl.item(0).getFirstChild();
            if (node != null) {
                return node.getNodeValue();
            }
        }
        return null;
    }

    /**
     * 检查是否有更新内容
     */
    public boolean checkUpdateInfo() {
        // object 0 forces an update. object 100 offers one only when the local and server versions
        // are equal. object 1 offers one only when the server number is higher, so local "204" and
        // server "205" give true. Any other value, including -1, gives false.
        if (object == 0) {
            return true;
        } else if (object == 100 && localVersion.equals(mServerVersion)) {
            return true;
        } else if (object == 1 && !TextUtils.isEmpty(localVersion) && !TextUtils.isEmpty(mServerVersion)) {
            // Both versions must be numeric here, or parseInt throws NumberFormatException to the
            // caller.
            int a = Integer.parseInt(localVersion);
            int b = Integer.parseInt(mServerVersion);
            return b > a;
        } else {
            return false;
        }
    }

    /**
     * 通用HttpURLConnection
     */
    public HttpURLConnection getHttpURLConnection(URL url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) url.openConnection();
            // Allows 10 s to connect and 2 s per read. connect() is called here so a connection
            // failure returns null instead of surfacing later.
            int timeoutConnection = 10000;
            conn.setConnectTimeout(timeoutConnection);
            int timeoutSocket = 2000;
            conn.setReadTimeout(timeoutSocket);
            conn.connect();
        } catch (IOException e) {
            conn = null;
        }
        return conn;
    }

    public String getMd5Key() {
        return md5Key;
    }

    public String getServerApkUrl() {
        return mServerApkUrl;
    }


    /**
     * Returns the two-decimal version text, which is null until a fetch succeeds or setmDecription
     * is called.
     */
    public String getmDecription() {
        return mDecription;
    }

    public void setmDecription(String decription) {
        mDecription = decription;
    }

    /**
     * Rebuilds both URLs from the current AppArgs types without fetching version.xml, so the
     * stored version, object and MD5 stay unchanged.
     */
    public void setURL() {
        braceletType = AppArgs.getInstance(mContext).getBraceletType();
        String braceletChildType = AppArgs.getInstance(mContext).getBraceletChildType();
        String temp = braceletType.toUpperCase() + "/" + braceletChildType.toUpperCase() + "/version.xml";
        mUrl = System.getProperty("readsport.firmwareUrl", "https://firmware.example") + "/fw/" + temp;
        mServerApkUrl = System.getProperty("readsport.firmwareUrl", "https://firmware.example") + "/fw/" + braceletType.toUpperCase() + "/" + braceletChildType.toUpperCase() + "/"
                + braceletType.toUpperCase() + "_" + braceletChildType.toUpperCase() + ".txt";
    }


}
