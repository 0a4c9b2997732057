/*
 * Holds a user name, a new PassWord and a VerifyCode, all three set together in the constructor.
 */
package com.dalronex.light.bean.my;

public class ApiForgetPwdBean {
    String UserName;
    String PassWord;
    String VerifyCode;

    public ApiForgetPwdBean(String userName, String passWord, String verifyCode) {
        UserName = userName;
        PassWord = passWord;
        VerifyCode = verifyCode;
    }
}
