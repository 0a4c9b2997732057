/*
 * Carries a picture string Pic together with its Filename, both set at construction.
 */
package com.dalronex.light.bean.my;

public class ApiChangeHeadBean {
    String Pic;
    String Filename;

    public ApiChangeHeadBean(String pic, String filename) {
        Pic = pic;
        Filename = filename;
    }
}
