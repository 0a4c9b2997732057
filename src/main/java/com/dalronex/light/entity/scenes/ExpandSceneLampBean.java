/*
 * Holds one collapsible group in an expandable lamp list: header type, child type, expanded flag
 * and the LampInfo children shown under it. The constructor sets the three display fields, and
 * children stays null until setChildren is called.
 */
package com.dalronex.light.entity.scenes;

import com.dalronex.light.entity.lamp.LampInfo;

import java.util.ArrayList;

/**
 * 展开可编辑灯数据
 */
public class ExpandSceneLampBean {
    private int headerType;
    private  int childType;
    private boolean isExpand;

    public ExpandSceneLampBean(int headerType, int childType, boolean isExpand) {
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
     * getChildren returns the stored list itself, so adding or removing through it changes this
     * group's children directly.
     */
    private ArrayList<LampInfo> children;

    public ArrayList<LampInfo> getChildren() {
        return children;
    }

    public void setChildren(ArrayList<LampInfo> children) {
        this.children = children;
    }
}
