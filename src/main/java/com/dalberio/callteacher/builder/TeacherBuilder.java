/*
 * Builds a Teacher from one JSON object by reading eleven root-prefixed keys, including rating and
 * the comment and appointment counts. A JSONException from any key discards the partly filled
 * object and returns null.
 */
package com.dalberio.callteacher.builder;

import com.dalberio.callteacher.bean.Teacher;

import org.json.JSONException;
import org.json.JSONObject;

public class TeacherBuilder extends JSONBuilder<Teacher> {

    // 通过传入 JSON Object 构建一个 Teacher 对象
    @Override
    public Teacher build(JSONObject jsonObject) throws JSONException {

        Teacher teacher = null;
        try {
            teacher = new Teacher();
            teacher.setTeacherID(jsonObject.getInt(root + "teacherId"));
            teacher.setTeacherName(jsonObject.getString(root + "teacherName"));
            // Gender is read as an integer and stored unchanged, unlike in CourseTeacherBuilder,
            // which maps text to a code. A non-numeric string value such as 男 makes getInt throw,
            // so the whole build returns null.
            teacher.setSex(jsonObject.getInt(root + "gender"));
            teacher.setSubject(jsonObject.getString(root + "subject"));
            teacher.setIntroduce(jsonObject.getString(root + "introduction"));
            teacher.setGrade(jsonObject.getString(root + "grade"));
            teacher.setPhotoUrl(jsonObject.getString(root + "photo"));
            teacher.setRating(jsonObject.getDouble(root + "rating"));
            teacher.setPrice(jsonObject.getInt(root + "price"));
            teacher.setCommentCount(jsonObject.getInt(root + "commentsCount"));
            teacher.setMeetCount(jsonObject.getInt(root + "appointmentsCount"));
        }
        catch (JSONException e) {
            e.printStackTrace();
            teacher = null;
        }
        return teacher;
    }
}
