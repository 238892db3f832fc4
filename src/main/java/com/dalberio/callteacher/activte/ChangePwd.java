/*
 * Changes the logged-in user's password after local checks. onCreate binds the three password
 * fields, the submit button, the back icon and two eye icons, and routes all their taps to
 * onClick. The eye icons toggle whether each new-password field shows its text. Submit runs a
 * chain of checks that returns at the first failure with a toast, then sends the username, old
 * password and new password to HttpManager.changepwd.
 */
package com.dalberio.callteacher.activte;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.dalberio.callteacher.R;
import com.dalberio.callteacher.db.SaveParam;
import com.dalberio.callteacher.help.Content;
import com.dalberio.callteacher.net.HttpManager;
import com.dalberio.callteacher.until.AlertUtils;

public class ChangePwd extends Activity implements View.OnClickListener {
    /**
     * old_pwd holds the current password, and newpassword and newpassword1 hold the new one typed
     * twice; only the two new-password fields have an eye toggle.
     */
    private EditText old_pwd, newpassword, newpassword1;
    private Button sub_change_pwd;
    private ImageView back_change_pwd,eyes_iv_change1,eyes_iv_change2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.password_change);
        initView();
        setLister();
    }

    private void initView() {
        old_pwd = (EditText) findViewById(R.id.old_pwd);
        newpassword = (EditText) findViewById(R.id.new_password);
        newpassword1 = (EditText) findViewById(R.id.new_password1);
        sub_change_pwd = (Button) findViewById(R.id.sub_change_pwd);
        back_change_pwd = (ImageView) findViewById(R.id.back_change_pwd);
        eyes_iv_change1 = (ImageView) findViewById(R.id.eyes_iv_change1);
        eyes_iv_change2 = (ImageView) findViewById(R.id.eyes_iv_change2);

    }

    private void setLister() {
        sub_change_pwd.setOnClickListener(this);
        back_change_pwd.setOnClickListener(this);
        eyes_iv_change1.setOnClickListener(this);
        eyes_iv_change2.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // All three fields are read and trimmed on every tap, including back and eye taps, so the
        // submit branch always works on values with leading and trailing spaces removed.
        String oldPwdStr = old_pwd.getText().toString().trim();
        String newPwdStr = newpassword.getText().toString().trim();
        String newPwdAgainStr = newpassword1.getText().toString().trim();
        switch (v.getId()) {
            case R.id.back_change_pwd:
                finish();
                break;
            case R.id.eyes_iv_change1:
                // Each eye icon follows its own field: a hidden password is shown, a shown one is
                // hidden again. Content.showPassword is flipped along but not read.
                if (newpassword.getTransformationMethod() instanceof PasswordTransformationMethod){
                    Content.showPassword = !Content.showPassword;
                    eyes_iv_change1.setImageResource(R.mipmap.openeyes);
                    newpassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    // After the transformation method changes, the cursor is moved to the end of
                    // the text so that typing continues after the last character.
                    newpassword.setSelection(newpassword.getText().toString().length());
                }else{
                    Content.showPassword = !Content.showPassword;
                    eyes_iv_change1.setImageResource(R.mipmap.eyes);
                    newpassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    newpassword.setSelection(newpassword.getText().toString().length());
                }
                break;
            case R.id.eyes_iv_change2:
                if (newpassword1.getTransformationMethod() instanceof PasswordTransformationMethod){
                    Content.showPassword = !Content.showPassword;
                    eyes_iv_change2.setImageResource(R.mipmap.openeyes);
                    newpassword1.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    newpassword1.setSelection(newpassword1.getText().toString().length());
                }else{
                    Content.showPassword = !Content.showPassword;
                    eyes_iv_change2.setImageResource(R.mipmap.eyes);
                    newpassword1.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    newpassword1.setSelection(newpassword1.getText().toString().length());
                }
                break;
            case R.id.sub_change_pwd:
                //验证输入是否为空！
                if (TextUtils.isEmpty(oldPwdStr) || TextUtils.isEmpty(newPwdStr)
                        || TextUtils.isEmpty(newPwdAgainStr)) {
                    //提示内容为空！
                    AlertUtils.showToast(ChangePwd.this, getString(R.string.empter_succeed));
                    return;
                }
                //验证密码长度是否符合条件；
                if (newPwdStr.length() < 8 || newPwdAgainStr.length() < 8) {
                    //密码长度小于8
                    AlertUtils.showToast(ChangePwd.this, getString(R.string.pwd_no6));
                    return;
                }
                //验证密码格式是否正确
                if (!newPwdStr.matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{8,24}$")
                        || !newPwdAgainStr.matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{8,24}$")) {
                    //密码格式错误
                    AlertUtils.showToast(ChangePwd.this, getString(R.string.pwd_teme));
                    return;
                }
                // The typed old password must equal the one stored under "password" in the saved
                // login parameters, compared exactly, case included.
                String savedPwd = SaveParam.getInstance().getLoginParam("password");
                if (!savedPwd.equals(oldPwdStr)) {
                    AlertUtils.showToast(ChangePwd.this, getString(R.string.pwdON_diff));
                    return;
                }
                // The two new entries are compared only after each has passed the length and
                // format checks, so this message appears only when both were valid on their own.
                if (!newPwdStr.equals(newPwdAgainStr)) {
                    AlertUtils.showToast(ChangePwd.this, getString(R.string.password_diff));
                    return;
                }
                String name = SaveParam.getInstance().getLoginParam("username");
                // Only the first new-password entry is sent, since at this point it equals the
                // second.
                HttpManager.getInstance().changepwd(ChangePwd.this, name, oldPwdStr, newPwdStr);
                break;

        }
    }
}
