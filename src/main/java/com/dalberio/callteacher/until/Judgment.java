package com.dalberio.callteacher.until;

public class Judgment {
	private static Judgment instance = new Judgment();

	public static Judgment getInstance() {
		return instance;
	}

	/**
	 * Answers true when the text is NOT a mobile number; its callers then show phone_teme.
	 */
	public boolean isPhoneNum(String phone) {
		return !PhoneNumCheckUtils.isPhone(phone);
	}
}
