/*
 * Holds a UserName and PassWord pair set once by the constructor.
 */
package com.dalronex.light.bean.my;

public class ApiLoginBean {
    String UserName;
    String PassWord;

    public ApiLoginBean(String userName, String passWord) {
        UserName = userName;
        PassWord = passWord;
    }
}
