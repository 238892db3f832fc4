/*
 * Holds one notice's id, title and address as plain fields with paired accessors.
 */
package com.dalberio.callteacher.bean;

public class Notice {

    private int noticeID;
    private String noticeTitle;
    /**
     * NoticeBuilder sets only the id and title, so this stays null on notices it builds unless
     * setNoticeUrl is called later.
     */
    private String noticeUrl;

    public void setNoticeID(int id) {
        this.noticeID = id;
    }

    public int getNoticeID() {
        return noticeID;
    }

    public void setNoticeTitle(String title) {
        this.noticeTitle = title;
    }

    public String getNoticeTitle() {
        return noticeTitle;
    }

    public void setNoticeUrl(String url) {
        this.noticeUrl = url;
    }

    public String getNoticeUrl() {
        return noticeUrl;
    }
}
