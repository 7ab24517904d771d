/*
 * Read-only upgrade info: version name and version code (both strings), download url, description
 * and a forced-update flag. Each has a getter only, and the flag reads false when it was never
 * set.
 */
package com.mivoto.readsport.entity;

/** The newest app version the server offers. */
public class VersionUpgradeResponse {
    private String version;
    private String versionCode;
    private String updateUrl;
    private String updateDesc;
    private boolean forcedUpdate;

    public String getVersion() {
        return version;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public String getUpdateDesc() {
        return updateDesc;
    }

    public boolean getForcedUpdate() {
        return forcedUpdate;
    }
}
