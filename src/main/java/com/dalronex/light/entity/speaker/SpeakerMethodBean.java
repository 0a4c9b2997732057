/*
 * Mutable pair of int values, Light and Temp, each 0 until its setter is called.
 */
package com.dalronex.light.entity.speaker;

public class SpeakerMethodBean {

    int Light;
    int Temp;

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
