/*
 * Describes a scene picture: an id, type, index, open and close image paths, an add time and a
 * selection flag. Because it extends LitePalSupport, LitePal can store it. The two URL getters put
 * a fixed base address in front of the stored relative path. The setters and toString work with
 * the raw path.
 */
package com.dalronex.light.model;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

public class ScenePicturesModel extends LitePalSupport implements Serializable {
    private String Pic_ID;
    private String Pic_Type;
    private String Pic_Index;
    private String Pic_OpenUrl;
    private String Pic_CloseUrl;
    private String Pic_AddTime;
    /**
     * Selection state kept next to the picture data and changed only through setClickCheck.
     */
    private boolean clickCheck;

    public boolean isClickCheck() {
        return clickCheck;
    }

    public void setClickCheck(boolean clickCheck) {
        this.clickCheck = clickCheck;
    }


    public String getPic_ID() {
        return Pic_ID;
    }

    public void setPic_ID(String pic_ID) {
        Pic_ID = pic_ID;
    }

    public String getPic_OpenUrl() {
        // Example: a stored path of /a.png returns the base address followed by /a.png. A null
        // path gives the base followed by the text null.
        return "http://mesh.example/btmesh" + Pic_OpenUrl;
    }

    public void setPic_OpenUrl(String pic_OpenUrl) {
        Pic_OpenUrl = pic_OpenUrl;
    }

    public String getPic_CloseUrl() {
        return "http://mesh.example/btmesh" + Pic_CloseUrl;
    }

    public void setPic_CloseUrl(String pic_CloseUrl) {
        Pic_CloseUrl = pic_CloseUrl;
    }

    public String getPic_Type() {
        return Pic_Type;
    }

    public void setPic_Type(String pic_Type) {
        Pic_Type = pic_Type;
    }

    public String getPic_Index() {
        return Pic_Index;
    }

    public void setPic_Index(String pic_Index) {
        Pic_Index = pic_Index;
    }

    public String getPic_AddTime() {
        return Pic_AddTime;
    }

    public void setPic_AddTime(String pic_AddTime) {
        Pic_AddTime = pic_AddTime;
    }

    @Override
    public String toString() {
        // The open path is printed as stored, without the base address. The close path and the
        // selection flag are left out.
        return "ScenePicturesModel{" +
                "Pic_ID='" + Pic_ID + '\'' +
                ", Pic_Type='" + Pic_Type + '\'' +
                ", Pic_Index='" + Pic_Index + '\'' +
                ", Pic_OpenUrl='" + Pic_OpenUrl + '\'' +
                ", Pic_AddTime='" + Pic_AddTime + '\'' +
                '}';
    }
}
