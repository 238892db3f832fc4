/*
 * Builds a TeacherDetails from one JSON object using the same root-prefixed keys as
 * TeacherBuilder, minus rating and the two counts. Extra keys in the object are ignored, and a
 * JSONException from any of the eight reads returns null.
 */
package com.dalberio.callteacher.builder;

import com.dalberio.callteacher.bean.TeacherDetails;

import org.json.JSONException;
import org.json.JSONObject;

public class TeacherDetailBuilder extends JSONBuilder<TeacherDetails> {

    // 通过传入 JSON Object 构建一个 TeacherDetails 对象
    @Override
    public TeacherDetails build(JSONObject jsonObject) throws JSONException {

        TeacherDetails teacher = null;
        try {
            teacher = new TeacherDetails();
            teacher.setTeacherID(jsonObject.getInt(root + "teacherId"));
            teacher.setTeacherName(jsonObject.getString(root + "teacherName"));
            // Expects a numeric gender value, as TeacherBuilder does; a text value makes the build
            // return null.
            teacher.setSex(jsonObject.getInt(root + "gender"));
            teacher.setSubject(jsonObject.getString(root + "subject"));
            teacher.setIntroduce(jsonObject.getString(root + "introduction"));
            teacher.setGrade(jsonObject.getString(root + "grade"));
            teacher.setPhotoUrl(jsonObject.getString(root + "photo"));
            teacher.setPrice(jsonObject.getInt(root + "price"));
        }
        catch (JSONException e) {
            e.printStackTrace();
            teacher = null;
        }
        return teacher;
    }
}
