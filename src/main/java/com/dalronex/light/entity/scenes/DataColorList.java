package com.dalronex.light.entity.scenes;

import java.util.List;

/**
 * One banner page of the custom colour grid, like DataList for scenes: its view type and the
 * colour tiles it shows. dataBeans stays null until setDataBeans runs.
 */
public class DataColorList {
    private final int viewType;
    private List<SceneColor> dataBeans;

    public DataColorList(int viewType) {
        this.viewType = viewType;
    }

    public int getViewType() {
        return viewType;
    }

    public List<SceneColor> getDataBeans() {
        return dataBeans;
    }

    public void setDataBeans(List<SceneColor> dataBeans) {
        this.dataBeans = dataBeans;
    }
}
