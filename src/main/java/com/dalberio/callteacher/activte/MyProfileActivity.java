/*
 * Shows the signed-in user's nickname, phone number and gender next to fixed titles, reading them
 * from SaveParam each time the screen resumes. Tapping the nickname row opens ChangeName and the
 * change-password row opens ChangePwd. The logout button clears the saved data and closes the
 * screen.
 */
package com.dalberio.callteacher.activte;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dalberio.callteacher.R;
import com.dalberio.callteacher.adapter.MyProfileAdapter;
import com.dalberio.callteacher.db.SaveParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的资料：昵称、手机号、性别、修改密码，以及退出登录
 */
public class MyProfileActivity extends Activity implements AdapterView.OnItemClickListener {
    private ListView listView;
    /**
     * Row order; the empty title is a separator, and onItemClick follows these positions.
     */
    private String[] titles = {"昵称", "手机号", "性别", "", "修改密码"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_myprofile);
        listView = (ListView) findViewById(R.id.list_profile);
        listView.setOnItemClickListener(this);
        findViewById(R.id.back_myprofile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears everything SaveParam holds, then leaves the screen.
                SaveParam.getInstance().clearData();
                finish();
            }
        });
    }

    /**
     * Rebuilt on every resume, so a nickname changed in ChangeName shows on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Only the exact strings female and male map to 女 and 男; any other value, including null,
        // shows as blank.
        String gender = SaveParam.getInstance().getLoginParam("gender");
        // Must keep the same length and order as titles, since the loop below indexes both by i;
        // the last two entries are blank for the separator and the password row.
        String[] infos = {SaveParam.getInstance().getLoginParam("lastname"),
                SaveParam.getInstance().getLoginParam("username"),
                "female".equals(gender) ? "女" : "male".equals(gender) ? "男" : "", "", ""};
        List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < titles.length; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("titles", titles[i]);
            map.put("infos", infos[i]);
            map.put("images", R.mipmap.forwardsss);
            items.add(map);
        }
        // A new adapter is set on each resume instead of updating the old one.
        listView.setAdapter(new MyProfileAdapter(this, items));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only positions 0 and 4 react; taps on the phone, gender and separator rows do nothing.
        if (position == 0) {
            startActivity(new Intent(this, ChangeName.class));
        } else if (position == 4) {
            startActivity(new Intent(this, ChangePwd.class));
        }
    }
}
