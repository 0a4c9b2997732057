/*
 * Stores, through LitePal, one recognizer scene of a group together with the scene ids and
 * recognizer ids bound to it and a mobileLogo value, all as plain strings; being Serializable, an
 * instance can also be passed whole between components.
 */
package com.dalronex.light.model;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

/**
 * 识别器相关联的情景表
 */
public class IdentifyBindScene extends LitePalSupport implements Serializable {

    private String groupId;
    /**
     * The capitalized name is used as is by its getter, setter and toString.
     */
    private String IdentifySceneId;
    private String bindSceneIds;
    private String bindRecIds;
    private String mobileLogo;

    /**
     * Copies the five arguments straight into the fields without checks, so nulls are kept; the
     * argument named recs fills bindRecIds.
     */
    public IdentifyBindScene(String groupId, String identifySceneId, String bindSceneIds, String recs, String mobileLogo) {
        this.groupId = groupId;
        IdentifySceneId = identifySceneId;
        this.bindSceneIds = bindSceneIds;
        this.bindRecIds = recs;
        this.mobileLogo = mobileLogo;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getBindRecIds() {
        return bindRecIds;
    }

    public void setBindRecIds(String bindRecIds) {
        this.bindRecIds = bindRecIds;
    }

    public String getIdentifySceneId() {
        return IdentifySceneId;
    }

    public void setIdentifySceneId(String identifySceneId) {
        IdentifySceneId = identifySceneId;
    }

    public String getBindSceneIds() {
        return bindSceneIds;
    }

    public void setBindSceneIds(String bindSceneIds) {
        this.bindSceneIds = bindSceneIds;
    }

    public String getMobileLogo() {
        return mobileLogo;
    }

    public void setMobileLogo(String mobileLogo) {
        this.mobileLogo = mobileLogo;
    }

    @Override
    public String toString() {
        // Lists all five fields in declaration order, each in single quotes; string concatenation
        // turns a null field into 'null'.
        return "IdentifyBindScene{" +
                "groupId='" + groupId + '\'' +
                ", IdentifySceneId='" + IdentifySceneId + '\'' +
                ", bindSceneIds='" + bindSceneIds + '\'' +
                ", bindRecIds='" + bindRecIds + '\'' +
                ", mobileLogo='" + mobileLogo + '\'' +
                '}';
    }
}
