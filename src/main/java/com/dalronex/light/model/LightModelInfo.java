/*
 * Holds one light mode as a LitePal-persistable, serializable bean. It carries ids, type codes,
 * names and descriptions in several languages, picture links, a colour parameter, a duration, and
 * sort and selection state. equals and hashCode rest on ModelID alone, so two instances with the
 * same id count as the same mode whatever their other fields hold. A few getters turn null or
 * empty values into defaults. The model name, content and lamp class read as empty strings, and
 * the model number is returned as one less than its stored value.
 */
package com.dalronex.light.model;

import android.text.TextUtils;

import com.dalronex.light.entity.scenes.ColorParam;

import java.io.Serializable;
import java.util.Objects;

import org.litepal.crud.LitePalSupport;

public class LightModelInfo extends LitePalSupport implements Serializable {
    /**
     * These fields have package access, so other classes in this package can read and write them
     * without going through the getters and their null defaults.
     */
    String ModelID;
    int ScenType;
    int SysOrCus;
    String ModelName;
    String EnglishName;
    String  FrenchName;
    String Content;
    String EnglishContent;
    String FrenchContent;
    String LampID;
    String ModelNumber;
    String AddTime;
    String PicUrl;

    public String getSpanishName() {
        return SpanishName;
    }

    public void setSpanishName(String spanishName) {
        SpanishName = spanishName;
    }

    public String getSpanishContent() {
        return SpanishContent;
    }

    public void setSpanishContent(String spanishContent) {
        SpanishContent = spanishContent;
    }

    String SpanishName;
    String SpanishContent;

    public int getModeKey() {
        return modeKey;
    }

    public void setModeKey(int modeKey) {
        this.modeKey = modeKey;
    }

    private int modeKey;

    public String getNewPicUrl() {
        return NewPicUrl;
    }

    public void setNewPicUrl(String newPicUrl) {
        NewPicUrl = newPicUrl;
    }

    public int getLight() {
        return Light;
    }

    public void setLight(int light) {
        Light = light;
    }

    String NewPicUrl;
    int ModelType;
    int Light;

    public String getFrenchName() {
        return FrenchName;
    }

    public void setFrenchName(String frenchName) {
        FrenchName = frenchName;
    }

    public String getFrenchContent() {
        return FrenchContent;
    }

    public void setFrenchContent(String frenchContent) {
        FrenchContent = frenchContent;
    }

    public int getModeDuration() {
        return modeDuration;
    }

    public void setModeDuration(int modeDuration) {
        this.modeDuration = modeDuration;
    }

    /**
     * Defaults to 60 for new objects; the setter accepts any int.
     */
    private int modeDuration=60;

    public int getModelType() {
        return ModelType;
    }

    public void setModelType(int modelType) {
        ModelType = modelType;
    }

    public ColorParam getColorParam() {
        return colorParam;
    }

    public void setColorParam(ColorParam colorParam) {
        this.colorParam = colorParam;
    }

    ColorParam colorParam;

    public String getModelID() {
        return ModelID;
    }

    public void setModelID(String modelID) {
        ModelID = modelID;
    }

    public int getScenType() {
        return ScenType;
    }

    public void setScenType(int scenType) {
        ScenType = scenType;
    }

    public int getSysOrCus() {
        return SysOrCus;
    }

    public void setSysOrCus(int sysOrCus) {
        SysOrCus = sysOrCus;
    }

    /**
     * Returns an empty string for a null LampClass but, unlike getModelName, does not store it, so
     * the field itself stays null.
     */
    public String getLampClass() {
        return LampClass == null ? "" : LampClass;
    }

    public void setLampClass(String lampClass) {
        LampClass = lampClass;
    }

    String LampClass;

    public String getLampID() {
        return LampID;
    }

    public void setLampID(String lampID) {
        LampID = lampID;
    }

    /**
     * Writes an empty string into the field when it is null; toString reads the field directly, so
     * it shows an empty name instead of null once this getter has run.
     */
    public String getModelName() {
        if (ModelName == null) ModelName = "";
        return ModelName;
    }

