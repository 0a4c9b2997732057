/*
 * Holds a lamp's fault report as string fields, one per part (LED, Power, Solar, Battery, ash,
 * motor), plus error, err and err1 through err8. Every getter returns the field as stored and
 * every setter overwrites it, with no defaults, parsing or checks, so any field reads null if it
 * was never set. toString covers only the six part fields and err; error and err1 to err8 do not
 * appear in its output.
 */
package com.dalronex.light.entity.lamp;

import java.io.Serializable;

public class LampFaultBean implements Serializable {

    private String LED;     //  LED故障（LED故障指令）
    private String Power;       //  电源故障（电源故障指令）
    private String Solar;       //  太阳能板故障（太阳能板故障指令
    private String Battery;     //  锂电池故障（锂电池故障指令）
    private String ash;         //                                 污独故障（污独故障指令）
    private String motor;       //  电机故障（电机故障指令）
    /**
     * error is a separate field from err; setting one leaves the other unchanged.
     */
    private String error;
    private String err;         //                      错误指令（上报异常）
    /**
     * err1 to err8 are independent slots with plain accessors; nothing here orders, counts or
     * combines them, so code that needs all of them must call each getter.
     */
    private String err1;
    private String err2;
    private String err3;
    private String err4;
    private String err5;
    private String err6;
    private String err7;
    private String err8;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getErr1() {
        return err1;
    }

    public void setErr1(String err1) {
        this.err1 = err1;
    }

    public String getErr2() {
        return err2;
    }

    public void setErr2(String err2) {
        this.err2 = err2;
    }

    public String getErr3() {
        return err3;
    }

    public void setErr3(String err3) {
        this.err3 = err3;
    }

    public String getErr4() {
        return err4;
    }

    public void setErr4(String err4) {
        this.err4 = err4;
    }

    public String getErr5() {
        return err5;
    }

    public void setErr5(String err5) {
        this.err5 = err5;
    }

    public String getErr6() {
        return err6;
    }

    public void setErr6(String err6) {
        this.err6 = err6;
    }

    public String getErr7() {
        return err7;
    }

    public void setErr7(String err7) {
        this.err7 = err7;
    }

    public String getErr8() {
        return err8;
    }

    public void setErr8(String err8) {
        this.err8 = err8;
    }

    public String getLED() {
        return LED;
    }

    public void setLED(String LED) {
        this.LED = LED;
    }

    public String getPower() {
        return Power;
    }

    public void setPower(String power) {
        Power = power;
    }

    public String getSolar() {
        return Solar;
    }

    public void setSolar(String solar) {
        Solar = solar;
    }

    public String getBattery() {
        return Battery;
    }

    public void setBattery(String battery) {
        Battery = battery;
    }

    public String getAsh() {
        return ash;
    }

    public void setAsh(String ash) {
        this.ash = ash;
    }

    public String getMotor() {
        return motor;
    }

    public void setMotor(String motor) {
        this.motor = motor;
    }

    public String getErr() {
        return err;
    }

    public void setErr(String err) {
        this.err = err;
    }

    /**
     * Omits error and err1 to err8, so a bean where only those are set prints null for every
     * listed field.
     */
    @Override
    public String toString() {
        return "LampFaultBean{" +
                "LED='" + LED + '\'' +
                ", Power='" + Power + '\'' +
                ", Solar='" + Solar + '\'' +
                ", Battery='" + Battery + '\'' +
                ", ash='" + ash + '\'' +
                ", motor='" + motor + '\'' +
                ", err='" + err + '\'' +
                '}';
    }
}
