/*
 * Stores string settings in two private SharedPreferences files reached through the application
 * context. The "loginparam" file holds login values, and the "customize" file holds answers keyed
 * by the constants below. Callers share one lazily created instance. Each write commits
 * synchronously before returning. Clearing login data also empties the customize file.
 */
package com.dalberio.callteacher.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalberio.callteacher.activte.MyApplication;

public class SaveParam {

    private static SaveParam instance;

    /**
     * Created on first call without synchronization; the instance carries no fields, so all state
     * lives in the preference files.
     */
    public static SaveParam getInstance(){
        if (null == instance){
            instance = new SaveParam();
        }
        return instance;
    }

    public void saveLoginParam(String spname, String spstr){
        SharedPreferences sp = MyApplication.getContext()
                .getSharedPreferences("loginparam", Context.MODE_PRIVATE);
        // commit() writes on the calling thread and returns a success flag, which is ignored here.
        sp.edit().putString(spname, spstr).commit();
    }

    /**
     * Returns null when the key was never saved or after clearData.
     */
    public String getLoginParam(String spname){
        String param = MyApplication.getContext()
                .getSharedPreferences("loginparam", Context.MODE_PRIVATE).getString(spname, null);
        return param;
    }

    public void clearData(){
        SharedPreferences sp = MyApplication.getContext()
                .getSharedPreferences("loginparam", Context.MODE_PRIVATE);
        sp.edit().clear().commit();

        // Logging out through clearData therefore also discards every saved customize answer.
        clearCustomizeParam();
    }

    // 私人定制, 断点
    public static String TEACHER_GENDER = "teacherGender";
    public static String OBJECTIVE = "objective";
    public static String CHILD_RANKING = "childRanking";
    public static String CHILD_GRADE = "childGrade";
    public static String CHILD_NAME = "childName";
    public static String OTHER_REQUIRMENTS = "otherRequirements";
    public static String SUBJECT = "subject";
    public static String TEACH_FEATURE = "teachFeature";
    public static String COURSE_LOCATION = "courseLocation";
    public static String COURSE_TIME = "courseTime";
    public static String CHILD_SCHOOL = "childSchool";
    public static String CHILD_LOCATION = "childLocation";

    public void saveCustomizeParam(String spname, String spstr){
        SharedPreferences sp = MyApplication.getContext()
                .getSharedPreferences("customize", Context.MODE_PRIVATE);
        sp.edit().putString(spname, spstr).commit();
    }

    public String getCustomizeParam(String spname){
        String param = MyApplication.getContext()
                .getSharedPreferences("customize", Context.MODE_PRIVATE).getString(spname, null);
        return param;
    }

    public void clearCustomizeParam(){
        SharedPreferences sp = MyApplication.getContext()
                .getSharedPreferences("customize", Context.MODE_PRIVATE);
        sp.edit().clear().commit();
    }
}
