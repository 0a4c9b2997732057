/*
 * Carries AreID, AreName, a role string and the int flag IsAllPass as a serializable bean; the
 * accessors store and return values unchanged.
 */
package com.dalronex.light.entity.share;

import java.io.Serializable;

public class ShareListRole implements Serializable {

    /**
     * Fields are package-private, so classes in this package can read them without the getters.
     */
    String AreID;
    String AreName;
    String Role;

    int IsAllPass;

    public String getAreID() {
        return AreID;
    }

    public void setAreID(String areID) {
        AreID = areID;
    }

    public String getAreName() {
        return AreName;
    }

    public void setAreName(String areName) {
        AreName = areName;
    }

    public String getRole() {
        return Role;
    }

    public void setRole(String role) {
        Role = role;
    }

    public int getIsAllPass() {
        return IsAllPass;
    }

    public void setIsAllPass(int isAllPass) {
        IsAllPass = isAllPass;
    }
}
