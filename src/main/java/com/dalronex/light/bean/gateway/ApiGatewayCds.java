/*
 * Wraps a single integer CDS value set once by the constructor.
 */
package com.dalronex.light.bean.gateway;

public class ApiGatewayCds {
    int CDS;

    public ApiGatewayCds(int CDS) {
        this.CDS = CDS;
    }
}
