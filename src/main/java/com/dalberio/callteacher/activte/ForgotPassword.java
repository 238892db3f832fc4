/*
 * Resets a password by phone number in two server round trips: a verification code request, then
 * the new password submission. Pressing the code button checks the phone format and asks the
 * server whether the number is registered. The code is requested, and a 60-second countdown
 * started, only when the IS_REFISTER reply has status "true". The countdown is a ThreadShow loop
 * that posts what=1 to the handler every second; the handler draws the seconds on the button,
 * lowers the shared counter i and re-enables the button at zero. Submission checks every field
 * locally before calling forgetpassword, and each server reply returns through the same handler,
 * keyed by HttpCode constants.
 */
package com.dalberio.callteacher.activte;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.dalberio.callteacher.R;
import com.dalberio.callteacher.net.HttpCode;
import com.dalberio.callteacher.net.HttpManager;
import com.dalberio.callteacher.until.AlertUtils;
import com.dalberio.callteacher.until.Judgment;
import com.dalberio.callteacher.until.PhoneNumCheckUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgotPassword extends Activity implements View.OnClickListener {
    private ImageView back_forgit;
    private EditText forot_pwd_phone;
    private EditText forot_pwd_anthcode;
    private EditText forot_pwd_pwd;
    private EditText forot_pwd_pwd2;
    private Button forot_pwd_sub;
    private Button forot_pwd_getanthcode;
    /**
     * Passed unchanged as the type argument of each code request; nothing here reassigns it.
     */
    private String typeStr="login";
    /**
     * Seconds left on the code countdown: set by getauthcode, lowered by the handler on the main
     * thread, and read by the ticker's loop condition.
     */
    private int i=0;
    /**
     * The running countdown, stopped when a new one starts or the screen closes.
     */
    private Thread ticker;

    //输入入手机号
    private String phoneStr;
    //输入密码
    private String passwordStr,passwordAgainStr;
    //输入验证码
    private String authcodeStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_forgotpassword);
        initView();
        setLister();
    }

    /**
     * Runs only after the registration check in handler case 8 succeeds. It sets the countdown to
     * 60 and starts a new ticker thread in place of the one still running.
     */
    private void getauthcode() {
        forot_pwd_anthcode.requestFocus();
        HttpManager.getInstance().forgetauthCode(typeStr,phoneStr,handler,this);
        // Must be set before the ticker starts, because its while(i>0) loop would exit at once
        // with i still at 0.
        i=60;
        // Interrupting the old ticker breaks its sleep, and its catch returns, so only one thread
        // posts ticks and the button never counts down twice per second.
        if (ticker != null) {
            ticker.interrupt();
        }
        ticker = new Thread(new ThreadShow());
        ticker.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The interrupt lands in the ticker's sleep and ends its loop, so no more messages reach
        // the handler after the screen is gone.
        if (ticker != null) {
            ticker.interrupt();
        }
    }


    private void initView() {
        forot_pwd_phone = (EditText) findViewById(R.id.forot_pwd_phone);
        forot_pwd_anthcode = (EditText) findViewById(R.id.forot_pwd_anthcode);
        forot_pwd_pwd = (EditText) findViewById(R.id.forot_pwd_pwd);
        forot_pwd_pwd2 = (EditText) findViewById(R.id.forot_pwd_pwd2);
        forot_pwd_sub = (Button) findViewById(R.id.forot_pwd_sub);
        forot_pwd_getanthcode = (Button) findViewById(R.id.forot_pwd_getanthcode);
        back_forgit = (ImageView) findViewById(R.id.back_forgotpassword);
    }

    private void setLister() {
        back_forgit.setOnClickListener(this);
        forot_pwd_sub.setOnClickListener(this);
        forot_pwd_getanthcode.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_forgotpassword:
                finish();
                break;
            case R.id.forot_pwd_getanthcode:
                phoneStr = forot_pwd_phone.getText().toString().trim();
                // On failure only a toast appears and no request is sent.
                if (!PhoneNumCheckUtils.isPhone(phoneStr)) {
                    AlertUtils.showToast(ForgotPassword.this, "请输入正确的手机号");
                    return;
                }
                forot_pwd_anthcode.requestFocus();
                // The code is not requested here; that waits for the registration reply in the
                // handler.
                ifregister();
                break;
            case R.id.forot_pwd_sub:
                phoneStr=forot_pwd_phone.getText().toString().trim();
                authcodeStr=forot_pwd_anthcode.getText().toString().trim();
                passwordStr=forot_pwd_pwd.getText().toString().trim();
                passwordAgainStr=forot_pwd_pwd2.getText().toString().trim();
                // The auth code is not checked with these fields but last, so a missing code is
                // reported only once the password checks pass.
                if (TextUtils.isEmpty(phoneStr) || TextUtils.isEmpty(passwordStr) || TextUtils.isEmpty(passwordAgainStr)){
                    AlertUtils.showToast(ForgotPassword.this, getString(R.string.empter_succeed));
                    return;
                }
                // This applies Judgment.isPhoneNum, a different check from the PhoneNumCheckUtils
                // call used for the code request. A number that fails it blocks submission.
                if (!Judgment.getInstance().isPhoneNum(phoneStr)){
                    AlertUtils.showToast(ForgotPassword.this, getString(R.string.phone_teme));
                    return;
                }
                // Gives short passwords their own message. The regex below then rejects anything
                // over 24 characters, anything other than ASCII letters and digits, and all-digit
                // or all-letter input: "abc12345" passes, while "12345678", "abcdefgh" and "abc
                // 1234" fail.
                if (passwordStr.length()<8||passwordAgainStr.length()<8){
                    AlertUtils.showToast(ForgotPassword.this, getString(R.string.pwd_no6));
                    return;
                }
                if(!passwordStr.matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{8,24}$")||
                        !passwordAgainStr.matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{8,24}$")){
                    AlertUtils.showToast(ForgotPassword.this, getString(R.string.pwd_teme));
                    return;
                }
                // Compared only after both passed the format checks, so the mismatch message
                // appears only for two well-formed passwords.
                if (!passwordStr.equals(passwordAgainStr)){
                    AlertUtils.showToast(ForgotPassword.this, getString(R.string.password_diff));
                    return;
                }
                if ("".equals(authcodeStr)){
                    AlertUtils.showToast(ForgotPassword.this, getString(R.string.empter_succeed));
                    return;
                }
                //申请提交接口
                HttpManager.getInstance().forgetpassword(ForgotPassword.this,phoneStr,passwordStr,authcodeStr,handler);

                break;
        }
    }

    private void ifregister() {
        phoneStr=forot_pwd_phone.getText().toString().trim();
        // The reply arrives as HttpCode.IS_REFISTER and decides whether getauthcode runs.
        HttpManager.getInstance().isregistered(phoneStr,handler,this);
    }



    /**
     * The no-argument Handler binds to the looper of the thread building the activity, the main
     * thread, so handleMessage may update views even for messages sent by the ticker thread.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                switch (msg.what) {
                    case 1:
                        forot_pwd_getanthcode.setEnabled(false);
                        forot_pwd_getanthcode.setClickable(false);
                        // Shows i, then lowers it: with i=60 the first tick shows "60 s" and
                        // leaves 59; the tick that shows "1 s" leaves 0, so that same message
                        // restores the label and re-enables the button.
                        forot_pwd_getanthcode.setText(Integer.toString(i--) + " s");
                        if (i <= 0) {
                            forot_pwd_getanthcode.setEnabled(true);
                            forot_pwd_getanthcode.setClickable(true);
                            forot_pwd_getanthcode.setText("获取验证码");
                        }
                        break;

                    case HttpCode.AUTHCODE_SUCESS1:
                        JSONObject jsonObject = (JSONObject) msg.obj;
                        // optString yields "" for a missing status, so a malformed reply just
                        // shows no toast; the getString calls in the other cases throw
                        // JSONException instead.
                        if (jsonObject.optString("status").equals("100")) {
                            AlertUtils.showToast(ForgotPassword.this,"验证码发送成功");
                        }
                        break;
                    case HttpCode.AUTHCODE_FAIL1:
                        AlertUtils.showToast(ForgotPassword.this, "验证码发送失败，请检查网络");
                        break;
                    case HttpCode.IS_REFISTER:
                        JSONObject ifregister=(JSONObject) msg.obj;
                        // Any value other than "true" shows the not-registered message and starts
                        // no countdown.
                        if (ifregister.getString("status").equals("true")){
                            // getauthcode() already starts the countdown
                            getauthcode();
                        }else {
                            AlertUtils.showToast(ForgotPassword.this, getString(R.string.is_register_no_anth_code));
                        }
                        break;
                    case HttpCode.PASSWORD_SUCESS:
                        JSONObject jsonObject2 = (JSONObject) msg.obj;
                        // Only status "100" gets a toast; any other status shows nothing.
                        if (jsonObject2.getString("status").equals("100")) {
                            AlertUtils.showToast(ForgotPassword.this,"密码修改成功");
                        }

                        break;
                    case HttpCode.PASSWORD_FAIL:
                        AlertUtils.showToast(ForgotPassword.this, "密码修改失败，请检查网络是否畅通。");
                        break;

                    default:
                        break;

                }
            } catch (JSONException e) {
                // A missing status key ends handling of that message here with only a stack trace,
                // leaving the screen unchanged.
                e.printStackTrace();
            }
        }
    };
    /**
     * Posts a tick message every second until the countdown reaches zero or the thread is
     * interrupted.
     */
    class ThreadShow implements Runnable {
        @Override
        public void run() {
            // Re-reads i on each pass, so the loop ends after the handler has brought it to 0.
            while(i>0){
                try{
                    // Sleeps before sending, so the first tick comes one second after the start.
                    Thread.sleep(1000);
                    Message msg=new Message();
                    msg.what=1;
                    handler.sendMessage(msg);
                    System.out.println("send...");
                }catch (Exception e) {
                    e.printStackTrace();
                    System.out.println("thread error...");
                    // An interrupt from getauthcode or onDestroy ends the thread here.
                    return;
                }
            }
        }
    }


}
