/*
 * Server response whose payload is a plain String. When the status is nonzero, the message comes
 * from FileUtil.getServerMsg keyed by that status instead of the stored text.
 */
package com.dalronex.light.base;

import com.dalronex.light.utils.FileUtil;

public class BaseStringBean {

    private int Status;
    private String Msgs;
    private String data;

    public int getStatus() {
        return Status;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    /**
     * A status of 0 returns Msgs as stored, possibly null. A status such as 2 returns
     * FileUtil.getServerMsg(2) and ignores Msgs.
     */
    public String getMsgs() {
        if (Status == 0) {
            return Msgs;
        }
        return FileUtil.getServerMsg(Status);
    }

    public void setMsgs(String Msgs) {
        this.Msgs = Msgs;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Prints the raw Msgs field rather than getMsgs(), so a nonzero status still shows the
        // stored text.
        return "BaseBean{" +
                "Status=" + Status +
                ", Msgs='" + Msgs + '\'' +
                ", data=" + data +
                '}';
    }
}
