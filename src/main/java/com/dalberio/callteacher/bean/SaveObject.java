/*
 * Keeps one shared, lazily created object that collects a student's details and the requested
 * teacher preferences as they are entered: subjects, improvement directions, style, experience,
 * sex, class path, time slots and other requirements. getInstance returns the same object on every
 * call once it exists, so each setter call is seen by every later reader in the same process. The
 * class is Serializable, but the static instance field is not part of any serialized state.
 */
package com.dalberio.callteacher.bean;

import java.io.Serializable;
import java.util.List;

//SaveObject 保持邀请教员单例模式
public class SaveObject implements Serializable {
    private static final long serialVersionUID = 1L;

    private static SaveObject instance;

    /**
     * Creates the object on the first call and returns that same object afterwards; nothing in
     * this class resets it, so values from an earlier use stay until they are overwritten.
     */
    public static SaveObject getInstance() {
        if (instance == null) {
            instance = new SaveObject();
        }
        return instance;
    }

    private String name;  // 学生姓名
    private String school; // 学生就读学校
    private String grade; // 当前年级
    private String address; // 家庭地址
    /**
     * Backs getClassRanking and setClassRanking. It is a separate field from Class_ranking below,
     * so a value set through one accessor pair is not returned by the other.
     */
    private String class_ranking;

    private List<Integer> teaching_subjects; // 辅导科目

    private List<Integer> improve_direction;  // 提升方向

    private List<String> teache_style; // 教员风格
    private String teache_experience;  // 教员经验
    private int teache_sex; // 教员性别


    private int class_path;
    /**
     * The element type is Object, so any mix of values can be stored; the shown code puts no shape
     * on a time slot.
     */
    private List<Object> class_time; // 上课时间段


    /**
     * Backs getClass_ranking and setClass_ranking only; see class_ranking above.
     */
    private String Class_ranking;
    private String otherRequirements; // 其它要求


    // 辅导科目
    public List<Integer> getTeaching_subjects() {
        // Returns the stored list reference, not a copy, so a caller that changes the list changes
        // the shared state directly; the same holds for the other list getters.
        return teaching_subjects;
    }

    public void setTeaching_subjects(List<Integer> teaching_subjects) {
        this.teaching_subjects = teaching_subjects;
    }

    // 改善方向
    public List<Integer> getImprove_direction() {
        return improve_direction;
    }

    public void setImprove_direction(List<Integer> improve_direction) {
        this.improve_direction = improve_direction;
    }

    // 教员风格
    public List<String> getTeache_style() {
        return teache_style;
    }

    public void setTeache_style(List<String> teache_style) {
        this.teache_style = teache_style;
    }

    public String getOtherRequirements() {
        return otherRequirements;
    }

    public void setOtherRequirements(String otherRequirements) {
        this.otherRequirements = otherRequirements;
    }

    public String getClass_ranking() {
        return Class_ranking;
    }

    public void setClass_ranking(String class_ranking) {
        Class_ranking = class_ranking;
    }

    public List<Object> getClassTime() {
        return class_time;
    }

    public void setClassTime(List<Object> time) {
        class_time = time;
    }

    public int getClassPath() {
        return class_path;
    }

    public void setClassPath(int path) {
        class_path = path;
    }

    public int getTeacheSex() {
        return teache_sex;
    }

    public void setTeacheSex(int sex) {
        teache_sex = sex;
    }

    public String getTeacheExperience() {
        return teache_experience;
    }

    public void setTeacheExperience(String experience) {
        teache_experience = experience;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getClassRanking() {
        return class_ranking;
    }

    public void setClassRanking(String ranking) {
        class_ranking = ranking;
    }
}
