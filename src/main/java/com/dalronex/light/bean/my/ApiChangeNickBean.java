/*
 * Wraps one Nickname string, set by the constructor, with no accessor.
 */
package com.dalronex.light.bean.my;

public class ApiChangeNickBean {
    String Nickname;

    public ApiChangeNickBean(String nickname) {
        Nickname = nickname;
    }
}
