/*
 * Describes one entry by LampOrSecne, LampType and LampID, optionally with ModelID, Content and
 * IsFirst; three constructors choose the subset, and IsSend can be set later.
 */
package com.dalronex.light.bean.scene;

public class ApiGatewayScene {
    int LampOrSecne;
    int LampType;
    String LampID;
    int IsFirst;
    String ModelID;
    String Content;
    int IsSend;

    public void setIsSend(int isSend) {
        IsSend = isSend;
    }

    /**
     * Identity only: ModelID and Content stay null, and IsFirst stays 0.
     */
    public ApiGatewayScene(int lampOrSecne, int lampType, String lampID) {
        LampOrSecne = lampOrSecne;
        LampType = lampType;
        LampID = lampID;
    }

    public ApiGatewayScene(int lampOrSecne, int lampType, String lampID, int isFirst, String modelID, String content) {
        LampOrSecne = lampOrSecne;
        LampType = lampType;
        LampID = lampID;
        IsFirst = isFirst;
        ModelID = modelID;
        Content = content;
    }

    /**
     * Like the six-argument form, but leaves IsFirst at 0.
     */
    public ApiGatewayScene(int lampOrSecne, int lampType, String lampID, String modelID, String content) {
        LampOrSecne = lampOrSecne;
        LampType = lampType;
        LampID = lampID;
        ModelID = modelID;
        Content = content;
    }
}