    public void setModelName(String modelName) {
        ModelName = modelName;
    }

    public String getEnglishName() {
        return EnglishName;
    }

    public void setEnglishName(String englishName) {
        EnglishName = englishName;
    }

    /**
     * Parses the stored string and subtracts one: "1" gives 0 and "5" gives 4, while null or an
     * empty string gives -1, as does "0". A non-numeric value such as " 3" or "abc" makes
     * Integer.parseInt throw NumberFormatException, which this method does not catch.
     */
    public int getModelNumber() {
        return TextUtils.isEmpty(ModelNumber) ? -1 : Integer.parseInt(ModelNumber) - 1;
    }

    public void setModelNumber(String modelNumber) {
        ModelNumber = modelNumber;
    }

    public String getContent() {
        if (Content == null) Content = "";
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getEnglishContent() {
        return EnglishContent;
    }

    public void setEnglishContent(String englishContent) {
        EnglishContent = englishContent;
    }

    public String getAddTime() {
        return AddTime;
    }

    public void setAddTime(String addTime) {
        AddTime = addTime;
    }

    private boolean checkedMode;

    public boolean isCheckedMode() {
        return checkedMode;
    }

    public void setCheckedMode(boolean checkedMode) {
        this.checkedMode = checkedMode;
    }


    public boolean isModeAdd() {
        return isModeAdd;
    }

    public void setModeAdd(boolean modeAdd) {
        isModeAdd = modeAdd;
    }

    private boolean isModeAdd;

    public String getPicUrl() {
        return PicUrl;
    }

    public void setPicUrl(String picUrl) {
        PicUrl = picUrl;
    }

    public void setSortId(int sortId) {
        this.sortId = sortId;
    }

    public int getSortId() {
        return sortId;
    }

    private int sortId;//自定义排序ID

    @Override
    public LightModelInfo clone() {
        // Returns whatever super.clone produces, cast to this type; when it throws
        // CloneNotSupportedException the trace is printed and null is returned, so callers get
        // either a copy or null.
        LightModelInfo model = null;
        try {
            model = (LightModelInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return model;
    }

    /**
     * Either ModelID may be null: two null ids compare equal, and a null id never equals a
     * non-null one.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LightModelInfo)) return false;
        LightModelInfo info = (LightModelInfo) o;
        // Compares through getModelID; because of the instanceof test, a subclass instance with
        // the same id also counts as equal.
        return Objects.equals(this.getModelID(), info.getModelID());
    }

    @Override
    public int hashCode() {

        // Hashes the one field that equals compares, so equal objects get equal hash codes; a null
        // id hashes to 31, because Objects.hash wraps it in a one-element array.
        return Objects.hash(this.getModelID());
    }

    @Override
    public String toString() {
        // Reads fields directly, so the getters' empty-string defaults are not applied; the
        // Spanish fields, lamp id and class, add flag and sort id are not printed.
        return "LightModelInfo{" +
                "ModelID='" + ModelID + '\'' +
                ", ScenType=" + ScenType +
                ", SysOrCus=" + SysOrCus +
                ", ModelName='" + ModelName + '\'' +
                ", EnglishName='" + EnglishName + '\'' +
                ", FrenchName='" + FrenchName + '\'' +
                ", Content='" + Content + '\'' +
                ", EnglishContent='" + EnglishContent + '\'' +
                ", FrenchContent='" + FrenchContent + '\'' +
                ", ModelNumber='" + ModelNumber + '\'' +
                ", AddTime='" + AddTime + '\'' +
                ", PicUrl='" + PicUrl + '\'' +
                ", ModelType=" + ModelType +
                ", NewPicUrl='" + NewPicUrl + '\'' +
                ", Light=" + Light +
                ", checkedMode=" + checkedMode +
                ", colorParam=" + colorParam +
                ", modeDuration=" + modeDuration +
                ", modeKey=" + modeKey +
                '}';
    }
}
