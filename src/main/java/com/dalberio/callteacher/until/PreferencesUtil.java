/*
 * Wraps Android SharedPreferences so that the session, token, username, push binding and cached
 * JSON values live in one private file. Each setter reads and writes through getSharedPreference,
 * and each typed getter supplies a default, so a key that was never set reads as "" or false. A
 * second file for alarms is exposed only as a raw SharedPreferences. Writes use commit, so each
 * one is on disk before the setter returns.
 */
package com.dalberio.callteacher.until;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesUtil {
    /**
     * The two file names must differ: all keys below go into the main file, and only callers of
     * getAlarmSharedPreference touch the alarm file.
     */
    public static final String PREF_FILE_NAME="ozingcenter_pref";//主配置文件
    public static final String PREF_TIME_ALARM="ozingalarm_pref";//闹铃单独配置文件
    public static final String PREF_KEY_SESSION_ID="PREF_KEY_SESSION_ID";//用户登录session_Id
    public static final String PREF_KEY_ACCESS_TOKEN="PREF_KEY_ACCESS_TOKEN";
    public static final String PREF_KEY_STUDENT_JSON="PREF_KEY_STUDENT_JSON";
    public static final String PREF_KEY_UPDATEINFO_JSON="PREF_KEY_UPDATEINFO_JSON";
    public static final String PREF_KEY_BDPUSH_CHANNELID="bdpush_channelid";//百度push的推送ID
    public static final String PREF_KEY_BDPUSH_BIND="bdpush_binded";
    public static final String PREF_KEY_BDPUSH_USERID="bdpush_userid";
    public static final String PREF_KEY_DEVICE_UPLOAD="bdpush_device_upload";
    public static final String	PREF_KEY_BALANCE_JSON="PREF_KEY_BALANCE_JSON";//账户余额
    public static final String	PREF_KEY_AUTHCODE_CHECK="PREF_KEY_AUTHCODE_CHECK";//验正
    public static final String PREF_KEY_USERNAME="PREF_KEY_USERNAME";//用户登录用户名mobile

    /**
     * 用户登录时记录的用户名
     * @param userName
     * @param context
     */
    public static void setUserName(String userName, Context context) {
        putString(PREF_KEY_USERNAME, userName, context);
    }

    public static String getUserName(Context context) {
        // Returns "" before any login has stored a name, so an empty name and a missing one look
        // the same.
        return getString(PREF_KEY_USERNAME, "", context);
    }

    public static void setAuthCodeFlag(boolean isCheck,Context context){
        // Stored as a boolean; reading this key through getString would throw ClassCastException.
        getSharedPreference(context).edit().putBoolean(PREF_KEY_AUTHCODE_CHECK, isCheck).commit();
    }

	public static boolean getAuthCodeFlag(Context context){
        return getSharedPreference(context).getBoolean(PREF_KEY_AUTHCODE_CHECK, false);
    }

    /**
     * 用户登录后获取的sessionid
     * @param sessionId
     * @param context
     */
    public static void setSessionId(String sessionId, Context context) {
        putString(PREF_KEY_SESSION_ID, sessionId, context);
    }

    public static String getSessionId(Context context) {
        return getString(PREF_KEY_SESSION_ID, "", context);
    }

    public static void setAccessToken(String accessToken, Context context)
    {
        putString(PREF_KEY_ACCESS_TOKEN,accessToken, context);
    }

    public static String getAccessToken(Context context)
    {
        return getString(PREF_KEY_ACCESS_TOKEN, "", context);
    }

    //保存一串string
    public static void putString(String key, String value, Context context) {
        // commit writes to disk before returning, blocking the calling thread, and its boolean
        // success result is not passed back to the caller.
        getSharedPreference(context).edit().putString(key, value).commit();
    }

    //获取一个也个key索引的string
    public static String getString(String key, String defaultValue, Context context) {
        // Throws ClassCastException if the key already holds a non-string value, such as one
        // written by putInt.
        return getSharedPreference(context).getString(key, defaultValue);
    }

    //保存一个int
    public static void putInt(String key, int value, Context context) {
        getSharedPreference(context).edit().putInt(key, value).commit();
    }

    //获取一个key 索引的int
    public static int getInt(String key, int defaultValue, Context context) {
        // A key stored as a string makes this throw ClassCastException instead of returning
        // defaultValue.
        return getSharedPreference(context).getInt(key, defaultValue);
    }

    //获取一组值
    public static String[] getPreferences(String[] keys, Context context) {
        SharedPreferences preferences = getSharedPreference(context);
        // The result has the same length and order as keys: for example, {"a", "b"} with only "b"
        // stored gives {"", value of b}. An empty keys array gives an empty result.
        String[] values = new String[keys.length];
        for (int i = 0; i < keys.length; i++) {
            // Missing keys become "", matching the default used by the single-value getters.
            values[i] = preferences.getString(keys[i], "");
        }
        return values;
    }

    //创建主要读写配置文件
    public static SharedPreferences getSharedPreference(Context context) {
        // Private to this app; every helper here reads and writes this one file.
        return context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
    }

    //创建独立的时间闹钟配置文件
    public static SharedPreferences getAlarmSharedPreference(Context context) {
        // None of the helpers in this class read or write this file, so callers work with the
        // returned object directly.
        return context.getSharedPreferences(PREF_TIME_ALARM, Context.MODE_PRIVATE);
    }

    /**
     * 设置是否绑定成功
     */
    public static void setBind(Boolean f,Context context) {
        // The parameter is a boxed Boolean, so passing null fails with NullPointerException when
        // it is unboxed for putBoolean.
        getSharedPreference(context).edit().putBoolean(PREF_KEY_BDPUSH_BIND, f).commit();
    }
    /**
     * 获取是否绑定成功
     */
    public static boolean isBind(Context context) {
        // Defaults to false, so a device that has never stored the flag counts as not bound.
        return getSharedPreference(context).getBoolean(PREF_KEY_BDPUSH_BIND, false);
    }

    /**
     * 设置userId
     * @param userId
     * @param context
     */
    public static void setBDUserId(String userId, Context context) {
        putString(PREF_KEY_BDPUSH_USERID, userId, context);
    }
    public static String getBDUserId(Context context) {
        return getString(PREF_KEY_BDPUSH_USERID, "", context);
    }
    /**
     * 获取、设置ChannelId
     */
    public static void setChannelId(String channelId, Context context) {
        putString(PREF_KEY_BDPUSH_CHANNELID, channelId, context);
    }

    public static String getChannelId(Context context) {
        return getString(PREF_KEY_BDPUSH_CHANNELID, "", context);
    }
    /**
     * 获取、设置是否上传Channel
     */
    public static void setUploadChannel(Boolean f,Context context) {
        // Same unboxing rule as setBind: a null f throws instead of being stored.
        getSharedPreference(context).edit().putBoolean(PREF_KEY_DEVICE_UPLOAD, f).commit();
    }

    public static boolean isUploadChannel(Context context) {
        return getSharedPreference(context).getBoolean(PREF_KEY_DEVICE_UPLOAD, false);
	}
	public static void setUpdateInfo(String updateinfo, Context context) {
        // The qualified calls are the same static helpers used elsewhere, writing to the main
        // file.
        PreferencesUtil.putString(PreferencesUtil.PREF_KEY_UPDATEINFO_JSON, updateinfo,context);
    }
	public static String getUpdateInfo(Context context) {
        return PreferencesUtil.getString(PreferencesUtil.PREF_KEY_UPDATEINFO_JSON, "",context);
	}
}
