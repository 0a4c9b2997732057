/*
 * Identifies one message by messageId within a GroupID and carries an integer state for it; the
 * constructor sets all three fields, and each has its own getter and setter.
 */
package com.dalronex.light.bean.gateway;

public class ApiMessageModifyBean {
    String messageId;
    String GroupID;
    int state;

    public ApiMessageModifyBean(String messageId, String GroupID, int state) {
        this.messageId = messageId;
        this.GroupID = GroupID;
        this.state = state;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getGroupID() {
        return GroupID;
    }

    public void setGroupID(String groupID) {
        GroupID = groupID;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
