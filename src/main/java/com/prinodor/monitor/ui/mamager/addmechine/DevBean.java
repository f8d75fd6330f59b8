/*
 * Serializable holder for a device's number, model and type. FlipView.startAddDevActivity puts it
 * into an Intent as the "monitor_sp" extra, and that extra needs a Serializable value.
 */
package com.prinodor.monitor.ui.mamager.addmechine;

import java.io.Serializable;

public class DevBean implements Serializable {

    //设备号
    private String devNumber;
    //型号
    private String devModel;
    //设备类型
    private String devType;

    public String getDevNumber() {
        return devNumber;
    }

    public void setDevNumber(String devNumber) {
        this.devNumber = devNumber;
    }

    public String getDevModel() {
        return devModel;
    }

    public String getDevType() {
        return devType;
    }

    @Override
    public String toString() {
        // Used for logging. A field that was never set prints as null inside its quotes.
        return "DevBean{" +
                "devNumber='" + devNumber + '\'' +
                ", devModel='" + devModel + '\'' +
                ", devType='" + devType + '\'' +
                '}';
    }
}
