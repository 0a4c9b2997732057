/*
 * Pairs an int model with an int state; the constructor sets both, and getters and setters expose
 * them.
 */
package com.dalronex.light.bean.speaker;

public class ApiBindState {

    int Model;
    int State;

    public ApiBindState(int model, int state) {
        this.Model = model;
        this.State = state;
    }

    public int getModel() {
        return Model;
    }

    public void setModel(int model) {
        Model = model;
    }

    public int getState() {
        return State;
    }

    public void setState(int state) {
        State = state;
    }
}
