/*
 * Holds a scene id, model id and lamp id together with an amend flag, as a LitePal-persistable,
 * serializable bean with plain getters and setters.
 */
package com.dalronex.light.model;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

public class ModifyModeFlag extends LitePalSupport implements Serializable {
    /**
     * Sets only the amend flag; the three ids stay null until their setters are called.
     */
    public ModifyModeFlag(boolean is) {
        amend = is;
    }


    public ModifyModeFlag(String sceneId, String modelId, String lampId, boolean amend) {
        this.sceneId = sceneId;
        this.modelId = modelId;
        this.lampId = lampId;
        this.amend = amend;
    }

    String sceneId;
    String modelId;
    String lampId;

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public String getModelId() {
        return modelId;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    public String getLampId() {
        return lampId;
    }

    public void setLampId(String lampId) {
        this.lampId = lampId;
    }

    public boolean isAmend() {
        return amend;
    }

    public void setAmend(boolean amend) {
        this.amend = amend;
    }

    boolean amend;

}
