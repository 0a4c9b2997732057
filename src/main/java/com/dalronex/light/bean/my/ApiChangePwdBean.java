/*
 * Holds a user name with both the new PassWord and the OldPassWord, all set at construction.
 */
package com.dalronex.light.bean.my;

public class ApiChangePwdBean {
    String UserName;
    String PassWord;
    String OldPassWord;

    public ApiChangePwdBean(String userName, String passWord, String oldPassWord) {
        UserName = userName;
        PassWord = passWord;
        OldPassWord = oldPassWord;
    }
}
