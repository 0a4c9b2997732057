/*
 * Holds one server response as a status code, a message and a payload of type T. The message that
 * callers read depends on the status: status 0 returns the stored text, and any other status
 * replaces it with FileUtil.getServerMsg.
 */
package com.dalronex.light.base;

import com.dalronex.light.utils.FileUtil;

public class BaseBean<T> {

    private int Status;
    private String Msgs;
    private T data;

    public int getStatus() {
        return Status;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    /**
     * A status of 0 returns Msgs as stored, even if it is null. Any other status, for example 5,
     * ignores Msgs and returns FileUtil.getServerMsg(5).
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

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Prints the raw Msgs field, not getMsgs(), so a nonzero status still shows the stored
        // text here.
        return "BaseBean{" +
                "Status=" + Status +
                ", Msgs='" + Msgs + '\'' +
                ", data=" + data +
                '}';
    }
}
