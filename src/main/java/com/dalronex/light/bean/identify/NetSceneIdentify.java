/*
 * Holds a named scene with its model, time, mobile logo, a string array of function scenes and an
 * array of ApiSceneRecs. All of these are given to the constructor and can later be replaced
 * through setters. The two array getters turn a null field into a stored empty array, so they
 * never return null.
 */
package com.dalronex.light.bean.identify;

public class NetSceneIdentify {
    String Name;
    String Model;
    String Time;
    String MobileLogo;
    String[] FunScenes;
    ApiSceneRecs[] Recs;


    /**
     * netRecs is stored in Recs as the same array, so later changes the caller makes to it show
     * here too.
     */
    public NetSceneIdentify(String name, String model, String time, String mobileLogo, String[] funScenes, ApiSceneRecs[] netRecs) {
        Name = name;
        Model = model;
        Time = time;
        MobileLogo = mobileLogo;
        FunScenes = funScenes;
        Recs = netRecs;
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

    public String[] getFunScenes() {
        if (FunScenes == null) {
            FunScenes = new String[0];
        }
        return FunScenes;
    }

    public void setFunScenes(String[] funScenes) {
        FunScenes = funScenes;
    }

    public ApiSceneRecs[] getRecs() {
        if (Recs == null) {
            Recs = new ApiSceneRecs[0];
        }
        return Recs;
    }

    public void setRecs(ApiSceneRecs[] recs) {
        Recs = recs;
    }
}
