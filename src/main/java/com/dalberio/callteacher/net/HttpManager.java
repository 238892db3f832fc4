/*
 * Wraps the server calls for registration, login, profile edits, feedback and the custom teacher
 * request. Each public call builds a JSON body with params, then does the blocking Caller request
 * on a new thread. It reports back either as a handler message (post, login, privateDZSecher) or
 * as a toast on the activity's UI thread (postAndToast, privateDZ). Success is judged by the
 * reply's status: the string "100" for most calls, "true" for isregistered and the integer 1 for
 * privateDZ. Login and accepted profile changes write to SaveParam's login store.
 */
package com.dalberio.callteacher.net;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.dalberio.callteacher.bean.PresonInfo;
import com.dalberio.callteacher.db.SaveParam;
import com.dalberio.callteacher.http.Caller;
import com.dalberio.callteacher.until.AlertUtils;
import com.dalberio.callteacher.until.XMLContentHandler;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.StringReader;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * Account and custom-request calls. Each runs on its own thread and reports back as a handler
 * message (HttpCode) or, where the caller passes no handler, as a toast on the activity.
 */
public class HttpManager {
	/**
	 * Eagerly created singleton. The class has no other fields, so every caller shares a stateless
	 * object.
	 */
	private static HttpManager instance = new HttpManager();

	public static HttpManager getInstance() {
		return instance;
	}

