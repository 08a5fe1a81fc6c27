package com.syvirex.getweydriverapp;

/**
 * The driver's last position, set by TrackerService.
 */
public class CurrentLatLon {
    public static double lat;
    public static double lon;
}
