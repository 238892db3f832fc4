/*
 * Sends user feedback: onCreate binds a text field, a submit view and a back icon and routes their
 * taps to onClick. Submit trims the text and stops with a toast when it is empty. Otherwise it
 * passes this activity, the stored login username, the text and the literal "android" to
 * HttpManager.feedcack. Back closes the screen.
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

public class FeedCackActivity extends Activity implements View.OnClickListener {
    private EditText feed_dail;
    private TextView sub_feedcack;
    private ImageView back_feedcack;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        initView();
        setLister();

    }

    private void initView() {
        feed_dail = (EditText) findViewById(R.id.feed_dail);
        sub_feedcack = (TextView) findViewById(R.id.sub_feedcack);
        back_feedcack = (ImageView) findViewById(R.id.back_feedcack);
    }

    private void setLister() {
        sub_feedcack.setOnClickListener(this);
        back_feedcack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_feedcack:
                finish();
                break;
            case R.id.sub_feedcack:
                //验证反馈内容是否为空！
                String content = feed_dail.getText().toString().trim();
                if (TextUtils.isEmpty(content)){
                    Toast.makeText(this,"内容不能为空！",Toast.LENGTH_LONG).show();
                    return;
                }
                // The sender is taken from saved login data, so the feedback is attributed to the
                // current login rather than to anything typed on this screen.
                String name= SaveParam.getInstance().getLoginParam("username");
                // The fourth argument is always the literal "android", so every submission from
                // this screen carries the same platform value.
                HttpManager.getInstance().feedcack(FeedCackActivity.this,name,content,"android");
                break;
        }
    }
}
