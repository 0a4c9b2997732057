/*
 * Carries the gateway version as a single string through one getter and setter, with no checks,
 * parsing or conversion.
 */
package com.dalronex.light.entity.gateway;

/**
 * 网关版本
 */

public class GatewayVerBean {
    private String GatewayVersion;

    public String getGatewayVersion() {
        return GatewayVersion;
    }

    public void setGatewayVersion(String gatewayVersion) {
        GatewayVersion = gatewayVersion;
    }
}
