/*
 * Holds one collapsible group in an expandable smart-effect list: header type, child type,
 * expanded flag and the UserScenes children shown under it.
 */
package com.dalronex.light.entity.scenes;

import java.util.ArrayList;

/**
 * 展开智能效果数据
 */
public class ExpandSmartEffectBean {
    private int headerType;
    private  int childType;
    private boolean isExpand;

    public ExpandSmartEffectBean(int headerType, int childType, boolean isExpand) {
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

    /**
     * Null until setChildren is called; the getter returns the stored list itself, so readers must
     * handle null and share the same list.
     */
    private ArrayList<UserScenes> children;

    public ArrayList<UserScenes> getChildren() {
        return children;
    }

    public void setChildren(ArrayList<UserScenes> children) {
        this.children = children;
    }
}
