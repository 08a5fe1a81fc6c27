package com.syvirex.getweydriverapp;

/**
 * The date picked on the earnings calendar, dd/MM/yyyy.
 */
public class SelectedDate {
    public static String selectedDate;
}
