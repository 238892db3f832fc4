/*
 * Builds the app's absolute endpoint URLs by joining one base domain with fixed paths. GetDomain
 * picks the base from Enviroment, which is fixed at "RELEASE" here, so the release host or its
 * system-property override is used.
 */
package com.dalberio.callteacher.net;

public class HttpUrl {
	private static final String Enviroment="RELEASE";

	public static String GetDomain(){
		// Only the exact string "DEVELOPMENT" selects the test host; any other value falls through
		// to the release host, which the system property callteacher.domain can point elsewhere.
		if (Enviroment.equals("DEVELOPMENT")){
			return "https://boss.test.example";
		}
		else{
			return System.getProperty("callteacher.domain", "https://boss.example");
		}
	}
    /**
     * Every URL below is computed once, when the class is initialized, so setting
     * callteacher.domain after that point does not change them.
     */
    public static String loginUrl=	GetDomain()+"/user/access_token";
    public static String forgetpassword = GetDomain() + "/ozing/timer/user/newpassword";
    public static String registeredUrl = GetDomain() + "/ozing/timer/anking/user";
    public static String authCodedUrl = GetDomain() + "/ozing/timer/user/fetchAuthCode";
    public static String genderUrl=	GetDomain()+"/ozing/timer/update/user";
    /**
     * Same address as genderUrl: a name change and a gender change go to one endpoint.
     */
    public static String nameUrl=	GetDomain()+"/ozing/timer/update/user";
    public static String isRegiterUrl=GetDomain()+"/ozing/timer/user/registered";
    public static String headerUrl =GetDomain()+"/ozing/student/mobilePortrait";
    public static String feedcackUrl =GetDomain()+"/ozing/timer/user/feedback";
    public static String getuserinfo =GetDomain()+"/student";
    public static String changepassword =GetDomain()+"/ozing/timer/user/changepassword";
    public static String privateDZ =GetDomain()+"/customize/submit";
    /**
     * The trailing slash leaves room for a path segment to be appended to the base.
     */
    public static String privateDZSucher =GetDomain()+"/customize/get/";

}
