/*
 * Mutable pair of a description and a date string; ActivityLoginHistory fills it with a weekday
 * name and its date, and MyListAdapter20 and MyListAdapter21 bind it to rows.
 */
package com.syvirex.getweydriverapp.earning;

public class MyListData20 {
    private String description;
    private String wDate;
    public MyListData20(String description, String wDate) {
        this.description = description;
        this.wDate = wDate;
    }

    public String getDescription() {
        return description;
    }
    public void setDescription(String description) {
        this.description = description;
    }
    public String getwDate() {
        return wDate;
    }
    public void setwDate(String wDate) {
        this.wDate = wDate;
    }

}
