/*
 * Carries one speaker scene entry: a scene-state string fixed at construction, plus a sort value,
 * a display name, a bound UserScenes object and an add flag that can all be changed. Every value
 * comes in through the constructor and changes only through setters, which do no null or range
 * checks.
 */
package com.dalronex.light.entity.speaker;

import com.dalronex.light.entity.scenes.UserScenes;

public class SpeakerSceneBean {
    private int sort;
    /**
     * Final with no setter, so the scene state can only be chosen when the object is built.
     */
    private final String sceneState;
    private String sceneName;
    private UserScenes bindScene;
    private boolean isAdd;

    public SpeakerSceneBean(int sort, String sceneState, String sceneName, UserScenes bindScene, boolean isAdd) {
        this.sort = sort;
        this.sceneState = sceneState;
        this.sceneName = sceneName;
        this.bindScene = bindScene;
        this.isAdd = isAdd;
    }

    public boolean isAdd() {
        return isAdd;
    }

    public void setAdd(boolean add) {
        isAdd = add;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getSceneState() {
        return sceneState;
    }

    public String getSceneName() {
        return sceneName;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public UserScenes getBindScene() {
        return bindScene;
    }

    /**
     * Stores the reference as given, so later changes to that UserScenes object show up through
     * getBindScene.
     */
    public void setBindScene(UserScenes bindScene) {
        this.bindScene = bindScene;
    }
}
