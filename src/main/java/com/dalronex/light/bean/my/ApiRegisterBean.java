/*
 * Holds registration details; the two constructors differ only in whether a Phone is given.
 */
package com.dalronex.light.bean.my;

public class ApiRegisterBean {
    String UserName;
    String PassWord;
    String Email;
    String Phone;
    String VerifyCode;

    /**
     * Phone stays null in this form.
     */
    public ApiRegisterBean(String userName, String passWord, String email, String verifyCode) {
        UserName = userName;
        PassWord = passWord;
        Email = email;
        VerifyCode = verifyCode;
    }

    /**
     * Sets all five fields, including Phone.
     */
    public ApiRegisterBean(String username, String passWord, String email, String phone, String verifyCode) {
        UserName = username;
        PassWord = passWord;
        Email = email;
        Phone = phone;
        VerifyCode = verifyCode;
    }
}
