/*
 * Serializable holder that pairs a mobile logo string with a record ID string; the constructor
 * sets both, and the getters and setters read or replace them without any checks.
 */
package com.dalronex.light.bean.identify;

import java.io.Serializable;

public class ApiFailRecs implements Serializable {

    String MobileLogo;
    String RecID;

    public ApiFailRecs(String mobileLogo, String recID) {
        MobileLogo = mobileLogo;
        RecID = recID;
    }

    public String getMobileLogo() {
        return MobileLogo;
    }

    public void setMobileLogo(String mobileLogo) {
        MobileLogo = mobileLogo;
    }

    public String getRecID() {
        return RecID;
    }

    public void setRecID(String recID) {
        RecID = recID;
    }
}
