/*
 * Registers a new account with a phone number, an SMS code and a password. Tapping the code button
 * checks the number's format, then asks the server whether the number is already registered; only
 * when it is not does the code request go out and a 60-second countdown start. The countdown runs
 * on a background thread that sends message 1 each second to the shared handler, which counts down
 * the shared counter i and relabels the button. The register button checks the fields locally in a
 * fixed order before sending the request; a status "100" reply saves the login data and opens
 * MyProfileActivity. Every network reply and countdown tick is routed through the one handler by
 * msg.what.
 */
package com.dalberio.callteacher.activte;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalberio.callteacher.R;
import com.dalberio.callteacher.help.Content;
import com.dalberio.callteacher.net.HttpCode;
import com.dalberio.callteacher.net.HttpManager;
import com.dalberio.callteacher.until.AlertUtils;
import com.dalberio.callteacher.until.Judgment;
import com.dalberio.callteacher.until.PhoneNumCheckUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @说明手机注册界面
 */
public class RegisterActivity extends Activity implements View.OnClickListener {
    /**
     * Fixed source value sent along with every registration request.
     */
    private String sourceStr = "android";
    private String usernameStr;//注册手机号
    private String authcodeStr;//注册验证码
    private String passwordStr;//注册密码
    /**
     * Code type sent with the SMS code request, marking it as a registration code.
     */
    private String typeStr = "register";//验证码类型
    private EditText phonenumber, password, anth_6num;//手机号码输入框、密码输入框、验证码输入框
    private Button get_authcode, registered;//发送验证码、注册
    private CheckBox isagreee;//同意注册协议
    private ImageView openeyes;//开眼睛、闭眼睛
    private TextView textView_agree;//注册协议
    /**
     * Set to 60 when a code is requested. The handler decrements it on the main thread, and the
     * ticking thread reads it to decide whether to keep going.
     */
    private int i = 0;//验证码倒计时秒数
    /**
     * Kept so that a new code request or onDestroy can interrupt the thread still ticking.
     */
    private Thread ticker;//正在倒计时的线程
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_phoneverify);
        initView();
        setLisener();

    }

    /*
	* 获取组建、定义组建、绑定事件
	 */
    private void initView() {
        registered = (Button) findViewById(R.id.registered);
        get_authcode = (Button) findViewById(R.id.getcode_bt);
        anth_6num = (EditText) findViewById(R.id.authcode_et);
        phonenumber = (EditText) findViewById(R.id.tel_et);
        password = (EditText) findViewById(R.id.passwod_et);
        isagreee = (CheckBox) findViewById(R.id.checkbox_agree);
        openeyes = (ImageView) findViewById(R.id.eyes_iv_register);
        textView_agree=(TextView)findViewById(R.id.textView_agree);
    }

    /**
     * 绑定监听事件
     */
    private void setLisener(){
        registered.setOnClickListener(this);

        get_authcode.setOnClickListener(this);

        openeyes.setOnClickListener(this);

        textView_agree.setOnClickListener(this);
    }

    /*
	* 组建内部监听事件
	 */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.getcode_bt: {// 发送验证码
                usernameStr = phonenumber.getText().toString().trim();
                // A number that passes the format check leads only to the registration check; the
                // code itself is requested later from the handler, once the server says the number
                // is free.
                if (PhoneNumCheckUtils.isPhone(usernameStr)) {// 判断手机号码合法性
                    anth_6num.requestFocus();
                    ifregister();// 判断此手机号码是否已经注册过
                } else {
                    AlertUtils.showToast(this, "请输入正确的手机号");
                }
                break;
            }
            case R.id.eyes_iv_register: {
                // The eye follows the field's own state: a hidden password is shown as text, a
                // shown one is hidden again. The shared Content.showPassword flag is flipped along.
                if (password.getTransformationMethod() instanceof PasswordTransformationMethod) {
                    Content.showPassword = !Content.showPassword;
                    openeyes.setImageResource(R.mipmap.openeyes);
                    password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    // Moves the cursor back to the end, since changing the transformation method
                    // resets the selection.
                    password.setSelection(password.getText().toString().length());
                } else {
                    Content.showPassword = !Content.showPassword;
                    openeyes.setImageResource(R.mipmap.eyes);
                    password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    password.setSelection(password.getText().toString().length());
                }
                break;
            }
            case R.id.registered: {// 注册
                usernameStr = phonenumber.getText().toString().trim();
                authcodeStr = anth_6num.getText().toString().trim();
                passwordStr = password.getText().toString().trim();

                // The checks run in order, and the first failure shows its own toast. For example,
                // a 7-character password gets the length message before the phone or pattern
                // checks are reached.
                if (TextUtils.isEmpty(usernameStr) || TextUtils.isEmpty(authcodeStr) || TextUtils.isEmpty(passwordStr)) {
                    AlertUtils.showToast(this, getString(R.string.empter_succeed));// 用户名或密码为空
                } else if (passwordStr.length() < 8) {
                    AlertUtils.showToast(this, getString(R.string.pwd_no6));
                } else if (!Judgment.getInstance().isPhoneNum(usernameStr)) {
                    AlertUtils.showToast(this, getString(R.string.phone_teme));
                } else if (!passwordStr.matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{8,24}$")) {
                    AlertUtils.showToast(this, getString(R.string.pwd_teme));

                } else if (!isagreee.isChecked()) {
                    AlertUtils.showToast(this, getString(R.string.register_pro));// 未同意协议

                } else {
                    register();
                }

                break;
            }
            case R.id.textView_agree: {
                // Tapping the agreement text opens UserManual without changing the checkbox.
                Intent intent=new Intent();
                intent.setClass(this, UserManual.class);
                startActivity(intent);
                break;
            }

        }
    }

    /**
     * 获取验证码
     */
    private void getauthcode() {
        usernameStr = phonenumber.getText().toString().trim();
        // The reply arrives on handler as AUTHCODE_SUCESS with a JSONObject, or as AUTHCODE_FAIL.
        HttpManager.getInstance().authCode(typeStr, usernameStr, handler, this);
    }

    /**
     * 注册用户
     */
    private void register() {
        // Re-reads the inputs, so the values sent are the trimmed ones that passed validation in
        // onClick.
        usernameStr = phonenumber.getText().toString().trim();
        authcodeStr = anth_6num.getText().toString().trim();
        passwordStr = password.getText().toString().trim();
        // The reply comes back on handler as REGISTERED_SUCESS or REGISTERED_FAIL.
        HttpManager.getInstance().register(this, usernameStr, passwordStr, authcodeStr, sourceStr, handler);
    }

    /**
     * 判定此手机号码是否已注册
     */
    private void ifregister() {
        usernameStr = phonenumber.getText().toString().trim();
        // The answer comes back on handler as IS_REFISTER, with a JSONObject whose status field is
        // compared with "true".
        HttpManager.getInstance().isregistered(usernameStr, handler, this);
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                switch (msg.what) {
                    // The button label shows the value before it is decremented, so it reads 60 s,
                    // then 59 s, and so on. At 0 the button is enabled again and the ticking
                    // thread ends.
                    case 1://验证码倒计时
                        get_authcode.setEnabled(false);
                        get_authcode.setClickable(false);
                        get_authcode.setText(Integer.toString(i--) + " s");
                        if (i <= 0) {
                            get_authcode.setEnabled(true);
                            get_authcode.setClickable(true);
                            get_authcode.setText("获取验证码");
                        }
                        break;

                    case HttpCode.AUTHCODE_FAIL:
                        AlertUtils.showToast(RegisterActivity.this, "验证码发送失败");
                        break;

                    case HttpCode.AUTHCODE_SUCESS:
                        // Only status "100" gives feedback; any other status in a success message
                        // is silent.
                        if (((JSONObject) msg.obj).optString("status").equals("100")) {
                            AlertUtils.showToast(RegisterActivity.this, "验证码发送成功");
                        }

                        break;

                    case HttpCode.REGISTERED_FAIL:
                        AlertUtils.showToast(RegisterActivity.this, getString(R.string.register_fail2));
                        break;

                    case HttpCode.REGISTERED_SUCESS:
                        JSONObject jsonObject1 = (JSONObject) msg.obj;
                        // All three fields are read before the status is checked, so a reply
                        // missing any of them throws JSONException, which the catch below swallows
                        // with no toast.
                        String status1 = jsonObject1.getString("status");
                        String access_token = jsonObject1.getString("access_token");
                        String userId = jsonObject1.getString("userId");

                        if (status1.equals("100")) {
                            usernameStr = phonenumber.getText().toString().trim();
                            passwordStr = password.getText().toString().trim();

                            // Stores the phone, the password, the token, "true" and the userId
                            // through HttpManager, so the user is logged in straight after
                            // registering.
                            HttpManager.getInstance().saveLoginInfo(usernameStr, passwordStr, access_token, "true", userId);
                            AlertUtils.showToast(RegisterActivity.this, "注册成功！");

                            Intent intent = new Intent();
                            intent.setClass(RegisterActivity.this, MyProfileActivity.class);
                            startActivity(intent);
                            finish();
                        }
                        break;

                    case HttpCode.IS_REFISTER:
                        JSONObject jsonObject_regis = (JSONObject) msg.obj;
                        //返回值不为true时才进行获取验证码操作
                        if (!jsonObject_regis.getString("status").equals("true")) {
                            // The countdown starts right after the code request is sent, without
                            // waiting for its reply; a failed send only shows a toast.
                            getauthcode();
                            // Reset before the new thread starts, so its loop sees 60 from the
                            // first check.
                            i=60;
                            // Each request starts a new thread in place of the one still running.
                            if (ticker != null) {
                                ticker.interrupt();
                            }
                            ticker = new Thread(new ThreadShow());
                            ticker.start();
                        } else {
                            AlertUtils.showToast(RegisterActivity.this, getString(R.string.is_register_anth_code));

                        }

                        break;

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    };
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Interrupting the sleeping thread makes its run method return, so no ticks reach the
        // handler after the screen is gone.
        if (ticker != null) {
            ticker.interrupt();
        }
    }

    /**
     * Sends message 1 once a second until the countdown reaches zero or the thread is interrupted.
     */
    class ThreadShow implements Runnable{
        @Override
        public void run() {
            // Ends once the handler has counted i down to zero.
            while(i>0){
                try {
                    // Sleeps before each send, so the first tick comes one second after the
                    // request. An interrupt during the sleep lands in the catch, which returns.
                    Thread.sleep(1000);
                    Message msg = new Message();
                    msg.what = 1;
                    handler.sendMessage(msg);
                    System.out.println("send...");
                } catch (Exception e) {
                    e.printStackTrace();
                    System.out.println("thread error...");
                    return;
                }
            }
        }
    }
}
