/*
 * Stand-in for ZBLibrary's Log, which no package registry serves: hands on to android.util.Log.
 */
package zuo.biao.library.util;

public class Log {

	public static void e(String tag, String msg) {
		android.util.Log.e(tag, msg);
	}
}
