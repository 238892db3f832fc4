/*
 * Signs a user in with phone number and password. onClick reads both fields and stops with a toast
 * if either is empty; otherwise it passes them to HttpManager.login along with handler, and the
 * message that handler gets decides the outcome. On success, the strings kept in usernameStr and
 * passwordStr are saved with the token and user id from the reply, and the screen closes. The eye
 * icon switches the password between hidden and shown, and the forgot link opens ForgotPassword.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalberio.callteacher.R;
import com.dalberio.callteacher.help.Content;
import com.dalberio.callteacher.net.HttpCode;
import com.dalberio.callteacher.net.HttpManager;
import com.dalberio.callteacher.until.AlertUtils;

import org.json.JSONObject;

/**
 * @说明手机号登录界面（登录注册页的第一个标签）
 */
public class LoginActivity extends Activity implements View.OnClickListener {
    private EditText phonenumber, password;
    private ImageView openeyes;
    private Button login;
    private TextView forgot;
    private String usernameStr, passwordStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_account);
        phonenumber = (EditText) findViewById(R.id.login_phone);
        password = (EditText) findViewById(R.id.login_password);
        openeyes = (ImageView) findViewById(R.id.eyes_iv_login);
        login = (Button) findViewById(R.id.login_btn);
        forgot = (TextView) findViewById(R.id.forgot_password);
        openeyes.setOnClickListener(this);
        login.setOnClickListener(this);
        forgot.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.eyes_iv_login:
                // The current transformation method is the toggle state: a masked field becomes
                // plain and the icon becomes the open eye, and the other way round.
                if (password.getTransformationMethod() instanceof PasswordTransformationMethod) {
                    // Content.showPassword is flipped in both branches, so it stays in step with
                    // the field only if the two start out agreeing.
                    Content.showPassword = !Content.showPassword;
                    openeyes.setImageResource(R.mipmap.openeyes);
                    password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    Content.showPassword = !Content.showPassword;
                    openeyes.setImageResource(R.mipmap.eyes);
                    password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Puts the cursor back at the end of the typed text after the transformation
                // method is swapped.
                password.setSelection(password.getText().toString().length());
                break;
            case R.id.login_btn:
                // Both values are trimmed, so input made only of spaces counts as empty and gets
                // the toast instead of a request.
                usernameStr = phonenumber.getText().toString().trim();
                passwordStr = password.getText().toString().trim();
                if (TextUtils.isEmpty(usernameStr) || TextUtils.isEmpty(passwordStr)) {
                    AlertUtils.showToast(this, getString(R.string.empter_succeed));
                } else {
                    // The outcome arrives later as a message to handler, not as a return value.
                    HttpManager.getInstance().login(usernameStr, passwordStr, handler);
                }
                break;
            case R.id.forgot_password:
                startActivity(new Intent(this, ForgotPassword.class));
                break;
        }
    }

    /**
     * Reads usernameStr and passwordStr as they were set at the last tap of login, so these are
     * the values that were sent.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == HttpCode.LONGIN_SUCESS) {
                JSONObject reply = (JSONObject) msg.obj;
                // optString gives an empty string when the reply lacks access_token or userId, so
                // those are saved as empty, not as null.
                HttpManager.getInstance().saveLoginInfo(usernameStr, passwordStr, reply.optString("access_token"), "true", reply.optString("userId"));
                AlertUtils.showToast(LoginActivity.this, "登录成功");
                // Inside the login tabs, finishing this tab closes the tabs too.
                finish();
            } else {
                AlertUtils.showToast(LoginActivity.this, "登录失败，请检查手机号和密码");
            }
        }
    };
}
