/*
 * Pairs a SceneID with an integer IndexID and Type plus a compositeID string, all set once in the
 * constructor.
 */
package com.dalronex.light.bean.scene;

public class ApiSceneSort {
    String SceneID;
    int IndexID;
    int Type;

    String compositeID;

    public ApiSceneSort(String sceneID, int indexID, int type, String compositeID) {
        SceneID = sceneID;
        IndexID = indexID;
        Type = type;
        this.compositeID = compositeID;
    }
}
