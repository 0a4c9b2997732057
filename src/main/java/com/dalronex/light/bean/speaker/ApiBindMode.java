/*
 * Holds three int settings, Model, Light and Temp, which the constructor sets together and the
 * setters can change one at a time.
 */
package com.dalronex.light.bean.speaker;

public class ApiBindMode {

    public ApiBindMode(int model, int light, int temp) {
        this.Model = model;
        this.Light = light;
        this.Temp = temp;
    }

    int Model;
    int Light;
    int Temp;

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
