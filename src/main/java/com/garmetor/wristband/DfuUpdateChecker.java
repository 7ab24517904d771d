/*
 * Static helpers that read identity and version strings from the application's shared wristband
 * device, plus a blocking HTTP GET that asks a firmware server whether an update exists for that
 * device's hardware version string. checkForUpdate first checks that the device is connected and
 * that its hardware version is exactly 64 characters. It then builds the request URL from a system
 * property base, reads the whole response body and parses it as JSON. It maps the nested "object"
 * into an UpdateVersionInfo. Every failure path returns null instead of throwing. Because it does
 * network I/O, Android requires it to run off the main thread.
 */
package com.garmetor.wristband;

import android.text.TextUtils;
import android.util.Log;

import com.garmetor.wristband.bean.UpdateVersionInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 产品固件升级检查工具类
 */
public class DfuUpdateChecker {
    private static final String TAG = "DfuUpdateChecker";

    /**
     * Private so the class cannot be instantiated; every member is static.
     */
    private DfuUpdateChecker() {}

    /**
     * Dereferences the device from WristbandApplication directly, so it assumes the application
     * already holds one.
     */
    public static String getDeviceAddress() {
        WristbandDevice wristbandDevice = WristbandApplication.getWristbandDevice();
        return wristbandDevice.getDeviceAddress();
    }

    public static String getFirmwareVersion() {
        WristbandDevice wristbandDevice = WristbandApplication.getWristbandDevice();
        return wristbandDevice.getFirmwareVersion();
    }

    /**
     * @return 当前连接设备的硬件版本号
     */
    public static String getLastHardwareVersion() {
        WristbandDevice wristbandDevice = WristbandApplication.getWristbandDevice();
        return wristbandDevice.getLastHardwareVersion();
    }

    /**
     * 网络请求，检查固件升级、启动之前需要保证设备已经连接成功
     *
     * @return 若有升级、则返回具体的升级信息，若没有或出错、则返回 null
     */
    public static UpdateVersionInfo checkForUpdate() {
        // Read once per call; it gates error logging for the connection, version, HTTP and status
        // failures, while the invalid-result log further down is written regardless.
        final boolean isDebug = WristbandApplication.isDebug();

        WristbandDevice wristbandDevice = WristbandApplication.getWristbandDevice();
        //错误提示
        if (!wristbandDevice.isConnected()) {
            //1. device connect error
            if (isDebug) {
                Log.e(TAG, "check error:there is none connected device");
            }
            return null;
        }

        String lastHardwareVersion = wristbandDevice.getLastHardwareVersion();

        if (TextUtils.isEmpty(lastHardwareVersion)) {
            //2. device hardware version is empty
            if (isDebug) {
                Log.e(TAG, "check error:last hardware version is empty");
            }
            return null;
        }

        // Rejects anything but exactly 64 characters, so a 63-character version returns null
        // before any network call; the server's hardwareInfo is held to the same length below.
        if (lastHardwareVersion.length() != 64) {
            //3. device hardware version error
            if (isDebug) {
                Log.e(TAG, "check error:last hardware version length is not 64.");
            }
            return null;
        }

        // The base address comes from the readsport.firmwareUrl system property, with a built-in
        // default, and the hardware version is appended as-is as the hardwareInfo query value.
        String url = System.getProperty("readsport.firmwareUrl",
                "http://dl.firmware-server.example:8380") + "/open/updateVersionNew.action"
                + "?hardwareInfo=" + lastHardwareVersion;

        // Declared outside the try so the finally block can close whatever was opened, whichever
        // path exits.
        HttpURLConnection conn = null;
        BufferedReader reader = null;

        try {
            URL request = new URL(url);
            conn = (HttpURLConnection) request.openConnection();

            conn.setRequestMethod("GET");
            // Both timeouts are 5000 ms, so a stalled server ends in an IOException, which is
            // caught below and turned into null.
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            // getResponseCode sends the request; any code other than 200, such as 404, returns
            // null without reading the body.
            int responseCode = conn.getResponseCode();
            if (responseCode != HttpURLConnection.HTTP_OK) {
                //4. server error: server responseCode != 200
                if (isDebug) {
                    Log.e(TAG, "check error:connection responseCode->" + responseCode);
                }
                return null;
            }

            StringBuilder sb = new StringBuilder();
            String readLine;
            // readLine strips line breaks, so a multi-line JSON body is joined into one string,
            // which still parses.
            reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            while ((readLine = reader.readLine()) != null) {
                sb.append(readLine);
            }
            JSONObject jsonObject = new JSONObject(sb.toString());
            // optInt yields 0 when status is missing or not numeric, so a missing field counts as
            // a failure.
            int status = jsonObject.optInt("status");
            if (status != 1) {
                //5. server error: server status != 1 errCode, errMsg
                if (isDebug) {
                    int errCode = jsonObject.optInt("errCode");
                    String msg = jsonObject.optString("msg");
                    Log.e(TAG, "check error:connection errCode->" + errCode + "  msg->" + msg);
                }
                return null;
            }

            // optJSONObject returns null when the key is absent or not an object.
            JSONObject object = jsonObject.optJSONObject("object");
            if (object == null) {
                //6. result json empty
                return null;
            }

            // optString gives "" for missing keys, so name and note may be empty; only the URL and
            // the info are required.
            String hardwareName = object.optString("hardwareName");
            String hardwareUrl = object.optString("hardwareUrl");
            String hardwareInfo = object.optString("hardwareInfo");
            String note = object.optString("note");
            // A non-empty URL plus a 64-character hardwareInfo passes; an empty URL or a
            // 40-character info returns null.
            if (TextUtils.isEmpty(hardwareUrl)
                    || TextUtils.isEmpty(hardwareInfo)
                    || hardwareInfo.length() != 64) {
                //7. json result value empty
                Log.e(TAG, "check error:" +
                        "hardwareName->" + hardwareName +
                        "\nhardwareUrl->" + hardwareUrl +
                        "\nhardwareInfo->" + hardwareInfo +
                        "\nnote->" + note);
                return null;
            }

            UpdateVersionInfo updateVersionInfo = new UpdateVersionInfo();
            updateVersionInfo.setHardwareInfo(hardwareInfo);
            updateVersionInfo.setHardwareName(hardwareName);
            updateVersionInfo.setHardwareUrl(hardwareUrl);
            updateVersionInfo.setNote(note);
            return updateVersionInfo;

        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // The finally block also runs after the returns inside the try, including success, so
            // the reader is closed and then the connection is released on every path.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        return null;
    }

}
