/*
 * Holds one teacher's listing data: id, name, sex code, subject, introduction, grade, photo
 * address, rating, price, and comment and appointment counts. TeacherBuilder and
 * CourseTeacherBuilder fill it from JSON, and CourseTeacher extends it with a class time. Every
 * field is a plain stored value except subject, which the setter reformats.
 */
package com.dalberio.callteacher.bean;

import java.io.Serializable;

public class Teacher implements Serializable{

    private int teacher_id;
    private String teacher_name;
    /**
     * Stored as given. CourseTeacherBuilder writes 0 for the gender text 男 and 1 for anything
     * else, while TeacherBuilder copies the integer gender field directly.
     */
    private int sex;
    private String subject;
    private String introduce;
    private String grade;
    private String photo_url;
    /**
     * Filled with getDouble from the rating key; no range is enforced here.
     */
    private double rating;
    private int price;
    private int comment_count;
    private int meet_count;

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
     * Wraps the argument in full-width parentheses before storing it, so setSubject("Math") makes
     * getSubject return "（Math）". Passing a getSubject result back in wraps it twice, and a null
     * argument becomes the text "（null）" through string concatenation.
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

    public void setRating(double rate) {
        this.rating = rate;
    }

    public double getRating() {
        return rating;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getPrice() {
        return price;
    }

    public void setCommentCount(int count) {
        this.comment_count = count;
    }

    public int getCommentCount() {
        return comment_count;
    }

    public void setMeetCount(int count) {
        this.meet_count = count;
    }

    public int getMeetCount() {
        return meet_count;
    }
}
