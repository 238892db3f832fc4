/*
 * Defines the shared shape of the JSON-to-object builders: a build method per target type, plus a
 * root string that some subclasses put in front of each key name.
 */
package com.dalberio.callteacher.builder;

import org.json.JSONException;
import org.json.JSONObject;

abstract public class JSONBuilder<T> {

    protected String root = "";         // 根位置

    public void setRoot(String val) {
        this.root = val;
    }

    public abstract T build(JSONObject jsonObject) throws JSONException;
}
