/*
 * Holds a student's last name, gender and portrait address as plain fields that are set and read
 * one at a time, with no checks or defaults beyond null.
 */
package com.dalberio.callteacher.bean;

/**
 * One student read by XMLContentHandler.
 */
public class PresonInfo {

    private String lastname;
    private String gender;
    private String mobilePortrait;

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public String getLastname() {
        return lastname;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getGender() {
        return gender;
    }

    public void setMobilePortrait(String mobilePortrait) {
        this.mobilePortrait = mobilePortrait;
    }

    public String getMobilePortrait() {
        return mobilePortrait;
    }
}
