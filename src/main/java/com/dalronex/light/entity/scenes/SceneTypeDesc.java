/*
 * Describes one selectable scene type. The class number, title and tip are fixed at construction,
 * and a mutable select flag is added for the UI.
 */
package com.dalronex.light.entity.scenes;

public class SceneTypeDesc {

    /**
     * 是否选中
     */
    private boolean select;

/**
 * Final, so only the constructor sets this; select is the only state that changes afterwards.
 */
private final    int sceneClass;

    public int getSceneClass() {
        return sceneClass;
    }

    public String getSceneTitle() {
        return sceneTitle;
    }

    private final    String sceneTitle;

    public String getSceneTip() {
        return sceneTip;
    }

    private final    String sceneTip;

    public SceneTypeDesc(int sceneClass, String sceneTitle, String sceneTip) {
        this.sceneClass = sceneClass;
        this.sceneTitle = sceneTitle;
        this.sceneTip = sceneTip;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }


    @Override
    public String toString() {
        // Includes select, so two logs of the same type can differ only in selection state.
        return "SceneTypeDesc{" +
                "select=" + select +
                ", sceneClass=" + sceneClass +
                ", sceneTitle='" + sceneTitle + '\'' +
                ", sceneTip='" + sceneTip + '\'' +
                '}';
    }
}
