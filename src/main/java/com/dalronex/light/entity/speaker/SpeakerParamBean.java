/*
 * Mutable holder for two int values, voice and wireless; both start at 0 and are package-visible
 * as well as reachable through getters and setters.
 */
package com.dalronex.light.entity.speaker;

public class SpeakerParamBean {

    int voice;
    int wireless;

    public int getVoice() {
        return voice;
    }

    public void setVoice(int voice) {
        this.voice = voice;
    }

    public int getWireless() {
        return wireless;
    }

    public void setWireless(int wireless) {
        this.wireless = wireless;
    }
}
