/*
 * Describes a custom mode for one lamp in a group through ScenType, LampClass, ModelName, Content,
 * ModelType and a CopyLampIDs array. The two constructors match, except that the second also takes
 * a CustomModelID.
 */
package com.dalronex.light.bean.scene;

public class ApiCustomMode {
    String GroupID;
    String CustomModelID;
    String LampID;
    int ScenType;
    String LampClass;
    String ModelName;
    String Content;
    String[] CopyLampIDs;
    int ModelType;

    /**
     * CustomModelID stays null in this form; the arguments put ScenType before GroupID and
     * LampClass before LampID, so the order must be kept when calling.
     */
    public ApiCustomMode(int ScenType, String GroupID, String LampClass, String LampID, String ModelName, String Content, String[] CopyLampIDs, int ModelType) {
        this.ScenType = ScenType;
        this.GroupID = GroupID;
        this.LampClass = LampClass;
        this.LampID = LampID;
        this.ModelName = ModelName;
        this.Content = Content;
        this.CopyLampIDs = CopyLampIDs;
        this.ModelType = ModelType;
    }

    /**
     * Same as the first constructor, with the CustomModelID placed first.
     */
    public ApiCustomMode(String customModelID, int ScenType, String GroupID, String LampClass, String LampID, String ModelName, String Content, String[] CopyLampIDs, int ModelType) {
        CustomModelID = customModelID;
        this.ScenType = ScenType;
        this.GroupID = GroupID;
        this.LampClass = LampClass;
        this.LampID = LampID;
        this.ModelName = ModelName;
        this.Content = Content;
        this.CopyLampIDs = CopyLampIDs;
        this.ModelType = ModelType;
    }

    public String getLampID() {
        return LampID;
    }
}
