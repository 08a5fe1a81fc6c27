package com.syvirex.getweydriverapp.earning;

import java.util.Calendar;

public class DaySet {

    public static String toDay;
    public static String week1;
    public static String week2;
    public static String week3;
    public static String week4;
    public static String week5;

    /**
     * d1 to d7 hold the date text for Sunday to Saturday, as callHistory lists them.
     */
    public static String d1;
    public static String d2;
    public static String d3;
    public static String d4;
    public static String d5;
    public static String d6;
    public static String d7;

    public static int carMonth = 0;
    public static String carDate;

    /**
     * The given day of month/year (month counted from 1) as d/M/yyyy. A day past the month's end
     * rolls into the next month, and December into the next year.
     */
    public static String date(String year, String month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(Integer.parseInt(year), Integer.parseInt(month) - 1, day);
        return calendar.get(Calendar.DATE) + "/" + (calendar.get(Calendar.MONTH) + 1) + "/" + calendar.get(Calendar.YEAR);
    }
}
