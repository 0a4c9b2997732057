/*
 * Holds one collapsible group in an expandable share list: header name, header and child types,
 * expanded flag and the ShareListBean children shown under it.
 */
package com.dalronex.light.entity.scenes;

import com.dalronex.light.entity.share.ShareListBean;

import java.util.ArrayList;

/**
 * 展开分享数据
 */
public class ExpandShareBean {
    private String headerName;
    private int headerType;
    private  int childType;
    private boolean isExpand;

    /**
     * Sets only the name and the expanded flag. headerType and childType stay 0 and children stays
     * null until their setters run.
     */
    public ExpandShareBean(String headerName, boolean isExpand) {
        this.headerName = headerName;
        this.isExpand = isExpand;
    }

    public String getHeaderName() {
        return headerName;
    }

    public void setHeaderName(String headerName) {
        this.headerName = headerName;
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
     * getChildren hands out this same list, so caller edits change the group's children.
     */
    private ArrayList<ShareListBean> children;

    public ArrayList<ShareListBean> getChildren() {
        return children;
    }

    public void setChildren(ArrayList<ShareListBean> children) {
        this.children = children;
    }
}
