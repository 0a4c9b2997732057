/*
 * Holds one list row that carries either UserScenes or ScenePicturesModel items, with viewType
 * telling which kind of row it is.
 */
package com.dalronex.light.entity.scenes;

import com.dalronex.light.model.ScenePicturesModel;

import java.util.List;

public class DataList {
    private List<UserScenes> dataScenes;
    private int viewType;//0为更多   1为场景

    /**
     * Only viewType is set; both lists stay null until their setters run, so callers must check
     * before reading.
     */
    public DataList(int viewType) {
        this.viewType = viewType;
    }

    public List<UserScenes> getDataScenes() {
        return dataScenes;
    }

    public void setDataScenes(List<UserScenes> dataScenes) {
        this.dataScenes = dataScenes;
    }

    private List<ScenePicturesModel> dataBeans;

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public List<ScenePicturesModel> getDataBeans() {
        return dataBeans;
    }

    public void setDataBeans(List<ScenePicturesModel> dataBeans) {
        this.dataBeans = dataBeans;
    }

}