	/**
	 * Posts the body in the background; a reply whose status equals ok goes out as message
	 * success, anything else (or a failed request) as message fail. Both carry the reply.
	 */
	private void post(final String url, final JSONObject body, final String ok, final Handler handler, final int success, final int fail) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Starting from an empty object means a network or parse failure reads as status
				// "", so it takes the fail message and carries that empty object.
				JSONObject reply = new JSONObject();
				try {
					reply = new JSONObject(Caller.doPost(url, body.toString()));
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Sent from the worker thread. The handler delivers the message on its own looper,
				// so it must not be null. isregistered passes the same code for both outcomes, so
				// its receiver reads status from the reply instead.
				handler.obtainMessage(ok.equals(reply.optString("status")) ? success : fail, reply).sendToTarget();
			}
		}).start();
	}

	/**
	 * Arguments alternate key, value. For example (HttpKey.MOBIL, "13912345678") gives one entry,
	 * and a repeated key keeps its last value, as JSONObject.put does.
	 */
	private JSONObject params(String... keyValues) {
		JSONObject json = new JSONObject();
		try {
			for (int i = 0; i < keyValues.length; i += 2) {
				json.put(keyValues[i], keyValues[i + 1]);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * Message 8; status "true" means the number is already registered.
	 */
	public void isregistered(String phone, Handler handler, Activity act) {
		post(HttpUrl.isRegiterUrl, params(HttpKey.MOBIL, phone), "true", handler, HttpCode.IS_REFISTER, HttpCode.IS_REFISTER);
	}

	public void authCode(String type, String phone, Handler handler, Activity act) {
		post(HttpUrl.authCodedUrl, params(HttpKey.TYPE, type, HttpKey.MOBIL, phone), "100", handler, HttpCode.AUTHCODE_SUCESS, HttpCode.AUTHCODE_FAIL);
	}

	/**
	 * Same URL and body as authCode. Only the message codes differ, so one handler can tell which
	 * screen asked.
	 */
	public void forgetauthCode(String type, String phone, Handler handler, Activity act) {
		post(HttpUrl.authCodedUrl, params(HttpKey.TYPE, type, HttpKey.MOBIL, phone), "100", handler, HttpCode.AUTHCODE_SUCESS1, HttpCode.AUTHCODE_FAIL1);
	}

	public void register(Activity act, String user, String pwd, String code, String source, Handler handler) {
		post(HttpUrl.registeredUrl, params(HttpKey.USERNAME, user, HttpKey.PASSWORD, pwd, HttpKey.AUTHCODE, code, HttpKey.SOURCE, source),
				"100", handler, HttpCode.REGISTERED_SUCESS, HttpCode.REGISTERED_FAIL);
	}

	public void forgetpassword(Activity act, String phone, String pwd, String code, Handler handler) {
		post(HttpUrl.forgetpassword, params(HttpKey.MOBIL, phone, HttpKey.PASSWORD, pwd, HttpKey.AUTHCODE, code),
				"100", handler, HttpCode.PASSWORD_SUCESS, HttpCode.PASSWORD_FAIL);
	}

	/**
	 * Synchronous writes on the caller's thread, unlike the network calls here. Keys such as
	 * "login" and "userId" are the ones read back through getLoginParam.
	 */
	public void saveLoginInfo(String username, String password, String access_token, String login, String userId) {
		SaveParam.getInstance().saveLoginParam("username", username);
		SaveParam.getInstance().saveLoginParam("password", password);
		SaveParam.getInstance().saveLoginParam("access_token", access_token);
		SaveParam.getInstance().saveLoginParam("login", login);
		SaveParam.getInstance().saveLoginParam("userId", userId);
	}

	/**
	 * Message 1 with the reply (access_token, userId) once the student info is saved, else 0.
	 */
	public void login(final String username, final String password, final Handler handler) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject reply = new JSONObject(Caller.doPost(HttpUrl.loginUrl, params(HttpKey.USERNAME, username, HttpKey.PASSWORD, password).toString()));
					// Only status "100" goes on. The reply's access_token fetches the user info,
					// which must parse before success is sent. A missing token or bad XML throws
					// and falls through to LONGIN_FAIL.
					if ("100".equals(reply.optString("status"))) {
						saveStudentInfo(Caller.doGet(HttpUrl.getuserinfo + "?access_token=" + reply.getString("access_token")));
						handler.obtainMessage(HttpCode.LONGIN_SUCESS, reply).sendToTarget();
						return;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Reached both for a status other than "100" and for any exception. This message
				// carries no reply.
				handler.sendEmptyMessage(HttpCode.LONGIN_FAIL);
			}
		}).start();
	}

	private void saveStudentInfo(String xml) throws Exception {
		SAXParserFactory factory = SAXParserFactory.newInstance();
		// XMLContentHandler reads localName, which only a namespace-aware parser fills.
		factory.setNamespaceAware(true);
		XMLReader reader = factory.newSAXParser().getXMLReader();
		XMLContentHandler contentHandler = new XMLContentHandler();
		reader.setContentHandler(contentHandler);
		reader.parse(new InputSource(new StringReader(xml)));
		List<PresonInfo> persons = contentHandler.getPersons();
		if (!persons.isEmpty()) {
			SaveParam.getInstance().saveLoginParam("lastname", persons.get(0).getLastname());
			SaveParam.getInstance().saveLoginParam("gender", persons.get(0).getGender());
			SaveParam.getInstance().saveLoginParam("mobilePortrait", persons.get(0).getMobilePortrait());
		}
	}

	/**
	 * Posts in the background and toasts the outcome on act; on status "100" the login value
	 * key is set to value first.
	 */
	private void postAndToast(final Activity act, final String url, final JSONObject body, final String key, final String value, final String done) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				boolean ok = false;
				try {
					ok = "100".equals(new JSONObject(Caller.doPost(url, body.toString())).optString("status"));
				} catch (Exception e) {
					e.printStackTrace();
				}
				// A null key (feedback) stores nothing locally. For a name or password change, the
				// local copy is updated only after the server accepted it.
				if (ok && key != null) {
					SaveParam.getInstance().saveLoginParam(key, value);
				}
				// done is a prefix: "昵称修改" becomes "昵称修改成功". The failure text mentions the network
				// even when the server refused.
				final String text = ok ? done + "成功" : done + "失败，请检查网络是否畅通。";
				// Toasts must be shown on the UI thread.
				act.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						AlertUtils.showToast(act, text);
					}
				});
			}
		}).start();
	}

	public void changename(Activity act, String username, String lastname) {
		postAndToast(act, HttpUrl.nameUrl, params(HttpKey.USERNAME, username, HttpKey.LASTNAME, lastname), "lastname", lastname, "昵称修改");
	}

	public void changepwd(Activity act, String name, String oldPass, String newPass) {
		postAndToast(act, HttpUrl.changepassword, params(HttpKey.USERNAME, name, HttpKey.OLDPASS, oldPass, HttpKey.NEWPASS, newPass), "password", newPass, "密码修改");
	}

	public void feedcack(Activity act, String name, String content, String source) {
		postAndToast(act, HttpUrl.feedcackUrl, params(HttpKey.USERNAME, name, HttpKey.CONTENT, content, HttpKey.SOURCE, source), null, null, "反馈");
	}

	/**
	 * Message 15 with the reply text of the saved custom request.
	 */
	public void privateDZSecher(final String userId, Activity act, final Handler handler) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Sends the raw reply string without parsing it. On failure no message is sent
					// at all, so the receiver gets nothing.
					handler.obtainMessage(HttpCode.PRIVATEDZ, Caller.doGet(HttpUrl.privateDZSucher + userId)).sendToTarget();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Sends the wizard's answers with the keys of submitPrivateTeachersInfo. courseTime comes flat,
	 * [1,true,false,false,2,...], and goes out as {dayofweek,morning,afternoon,night} objects. On
	 * success the wizard closes with RESULT_OK, like its other exits.
	 */
	public void privateDZ(final Activity act, String userId, List<Integer> subject, List<Integer> objective, List<Object> courseTime,
						  int courseLocation, int teacherGender, List<String> teachFeature, String otherRequirements,
						  String childName, String childSchool, String childGrade, String childLocation, String childRanking) {
		final JSONObject json = new JSONObject();
		try {
			JSONArray times = new JSONArray();
			// Reads groups of four as day, morning, afternoon, night, and the i + 3 bound drops an
			// incomplete tail. For example, [1,true,false,false,2,false,true,true] gives objects
			// for day 1 and day 2, while a list of six items gives only the first.
			for (int i = 0; courseTime != null && i + 3 < courseTime.size(); i += 4) {
				times.put(new JSONObject().put("dayofweek", courseTime.get(i)).put("morning", courseTime.get(i + 1))
						.put("afternoon", courseTime.get(i + 2)).put("night", courseTime.get(i + 3)));
			}
			json.put("userId", userId);
			json.put(SaveParam.SUBJECT, new JSONArray(subject));
			json.put(SaveParam.OBJECTIVE, new JSONArray(objective));
			json.put(SaveParam.COURSE_TIME, times);
			json.put(SaveParam.COURSE_LOCATION, courseLocation);
			json.put(SaveParam.TEACHER_GENDER, teacherGender);
			json.put(SaveParam.TEACH_FEATURE, new JSONArray(teachFeature));
			json.put(SaveParam.OTHER_REQUIRMENTS, otherRequirements);
			json.put(SaveParam.CHILD_NAME, childName);
			json.put(SaveParam.CHILD_SCHOOL, childSchool);
			json.put(SaveParam.CHILD_GRADE, childGrade);
			json.put(SaveParam.CHILD_LOCATION, childLocation);
			json.put(SaveParam.CHILD_RANKING, childRanking);
		} catch (Exception e) {
			e.printStackTrace();
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				boolean ok = false;
				try {
					// Unlike the other calls, status is read as an int and success is 1. A missing
					// or non-numeric status throws and counts as failure.
					ok = new JSONObject(Caller.doPost(HttpUrl.privateDZ, json.toString())).getInt("status") == 1;
				} catch (Exception e) {
					e.printStackTrace();
				}
				final boolean submitted = ok;
				act.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						AlertUtils.showToast(act, submitted ? "提交成功" : "提交失败");
						// Only on success does the activity finish with RESULT_OK. On failure it
						// stays open for another try.
						if (submitted) {
							act.setResult(Activity.RESULT_OK, new Intent());
							act.finish();
						}
					}
				});
			}
		}).start();
	}
}
