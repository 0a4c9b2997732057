/*
 * Wraps one AreName value, set by the constructor and read back through getAreName.
 */
package com.dalronex.light.bean.area;

public class ApiAreaModifyBean {
    public ApiAreaModifyBean(String areName) {
        AreName = areName;
    }

    String AreName;

    public String getAreName() {
        return AreName;
    }
}
