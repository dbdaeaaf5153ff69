/*
 * Serializable announcement record with text, type, status, creator, creation time, id and an int
 * priority. Its Comparable ordering lets lists of announcements be sorted by priority alone.
 */
package com.quadalio.hjf.common.bean;

import java.io.Serializable;

public class AnnounceInfo implements Comparable<AnnounceInfo>, Serializable {

    private String announceContent;
    /**
     * announceStatus, announceType and priority are ints and read 0 when never set.
     */
    private int announceStatus;
    private String announceTitle;
    private int announceType;
    private String createTime;
    private String createUserName;
    private String id;
    private int priority;

    public String getAnnounceContent() {
        return this.announceContent;
    }

    public int getAnnounceStatus() {
        return this.announceStatus;
    }

    public String getAnnounceTitle() {
        return this.announceTitle;
    }

    public int getAnnounceType() {
        return this.announceType;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public String getCreateUserName() {
        return this.createUserName;
    }

    public String getId() {
        return this.id;
    }

    public int getPriority() {
        return this.priority;
    }

    public void setAnnounceContent(String announceContent) {
        this.announceContent = announceContent;
    }

    public void setAnnounceStatus(int announceStatus) {
        this.announceStatus = announceStatus;
    }

    public void setAnnounceTitle(String announceTitle) {
        this.announceTitle = announceTitle;
    }

    public void setAnnounceType(int announceType) {
        this.announceType = announceType;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    // Higher priority sorts first
    @Override
    public int compareTo(AnnounceInfo announceInfo) {
        // The other's priority minus this one is positive when the other is higher: this 2 and
        // other 5 give 3, so this sorts after. Equal priorities give 0 even for different
        // announcements. The order holds only while the difference fits in an int, and a null
        // argument throws NullPointerException.
        return announceInfo.getPriority() - getPriority();
    }
}
