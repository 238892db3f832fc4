package com.dalberio.callteacher.until;

public class PhoneNumCheckUtils {
	/**
	 * True for an 11-digit mainland mobile number: 1, then 3 to 9, then nine digits.
	 */
	public static boolean isPhone(String phone) {
		return phone.matches("^1[3-9]\\d{9}$");
	}
}
