/*
 * Holds a smaller teacher record with the same id, name, sex, subject, introduction, grade, photo
 * and price fields as Teacher, but without rating or counts. It does not extend Teacher, so the
 * two types cannot stand in for each other. TeacherDetailBuilder fills it from JSON.
 */
package com.dalberio.callteacher.bean;

import java.io.Serializable;

public class TeacherDetails implements Serializable{

    private int teacher_id;
    private String teacher_name;
    private int sex;
    private String subject;
    private String introduce;
    private String grade;
    private String photo_url;
    private int price;

    public void setTeacherID(int id) {
        this.teacher_id = id;
    }

    public int getTeacherID() {
        return teacher_id;
    }

    public void setTeacherName(String name) {
        this.teacher_name = name;
    }

    public String getTeacherName() {
        return teacher_name;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getSex() {
        return sex;
    }

    /**
     * Like Teacher.setSubject, this stores the value wrapped in full-width parentheses: "Math" is
     * read back as "（Math）", and a null argument is read back as "（null）".
     */
    public void setSubject(String subject) {
        this.subject = "（" + subject + "）";
    }

    public String getSubject() {
        return subject;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getGrade() {
        return grade;
    }

    public void setPhotoUrl(String url) {
        this.photo_url = url;
    }

    public String getPhotoUrl() {
        return photo_url;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getPrice() {
        return price;
    }
}
