/*
 * Shows a message to the user as a Toast with the long display duration.
 */
package com.dalberio.callteacher.until;

import android.content.Context;
import android.widget.Toast;

public class AlertUtils {
	public static void showToast(Context context,String message){
		Toast.makeText(context, message, Toast.LENGTH_LONG).show();
	}
}
