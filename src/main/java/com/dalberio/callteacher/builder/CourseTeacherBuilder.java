/*
 * Turns one JSON object into a CourseTeacher by reading teacher fields and a class time from keys
 * prefixed with root, and converts the gender text into the numeric sex code that Teacher stores.
 * A JSONException from a missing or mistyped key yields null instead of a partial object.
 */
package com.dalberio.callteacher.builder;

import com.dalberio.callteacher.bean.CourseTeacher;

import org.json.JSONException;
import org.json.JSONObject;

public class CourseTeacherBuilder extends JSONBuilder<CourseTeacher>{
    // 通过传入 JSON Object 构建一个 CourseTeacher 对象
    @Override
    public CourseTeacher build(JSONObject jsonObject) throws JSONException {

        CourseTeacher teacher = null;
        try {
            teacher = new CourseTeacher();
            // Keys are formed by plain concatenation: with root set to "data_", the id is read
            // from the literal key "data_teacherId", and with the default empty root the key is
            // just "teacherId".
            teacher.setTeacherID(jsonObject.getInt(root + "teacherId"));
            teacher.setTeacherName(jsonObject.getString(root + "teacherName"));

            // Only an exact match counts: 男 gives sex 0, and any other string, including an empty
            // one, gives 1. A missing key throws and is caught below.
            if (jsonObject.getString(root + "teacherGender").equals("男"))
                teacher.setSex(0);
            else
                teacher.setSex(1);

            teacher.setSubject(jsonObject.getString(root + "teacherSubject"));
            teacher.setIntroduce(jsonObject.getString(root + "teacherIntroduction"));
            teacher.setGrade(jsonObject.getString(root + "teacherGradeLevel"));
            teacher.setPhotoUrl(jsonObject.getString(root + "teacherPhoto"));
            teacher.setRating(jsonObject.getDouble(root + "teacherRating"));
            teacher.setPrice(jsonObject.getInt(root + "teacherPrice"));
            teacher.setClassTime(jsonObject.getInt(root + "classTime"));
        }
        catch (JSONException e) {
            e.printStackTrace();
            teacher = null;
        }
        return teacher;
    }
}
