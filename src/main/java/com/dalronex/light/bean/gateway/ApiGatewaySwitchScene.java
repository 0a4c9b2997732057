/*
 * Pairs a Lighting value with a LightDuration; only Lighting can be read back through a getter.
 */
package com.dalronex.light.bean.gateway;

public class ApiGatewaySwitchScene {
    int Lighting;
    int LightDuration;

    public ApiGatewaySwitchScene(int lighting, int lightDuration) {
        Lighting = lighting;
        LightDuration = lightDuration;
    }

    public int getLighting() {
        return Lighting;
    }
}
