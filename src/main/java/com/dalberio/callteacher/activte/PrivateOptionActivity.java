/*
 * Checks whether the logged-in user already has a saved private-tutor customization and, depending
 * on the server's answer, either caches that customization and moves on to the list screen or
 * shows a seven-page wizard. onCreate reads the stored userId. Without one it opens the login
 * screen; with one it sends a request whose reply comes back through handler. On status 1 the
 * handler stores every answer in SaveParam, sets isDZ to "1" and opens PrivateListActivity. On any
 * other status it sets isDZ to "0" and builds the pager in initView.
 */
package com.dalberio.callteacher.activte;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.KeyEvent;

import com.dalberio.callteacher.R;
import com.dalberio.callteacher.commonview.NoScrollViewPager;
import com.dalberio.callteacher.db.SaveParam;
import com.dalberio.callteacher.fragment.ChildPageFragment;
import com.dalberio.callteacher.fragment.ClassRankFragment;
import com.dalberio.callteacher.fragment.InformationFragment;
import com.dalberio.callteacher.fragment.SelectClassPathFragment;
import com.dalberio.callteacher.fragment.SelectClassTimeFragment;
import com.dalberio.callteacher.fragment.SelectImproveDirectionFragment;
import com.dalberio.callteacher.fragment.SelectRequireTeacherFragment;
import com.dalberio.callteacher.fragment.SelectTeachingSubjectsFragment;
import com.dalberio.callteacher.net.HttpCode;
import com.dalberio.callteacher.net.HttpManager;

import org.json.JSONObject;

/**
 * 私教定制主界面
 */
