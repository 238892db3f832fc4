package com.dalberio.callteacher.until;

import android.content.Context;

public class FileUtil {
	/**
	 * The app's cache folder, where the avatar and downloaded images are kept.
	 */
	public static String getCachePath(Context context) {
		return context.getCacheDir().getAbsolutePath();
	}
}
