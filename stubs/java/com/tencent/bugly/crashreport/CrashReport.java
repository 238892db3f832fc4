/*
 * Stand-in for the Bugly crash-report SDK. The real one sends crashes to the service's servers,
 * which are off this machine; this one only logs that reporting was asked for.
 */
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {

	public static void initCrashReport(Context context, String appId, boolean isDebug) {
		Log.i("CrashReport", "crash reports stay local (stand-in), app id " + appId);
	}
}
