/*
 * Carries the sign code and role returned when lamps are synced, as two mutable string fields with
 * plain accessors and no validation.
 */
package com.dalronex.light.entity.lamp;

/**
 * 同步路灯返回信息
 */

public class LampSyncResult {
    String SignCode;
    String Role;

    public String getSignCode() {
        return SignCode;
    }

    public void setSignCode(String signCode) {
        SignCode = signCode;
    }

    public String getRole() {
        return Role;
    }

    public void setRole(String role) {
        Role = role;
    }

}
