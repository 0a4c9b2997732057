/*
 * Bundles a main logo with two string arrays, kept as the same array references the constructor
 * receives.
 */
package com.dalronex.light.bean.identify;

public class ApiMoveRec {

    String MainLogo;
    String[] RecID;
    String[] ActiveLogo;

    public ApiMoveRec(String mainLogo, String[] recID, String[] activeLogo) {
        MainLogo = mainLogo;
        RecID = recID;
        ActiveLogo = activeLogo;
    }
}
