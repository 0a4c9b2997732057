/*
 * Holds one gateway power value as text, read and written through a single getter and setter pair
 * with no checks or conversion.
 */
package com.dalronex.light.entity.gateway;

/**
 * 网关电量
 */

public class GatewayBatteryBean {
    private String Power;

    public String getPower() {
        return Power;
    }

    public void setPower(String power) {
        Power = power;
    }

}
