/*
 * Carries one scene record's name, sign code, index, time, model, background ID and icon ID, all
 * set once by the constructor and exposed by no accessor.
 */
package com.dalronex.light.bean.identify;

@SuppressWarnings("CanBeFinal")
public class ApiAddRecsScene {
    String SystemID;
    int SystemNumber;
    String Name;
    String SignCode;
    int IndexID;
    String Time;
    int Model;
    String BackGroudID;
    String IconID;


    /**
     * SystemID and SystemNumber are not assigned here, so they stay at null and 0.
     */
    public ApiAddRecsScene(String name, String signCode, int indexID, String time, int model, String backGroudID, String iconID) {
        this.Name = name;
        this.SignCode = signCode;
        this.IndexID = indexID;
        this.Time = time;
        this.Model = model;
        this.BackGroudID = backGroudID;
        this.IconID = iconID;
    }
}
