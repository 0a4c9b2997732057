/*
 * Bundles a contact Email, the Content text and an APPName, each set once by the constructor.
 */
package com.dalronex.light.bean.my;

public class ApiFeedbackBean {
    String Email;
    String Content;
    String APPName;

    public ApiFeedbackBean(String email, String content, String APPName) {
        Email = email;
        Content = content;
        this.APPName = APPName;
    }
}
