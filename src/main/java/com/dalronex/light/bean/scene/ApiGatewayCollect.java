/*
 * Describes one lamp entry by LampType and LampID. Four constructors each fill a different subset
 * of ModelID, Content, Role, Index and IsFirst, and the fields a constructor skips stay null or 0.
 */
package com.dalronex.light.bean.scene;

public class ApiGatewayCollect {
    int LampType;
    String LampID;
    int Index;
    String Role;
    String Content;

    String ModelID;
    int IsFirst;

    int IsSend;

    /**
     * IsSend is the only field that can be changed after construction, and it starts at 0.
     */
    public void setIsSend(int isSend) {
        IsSend = isSend;
    }

    public ApiGatewayCollect(int lampType, String lampID, String modelID, String content, int isFirst) {
        LampType = lampType;
        LampID = lampID;
        ModelID = modelID;
        Content = content;
        IsFirst = isFirst;
    }

    public ApiGatewayCollect(int lampType, String lampID, String modelID, String role, String content) {
        LampType = lampType;
        LampID = lampID;
        ModelID = modelID;
        Role = role;
        Content = content;
    }

    /**
     * The only form that sets Index; ModelID stays null.
     */
    public ApiGatewayCollect(int lampType, String lampID, int index, String content) {
        LampType = lampType;
        LampID = lampID;
        Index = index;
        Content = content;
    }

    public ApiGatewayCollect(int lampType, String lampID, String role) {
        LampType = lampType;
        LampID = lampID;
        Role = role;
    }
}
