package com.dalberio.callteacher.until;

public class Judgment {
	private static Judgment instance = new Judgment();

	public static Judgment getInstance() {
		return instance;
	}

	/**
	 * Answers true for a mobile number; its callers show phone_teme for anything else.
	 */
	public boolean isPhoneNum(String phone) {
		return PhoneNumCheckUtils.isPhone(phone);
	}
}
