/*
 * Maps each element of a JSON array to a Notice through one reused NoticeBuilder and keeps
 * positions. An element that fails to build becomes a null entry, and a non-object element throws
 * JSONException.
 */
package com.dalberio.callteacher.builder;

import com.dalberio.callteacher.bean.Notice;

import org.json.JSONArray;
import org.json.JSONException;

public class NoticeFunctions {

    // 创建一组 Notice 对象的数组
    public static Notice[] getNotices(JSONArray jsonNotices) throws JSONException {

        int n = jsonNotices.length();
        Notice[] notices = new Notice[n];
        NoticeBuilder noticeBuilder = new NoticeBuilder();
        for (int i=0; i<n; i++) {
            notices[i] = noticeBuilder.build(jsonNotices.getJSONObject(i));
        }
        return notices;
    }

}
