/*
 * Refers to one lamp by LampID and an IndexID string; depending on the constructor used, it also
 * holds a Role, or a ModelID with an IsFirst flag.
 */
package com.dalronex.light.bean.scene;

public class ApiCollectLamp {
    String LampID;
    String ModelID;
    String Role;

    String IndexID;
    int IsFirst;

    /**
     * Minimal form: ModelID and Role stay null, and IsFirst stays 0.
     */
    public ApiCollectLamp(String lampID, String indexID) {
        LampID = lampID;
        IndexID = indexID;
    }

    public ApiCollectLamp(String lampID, String role, String indexID) {
        LampID = lampID;
        Role = role;
        IndexID = indexID;
    }

    public ApiCollectLamp(String lampID, String modelID, String indexID, int isFirst) {
        LampID = lampID;
        ModelID = modelID;
        IndexID = indexID;
        IsFirst = isFirst;
    }

    public String getLampID() {
        return LampID;
    }

    public String getModelID() {
        return ModelID;
    }

    public String getIndexID() {
        return IndexID;
    }

    /**
     * IndexID is the only field that can be changed after construction.
     */
    public void setIndexID(String indexID) {
        IndexID = indexID;
    }
}
