/*
 * Abstract serializable base that lets device types share an ID, a type and an add-time string.
 */
package com.dalronex.light.entity;

import java.io.Serializable;

public abstract class QuickDevice implements Serializable {

    public abstract String quickDeviceId();

    public abstract String quickDeviceType();

    public abstract String quickDeviceAddTime();

}
