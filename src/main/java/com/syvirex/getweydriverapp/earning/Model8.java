package com.syvirex.getweydriverapp.earning;

/**
 * One month of ActivityEarnintMonthly's grid.
 */
public class Model8 {
    private int number;
    private String month;
    private String cdatet;

    public void setNumber(int number) {
        this.number = number;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getCdatet() {
        return cdatet;
    }

    public void setCdatet(String cdatet) {
        this.cdatet = cdatet;
    }
}
