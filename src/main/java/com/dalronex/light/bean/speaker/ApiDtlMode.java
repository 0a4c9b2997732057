/*
 * Holds four int values, Model, Light, Temp and Time, all set by the constructor; the first three
 * also have getters and setters.
 */
package com.dalronex.light.bean.speaker;

public class ApiDtlMode {

    int Model;
    int Light;
    int Temp;
    int Time;

    public ApiDtlMode(int model, int light, int temp, int time) {
        this.Model = model;
        this.Light = light;
        this.Temp = temp;
        this.Time = time;
    }

    public int getModel() {
        return Model;
    }

    public void setModel(int model) {
        Model = model;
    }

    public int getLight() {
        return Light;
    }

    public void setLight(int light) {
        Light = light;
    }

    public int getTemp() {
        return Temp;
    }

    public void setTemp(int temp) {
        Temp = temp;
    }
}
