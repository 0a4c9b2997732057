/*
 * Describes one row of a multi-type list: getItemType, from MultiItemEntity, lets the adapter
 * choose a layout. spanSize, sort, scene name and state, a bound UserScenes and a list of scenes
 * carry the row's data. The three constructors fill different subsets, and only the first sets
 * itemType, spanSize and groupStatus. getStartPosition keeps a stored position within listScenes
 * by resetting it to 1 once it runs past the list's size.
 */
package com.dalronex.light.entity.energy;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dalronex.light.entity.scenes.UserScenes;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MultipleItem implements MultiItemEntity, Serializable {
    /**
     * Type and span constants; nothing in this class reads them, and the constructors take raw
     * ints.
     */
    public static final int DATA_TYPE1 = 1;
    public static final int DATA_TYPE2 = 2;
    public static final int DATA_TYPE3 = 3;
    public static final int ITEM_SPAN_SIZE1 = 1;
    public static final int ITEM_SPAN_SIZE2 = 2;
    private UserScenes bindScene;
    /**
     * Starts as an empty list for every constructor, so getStartPosition works on a new item. It
     * must not be set to null while getStartPosition may be called, since that method reads
     * size().
     */
    private List<UserScenes> listScenes = new ArrayList();
    private String sceneName;
    private String sceneState;
    private int sort;
    /**
     * Starts at 1; getStartPosition may reset it back to 1.
     */
    private int startPosition = 1;
    private int spanSize;

    public MultipleItem(int itemType, int spanSize, int sort, UserScenes bindScene, String groupStatus) {
        this.itemType = itemType;
        this.spanSize = spanSize;
        this.sort = sort;
        this.bindScene = bindScene;
        this.groupStatus = groupStatus;
    }

    /**
     * Leaves itemType and spanSize at 0 and groupStatus null; itemType stays 0 unless setItemType
     * is called.
     */
    public MultipleItem(int sort, String sceneState, String sceneName, UserScenes bindScene, boolean isAdd) {
        this.sort = sort;
        this.sceneState = sceneState;
        this.sceneName = sceneName;
        this.bindScene = bindScene;
        this.isAdd = isAdd;
    }

    /**
     * Same as the constructor above except that sceneName and bindScene are left null.
     */
    public MultipleItem(int sort, String sceneState, boolean isAdd) {
        this.sort = sort;
        this.sceneState = sceneState;
        this.isAdd = isAdd;
    }

    /**
     * A value above the list size is reset to 1 and stored. For example, with size 3,
     * startPosition 4 becomes 1, while 3 itself is kept. With an empty list any positive value
     * becomes 1. Zero or negative values set through setStartPosition pass through untouched.
     */
    public int getStartPosition() {
        if (this.startPosition > this.listScenes.size()) {
            this.startPosition = 1;
        }
        return this.startPosition;
    }

    public void setStartPosition(int startPosition) {
        this.startPosition = startPosition;
    }

    private String groupStatus;

    private boolean isAdd;
    private int itemType;

    public String getGroupStatus() {
        return this.groupStatus;
    }

    public void setGroupStatus(String groupStatus) {
        this.groupStatus = groupStatus;
    }

    public List<UserScenes> getListScenes() {
        return this.listScenes;
    }

    public void setListScenes(List<UserScenes> listScenes) {
        this.listScenes = listScenes;
    }

    /**
     * Lets the row's view type change after construction; getItemType returns whatever was set
     * last.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getSort() {
        return this.sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getSceneState() {
        return this.sceneState;
    }

    public void setSceneState(String sceneState) {
        this.sceneState = sceneState;
    }

    public String getSceneName() {
        return this.sceneName;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public UserScenes getBindScene() {
        return this.bindScene;
    }

    public void setBindScene(UserScenes bindScene) {
        this.bindScene = bindScene;
    }

    public boolean isAdd() {
        return this.isAdd;
    }

    public void setAdd(boolean add) {
        this.isAdd = add;
    }

    public int getSpanSize() {
        return this.spanSize;
    }

    public void setSpanSize(int spanSize) {
        this.spanSize = spanSize;
    }

    @Override
    public int getItemType() {
        return this.itemType;
    }

    /**
     * Includes listScenes and bindScene, so each UserScenes' own toString is called and the output
     * grows with the list.
     */
    public String toString() {
        return "MultipleItem{itemType=" + this.itemType + ", spanSize=" + this.spanSize + ", sort=" + this.sort + ", sceneState='" + this.sceneState + '\'' + ", sceneName='" + this.sceneName + '\'' + ", bindScene=" + this.bindScene + ", isAdd=" + this.isAdd + ", listScenes=" + this.listScenes + ", groupStatus='" + this.groupStatus + '\'' + '}';
    }
}
