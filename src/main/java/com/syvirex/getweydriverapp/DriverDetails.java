package com.syvirex.getweydriverapp;

/**
 * The signed-in driver, as the last details reply gave it.
 */
public class DriverDetails {
    public static String driver_id;
    public static String driver_name;
    public static String driver_image;
    public static String driver_onduty;
    public static String driver_lat;
    public static String driver_lon;
}
