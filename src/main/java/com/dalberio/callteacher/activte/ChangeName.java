/*
 * Lets the user set a new nickname: onCreate inflates the layout, binds the views and routes taps
 * on the submit and back views to this activity's onClick. Submit trims the typed nickname and
 * stops with a toast when it is empty. Otherwise it hands this activity, the stored login username
 * and the nickname to HttpManager.changename. Back just closes the screen.
 */
package com.dalberio.callteacher.activte;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalberio.callteacher.R;
import com.dalberio.callteacher.db.SaveParam;
import com.dalberio.callteacher.net.HttpManager;

public class ChangeName extends Activity implements View.OnClickListener {
    EditText lastname;
    TextView sub_changename;
    ImageView back_changename;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_name);
        initView();
        setLister();

    }

    private void initView() {
        lastname = (EditText) findViewById(R.id.lastname);
        sub_changename = (TextView) findViewById(R.id.sub_changename);
        back_changename = (ImageView) findViewById(R.id.back_changename);
    }

    private void setLister() {
        back_changename.setOnClickListener(this);
        sub_changename.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_changename:
                finish();
                break;
            case R.id.sub_changename:
                //验证昵称是否为空！
                String nickname = lastname.getText().toString().trim();
                if (TextUtils.isEmpty(nickname)){
                    Toast.makeText(this,"昵称不能为空！",Toast.LENGTH_LONG).show();
                    return;
                }
                // The username comes from the saved login parameters rather than from the screen,
                // so the request is tied to whoever is logged in and the user can only change the
                // nickname.
                String username= SaveParam.getInstance().getLoginParam("username");
                HttpManager.getInstance().changename(ChangeName.this,username,nickname);
                break;

        }
    }
}
