/*
 * A write-only holder: its four setters store an offered update's hardware info, name, download
 * address and note exactly as given, with no checks, and no method here reads them back.
 */
package com.garmetor.wristband.bean;

/**
 * A firmware update offered by the update server (DfuUpdateChecker).
 */
public class UpdateVersionInfo {

    private String hardwareInfo;
    private String hardwareName;
    private String hardwareUrl;
    private String note;

    public void setHardwareInfo(String hardwareInfo) {
        this.hardwareInfo = hardwareInfo;
    }

    public void setHardwareName(String hardwareName) {
        this.hardwareName = hardwareName;
    }

    public void setHardwareUrl(String hardwareUrl) {
        this.hardwareUrl = hardwareUrl;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
