/*
 * Shows a read-only summary of a parent's saved tutoring request and lets each summary row open
 * its editing page. On creation it inflates the layout, binds seven clickable rows and seven text
 * views, and wires the rows to this fragment. It then calls updataData, which reads each setting
 * from SaveParam's customize params and turns stored codes into Chinese labels. Tapping a row asks
 * the host PrivateListActivity to switch to the page numbered 1 to 7 for that row. getInstance
 * hands out one shared fragment object kept in a static field.
 */
package com.dalberio.callteacher.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalberio.callteacher.R;
import com.dalberio.callteacher.activte.PrivateListActivity;
import com.dalberio.callteacher.db.SaveParam;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;


public class PrivateListFragment extends ChildPageFragment implements View.OnClickListener {
    //所教科目布局
    private RelativeLayout subjectsLL;
    private RelativeLayout improveLL;
    private RelativeLayout planceLL;
    private RelativeLayout classtimesLL;
    private RelativeLayout requstTeachLL;
    private RelativeLayout childinfoLL;
    private RelativeLayout rankingLL;
    private TextView teach_OB;
    private TextView improve;
    private TextView teach_place;
    private TextView child_time;
    private TextView request_teach;
    private TextView child_info;
    private TextView child_ranking;

    /**
     * Holds the object handed out by getInstance; it is created on the first request and never
     * reset in this class.
     */
    private static PrivateListFragment instance;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated with a null parent, so the view is not attached here and the layout root's
        // params are not resolved against the container; the fragment framework attaches the
        // returned view.
        View view = inflater.inflate(R.layout.activity_main_8, null);
        // initView must run first, because setListener and updataData use the row and text-view
        // fields it assigns.
        initView(view);
        setListener();
        updataData();
        return view;
    }

    /**
     * One day's availability as read from the stored course-time JSON: day holds the dayofweek
     * number and the three flags mark which parts of that day were chosen.
     */
    private class CourseTime {
        public int day;
        public boolean morning;
        public boolean afternoon;
        public boolean night;

        public JSONObject getJsonObject() {
            JSONObject object = null;
            try {
                object = new JSONObject();
                object.put("dayofweek", day);
                object.put("morning", morning);
                object.put("afternoon", afternoon);
                object.put("night", night);
            } catch (Exception e) {
                e.printStackTrace();
                object = null;
            }
            return object;
        }

        public CourseTime(int day) {
            this.day = day;
        }

        /**
         * Reads the four keys in order. A missing or mistyped key throws, the exception is logged,
         * and every field not yet read keeps its default of 0 or false, so such an entry counts as
         * unselected and a day of 0 matches no label.
         */
        public CourseTime(JSONObject obj) {
            if(obj != null){
                try {
                    day = obj.getInt("dayofweek");
                    morning = obj.getBoolean("morning");
                    afternoon = obj.getBoolean("afternoon");
                    night = obj.getBoolean("night");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Fills the summary views from SaveParam in a fixed order: class days, location, objectives,
     * subjects, teacher request, child info, ranking. The location and objective steps return from
     * the whole method when their stored string is null or empty, so the later rows keep whatever
     * text they had. Every list is written as labels each followed by a comma, so the text ends in
     * a comma.
     */
    public void updataData() {
        try {
            ArrayList<String> classtiem = new ArrayList<>();
            StringBuffer classtiems = new StringBuffer();
            // COURSE_TIME is a JSON array of objects with dayofweek, morning, afternoon and night
            // keys; an absent or empty value leaves the list empty and child_time is set to an
            // empty string.
            String paramtiem = SaveParam.getInstance().getCustomizeParam(SaveParam.COURSE_TIME);
            if(paramtiem != null && !paramtiem.isEmpty()) {
                List<CourseTime> timeList = new ArrayList<>();
                JSONArray jsonArray = new JSONArray(paramtiem);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    CourseTime time = new CourseTime(obj);
                    timeList.add(time);
                }

                // A day is listed only if at least one of its three flags is true, and days appear
                // in stored array order, not sorted. Example: day 3 with morning true followed by
                // day 1 with all flags false yields 周三, alone. Day numbers outside 1 to 7 are
                // dropped.
                for (CourseTime courseTime : timeList){
                    //被选中
                    switch (courseTime.day){
                        case 1:
                            if(courseTime.morning||courseTime.afternoon||courseTime.night){
                                classtiem.add("周一");
                            }
                            break;
                        case 2:
                            if(courseTime.morning||courseTime.afternoon||courseTime.night){
                                classtiem.add("周二");
                            }
                            break;
                        case 3:
                            if(courseTime.morning||courseTime.afternoon||courseTime.night){
                                classtiem.add("周三");
                            }
                            break;
                        case 4:
                            if(courseTime.morning||courseTime.afternoon||courseTime.night){
                                classtiem.add("周四");
                            }
                            break;
                        case 5:
                            if(courseTime.morning||courseTime.afternoon||courseTime.night){
                                classtiem.add("周五");
                            }
                            break;
                        case 6:
                            if(courseTime.morning||courseTime.afternoon||courseTime.night){
                                classtiem.add("周六");
                            }
                            break;
                        case 7:
                            if(courseTime.morning||courseTime.afternoon||courseTime.night){
                                classtiem.add("周天");
                            }
                            break;
                    }
                }

            }
            for (int i = 0; i < classtiem.size(); i++) {
                classtiems.append(classtiem.get(i) + ",");
            }
            // Reached only if parsing succeeded; any exception above is logged by the catch, and
            // child_time keeps its previous text.
            child_time.setText(classtiems.toString());
        }catch (Exception e){
            e.printStackTrace();
        }

        // COURSE_LOCATION holds one code from 1 to 4, the same codes SelectClassPathFragment
        // writes. A null or empty value ends updataData here.
        String paramStrpath = SaveParam.getInstance().getCustomizeParam(SaveParam.COURSE_LOCATION);
        if(paramStrpath == null) {
            return;
        }
        if(paramStrpath.isEmpty()) {
            return;
        }
        try{
            // A non-numeric value is caught and logged, and a number outside 1 to 4 leaves
            // teach_place unchanged; in both cases the method goes on to the objectives.
            switch (Integer.parseInt(paramStrpath)) {
                case 1:
                    teach_place.setText("在线教学");
                    break;
                case 2:
                    teach_place.setText("老师上门");
                    break;
                case 3:
                    teach_place.setText("孩子上门");
                    break;
                case 4:
                    teach_place.setText("不限");
                    break;
            }
        }catch (Exception e){e.printStackTrace();}
        ArrayList<String> objective = new ArrayList<>();
        StringBuffer stringBuffer = new StringBuffer();
        // OBJECTIVE is a JSON array of integer codes 1 to 8; a null or empty value ends updataData
        // here, before the subjects and the remaining rows are filled.
        String paramStrobjective = SaveParam.getInstance().getCustomizeParam(SaveParam.OBJECTIVE);
        if(paramStrobjective == null) {
            return;
        }
        if(paramStrobjective.isEmpty()) {
            return;
        }
        try {
            JSONArray paramArray = new JSONArray(paramStrobjective);
            for (int i = 0; i < paramArray.length(); i++) {
                // An element that cannot be read as an int throws out of the loop to the catch, so
                // improve stays unchanged for the whole array. Unknown codes are skipped. Example:
                // [3,5] gives 高考,拔高,
                int paramInt = paramArray.getInt(i);
                switch (paramInt) {
                    case 1:
                        objective.add("小升初");
                        break;
                    case 2:
                        objective.add("中考");
                        break;
                    case 3:
                        objective.add("高考");
                        break;
                    case 4:
                        objective.add("提高学习兴趣");
                        break;
                    case 5:
                        objective.add("拔高");
                        break;
                    case 6:
                        objective.add("提高学习能力");
                        break;
                    case 7:
                        objective.add("补差");
                        break;
                    case 8:
                        objective.add("其他");
                        break;
                }
            }
            for (int i = 0; i < objective.size(); i++) {
                stringBuffer.append(objective.get(i) + ",");
            }
            improve.setText(stringBuffer.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ArrayList<String> subjectss = new ArrayList<>();
        StringBuffer sb = new StringBuffer();

        // SUBJECT is a JSON array whose elements are compared as strings against 1 to 5, and
        // unmatched codes are skipped. Unlike the sections above, teach_OB is set even when
        // parsing fails, using the labels collected before the failure, which may be none.
        // Example: ["2","5"] gives 数学,化学,
        String subject = SaveParam.getInstance().getCustomizeParam(SaveParam.SUBJECT);
        try {
            JSONArray subjectArray = new JSONArray(subject);
            for (int i = 0; i < subjectArray.length(); i++) {
                String subjects = subjectArray.getString(i);
                if ("1".equals(subjects)) {
                    subjectss.add("语文");
                }
                if ("2".equals(subjects)) {
                    subjectss.add("数学");
                }
                if ("3".equals(subjects)) {
                    subjectss.add("英语");
                }
                if ("4".equals(subjects)) {
                    subjectss.add("物理");
                }
                if ("5".equals(subjects)) {
                    subjectss.add("化学");
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        for (int i = 0; i < subjectss.size(); i++) {
            sb.append(subjectss.get(i) + ",");
        }
        teach_OB.setText(sb.toString());

        String ranging = SaveParam.getInstance().getCustomizeParam(SaveParam.CHILD_RANKING);
        String childName = SaveParam.getInstance().getCustomizeParam(SaveParam.CHILD_NAME);
        String childGrade = SaveParam.getInstance().getCustomizeParam(SaveParam.CHILD_GRADE);
        String childSchool = SaveParam.getInstance().getCustomizeParam(SaveParam.CHILD_SCHOOL);
        String childAddress = SaveParam.getInstance().getCustomizeParam(SaveParam.CHILD_LOCATION);
        String sexStr = SaveParam.getInstance().getCustomizeParam(SaveParam.TEACHER_GENDER);
        //老师特征
        String paramStr = SaveParam.getInstance().getCustomizeParam(SaveParam.TEACH_FEATURE);
        //其他要求
        String otherRequ = SaveParam.getInstance().getCustomizeParam(SaveParam.OTHER_REQUIRMENTS);


        // The teacher request row joins the gender label, each TEACH_FEATURE entry followed by a
        // comma, and OTHER_REQUIRMENTS appended as it is. Example: gender 2, features [a, b] and
        // other x give 女,a,b,x. A parse failure of the features or the gender is caught and leaves
        // request_teach unchanged; a null or non-numeric gender makes parseInt throw. A gender
        // code other than 1 to 3 also leaves the row unchanged.
        try {
            //老师特征
            StringBuffer sbss = new StringBuffer();
            JSONArray paramArray = new JSONArray(paramStr);
            for (int i = 0; i < paramArray.length(); i++) {
                String feature = paramArray.getString(i) + ",";
                sbss.append(feature);
            }
            switch (Integer.parseInt(sexStr)) {
                case 1:
                    request_teach.setText("男,"+sbss.toString()+otherRequ);
                    break;
                case 2:
                    request_teach.setText("女,"+sbss.toString()+otherRequ);
                    break;
                case 3:
                    request_teach.setText("不限,"+sbss.toString()+otherRequ);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Joins name, grade, school and location with commas. String concatenation prints a null
        // value as the word null, so a missing field shows up as null in the text.
        child_info.setText(childName+","
                +childGrade+","
                +childSchool+","
                +childAddress);

        // The ranking is shown as stored, with no code mapping.
        child_ranking.setText(ranging);

    }


    /**
     * Looks up the back arrow and the seven rows private1 to private7 together with their text
     * views; the back arrow finishes the whole host activity.
     */
    private void initView(View view) {

        ImageView back = (ImageView) view.findViewById(R.id.privatelist_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        subjectsLL = (RelativeLayout) view.findViewById(R.id.private1);
        improveLL = (RelativeLayout) view.findViewById(R.id.private2);
        planceLL = (RelativeLayout) view.findViewById(R.id.private3);
        classtimesLL = (RelativeLayout) view.findViewById(R.id.private4);
        requstTeachLL = (RelativeLayout) view.findViewById(R.id.private5);
        childinfoLL = (RelativeLayout) view.findViewById(R.id.private6);
        rankingLL = (RelativeLayout) view.findViewById(R.id.private7);

        teach_OB = (TextView) view.findViewById(R.id.teachOB);

        improve = (TextView) view.findViewById(R.id.improve);

        teach_place = (TextView) view.findViewById(R.id.teacer_place);

        child_time = (TextView) view.findViewById(R.id.child_time);

        request_teach = (TextView) view.findViewById(R.id.ruquest_teach1);

        child_info = (TextView) view.findViewById(R.id.child_info);

        child_ranking = (TextView) view.findViewById(R.id.child_ranking);


    }

    /**
     * Sends every row's click to onClick below, which tells the rows apart by view id.
     */
    private void setListener() {
        subjectsLL.setOnClickListener(this);
        improveLL.setOnClickListener(this);
        planceLL.setOnClickListener(this);
        classtimesLL.setOnClickListener(this);
        requstTeachLL.setOnClickListener(this);
        childinfoLL.setOnClickListener(this);
        rankingLL.setOnClickListener(this);

    }

    /**
     * @return 获取单例对象
     */

    public static PrivateListFragment getInstance() {
        // Returns the existing fragment if there is one; otherwise it creates one and stores it,
        // so every later call returns that same object.
        if (null != instance) {
            return instance;
        }
        instance = new PrivateListFragment();
        return instance;

    }

    @Override
    public void onClick(View v) {
        // Row ids private1 to private7 map to host pages 1 to 7. The cast assumes the fragment is
        // attached to a PrivateListActivity; any other host throws ClassCastException.
        switch (v.getId()) {
            case R.id.private1:
                ((PrivateListActivity) getActivity()).setItem(1);
                break;
            case R.id.private2:
                ((PrivateListActivity) getActivity()).setItem(2);
                break;
            case R.id.private3:
                ((PrivateListActivity) getActivity()).setItem(3);
                break;
            case R.id.private4:
                ((PrivateListActivity) getActivity()).setItem(4);
                break;
            case R.id.private5:
                ((PrivateListActivity) getActivity()).setItem(5);
                break;
            case R.id.private6:
                ((PrivateListActivity) getActivity()).setItem(6);
                break;
            case R.id.private7:
                ((PrivateListActivity) getActivity()).setItem(7);
                break;
        }
    }
}
