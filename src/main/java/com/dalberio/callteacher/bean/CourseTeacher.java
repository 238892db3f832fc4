/*
 * Extends Teacher with one extra integer, classTime, which CourseTeacherBuilder fills from the
 * classTime JSON key.
 */
package com.dalberio.callteacher.bean;

public class CourseTeacher extends Teacher {

    private int classTime; // 选课时间

    public int getClassTime() {
        return classTime;
    }

    public void setClassTime(int time) {
        classTime = time;
    }
}
