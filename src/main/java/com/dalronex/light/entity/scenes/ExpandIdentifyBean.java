/*
 * Holds the state of one expandable group: a header type, a child type, an expanded flag and a
 * list of RecognizerInfo children. The constructor sets only the three scalar values, so children
 * stays null until setChildren is called. getChildren hands back the stored list itself, so
 * changes made through it show up in this bean.
 */
package com.dalronex.light.entity.scenes;

import com.dalronex.light.entity.identify.RecognizerInfo;

import java.util.ArrayList;

public class ExpandIdentifyBean {

    private int headerType;
    private int childType;
    private boolean isExpand;
    private ArrayList<RecognizerInfo>children;

    public ExpandIdentifyBean(int headerType, int childType, boolean isExpand) {
        this.headerType = headerType;
        this.childType = childType;
        this.isExpand = isExpand;
    }

    public int getHeaderType() {
        return headerType;
    }

    public void setHeaderType(int headerType) {
        this.headerType = headerType;
    }

    public int getChildType() {
        return childType;
    }

    public void setChildType(int childType) {
        this.childType = childType;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public ArrayList<RecognizerInfo> getChildren() {
        return children;
    }

    public void setChildren(ArrayList<RecognizerInfo> children) {
        this.children = children;
    }
}
