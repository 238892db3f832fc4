/*
 * Hosts the login and register screens as two tabs, each showing an activity started from an
 * Intent. The parallel arrays tag, title and activity are read by the same index, and each loop
 * runs to title.length, so all three must keep the same length and order. The selected tab gets
 * the login_register background and white text, the others a white background and black text, and
 * the back image closes the whole host.
 */
package com.dalberio.callteacher.activte;

import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.dalberio.callteacher.R;

import zuo.biao.library.util.Log;

public class LoginTableHost extends TabActivity implements View.OnClickListener {
    private TabHost tabHost;
    private TabHost.TabSpec spec;
    private String[] tag = {"login", "register"};
    private String[] title = {"登录", "注册"};
    private Class[] activity = {LoginActivity.class, RegisterActivity.class};
    ImageView back_phone;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_main);
        initView();
        setLisenter();
        initData();
    }

    private void initView() {
        tabHost = getTabHost();
        back_phone = (ImageView) findViewById(R.id.back_phone);
    }
    private void setLisenter() {
        back_phone.setOnClickListener(this);
    }

    private void initData() {
        for (int i = 0; i < title.length; i++) {
            // tag[i] becomes the tab id that onTabChanged later compares against, title[i] the
            // label and activity[i] the content.
            spec = tabHost.newTabSpec(tag[i]).setIndicator(title[i]).setContent(new Intent(this, activity[i]));
            tabHost.addTab(spec);
        }
        for (int i = 0; i < title.length; i++) {
            // The starting styles treat tab 0 as selected, matching TabHost showing the first tab
            // added. The 86 margin, in pixels like all LayoutParams margins, sits on each tab's
            // inner side to keep the two apart.
            if (i == 0) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                params.rightMargin = 86;
                tabHost.getTabWidget().getChildTabViewAt(i).setLayoutParams(params);
                ((TextView) tabHost.getTabWidget().getChildTabViewAt(i).findViewById(android.R.id.title)).setTextColor(Color.WHITE);
                tabHost.getTabWidget().getChildTabViewAt(i).setBackgroundResource(R.mipmap.login_register);
            } else {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                params.leftMargin = 86;
                tabHost.getTabWidget().getChildTabViewAt(i).setLayoutParams(params);
                ((TextView) tabHost.getTabWidget().getChildTabViewAt(i).findViewById(android.R.id.title)).setTextColor(Color.BLACK);
                tabHost.getTabWidget().getChildTabViewAt(i).setBackgroundResource(R.drawable.corcle_white_bg);
            }

        }
        // Restyles every tab on each change, so the colours always follow whichever tag equals
        // tabId.
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                for (int i = 0; i < title.length; i++) {
                    // Logged on every pass of the loop, so twice per change.
                    Log.e("tag","--->:"+tabId);
                    if (tag[i].equals(tabId)) {
                        tabHost.getTabWidget().getChildTabViewAt(i).setBackgroundResource(R.mipmap.login_register);
                        ((TextView) tabHost.getTabWidget().getChildTabViewAt(i).findViewById(android.R.id.title)).setTextColor(Color.WHITE);
                    } else {
                        tabHost.getTabWidget().getChildTabViewAt(i).setBackgroundResource(R.drawable.corcle_white_bg);
                        ((TextView) tabHost.getTabWidget().getChildTabViewAt(i).findViewById(android.R.id.title)).setTextColor(Color.BLACK);
                    }
                }
            }

        });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_phone:
                finish();
                break;
            default:
                break;
        }
    }


}
