/*
 * Shows the user agreement screen from the user_agree layout, with a back image that closes it.
 */
package com.dalberio.callteacher.activte;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.dalberio.callteacher.R;

/**
 * 用户协议
 */



public class UserManual extends Activity {
    private ImageView back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_agree);
        // The back image only finishes this activity, returning to whichever screen started it.
        back=(ImageView)findViewById(R.id.back_useagree);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
