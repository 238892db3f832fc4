/*
 * Builds a Notice from the id and title keys only, leaving its url unset, and returns null if
 * either read fails.
 */
package com.dalberio.callteacher.builder;

import com.dalberio.callteacher.bean.Notice;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticeBuilder extends JSONBuilder<Notice> {
    // 通过传入 JSON Object 构建一个 Notice 对象
    @Override
    public Notice build(JSONObject jsonObject) throws JSONException {

        Notice notice = null;
        // Like AdvertBuilder, this catches Throwable and ignores root, so keys are always read
        // unprefixed and any failure yields null.
        try {
            notice = new Notice();
            notice.setNoticeID(jsonObject.getInt("id"));
            notice.setNoticeTitle(jsonObject.getString("title"));
        }
        catch (Throwable e) {
            e.printStackTrace();
            notice = null;
        }
        return notice;
    }
}
