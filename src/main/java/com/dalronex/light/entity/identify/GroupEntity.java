/*
 * Groups recognition log entries under one header string, with a checked flag for selection; the
 * header accessors read and write the date field given to the constructor.
 */
package com.dalronex.light.entity.identify;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 识别父实体
 */

public class GroupEntity implements Serializable {
    private String date;
    private boolean isCheck;
    /**
     * Stays null until setChildren is called; the list is stored by reference, so later changes by
     * the caller show here.
     */
    private ArrayList<RecognizerLogBean> children;

    public GroupEntity(String date) {
        this.date = date;
    }

    public String getHeader() {
        return date;
    }

    public void setHeader(String date) {
        this.date = date;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public ArrayList<RecognizerLogBean> getChildren() {
        return children;
    }

    public void setChildren(ArrayList<RecognizerLogBean> children) {
        this.children = children;
    }

    @Override
    public String toString() {
        return "GroupEntity{" +
                "date='" + date + '\'' +
                ", isCheck=" + isCheck +
                ", children=" + children +
                '}';
    }
}
