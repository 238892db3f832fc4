/*
 * Holds one release's name, code, message, download address and whether the update is forced, as
 * plain fields with getters and setters and no checks.
 */
package com.dalberio.callteacher.bean;

/**
 * Release information filled by UpdateInfoBuilder; versionCode is kept as the server's text.
 */
public class AppVersion {

    private String versionName;
    /**
     * Kept as text, so any numeric comparison with an installed version code needs the caller to
     * parse it first.
     */
    private String versionCode;
    private String msg;
    private String URL;
    private boolean forceUpdate;

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    public void setURL(String url) {
        this.URL = url;
    }

    public String getURL() {
        return URL;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }
}
