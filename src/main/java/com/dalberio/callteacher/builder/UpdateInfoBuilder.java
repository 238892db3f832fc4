/*
 * Reads update information from one JSON object into an AppVersion: version name, version code,
 * message, url and a force-update flag, with every key prefixed by root.
 */
package com.dalberio.callteacher.builder;

import com.dalberio.callteacher.bean.AppVersion;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateInfoBuilder extends JSONBuilder<AppVersion> {

    @Override
    public AppVersion build(JSONObject jsonObject) throws JSONException {
        AppVersion versionInfo = null;
        try {
            versionInfo = new AppVersion();
            versionInfo.setVersionName(jsonObject.getString(root + "version_name"));
            versionInfo.setVersionCode(jsonObject.getString(root + "versioncode"));
            versionInfo.setMsg(jsonObject.getString(root + "msg"));
            versionInfo.setURL(jsonObject.getString(root + "url"));
            // Only the text false, in any letter case, turns forcing off: "False" gives false,
            // while "true", "0" or "" give true.
            if (jsonObject.getString(root + "forceupdate").equalsIgnoreCase("false")) {
                versionInfo.setForceUpdate(false);
            }
            else {
                versionInfo.setForceUpdate(true);
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
            versionInfo = null;
        }
        return versionInfo;
    }
}
