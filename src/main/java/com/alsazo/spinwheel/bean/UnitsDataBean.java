/*
 * Holds one unit entry: an int id that defaults to 0 and a name that defaults to an empty string.
 */
package com.alsazo.spinwheel.bean;

public class UnitsDataBean {
    int PK_UnitsId;;
    String Units="";

    public int getPK_UnitsId() {
        return PK_UnitsId;
    }

    public void setPK_UnitsId(int PK_UnitsId) {
        this.PK_UnitsId = PK_UnitsId;
    }

    public String getUnits() {
        return Units;
    }

    public void setUnits(String units) {
        Units = units;
    }
}
