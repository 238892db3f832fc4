/*
 * Provides two static converters that turn a JSON array into a same-length array of Teacher or
 * CourseTeacher objects, each reusing one builder for every element. The builders keep the default
 * empty root, so keys are read unprefixed.
 */
package com.dalberio.callteacher.builder;

import com.dalberio.callteacher.bean.CourseTeacher;
import com.dalberio.callteacher.bean.Teacher;

import org.json.JSONArray;
import org.json.JSONException;

public class TeacherFunctions {

    // 创建一组 Teacher 对象的数组
    public static Teacher[] getTeachers(JSONArray jsonArrayTeachers) throws JSONException {

        int n = jsonArrayTeachers.length();
        Teacher[] teachers = new Teacher[n];
        TeacherBuilder teacherBuilder = new TeacherBuilder();
        for (int i=0; i<n; i++) {
            teachers[i] = teacherBuilder.build(jsonArrayTeachers.getJSONObject(i));
        }
        return teachers;
    }

    // 创建一组 Course Teacher 对象的数组
    public static CourseTeacher[] getCourseTeachers(JSONArray jsonArrayCourses) throws JSONException {

        int n = jsonArrayCourses.length();
        CourseTeacher[] courses = new CourseTeacher[n];
        CourseTeacherBuilder courseBuilder = new CourseTeacherBuilder();
        for (int i=0; i<n; i++) {
            // A slot holds null when its element fails to build, and an empty input gives an empty
            // array.
            courses[i] = courseBuilder.build(jsonArrayCourses.getJSONObject(i));
        }
        return courses;
    }
}
