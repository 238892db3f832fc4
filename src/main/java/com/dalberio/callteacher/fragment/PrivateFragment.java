/*
 * Loads the user's stored private-tutoring request and then shows a NoScrollViewPager of child
 * pages. initData sends the request with the saved userId and this fragment's handler;
 * handleMessage copies each field of the reply's data object into SaveParam, then builds the pager
 * through initView. The pager exists only after that reply arrives or its parsing fails, so
 * setItem does nothing before then. getInstance and onCreateView share a static instance, which
 * onCreateView points at the fragment actually created.
 */
package com.dalberio.callteacher.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalberio.callteacher.R;
import com.dalberio.callteacher.adapter.PrivateFragListAdapter;
import com.dalberio.callteacher.commonview.NoScrollViewPager;
import com.dalberio.callteacher.db.SaveParam;
import com.dalberio.callteacher.net.HttpCode;
import com.dalberio.callteacher.net.HttpManager;

import org.json.JSONObject;

public class PrivateFragment extends Fragment{
    /**
     * onCreateView overwrites this with the fragment whose view is being built, so getInstance
     * then returns the one on screen even if the framework created it.
     */
    private static PrivateFragment instance;
    private View view;
    private NoScrollViewPager viewPager;
    private PrivateFragListAdapter adapter;
    public static PrivateFragment getInstance() {
        if (null == instance) {
            instance = new PrivateFragment();
        }
        return instance;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        instance = this;
        // A new request is sent each time the view is created; with a null root, the layout's root
        // parameters are not matched to container.
        view = inflater.inflate(R.layout.activity_main_private, null);
        initData();
        return view;
    }

    private void initData() {
        //点击订教网络请求
        String userid = SaveParam.getInstance().getLoginParam("userId");
        // userId may be null when nobody is logged in and is passed unchanged; the handler expects
        // the reply as a Message whose what is HttpCode.PRIVATEDZ and whose obj is the JSON text.
        HttpManager.getInstance().privateDZSecher(userid,getActivity(), handler );
    }

    //接收订教数据并存储
    Handler handler = new Handler(){
        // A Handler built with the no-argument constructor runs on the Looper of the thread that
        // created the fragment, so this method can touch views when that thread is the main
        // thread.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                // Only what == HttpCode.PRIVATEDZ is handled, and only while the fragment is shown; other
                // messages are ignored.
                if(msg.what == HttpCode.PRIVATEDZ && isAdded()){
                    // Any missing key or wrong type throws inside the try, so nothing after the
                    // failing field is saved; the pager is still built, from the values
                    // PrivateOptionActivity saved from the same request.
                    JSONObject job = new JSONObject((String) msg.obj);
                    JSONObject jsonObject = job.getJSONObject("data");
                    // Numbers are stored as decimal strings (an int 3 becomes "3"), and arrays are
                    // stored as their JSON text, such as ["a","b"].
                    SaveParam.getInstance().saveCustomizeParam(SaveParam.TEACHER_GENDER, "" + jsonObject.getInt("teacherGender"));//老师性别
                    SaveParam.getInstance().saveCustomizeParam(SaveParam.OBJECTIVE, "" + jsonObject.getJSONArray("objective"));//学习目标
                    SaveParam.getInstance().saveCustomizeParam(SaveParam.CHILD_RANKING, "" + jsonObject.getString("childRanking"));//学习排名
                    SaveParam.getInstance().saveCustomizeParam(SaveParam.CHILD_GRADE, "" +  jsonObject.getString("childGrade"));//孩子年级
                    SaveParam.getInstance().saveCustomizeParam(SaveParam.CHILD_NAME, "" +  jsonObject.getString("childName"));//孩子姓名
                    SaveParam.getInstance().saveCustomizeParam(SaveParam.OTHER_REQUIRMENTS, "" +  jsonObject.getString("otherRequirements"));//特殊要求
                    SaveParam.getInstance().saveCustomizeParam(SaveParam.SUBJECT, "" +  jsonObject.getJSONArray("subject"));//课程科目
                    SaveParam.getInstance().saveCustomizeParam(SaveParam.TEACH_FEATURE, "" +  jsonObject.getJSONArray("teachFeature"));//教学特色
                    SaveParam.getInstance().saveCustomizeParam(SaveParam.COURSE_LOCATION, "" +  jsonObject.getInt("courseLocation"));//课程地点
                    SaveParam.getInstance().saveCustomizeParam(SaveParam.COURSE_TIME, "" +  jsonObject.getJSONArray("courseTime"));//课程时间
                    SaveParam.getInstance().saveCustomizeParam(SaveParam.CHILD_SCHOOL, "" +  jsonObject.getString("childSchool"));//孩子学校
                    SaveParam.getInstance().saveCustomizeParam(SaveParam.CHILD_LOCATION, "" +  jsonObject.getString("childLocation"));//上课地址
                    initView();
                }
            }catch(Exception e){
                e.printStackTrace();
                // A parsing failure still builds the pager, so the tab is not left empty; messages
                // filtered out by the if above never reach initView.
                initView();
            }
        }
    };

    private void initView() {
        // The child fragment manager ties the pager's pages to this fragment's lifecycle; each
        // call creates a new adapter and replaces the old one.
        FragmentManager fm = getChildFragmentManager();
        viewPager = (NoScrollViewPager) view.findViewById(R.id.viewpager);
        adapter = new PrivateFragListAdapter(fm);
        viewPager.setAdapter(adapter);
    }
    public void setItem(int item) {
        // Calls made before initView has run are dropped, not remembered.
        if (viewPager != null) {
            viewPager.setCurrentItem(item);
        }
    }
}
