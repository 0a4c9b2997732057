/*
 * Pairs a Lighting value with a LightDuration, both set once and with no accessor.
 */
package com.dalronex.light.bean.scene;

public class ApiSceneSwitch {
    int Lighting;
    int LightDuration;

    public ApiSceneSwitch(int lighting, int lightDuration) {
        Lighting = lighting;
        LightDuration = lightDuration;
    }

}
