package com.dalberio.callteacher.activte;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.dalberio.callteacher.fragment.PrivateFragment;

/**
 * 已定制的私教需求：PrivateFragment 取回需求后，第 0 页为汇总，其余为各问题页
 */
public class PrivateListActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a rotation the fragment manager restores the fragment itself. Each screen gets a
        // new one, as a shown fragment keeps the page it was left on.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new PrivateFragment()).commit();
        }
    }

    //设置当前页
    public void setItem(int item) {
        PrivateFragment.getInstance().setItem(item);
    }
}
