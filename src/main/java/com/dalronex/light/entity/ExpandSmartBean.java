/*
 * One expandable header entry: a header type label, an int child type, whether the entry is
 * expanded, and the list of scenes under it.
 */
package com.dalronex.light.entity;

import com.dalronex.light.entity.scenes.UserScenes;

import java.util.ArrayList;

public class ExpandSmartBean {

    // 类型
    private String headerType;
    // 智能类型
    private int childType;
    // 是否展开
    private boolean isExpand;
    // 子节点数据
    private ArrayList<UserScenes> children;

    /**
     * children is not set here and stays null until setChildren is called, so readers must check
     * for null before iterating.
     */
    public ExpandSmartBean(String headerType, int childType, boolean isExpand) {
        this.headerType = headerType;
        this.childType = childType;
        this.isExpand = isExpand;
    }

    public String getHeaderType() {
        return headerType;
    }

    public void setHeaderType(String headerType) {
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

    /**
     * Only changes the flag; any redraw is left to the caller.
     */
    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public ArrayList<UserScenes> getChildren() {
        return children;
    }

    public void setChildren(ArrayList<UserScenes> children) {
        this.children = children;
    }
}
