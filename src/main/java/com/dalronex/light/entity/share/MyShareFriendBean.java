/*
 * Holds one entry of a sharing list: names, role, share time, an icon value and a selection flag,
 * with no checks on any of them.
 */
package com.dalronex.light.entity.share;

import java.io.Serializable;

public class MyShareFriendBean implements Serializable {

    private String ShareTime;
    private String Name;
    private String NickName;
    private String Role;
    private boolean isCheck;
    private String HeadIcon;

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public String getRole() {
        return Role;
    }

    public void setRole(String role) {
        Role = role;
    }

    /**
     * Accessor names do not match the fields: getPcUrl and setPcUrl use HeadIcon, getShareDate
     * uses ShareTime and getUsername uses Name, so search by accessor when tracing a value.
     */
    public String getPcUrl() {
        return HeadIcon;
    }

    public void setPcUrl(String headIcon) {
        this.HeadIcon = headIcon;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public String getShareDate() {
        return ShareTime;
    }

    public void setShareDate(String shareTime) {
        this.ShareTime = shareTime;
    }

    public String getUsername() {
        return Name;
    }

    public void setUsername(String name) {
        this.Name = name;
    }

    /**
     * Lists only ShareTime, Name, isCheck and HeadIcon; NickName and Role are not printed.
     */
    @Override
    public String toString() {
        return "MyShareFriendBean{" +
                "ShareTime='" + ShareTime + '\'' +
                ", Name='" + Name + '\'' +
                ", isCheck=" + isCheck +
                ", HeadIcon='" + HeadIcon + '\'' +
                '}';
    }
}
