package com.syvirex.getweydriverapp.earning;

/**
 * One month of ActivityEarnintMonthly's grid.
 */
public class Model8 {
    private int number;
    private String fruit;
    private String cdatet;

    public void setNumber(int number) {
        this.number = number;
    }

    public String getFruit() {
        return fruit;
    }

    public void setFruit(String fruit) {
        this.fruit = fruit;
    }

    public String getCdatet() {
        return cdatet;
    }

    public void setCdatet(String cdatet) {
        this.cdatet = cdatet;
    }
}
