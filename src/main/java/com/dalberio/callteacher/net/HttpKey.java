/*
 * Holds twelve string keys, from username to newPass. The fields are static but not final, so they
 * are not inlined, and any code that reassigns one changes it for every later reader.
 */
package com.dalberio.callteacher.net;

public class HttpKey {
	public static String USERNAME="username";
	public static String PASSWORD="password";
	public static String SMSCODE="smscode";
	public static String SOURCE="source";
	public static String AUTHCODE="authCode";
	public static String TYPE="type";
	public static String MOBIL="mobile";
	public static String LASTNAME="lastName";
	public static String GENDER="gender";
	public static String CONTENT="content";
	public static String OLDPASS="oldPass";
	public static String NEWPASS="newPass";
}