public class PrivateOptionActivity extends FragmentActivity {
    /**
     * Stays null until initView runs, which happens only when the server reports no saved
     * customization; setItem depends on this.
     */
    private NoScrollViewPager viewPager; // 滑动组件
    private MyFragmentPageAdapter adapter; // 滑动页的适配器
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_private);
        userId = SaveParam.getInstance().getLoginParam("userId");
        // A null or empty id means nobody is logged in: the login screen is opened and this
        // activity finishes at once, with no request sent.
        if (userId == null || userId.isEmpty()) {
            Intent intent = new Intent(this, LoginTableHost.class);
            startActivity(intent);
            finishActivity();
        } else {
            // The reply arrives later on handler as message PRIVATEDZ carrying the raw response
            // string; until then the layout shows no pages.
            HttpManager.getInstance().privateDZSecher(userId, this, handler);
        }
    }

    //设置当前页
    public void setItem(int item) {
        // Calls made before the server reply has built the pager do nothing.
        if (viewPager != null) {
            viewPager.setCurrentItem(item);
        }
    }

    /**
     * Created while the activity is being constructed on the main thread, so handleMessage runs
     * there and may touch views.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                // Any parse failure, such as a missing key or a wrong type, is caught below, so
                // neither branch runs and the screen stays empty. A reply that comes after the
                // user left is ignored.
                if (msg.what == HttpCode.PRIVATEDZ && !isFinishing()) {
                    String response = (String) msg.obj;
                    JSONObject reponseObj = new JSONObject(response);
                    int status = reponseObj.getInt("status");
                    // Only status 1 counts as an existing customization; every other value,
                    // including error codes, opens the blank wizard.
                    if (status == 1) {
                        JSONObject jsonObject = reponseObj.getJSONObject("data");
                        // Numbers and arrays are stored as strings; an array is kept in its JSON
                        // text form, such as ["a","b"], so readers must parse it again. A text
                        // answer the wizard skipped is missing from the request and stored as "".
                        SaveParam.getInstance().saveCustomizeParam(SaveParam.TEACHER_GENDER, "" + jsonObject.getInt("teacherGender"));
                        SaveParam.getInstance().saveCustomizeParam(SaveParam.OBJECTIVE, "" + jsonObject.getJSONArray("objective"));
                        SaveParam.getInstance().saveCustomizeParam(SaveParam.CHILD_RANKING, "" + jsonObject.getString("childRanking"));
                        SaveParam.getInstance().saveCustomizeParam(SaveParam.CHILD_GRADE, "" + jsonObject.optString("childGrade"));
                        SaveParam.getInstance().saveCustomizeParam(SaveParam.CHILD_NAME, "" + jsonObject.optString("childName"));
                        SaveParam.getInstance().saveCustomizeParam(SaveParam.OTHER_REQUIRMENTS, "" + jsonObject.optString("otherRequirements"));
                        SaveParam.getInstance().saveCustomizeParam(SaveParam.SUBJECT, "" + jsonObject.getJSONArray("subject"));
                        SaveParam.getInstance().saveCustomizeParam(SaveParam.TEACH_FEATURE, "" + jsonObject.getJSONArray("teachFeature"));
                        SaveParam.getInstance().saveCustomizeParam(SaveParam.COURSE_LOCATION, "" + jsonObject.getInt("courseLocation"));
                        SaveParam.getInstance().saveCustomizeParam(SaveParam.COURSE_TIME, "" + jsonObject.getJSONArray("courseTime"));
                        SaveParam.getInstance().saveCustomizeParam(SaveParam.CHILD_SCHOOL, "" + jsonObject.optString("childSchool"));
                        SaveParam.getInstance().saveCustomizeParam(SaveParam.CHILD_LOCATION, "" + jsonObject.optString("childLocation"));
                        // isDZ in the login params records the outcome of this check: "1" here,
                        // "0" in the other branch.
                        SaveParam.getInstance().saveLoginParam("isDZ","1");//是否定制过
                        startListActivity();
                    } else {
                        SaveParam.getInstance().saveLoginParam("isDZ","0");
                        // The pager is built only on this path, so users who already have saved
                        // answers never see the wizard here.
                        initView();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };



    private void startListActivity() {
        Intent intent = new Intent(this, PrivateListActivity.class);
        startActivity(intent);
        // Finishing means Back from the list screen does not return to this screen.
        finishActivity();
    }

    public void finishActivity() {
        // Every exit from this screen passes through here, so the caller gets RESULT_OK with an
        // empty Intent even after Back or a redirect to login.
        Intent data = new Intent();
        setResult(RESULT_OK, data);
        finish();
    }

    private void initView() {
        viewPager = (NoScrollViewPager) findViewById(R.id.viewpager);// 初始化滑动页组件
        FragmentManager fm = getSupportFragmentManager();
        adapter = new MyFragmentPageAdapter(fm);// FragmentPagerAdapter创建成功
        viewPager.setAdapter(adapter);
    }




    /**
     * Maps each pager position to one wizard step, in order: subjects, improvement direction,
     * class location, class time, teacher requirements, information, grade and ranking. Each
     * fragment gets its own position through newInstance.
     */
    public class MyFragmentPageAdapter extends FragmentPagerAdapter {
        public MyFragmentPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Stays null for any position outside 0 to 6, but getCount limits the pager to exactly
            // those positions.
            ChildPageFragment fragment = null;
            switch (position) {
                case 0://科目选择
                    fragment = SelectTeachingSubjectsFragment.newInstance(position);
                    break;
                case 1://进步方向
                    fragment = SelectImproveDirectionFragment.newInstance(position);
                    break;
                case 2://上课地点
                    fragment = SelectClassPathFragment.newInstance(position);
                    break;
                case 3://上课时间
                    fragment = SelectClassTimeFragment.newInstance(position);
                    break;
                case 4://老师要求
                    fragment = SelectRequireTeacherFragment.newInstance(position);
                    break;
                case 5://信息收集
                    fragment = InformationFragment.newInstance(position);
                    break;
                case 6://年级和排名
                    fragment = ClassRankFragment.newInstance(position);
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Must equal the number of cases handled in getItem.
            return 7;
        }
    }

    // 对Back键事件监听设置

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back is handled on key release by finishActivity, so the result is RESULT_OK and the
        // event is consumed; every other key gets the default handling.
        boolean handled = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finishActivity();
                handled = true;
                break;

            default:
                handled = super.onKeyUp(keyCode, event);
                break;
        }
        return handled;
    }

}
