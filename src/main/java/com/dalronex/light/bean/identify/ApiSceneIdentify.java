/*
 * Describes one scene identification entry: model, time, mobile logo, name, index, two selection
 * strings, two string arrays and an array of ApiFailRecs. It can be built empty and filled through
 * setters, or built from six core values at once. The three array getters never return null,
 * because each replaces a null field with an empty array and keeps it, so callers can loop over
 * the result without a check.
 */
package com.dalronex.light.bean.identify;

public class ApiSceneIdentify {

    String Model;
    String Time;
    String MobileLogo;
    String[] RecSelects;
    String[] FunSceneSelect;
    ApiFailRecs[] FailRecs;

    String Name;
    String IndexID;

    /**
     * Both strings are set only through their setters, because neither constructor touches them.
     */
    private String selectIdentifies;
    private String selectScenes;

    public String getIndexID() {
        return IndexID;
    }

    public void setIndexID(String indexID) {
        IndexID = indexID;
    }

    public String getSelectIdentifies() {
        return selectIdentifies;
    }

    public void setSelectIdentifies(String selectIdentifies) {
        this.selectIdentifies = selectIdentifies;
    }

    public String getSelectScenes() {
        return selectScenes;
    }

    public void setSelectScenes(String selectScenes) {
        this.selectScenes = selectScenes;
    }

    public ApiSceneIdentify() {

    }

    /**
     * Name and IndexID are not part of this constructor, so they stay null until their setters
     * run.
     */
    public ApiSceneIdentify(String model, String time, String mobileLogo, String[] recs, String[] funScenes, ApiFailRecs[] failRecs) {
        Model = model;
        Time = time;
        MobileLogo = mobileLogo;
        RecSelects = recs;
        FunSceneSelect = funScenes;
        FailRecs = failRecs;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getModel() {
        return Model;
    }

    public void setModel(String model) {
        Model = model;
    }

    public String getTime() {
        return Time;
    }

    public void setTime(String time) {
        Time = time;
    }

    public String getMobileLogo() {
        return MobileLogo;
    }

    public void setMobileLogo(String mobileLogo) {
        MobileLogo = mobileLogo;
    }

    /**
     * The accessor name differs from the RecSelects field it reads and writes. On a null field the
     * empty array is stored, so later calls return that same instance until setRecs replaces it.
     */
    public String[] getRecs() {
        if (RecSelects == null) {
            RecSelects = new String[0];
        }
        return RecSelects;
    }

    public void setRecs(String[] recs) {
        RecSelects = recs;
    }

    public String[] getFunScenes() {
        if (FunSceneSelect == null) {
            FunSceneSelect = new String[0];
        }
        return FunSceneSelect;
    }

    public void setFunScenes(String[] funScenes) {
        FunSceneSelect = funScenes;
    }

    /**
     * Same null-to-empty rule as getRecs, giving a zero-length ApiFailRecs array.
     */
    public ApiFailRecs[] getFailRecs() {
        if (FailRecs == null) {
            FailRecs = new ApiFailRecs[0];
        }
        return FailRecs;
    }

    public void setFailRecs(ApiFailRecs[] failRecs) {
        FailRecs = failRecs;
    }
}
